/*
 * Runnable that does nothing when run; the splash screen posts it after extraction.
 */
package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

public final class EmptySplashRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
