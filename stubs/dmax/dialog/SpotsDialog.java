// Stand-in for spots-dialog (dmax.dialog, not served by any registry here): the Builder gives a
// plain, non-cancelable "Loading..." AlertDialog.
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** Progress dialog factory. */
public class SpotsDialog {
    public static class Builder {
        private Context context;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public AlertDialog build() {
            return new AlertDialog.Builder(context).setMessage("Loading...").setCancelable(false).create();
        }
    }
}
