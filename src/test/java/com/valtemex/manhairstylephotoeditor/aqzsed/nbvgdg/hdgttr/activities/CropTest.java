/*
 * Drives the two crop screens under Robolectric. StartCropActivity gets a "picture" path from
 * Home, rotates and saves, then starts SweetFaceMain on the saved file. SweetSnapCrop is started
 * by the editor for result with code 1111 and an "imagePath" extra, and returns the cropped file's
 * path under "myResult". The helpers shown and waitFor come from EditorTest, while apply and
 * accent below wrap the preset-then-apply clicks and the highlight check.
 */
package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import static com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities.EditorTest.shown;
import static com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities.EditorTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.isseiaoki.simplecropview.CropImageView.CropMode;
import com.sweetface.facecamera.livefilter.selfie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ImageConstants;

/** The crop jobs: free crop from Home, ratio crop from the editor. */
@RunWith(RobolectricTestRunner.class)
public class CropTest {

    @Test
    public void freeCropRotatesSavesAndOpensEditorOnIt() throws Exception {
        String path = TestFiles.photo("face", 200, 120);
        Bitmap source = BitmapFactory.decodeFile(path);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartCropActivity.class).putExtra("picture", path);
        StartCropActivity crop = Robolectric.buildActivity(StartCropActivity.class, intent).setup().get();
        assertTrue(shown(crop.cropImageView).sameAs(source));

        crop.rotateLayout.performClick();
        Bitmap rotated = shown(crop.cropImageView);
        assertEquals(120, rotated.getWidth());
        // Corner trace for a clockwise quarter turn of the 200x120 source: its bottom-left (0,119)
        // lands at the rotated top-left, and its top-left (0,0) lands at the rotated top-right
        // (119,0).
        assertEquals(source.getPixel(0, 119), rotated.getPixel(0, 0));
        assertEquals(source.getPixel(0, 0), rotated.getPixel(119, 0));

        crop.saveLayout.performClick();
        // The save may end after the click returns, so waitFor idles the main looper until the
        // screen is finishing, and only then is the next started intent read.
        waitFor(crop::isFinishing);
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(SweetFaceMain.class.getName(), next.getComponent().getClassName());
        String saved = next.getStringExtra("picture");
        SweetFaceMain main = Robolectric.buildActivity(SweetFaceMain.class, next).setup().get();
        // The editor opened on the saved crop starts with a single undo entry, which is that
        // file's path.
        assertEquals(1, main.undoStack.size());
        assertEquals(saved, main.undoStack.peek());
        assertEquals(120, shown(main.mainImage).getWidth());
        assertEquals(200, shown(main.mainImage).getHeight());
        RelativeLayout.LayoutParams fit = (RelativeLayout.LayoutParams) main.backgroundLayout.getLayoutParams();
        // The fitted canvas keeps the rotated 120x200 ratio, 120/200 = 0.6, within 0.02 to allow
        // for integer rounding of the layout size.
        assertEquals(0.6f, fit.width / (float) fit.height, 0.02f);
        assertTrue(fit.width <= ImageConstants.screenWidth() && fit.height <= ImageConstants.screenHeight());
        assertEquals(RelativeLayout.TRUE, fit.getRules()[RelativeLayout.CENTER_IN_PARENT]);
    }

    @Test
    public void ratioCropFromEditorReturnsCropThatEditorShowsAndUndoes() throws Exception {
        String path = TestFiles.photo("a", 200, 120);
        SweetFaceMain main = EditorTest.open(path);
        main.cropButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1111, request.requestCode);
        assertEquals(path, request.intent.getStringExtra("imagePath"));
        SweetSnapCrop crop = Robolectric.buildActivity(SweetSnapCrop.class, request.intent).setup().get();

        // A 1:1 crop of the 200x120 photo is limited by its shorter side, giving 120x120.
        Intent result = apply(crop, crop.ratio1x1Button);
        Bitmap cropped = BitmapFactory.decodeFile(result.getStringExtra("myResult"));
        assertEquals(120, cropped.getWidth());
        assertEquals(120, cropped.getHeight());
        // Feeding the result into the editor pushes the crop as a second undo entry, and one undo
        // brings back the 200-wide original.
        main.onActivityResult(1111, Activity.RESULT_OK, result);
        assertEquals(120, shown(main.mainImage).getWidth());
        assertEquals(2, main.undoStack.size());
        main.undoButton.performClick();
        assertEquals(200, shown(main.mainImage).getWidth());
    }

    @Test
    public void eachPresetSetsItsModeHighlightsOnlyItselfAndCropsToItsRatio() throws Exception {
        String path = TestFiles.photo("a", 200, 120);
        // ids, modes and ratios are parallel arrays: entry i is a preset button, the CropMode it
        // must set and the width/height ratio its output must have.
        int[] ids = {R.id.btn_fit_img, R.id.btn_free, R.id.btn_1_1, R.id.btn_3_4, R.id.btn_4_3, R.id.btn_9_16, R.id.btn_16_9};
        CropMode[] modes = {CropMode.FIT_IMAGE, CropMode.FREE, CropMode.SQUARE, CropMode.RATIO_3_4, CropMode.RATIO_4_3, CropMode.RATIO_9_16, CropMode.RATIO_16_9};
        // Fit-image and free crops keep the whole 200x120 photo, so both expect 200/120, about
        // 1.67.
        float[] ratios = {200 / 120f, 200 / 120f, 1f, 3 / 4f, 4 / 3f, 9 / 16f, 16 / 9f};
        for (int i = 0; i < ids.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SweetSnapCrop.class).putExtra("imagePath", path);
            SweetSnapCrop crop = Robolectric.buildActivity(SweetSnapCrop.class, intent).setup().get();
            assertTrue(accent(crop.fitImageButton));
            crop.findViewById(ids[i]).performClick();
            assertEquals(modes[i], crop.cropImageView.getCropMode());
            for (int id : ids) {
                assertEquals(id == ids[i], accent(crop.findViewById(id)));
            }
            Bitmap out = BitmapFactory.decodeFile(apply(crop, crop.findViewById(ids[i])).getStringExtra("myResult"));
            // The mode name labels any failure, and 0.02 absorbs rounding of the cropped pixel
            // size.
            assertEquals(modes[i].name(), ratios[i], out.getWidth() / (float) out.getHeight(), 0.02f);
        }
    }

    /** Clicks the preset, then apply; returns the OK result the screen finishes with. */
    private static Intent apply(SweetSnapCrop crop, ImageView preset) throws Exception {
        // Apply may finish the screen after its click returns, so waitFor polls until the screen
        // is finishing before the result code and intent are read.
        preset.performClick();
        crop.applyButton.performClick();
        waitFor(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        return shadowOf(crop).getResultIntent();
    }

    private static boolean accent(ImageView button) {
        // A button counts as highlighted only if its filter equals an SRC_IN tint in colorAccent;
        // a missing filter or a different colour reads as false.
        int color = ContextCompat.getColor(button.getContext(), R.color.colorAccent);
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN).equals(button.getColorFilter());
    }
}
