package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Ad pacing and the locked-category prompt, on top of the ad network.
 * init's flags are the ad kinds a screen uses: interstitial, banner, native.
 */
public final class UnlockHelper {
    /**
     * Plain static counters with no guard; concurrent updates are not synchronised.
     */
    public static int adCounter, unlockCount;
    /** An interstitial is shown on every adInterval-th request; remote config may change it. */
    public static int adInterval = 3;
    /** Set once a remote config response has been applied this run. */
    public static boolean configLoaded;

    public static void init(Activity activity, boolean interstitial, boolean banner, boolean nativeAd) {
        // Each chosen kind adds a word and a space, and trim drops the last space: interstitial
        // with native gives "interstitial native".
        String kinds = (interstitial ? "interstitial " : "") + (banner ? "banner " : "") + (nativeAd ? "native" : "");
        AdNetwork.init(activity, kinds.trim());
    }

    public static void showAd(Activity activity, int n) {
        // An interval of zero or less turns interstitials off and also avoids a modulo by zero.
        // With 3, n = 3, 6, 9 show one.
        if (adInterval > 0 && n % adInterval == 0) {
            AdNetwork.showInterstitial(activity);
        }
    }

    /** Tells the user the category is unlocked by watching an ad, and plays that rewarded ad. */
    public static void showUnlock(Activity activity, int n) {
        // show() does not block, so the rewarded ad below is requested at once, not after OK is
        // tapped.
        new AlertDialog.Builder(activity)
                .setTitle("Unlocked")
                .setMessage("This category is unlocked by watching an ad.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
        AdNetwork.showRewarded(activity);
    }

    public static boolean shouldLoadRemoteConfig(Activity activity) {
        // Offline, or with a config already applied, nothing is loaded.
        return NetworkUtils.isConnected(activity) && !configLoaded;
    }
}
