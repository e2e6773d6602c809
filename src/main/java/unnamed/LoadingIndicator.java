/*
 * Keeps at most one static ProgressDialog. show dismisses any earlier dialog before building a new
 * non-cancelable one on the given activity, and hide dismisses the current dialog and drops the
 * reference.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one "Please Wait..." progress dialog shown while work runs.
 */
public final class LoadingIndicator {
    private static ProgressDialog dialog;

    public static void show(Activity activity) {
        hide();
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Please Wait...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The reference is cleared even when the dialog is not showing, so a dialog from a
        // finished activity is not held.
        dialog = null;
    }
}
