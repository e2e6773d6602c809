/*
 * Covers SweetfaceHome's jobs under Robolectric. The permission-gated buttons ask for camera and
 * storage with their own request codes (101 gallery, 102 camera, 103 My Creations, 104 frame),
 * then start a picker or the camera for result (1, 2, 11) or the next screen. Picks resolve
 * through TestFiles.PickedImages registered under authority picked, and setUp resets the path it
 * returns to null. Online, a gallery pick passes through an ad pause and a counted ad step before
 * the next screen starts, so most tests go offline to get immediate starts; setUp also resets
 * adCounter, adInterval and the AdNetwork.shown record.
 */
package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.sweetface.facecamera.livefilter.selfie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdNetwork;
import unnamed.ImageConstants;
import unnamed.UnlockHelper;

/** Home's jobs: gallery, camera, frame, My Creations, share, rating and the ad steps. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The two permissions each gated button requests, in the order the requests are asserted.
     */
    static final String[] PERMS = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    static final Uri PICKED = Uri.parse("content://picked/images/1");
    /**
     * The uri used for the no-row case; a pick of it must end in the no_image toast.
     */
    static final Uri NO_ROW = Uri.parse("content://picked/images/0");
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registered in setUp so each test has the provider under authority picked.
        Robolectric.setupContentProvider(TestFiles.PickedImages.class, "picked");
        TestFiles.PickedImages.path = null;
        UnlockHelper.adCounter = 0;
        UnlockHelper.adInterval = 3;
        AdNetwork.shown.clear();
    }

    SweetfaceHome home() {
        return Robolectric.buildActivity(SweetfaceHome.class, new Intent(app, SweetfaceHome.class)).setup().get();
    }

    void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Taps a Home button and lets its 200 ms animation end. */
    static void tap(View button) {
        button.performClick();
        // 300 ms of looper time is past the 200 ms animation, so its end callback has run before
        // the caller checks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static Intent pickResult() {
        return new Intent().setData(PICKED);
    }

    /** Job 3: asks for permissions (101), opens the picker after a grant, and online the picked path opens the crop screen after the ad pause. */
    @Test
    public void galleryAsksThenPicksAndOpensCropAfterAdPause() throws Exception {
        SweetfaceHome home = home();
        tap(home.galleryBtn);
        assertEquals(101, shadowOf(home).getLastRequestedPermission().requestCode);
        assertArrayEquals(PERMS, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(PERMS);
        // The grant is first recorded in the shadow app, then delivered by hand with result 0,
        // PERMISSION_GRANTED, for both permissions.
        home.onRequestPermissionsResult(101, PERMS, new int[]{0, 0});
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        // The started activity is a chooser, and the ACTION_PICK intent sits inside it as
        // EXTRA_INTENT.
        Intent picker = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals("image/*", picker.getType());
        // Clears the queue so the later getNextStartedActivity sees only what the pick result
        // starts.
        shadowOf(home).clearNextStartedActivities();

        TestFiles.PickedImages.path = TestFiles.photo("picked", 64, 48);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, pickResult());
        // Online, the pick first shows the ad pause dialog and starts nothing yet.
        assertNull("ad pause first", shadowOf(home).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The crop screen follows once the pause ends, with the picked file path as "picture";
        // after that the dialog is closed and one ad step has been counted.
        Intent crop = SplashTest.nextStarted(home, 3000);
        assertEquals(StartCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(TestFiles.PickedImages.path, crop.getStringExtra("picture"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, UnlockHelper.adCounter);
    }

    /** Job 3 branches: offline a pick opens the crop screen at once; an item with no path, or no row, gives the no_image toast. */
    @Test
    public void pickOfflineOpensCropAtOnceAndNoPathToasts() throws Exception {
        offline();
        SweetfaceHome home = home();
        TestFiles.PickedImages.path = TestFiles.photo("picked", 64, 48);
        // Offline, the crop screen starts within the result call itself, with no pause.
        home.onActivityResult(1, Activity.RESULT_OK, pickResult());
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(StartCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(TestFiles.PickedImages.path, crop.getStringExtra("picture"));

        TestFiles.PickedImages.path = null;
        home.onActivityResult(1, Activity.RESULT_OK, pickResult());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(app.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        home.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(NO_ROW));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(app.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
        // No ad step ran for any of these offline or failed picks.
        assertEquals(0, UnlockHelper.adCounter);
    }

    /** Job 4: asks (102); granted, the camera writes through a FileProvider uri into temp.jpg, and the result opens the crop screen on it, even when Home was recreated meanwhile. */
    @Test
    public void cameraShootsIntoTempJpgAndResultOpensCrop() throws Exception {
        TestFiles.clearFileProviderRoots();
        offline();
        // Registers a resolvable camera activity so the capture intent finds a handler.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.name = "com.example.camera.Capture";
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        camera.activityInfo.applicationInfo.packageName = "com.example.camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ActivityController<SweetfaceHome> controller = Robolectric.buildActivity(SweetfaceHome.class, new Intent(app, SweetfaceHome.class)).setup();
        SweetfaceHome home = controller.get();
        tap(home.cameraBtn);
        assertEquals(102, shadowOf(home).getLastRequestedPermission().requestCode);
        assertArrayEquals(PERMS, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(PERMS);
        home.onRequestPermissionsResult(102, PERMS, new int[]{0, 0});

        IntentForResult shot = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(2, shot.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri comes from the app's FileProvider, whose authority is the package name
        // plus .provider, with the path camera/temp.jpg.
        assertEquals("content://" + app.getPackageName() + ".provider/camera/temp.jpg", output.toString());
        byte[] photo = Files.readAllBytes(Paths.get(TestFiles.photo("shot", 40, 30)));
        // Writing through the uri, as a camera would, must land in temp.jpg under the app's
        // external Pictures folder.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(photo);
        }
        File temp = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp.jpg");
        assertArrayEquals(photo, Files.readAllBytes(temp.toPath()));

        // The camera result carries no data intent, so the file path has to come from Home itself.
        shadowOf(home).receiveResult(shot.intent, Activity.RESULT_OK, null);
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(StartCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(temp.getAbsolutePath(), crop.getStringExtra("picture"));

        // After recreation, a fresh Home instance still resolves request 2 to the same temp.jpg
        // path, so the path does not depend on the instance that was replaced.
        home = controller.recreate().get();
        home.onActivityResult(2, Activity.RESULT_OK, null);
        assertEquals(temp.getAbsolutePath(), shadowOf(home).getNextStartedActivity().getStringExtra("picture"));
    }

    /** Job 5: the frame button asks (104), then its pick (request 11) opens the editor straight on the photo, no crop step. */
    @Test
    public void frameOpensEditorOnPickedPhoto() throws Exception {
        offline();
        SweetfaceHome home = home();
        tap(home.findViewById(R.id.btn_frame));
        assertEquals(104, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(PERMS);
        home.onRequestPermissionsResult(104, PERMS, new int[]{0, 0});
        // The first grant already starts the pick with request 11.
        assertEquals(11, shadowOf(home).getNextStartedActivityForResult().requestCode);
        // With the permission now held, tapping again starts a second pick straight away.
        tap(home.findViewById(R.id.btn_frame));
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(11, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        TestFiles.PickedImages.path = TestFiles.photo("framed", 64, 48);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, pickResult());
        // Request 11 skips the crop step, and the editor starts on the picked path.
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(SweetFaceMain.class.getName(), main.getComponent().getClassName());
        assertEquals(TestFiles.PickedImages.path, main.getStringExtra("picture"));
        shadowOf(home).clearNextStartedActivities();
        // A pick with no row ends in the no_image toast and starts nothing.
        home.onActivityResult(11, Activity.RESULT_OK, new Intent().setData(NO_ROW));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(app.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
    }

    /** Job 6: without permission My Creations asks (103) and after a grant lists the pictures the editor saved. */
    @Test
    public void myCreationsAsksThenListsSavedPictures() throws Exception {
        offline();
        // The Pictures folder plus the app name is where the editor saves, and My Creations lists
        // from there.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), app.getString(R.string.app_name));
        saved.mkdirs();
        Files.copy(Paths.get(TestFiles.photo("a", 400, 300)), new File(saved, "Img1.jpg").toPath());
        Files.copy(Paths.get(TestFiles.photo("b", 60, 60)), new File(saved, "Img2.jpg").toPath());
        SweetfaceHome home = home();
        tap(home.findViewById(R.id.btn_mycreation));
        assertEquals(103, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(PERMS);
        home.onRequestPermissionsResult(103, PERMS, new int[]{0, 0});
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Activity_MyPhotosactivity.class.getName(), next.getComponent().getClassName());

        Activity_MyPhotosactivity photos = Robolectric.buildActivity(Activity_MyPhotosactivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = photos.findViewById(R.id.photoGrid);
        // One grid cell for each saved file.
        assertEquals(2, grid.getChildCount());
        List<Integer> widths = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Bitmap thumb = ((BitmapDrawable) ((ImageView) grid.getChildAt(i)).getDrawable()).getBitmap();
            widths.add(thumb.getWidth());
        }
        // Sorted because the grid's order is not asserted; the 400-wide file shows as a 200-wide
        // thumbnail, while the 60-wide one keeps its size.
        widths.sort(null);
        assertEquals("[60, 200]", widths.toString());
    }

    /** Permission denials for 101, 102 and 103: a toast, nothing opened. */
    @Test
    public void deniedPermissionsToast() {
        SweetfaceHome home = home();
        for (int code : new int[]{101, 102, 103}) {
            ShadowToast.reset();
            // -1 is PERMISSION_DENIED for both permissions, and each request code must show the
            // toast and start nothing.
            home.onRequestPermissionsResult(code, PERMS, new int[]{-1, -1});
            assertEquals("Please allow permission", ShadowToast.getTextOfLatestToast());
            // Both start queues are checked, so neither a plain start nor a for-result start took
            // place.
            assertNull(shadowOf(home).getNextStartedActivity());
            assertNull(shadowOf(home).getNextStartedActivityForResult());
        }
    }

    /** Job 7: the share button hands the app's store link to the system chooser. */
    @Test
    public void shareHandsStoreLinkToChooser() {
        SweetfaceHome home = home();
        // btn_home starts ShareActivity, which is then built from that intent.
        home.findViewById(R.id.btn_home).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
        // ShareActivity finishes right after handing off to the chooser.
        assertTrue(share.isFinishing());
    }

    /** Job 8: Back shows the rate dialog; OK records the rating, opens the store page and leaves; once rated, Back just leaves. */
    @Test
    public void rateOkRecordsRatingOpensStoreAndLeaves() {
        SweetfaceHome home = home();
        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // The dialog keeps Home open until a choice is made.
        assertFalse(home.isFinishing());
        rate.findViewById(R.id.okay).performClick();
        assertFalse(rate.isShowing());
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page opens through a market uri with the app's package name.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(home.isFinishing());

        // A new Home reads the rating saved by the first one, so Back shows no dialog and just
        // finishes.
        SweetfaceHome again = home();
        int dialogs = ShadowDialog.getShownDialogs().size();
        again.onBackPressed();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(again.isFinishing());
    }

    /** Job 8 rule: the dialog comes on the first Back and every ratingPromptCount-th after; Cancel leaves. */
    @Test
    public void rateDialogOnFirstAndEveryPromptCountthBack() {
        List<Integer> prompted = new ArrayList<>();
        // Each press uses a new Home while the press count carries over between them, so presses 1
        // to ratingPromptCount+2 cover two prompts; with ratingPromptCount 5, presses 1 to 7
        // prompt at 1 and 6.
        for (int press = 1; press <= ImageConstants.ratingPromptCount + 2; press++) {
            SweetfaceHome home = home();
            int dialogs = ShadowDialog.getShownDialogs().size();
            home.onBackPressed();
            if (ShadowDialog.getShownDialogs().size() > dialogs) {
                prompted.add(press);
                Dialog rate = ShadowDialog.getLatestDialog();
                rate.findViewById(R.id.cancel).performClick();
                assertFalse(rate.isShowing());
            }
            // Whether or not the dialog showed, every Back finishes Home.
            assertTrue(home.isFinishing());
        }
        assertEquals("[1, " + (ImageConstants.ratingPromptCount + 1) + "]", prompted.toString());
        // Cancel never records a rating.
        assertFalse(home().pref.getBoolean("ratingGiven", false));
    }

    /** Job 9: each ad step raises the counter and every adInterval-th shows an interstitial through the ad network. */
    @Test
    public void everyThirdAdStepShowsAnInterstitial() throws Exception {
        // Granting up front lets each tap open My Creations without the permission step.
        shadowOf(app).grantPermissions(PERMS);
        SweetfaceHome home = home();
        for (int step = 1; step <= 3; step++) {
            tap(home.findViewById(R.id.btn_mycreation));
            Intent next = SplashTest.nextStarted(home, 3000);
            assertEquals(Activity_MyPhotosactivity.class.getName(), next.getComponent().getClassName());
            assertEquals(step, UnlockHelper.adCounter);
            // With adInterval 3, the check n % adInterval == 0 in UnlockHelper.showAd is first met
            // at step 3; steps 1 and 2 leave remainders 1 and 2.
            assertEquals(step == 3 ? 1 : 0, AdNetwork.shown.size());
        }
        // A single entry, of kind interstitial, after three steps.
        assertEquals("[interstitial]", AdNetwork.shown.toString());
    }
}
