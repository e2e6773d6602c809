/*
 * Volley success callback for the config request. It copies adInterval from the JSON into
 * UnlockHelper and marks the config as loaded. It then opens SweetfaceHome without animation and
 * finishes the caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities.SweetfaceHome;

import org.json.JSONObject;

/**
 * Applies the remote config to UnlockHelper, then leaves the splash for Home.
 */
public final class ConfigResponseListener implements Response.Listener<JSONObject> {
    private final Activity activity;

    public ConfigResponseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // optInt keeps the current value when the key is absent or not a number; for example, a
        // response of {} leaves adInterval unchanged.
        UnlockHelper.adInterval = response.optInt("adInterval", UnlockHelper.adInterval);
        // Set even when adInterval was absent, so the flag means that a response arrived, not that
        // a value changed.
        UnlockHelper.configLoaded = true;
        Intent intent = new Intent(activity, SweetfaceHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        activity.finish();
    }
}
