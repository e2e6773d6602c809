/*
 * Click handler for a rating dialog's OK button. It stores ratingGiven as true in home's
 * preferences, dismisses the dialog, opens the app's store page and finishes home.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities.SweetfaceHome;

/**
 * Rate dialog's OK: remembers the rating, opens the store page and leaves Home.
 */
public final class OkayClickListener implements View.OnClickListener {
    private final SweetfaceHome home;
    private final Dialog dialog;

    public OkayClickListener(SweetfaceHome home, Dialog dialog) {
        this.home = home;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The flag is saved before the store is opened, so it stays set even if no store page
        // opens.
        home.pref.edit().putBoolean("ratingGiven", true).apply();
        dialog.dismiss();
        String id = home.getPackageName();
        try {
            // The market: scheme needs a store app. Without one, ActivityNotFoundException falls
            // back to the https page, which a browser can open.
            home.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            home.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
        home.finish();
    }
}
