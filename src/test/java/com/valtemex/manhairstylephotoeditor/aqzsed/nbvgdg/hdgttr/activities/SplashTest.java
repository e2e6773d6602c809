/*
 * Covers the splash's remote config path and its Back handling. The config flags live in static
 * UnlockHelper fields shared by every test in the run, so reset puts them back before each one.
 * The online test installs a default ProxySelector that records the requested URI and blocks. This
 * shows the splash waits on the request, and the request is then sent to a port just closed, so
 * its error opens Home. The listener test calls both listeners directly. The Back test swaps in a
 * SecurityManager that turns System.exit into an exception.
 */
package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.security.Permission;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import unnamed.ConfigErrorListener;
import unnamed.ConfigResponseListener;
import unnamed.UnlockHelper;

/** Launch checks beyond LaunchTest: the remote config request online, its two listeners, Back on the splash. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void reset() {
        // With configLoaded false, shouldLoadRemoteConfig can return true again, as the online
        // test asserts. adInterval goes back to 3 so a value applied earlier doesn't leak into the
        // next test.
        UnlockHelper.configLoaded = false;
        UnlockHelper.adInterval = 3;
    }

    /** Waits for the next activity the given one starts (null after ~timeoutMs). */
    static Intent nextStarted(Activity activity, int timeoutMs) throws InterruptedException {
        // Tries about every 20 ms, so 5000 means up to 250 tries. Each intent found is removed
        // from Robolectric's queue, so a caller gets it only once.
        for (int t = 0; t < timeoutMs; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /**
     * Jobs 1, 2: online the splash sends the config request instead of opening Home. A proxy selector
     * holds the request, then points it at a closed local port, so nothing leaves the machine; the
     * resulting error opens Home.
     */
    @Test
    public void onlineSplashSendsConfigRequestAndItsErrorOpensHome() throws Exception {
        List<URI> asked = new CopyOnWriteArrayList<>();
        CountDownLatch release = new CountDownLatch(1);
        // Port 0 lets the system pick a free port. Closing it straight away leaves a port nothing
        // listens on, so the proxied connection is refused locally.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        // The default selector is global to the JVM, so it is saved here and put back in finally.
        ProxySelector saved = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                asked.add(uri);
                try {
                    // Blocking holds the request on its networking thread while the test checks
                    // that the splash started nothing. finally counts down again so a failed
                    // assertion can't leave that thread stuck.
                    release.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                // Every URI, https included, is sent to an HTTP proxy at the closed port, so the
                // connection fails.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closedPort)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            SweetSnapSplash splash = Robolectric.buildActivity(SweetSnapSplash.class).setup().get();
            assertTrue(UnlockHelper.shouldLoadRemoteConfig(splash));
            // Waits up to about ten seconds for the request to reach the selector. If none
            // arrives, asked.get(0) below throws.
            for (int t = 0; t < 10000 && asked.isEmpty(); t += 20) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The recorded URI must be the exact config address the splash requests.
            assertEquals("https://apps.example/host/SweetFaceCameraLiveFilterFty.json", asked.get(0).toString());
            // One more idle runs anything the splash had already posted, so the null check can't
            // pass early.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull("splash leaves Home to the listeners", shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());

            // Releasing the latch lets the request fail. That error must open Home and finish the
            // splash, and leave configLoaded false.
            release.countDown();
            Intent next = nextStarted(splash, 5000);
            assertNotNull(next);
            assertEquals(SweetfaceHome.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
            assertFalse(UnlockHelper.configLoaded);
        } finally {
            release.countDown();
            ProxySelector.setDefault(saved);
        }
    }

    /** Job 2: a response applies its values and opens Home; an error opens Home with the values as they were. */
    @Test
    public void configListenersApplyValuesAndOpenHome() throws Exception {
        // Built without setup, so the activity's lifecycle methods don't run and only the listener
        // calls below act on it.
        SweetSnapSplash splash = Robolectric.buildActivity(SweetSnapSplash.class).get();
        // A body with adInterval 2 must set the static value and mark the config as loaded, after
        // which shouldLoadRemoteConfig returns false.
        new ConfigResponseListener(splash).onResponse(new JSONObject("{\"adInterval\": 2}"));
        assertEquals(2, UnlockHelper.adInterval);
        assertFalse("loaded once per run", UnlockHelper.shouldLoadRemoteConfig(splash));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(SweetfaceHome.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SweetSnapSplash failed = Robolectric.buildActivity(SweetSnapSplash.class).get();
        new ConfigErrorListener(failed).onErrorResponse(new VolleyError("host down"));
        // The error comes after a response already set 2. adInterval staying at 2, not going back
        // to 3, shows that an error keeps earlier values.
        assertEquals(2, UnlockHelper.adInterval);
        assertEquals(SweetfaceHome.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(failed.isFinishing());
    }

    /** Job 1: Back on the splash finishes it and exits the process (System.exit is caught by a SecurityManager). */
    @Test
    public void backOnSplashEndsTheApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network the splash doesn't send the config request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SweetSnapSplash splash = Robolectric.buildActivity(SweetSnapSplash.class).setup().get();
        SecurityManager saved = System.getSecurityManager();
        // Both checkPermission overloads allow everything, so ordinary test actions still work;
        // only checkExit throws, with the exit status in its message.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            splash.onBackPressed();
        } catch (SecurityException e) {
            // Runtime.exit asks checkExit before stopping the JVM, so the exception lands here and
            // the process keeps running.
            exit = e.getMessage();
        } finally {
            // Restored in finally so later tests don't run under the exit trap.
            System.setSecurityManager(saved);
        }
        assertEquals("exit 0", exit);
        assertTrue(splash.isFinishing());
        // Let the splash's timer run out here, not in a later test.
        assertNotNull(nextStarted(splash, 5000));
    }
}
