package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad network SDK, not rebuilt: records and logs what it is asked to show; shows nothing.
 */
public final class AdNetwork {
    public static List<String> shown = new ArrayList<>();

    public static void init(Context context, String kinds) {
        Log.d("AdNetwork", "init " + context.getClass().getSimpleName() + ": " + kinds);
    }

    public static void showInterstitial(Activity activity) {
        shown.add("interstitial");
        Log.d("AdNetwork", "interstitial on " + activity.getClass().getSimpleName());
    }

    public static void showRewarded(Activity activity) {
        shown.add("rewarded");
        Log.d("AdNetwork", "rewarded on " + activity.getClass().getSimpleName());
    }
}
