/*
 * Dialog button listener whose click handler does nothing; the alert dialog still closes when the
 * button is pressed.
 */
package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        /* Do nothing */
    }
}
