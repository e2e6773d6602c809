/*
 * Drives UnlockHelper's static methods inside a Robolectric activity and reads AdNetwork.shown to
 * see which ads were shown, in order. Because adInterval, configLoaded and the shown list are
 * static, setUp resets all three before each test, so no result depends on which test ran first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** UnlockHelper's rules: interstitial pacing, the unlock prompt's rewarded ad, when the remote config loads. */
@RunWith(RobolectricTestRunner.class)
public class UnlockHelperTest {
    Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdNetwork.shown.clear();
        UnlockHelper.adInterval = 3;
        UnlockHelper.configLoaded = false;
    }

    @Test
    public void interstitialOnEveryAdIntervalthCountAndNoneAtZero() {
        List<Integer> shownAt = new ArrayList<>();
        // Counts from 1 to 7 with adInterval at 3 and records each count at which the shown list
        // grew. Only the multiples of the interval should show an ad, giving [3, 6].
        for (int n = 1; n <= 7; n++) {
            int before = AdNetwork.shown.size();
            UnlockHelper.showAd(activity, n);
            if (AdNetwork.shown.size() > before) {
                shownAt.add(n);
            }
        }
        assertEquals("[3, 6]", shownAt.toString());
        // With the interval at 0, count 3 must show nothing, so the list still holds only the two
        // interstitials from the loop.
        UnlockHelper.adInterval = 0;
        UnlockHelper.showAd(activity, 3);
        assertEquals("[interstitial, interstitial]", AdNetwork.shown.toString());
    }

    @Test
    public void unlockShowsPromptAndPlaysRewardedAd() {
        // A single call must both show the "Unlocked" prompt and record exactly one rewarded ad.
        UnlockHelper.showUnlock(activity, 1);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Unlocked", shadowOf(prompt).getTitle().toString());
        assertEquals("[rewarded]", AdNetwork.shown.toString());
    }

    @Test
    public void remoteConfigLoadsOnceAndOnlyOnline() {
        assertTrue(UnlockHelper.shouldLoadRemoteConfig(activity));
        UnlockHelper.configLoaded = true;
        assertFalse(UnlockHelper.shouldLoadRemoteConfig(activity));
        UnlockHelper.configLoaded = false;
        // Removing the active network info makes the device look offline, so loading is refused
        // even though configLoaded is false again.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(UnlockHelper.shouldLoadRemoteConfig(activity));
    }
}
