/*
 * Volley error callback for the config request. On any failure it opens SweetfaceHome without a
 * transition animation and finishes the calling activity, leaving UnlockHelper's values unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities.SweetfaceHome;

/**
 * When the remote config fails, leaves the splash for Home with the defaults.
 */
public final class ConfigErrorListener implements Response.ErrorListener {
    private final Activity activity;

    public ConfigErrorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Intent intent = new Intent(activity, SweetfaceHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        // Finishing takes the calling screen off the back stack, so pressing Back in Home does not
        // return to it.
        activity.finish();
    }
}
