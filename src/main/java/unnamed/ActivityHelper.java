/*
 * Wraps the default SharedPreferences for integer values. The constructor makes one editor, and
 * every putInteger call reuses it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default SharedPreferences with one shared editor and integer accessors.
 */
public final class ActivityHelper {
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public ActivityHelper(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();
    }

    public Integer getInteger(String key) {
        // A missing key reads as 0.
        return sharedPreferences.getInt(key, 0);
    }

    public void putInteger(String key, int value) {
        editor.putInt(key, value);
        // apply writes in the background, so the value can be read from sharedPreferences at once
        // but may reach disk later.
        editor.apply();
    }
}
