/*
 * Splash screen that starts two jobs at once when it is created. A single-thread executor copies a
 * bundled asset to a temp file, extracts it as a zip archive into the files directory, and stores
 * that directory in SweetfaceHome.assetsFolder. At the same time, StartupThread sleeps for 5
 * seconds when a network connection is present and for 1 second when it is not. After the sleep,
 * NavigationTask runs on the UI thread and either sends a remote config request or opens
 * SweetfaceHome and finishes. Navigation does not wait for the extraction.
 */
package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.safedk.android.utils.Logger;
import com.sweetface.facecamera.livefilter.selfie.R;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ConfigErrorListener;
import unnamed.ConfigResponseListener;
import unnamed.UnlockHelper;

public class SweetSnapSplash extends AppCompatActivity {
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setFormat(1);
    }

    @Override
    public final void onBackPressed() {
        // Back finishes the activity and then ends the whole process.
        finish();
        System.exit(0);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The handler is bound to the main looper, so the runnable posted at the end of the task
        // runs on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                SweetSnapSplash sweetSnapSplash = SweetSnapSplash.this;
                // Extracts the bundled asset archive into the app's files directory
                try {
                    File tempFile = sweetSnapSplash.copyAssetToTempFile();
                    ZipFile archive = new ZipFile(tempFile);
                    if (archive.isEncrypted()) {
                        archive.setPassword("1".toCharArray());
                    }
                    String absolutePath = sweetSnapSplash.getFilesDir().getAbsolutePath();
                    // The extraction target is also stored in SweetfaceHome.assetsFolder for use
                    // elsewhere.
                    SweetfaceHome.assetsFolder = sweetSnapSplash.getFilesDir().getAbsolutePath();
                    archive.extractAll(absolutePath);
                    // The temp copy is deleted only after a successful extraction; an exception
                    // skips straight past this line.
                    tempFile.delete();
                } catch (ZipException e) {
                    e.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                // This post happens whether or not extraction succeeded, because it sits after the
                // try block.
                handler.post(new EmptySplashRunnable());
            }
        });
        // The one task still runs; the worker thread ends after it.
        executor.shutdown();
        // Started right after the extraction task is queued, without waiting for that task to
        // finish.
        new StartupThread().start();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Copies the asset into a new temp file in 1 KB chunks, which the caller deletes once it is
     * extracted. It returns null on any IOException, and the caller passes that null straight to
     * ZipFile.
     */
    public final File copyAssetToTempFile() {
        AssetManager assetManager = getAssets();
        try {
            InputStream input = assetManager.open("FinalActivity.java");
            File tempFile = File.createTempFile("FinalActivity.java", ".tmp");
            FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = input.read(buffer);
                // read returns -1 at the end of the stream; both streams are closed here before
                // the file is returned.
                if (read == -1) {
                    input.close();
                    fileOutputStream.close();
                    return tempFile;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final class StartupThread extends Thread {
        @Override
        public final void run() {
            // Waits longer when a network connection is available
            try {
                // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. A null network info
                // counts as no connection and gives the 1-second wait.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) SweetSnapSplash.this.getSystemService("connectivity")).getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    Thread.sleep(5000);
                } else {
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Throwable th) {
                SweetSnapSplash.this.runOnUiThread(new NavigationTask());
                throw th;
            }
            SweetSnapSplash.this.runOnUiThread(new NavigationTask());
        }

        public final class NavigationTask implements Runnable {
            @Override
            public final void run() {
                Activity activity = SweetSnapSplash.this;
                // When UnlockHelper.shouldLoadRemoteConfig returns true, this screen stays open
                // and the response and error listeners, which receive the activity, decide what
                // happens next.
                if (UnlockHelper.shouldLoadRemoteConfig(activity)) {
                    RequestQueue newRequestQueue = Volley.newRequestQueue(activity);
                    // Method 0 is GET in Volley; caching is turned off so each launch fetches the
                    // config again.
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(0, "https://apps.example/host/SweetFaceCameraLiveFilterFty.json", null, new ConfigResponseListener(activity), new ConfigErrorListener(activity));
                    jsonObjectRequest.setShouldCache(false);
                    newRequestQueue.add(jsonObjectRequest);
                    return;
                }
                Intent intent = new Intent(activity, SweetfaceHome.class);
                // 65536 is Intent.FLAG_ACTIVITY_NO_ANIMATION, so SweetfaceHome opens without a
                // transition.
                intent.setFlags(65536);
                startActivityLogged(activity, intent);
                activity.finish();
            }

            /**
             * Logs a fixed message, then starts the activity only when the intent is not null.
             */
            public static void startActivityLogged(Activity activity, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                if (intent != null) {
                    activity.startActivity(intent);
                }
            }
        }
    }
}
