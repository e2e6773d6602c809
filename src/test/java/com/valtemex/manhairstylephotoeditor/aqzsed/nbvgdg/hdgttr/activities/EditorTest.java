/*
 * Exercises SweetFaceMain under Robolectric and supplies the static helpers that CropTest and
 * FilterTest import. open starts the editor on a photo path, waitFor and waitDialogs poll while
 * idling the main looper, shown and showsRes read what an ImageView displays, and offline removes
 * the active network. The editor keeps selectedEffect, cachedItems and the ad counter in static
 * fields, so reset clears them before each test and results do not depend on test order. Edits are
 * simulated by calling onActivityResult with request 1111 and a "myResult" path, the same shape
 * SweetSnapCrop returns.
 */
package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.sweetface.facecamera.livefilter.selfie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import unnamed.ImageConstants;
import unnamed.ImageItem;
import unnamed.ImageLoader;
import unnamed.UnlockHelper;

/** The editor's undo/redo, pick, save and discard jobs, plus helpers the editor tests share. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /** Opens the editor on a photo as Home does. */
    static SweetFaceMain open(String path) {
        // The photo path travels as the "picture" extra, and setup takes the activity through to
        // resumed before it is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SweetFaceMain.class).putExtra("picture", path);
        return Robolectric.buildActivity(SweetFaceMain.class, intent).setup().get();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 20 ms sleep plus a main-looper idle, about 10 s in all, so posted
        // callbacks and work from other threads get a chance to land.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked again after the loop so that a timeout fails here, not in a later assertion with
        // a less clear cause.
        assertTrue(done.getAsBoolean());
    }

    /** Waits until the latest dialog (e.g. the snapshot's loading indicator) has closed. */
    static void waitDialogs() throws InterruptedException {
        // Also counts as done when no dialog was ever shown.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    static Bitmap shown(ImageView view) {
        // Assumes the drawable is a BitmapDrawable; the no-image test relies on this returning
        // null when that drawable holds no bitmap.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static boolean showsRes(ImageView view, int res) {
        // A pixel comparison with the decoded resource, used to tell an icon such as undo apart
        // from the form shown when there is nothing to undo (undo_u).
        return shown(view).sameAs(BitmapFactory.decodeResource(view.getResources(), res));
    }

    static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // Clears the active network in the shadow ConnectivityManager, so code that asks it for
        // one gets null.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Before
    public void reset() {
        // Static state survives between tests in the same process, so it is reset before each one.
        ImageConstants.selectedEffect = 0;
        ImageConstants.cachedItems = null;
        UnlockHelper.adCounter = 0;
    }

    @Test
    public void undoAndRedoMoveOneStepAndIconsFollow() throws Exception {
        SweetFaceMain main = open(TestFiles.photo("a", 200, 120));
        // A landscape photo is fitted to the canvas width, not past the screen's edge.
        int canvasWidth = (int) (ImageConstants.screenWidth() - 120 * main.density);
        assertEquals(canvasWidth, main.backgroundLayout.getLayoutParams().width);
        // The height follows the 200x120 ratio with integer division; for example, a 600-pixel
        // canvas gives 600 * 120 / 200 = 360.
        assertEquals(canvasWidth * 120 / 200, main.backgroundLayout.getLayoutParams().height);
        // On open the only undo entry is the base photo, so both icons show their unavailable
        // forms, undo_u and redo_u.
        assertTrue(showsRes(main.undoImage, R.drawable.undo_u));
        assertTrue(showsRes(main.redoImage, R.drawable.redo_u));
        // A crop result with request 1111 pushes the 90x160 image and enables undo.
        main.onActivityResult(1111, Activity.RESULT_OK, new Intent().putExtra("myResult", TestFiles.photo("b", 90, 160)));
        assertEquals(90, shown(main.mainImage).getWidth());
        assertTrue(showsRes(main.undoImage, R.drawable.undo));

        main.undoButton.performClick();
        assertEquals(200, shown(main.mainImage).getWidth());
        assertTrue(showsRes(main.undoImage, R.drawable.undo_u));
        assertTrue(showsRes(main.redoImage, R.drawable.redo));
        main.undoButton.performClick(); // the base entry never pops
        assertEquals(1, main.undoStack.size());
        assertEquals(200, shown(main.mainImage).getWidth());

        main.redoButton.performClick();
        assertEquals(90, shown(main.mainImage).getWidth());
        assertTrue(showsRes(main.undoImage, R.drawable.undo));
        assertTrue(showsRes(main.redoImage, R.drawable.redo_u));
        // A second redo with nothing left changes nothing, and the stack stays at two entries.
        main.redoButton.performClick();
        assertEquals(2, main.undoStack.size());

        // A new edit after an undo drops the undone step: redo has nothing to bring back.
        main.undoButton.performClick();
        // After the undo the stack holds only the base, and this 70x50 edit is pushed in place of
        // the undone one.
        main.onActivityResult(1111, Activity.RESULT_OK, new Intent().putExtra("myResult", TestFiles.photo("c", 70, 50)));
        assertTrue(showsRes(main.redoImage, R.drawable.redo_u));
        main.redoButton.performClick();
        // Redo with nothing to bring back leaves the 70-wide image on screen, not the discarded
        // 90-wide one.
        assertEquals(70, shown(main.mainImage).getWidth());
    }

    @Test
    public void withNoImageToolsToastNoImageAndLeavingFiltersShowsNone() throws Exception {
        // Built without an intent, so the editor has no "picture" path and no image.
        SweetFaceMain main = Robolectric.buildActivity(SweetFaceMain.class).setup().get();
        for (View tool : new View[]{main.cropButton, main.smoothButton, main.stickerButton, main.hairButton}) {
            ShadowToast.reset();
            tool.performClick();
            // The toast is reset for each tool, so the no_image text must come from that tool's
            // click, and nothing may be started.
            assertEquals(main.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        main.filterButton.performClick();
        // The filter strip is left by exit and then by Back; the Back path is polled until the
        // panel is GONE, and neither path may put an image on screen.
        main.exitButton.performClick();
        assertNull(shown(main.mainImage));
        main.filterButton.performClick();
        main.onBackPressed();
        waitFor(() -> main.filterPanel.getVisibility() == View.GONE);
        assertNull(shown(main.mainImage));
    }

    @Test
    public void pickDecodesScalesShowsSnapshotsAndClearsFaces() throws Exception {
        SweetFaceMain main = open(TestFiles.photo("a", 200, 120));
        ImageConstants.cachedItems = new SparseArray<>();
        ImageConstants.cachedItems.put(0, new ImageItem(new PointF(1, 1), 5, 5));
        // Non-default face items and effect index are set first so the pick can be seen to clear
        // them.
        ImageConstants.selectedEffect = 3;
        main.pickerButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        // The picker is started with request code 1, the code the result below is delivered with.
        assertEquals(1, request.requestCode);

        TestFiles.PickedImages.path = TestFiles.photo("picked", 600, 400);
        // Registers TestFiles.PickedImages under authority test.pick, the authority of the uri
        // handed back below.
        Robolectric.setupContentProvider(TestFiles.PickedImages.class, "test.pick");
        main.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.pick/1")));
        ImageLoader loader = ImageLoader.getInstance(main);
        Bitmap shown = shown(main.mainImage);
        // 600x400 keeps its 3:2 ratio, as wide as fits.
        assertEquals(loader.maxWidth, shown.getWidth());
        // Worked example: if maxWidth were 480, the height would be round(480 * 2 / 3) = 320.
        assertEquals(Math.round(loader.maxWidth * 2f / 3), shown.getHeight());
        assertTrue(shown.getHeight() <= loader.maxHeight);
        assertEquals(0, ImageConstants.selectedEffect);
        assertNull(ImageConstants.cachedItems);
        // The picked image is pushed on top of the base entry.
        assertEquals(2, main.undoStack.size());
        // The snapshot file behind the new entry is checked only after the loading dialog has
        // closed.
        waitDialogs();
        assertTrue(BitmapFactory.decodeFile(main.undoStack.peek()).sameAs(shown));
    }

    @Test
    public void pickWithNoPathToastsNoImage() throws Exception {
        SweetFaceMain main = open(TestFiles.photo("a", 200, 120));
        TestFiles.PickedImages.path = null;
        Robolectric.setupContentProvider(TestFiles.PickedImages.class, "test.pick");
        main.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.pick/1")));
        // With no usable path the editor shows the no_image toast and leaves the undo stack and
        // image as they were.
        assertEquals(main.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
        assertEquals(1, main.undoStack.size());
        assertEquals(200, shown(main.mainImage).getWidth());
    }

    @Test
    public void saveWritesJpegUnderPicturesAndShowsIt() throws Exception {
        TestFiles.clearFileProviderRoots();
        offline();
        // On a device the public Pictures folder lies under external storage; align Robolectric's two roots the same way.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        SweetFaceMain main = open(TestFiles.photo("a", 200, 120));
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), main.getString(R.string.app_name));
        // A failed write (a file stands where the folder goes) says so and keeps the editor open.
        dir.getParentFile().mkdirs();
        assertTrue(dir.createNewFile());
        main.saveButton.performClick();
        assertEquals("Error occurred while saving the File", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(dir.delete());

        main.saveButton.performClick();
        File[] files = dir.listFiles();
        // Exactly one file after the second save, so the failed first attempt left nothing behind.
        assertEquals(1, files.length);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the type and size without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(files[0].getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // Saved at the image's own 200-pixel width, not at the on-screen canvas size.
        assertEquals(200, options.outWidth);
        assertTrue(main.isFinishing());

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SavedImage1Activity.class.getName(), next.getComponent().getClassName());
        SavedImage1Activity saved = Robolectric.buildActivity(SavedImage1Activity.class, next).setup().get();
        // assertSame demands the very same Bitmap object, not an equal copy, so the saved screen
        // has to show the editor's bitmap itself.
        assertSame(shown(main.mainImage), shown(saved.findViewById(R.id.savedImage)));
    }

    @Test
    public void backAsksToDiscardCancelKeepsEditsDiscardFinishesOffline() throws Exception {
        // Offline, the discard below is checked after a single looper idle, unlike the online exit
        // case further down, which polls.
        offline();
        SweetFaceMain main = open(TestFiles.photo("a", 200, 120));
        main.onActivityResult(1111, Activity.RESULT_OK, new Intent().putExtra("myResult", TestFiles.photo("b", 90, 160)));
        ImageConstants.cachedItems = new SparseArray<>();
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.discard_msg), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idles the main looper so any work the click posted runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        // Cancel keeps both undo entries and the 90-wide edit.
        assertEquals(2, main.undoStack.size());
        assertEquals(90, shown(main.mainImage).getWidth());

        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        // Discard also clears the cached face items that were set before Back.
        assertNull(ImageConstants.cachedItems);
    }

    @Test
    public void exitWithStripClosedAsksAndDiscardShowsAdThenFinishes() throws Exception {
        SweetFaceMain main = open(TestFiles.photo("a", 200, 120));
        ImageConstants.cachedItems = new SparseArray<>();
        main.exitButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.discard_msg), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Online, discard runs an ad step before finishing, so finishing is polled for, and the
        // counter then reads 1.
        waitFor(main::isFinishing);
        assertNull(ImageConstants.cachedItems);
        assertEquals(1, UnlockHelper.adCounter);
    }
}
