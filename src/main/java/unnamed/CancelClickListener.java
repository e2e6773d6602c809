/*
 * Click handler for a dialog's Cancel button. It dismisses the dialog and then finishes the
 * SweetfaceHome it was built with.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities.SweetfaceHome;

/**
 * Rate dialog's Cancel: dismisses it and leaves Home.
 */
public final class CancelClickListener implements View.OnClickListener {
    private final SweetfaceHome home;
    private final Dialog dialog;

    public CancelClickListener(SweetfaceHome home, Dialog dialog) {
        this.home = home;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing before finishing closes the dialog while its window's activity still exists.
        dialog.dismiss();
        home.finish();
    }
}
