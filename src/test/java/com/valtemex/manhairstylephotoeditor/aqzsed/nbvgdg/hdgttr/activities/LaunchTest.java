/*
 * Runs the real app start under Robolectric with no active network. It finds the launcher activity
 * from the launch intent in the manifest and runs it. It then polls the main looper until the
 * splash has started another activity and the extracted symbol folder exists. It checks that the
 * next screen is SweetfaceHome and builds Home from that same intent. Both screens are drawn to
 * PNG files through the snapshot helper.
 */
package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start run: opens the manifest's launcher activity, lets the splash extract the bundled
 * archive and move on to Home, and writes a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherExtractsArchiveAndOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With no active network the splash skips the remote config request that SplashTest covers
        // online, so it goes the direct way to Home.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the package manager instead of being named, so the test
        // follows whatever activity is declared as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        snapshot(splash, "1-splash");

        Intent next = null;
        File symbols = new File(app.getFilesDir(), "symbol");
        // Polls up to 200 times, 50 ms apart, which is about ten seconds. It stops only when both
        // the next intent has been caught and the symbol folder exists.
        for (int i = 0; i < 200 && (next == null || !symbols.isDirectory()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (next == null) {
                // getNextStartedActivity removes the intent it returns, so it is called only until
                // the first one arrives; calling it again would return null.
                next = shadowOf(splash).getNextStartedActivity();
            }
        }
        assertNotNull("splash moved on", next);
        assertEquals(SweetfaceHome.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(new File(app.getFilesDir(), "hairstyles").isDirectory());
        assertTrue(symbols.isDirectory());

        // Building Home from the intent the splash sent means any extras it carried reach Home.
        Activity home = Robolectric.buildActivity(SweetfaceHome.class, next).setup().get();
        snapshot(home, "2-home");
    }

    /** Draws the activity's window into target/screens/<name>.png. */
    static void snapshot(Activity activity, String name) throws Exception {
        // Idling runs pending layout work first, so the decor view has a size; createBitmap throws
        // on a width or height of zero.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
