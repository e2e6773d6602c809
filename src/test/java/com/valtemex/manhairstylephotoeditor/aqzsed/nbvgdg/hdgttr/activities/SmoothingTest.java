/*
 * Tests the skin smoothing screen as it is reached from the editor. openFromEditor makes a photo,
 * opens SweetFaceMain through EditorTest, taps the smooth button and builds SkinSmoothningActivity
 * from the for-result intent it captured. release moves a seek bar with real touch events and
 * waits for a new smoothed bitmap. difference sums channel gaps between two bitmaps, so the tests
 * compare how much an image changed rather than exact pixels. The result is then passed to the
 * editor's onActivityResult by hand, and the test checks the editor's undo stack and shown image.
 */
package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import static com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities.EditorTest.shown;
import static com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities.EditorTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Skin smoothing: opened from the editor, result back into the editor. */
@RunWith(RobolectricTestRunner.class)
public class SmoothingTest {
    /**
     * Kept in a field because each test hands the smoothing result back to this editor after the
     * smoothing screen is done.
     */
    private SweetFaceMain main;
    private String photo;

    private SkinSmoothningActivity openFromEditor() throws Exception {
        photo = TestFiles.photo("a", 200, 120);
        main = EditorTest.open(photo);
        main.smoothButton.performClick();
        // The intent is captured, not launched, so the test checks its request code and image path
        // and then builds the screen from it.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1010, request.requestCode);
        assertEquals(photo, request.intent.getStringExtra("imagePath"));
        return Robolectric.buildActivity(SkinSmoothningActivity.class, request.intent).setup().get();
    }

    private static void touch(View view, int action, float x) {
        // The touch is placed at half the view's height, so x alone decides where it lands; down
        // time and event time are the same moment.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        // The event came from obtain's pool and goes back to it only after it has been dispatched.
        event.recycle();
    }

    /** Drags the bar's thumb to the given fraction and lets go; waits for the new smoothed bitmap. */
    private static Bitmap release(SkinSmoothningActivity screen, SeekBar bar, float fraction) throws Exception {
        Bitmap before = screen.smoothedBitmap;
        // Maps the fraction onto the track inside the padding. For a 300 px bar with 16 px padding
        // on each side, 0.1 gives 16 + 0.1 × 268 = 42.8.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        touch(bar, MotionEvent.ACTION_DOWN, x);
        touch(bar, MotionEvent.ACTION_UP, x);
        // The new bitmap must be a different object from the one before, so a release that
        // produced nothing new fails the wait instead of passing on the old result.
        waitFor(() -> screen.smoothedBitmap != null && screen.smoothedBitmap != before);
        return screen.smoothedBitmap;
    }

    private static long difference(Bitmap a, Bitmap b) {
        long sum = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                int p = a.getPixel(x, y);
                int q = b.getPixel(x, y);
                // Adds the absolute gaps in red, green and blue and ignores alpha. For example,
                // 0xFF102030 against 0xFF0F2232 gives 1 + 2 + 2 = 5. b must be at least as large
                // as a, or getPixel throws.
                sum += Math.abs((p >> 16 & 255) - (q >> 16 & 255)) + Math.abs((p >> 8 & 255) - (q >> 8 & 255)) + Math.abs((p & 255) - (q & 255));
            }
        }
        return sum;
    }

    @Test
    public void releasingABarSmoothsAndDoneGivesTheEditorTheResult() throws Exception {
        SkinSmoothningActivity screen = openFromEditor();
        Bitmap smoothed = release(screen, screen.smoothingBar, 0.1f);
        assertSame(smoothed, shown(screen.imageView));
        assertTrue(difference(BitmapFactory.decodeFile(photo), smoothed) > 0);

        screen.doneLayout.performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String result = shadowOf(screen).getResultIntent().getStringExtra("myResult");
        // The result intent is given straight to the editor's onActivityResult, with the request
        // code that openFromEditor checked.
        main.onActivityResult(1010, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // The editor now has the entry it opened with, plus the result path on top.
        assertEquals(2, main.undoStack.size());
        assertEquals(result, main.undoStack.peek());
        // The editor's image only has to be closer to the smoothed bitmap than the original photo
        // is, because the editor loads the result again from its path.
        assertTrue(difference(smoothed, shown(main.mainImage)) < difference(BitmapFactory.decodeFile(photo), smoothed));
    }

    @Test
    public void higherLevelSmoothsMoreAndHoldingShowsTheOriginal() throws Exception {
        SkinSmoothningActivity screen = openFromEditor();
        Bitmap original = BitmapFactory.decodeFile(photo);
        // The two releases are 0.02 and then 0.1 of the bar, on the same screen. The level must
        // rise, and the later bitmap must be further from the photo.
        Bitmap low = release(screen, screen.smoothingBar, 0.02f);
        int lowLevel = screen.smoothingLevel;
        Bitmap high = release(screen, screen.smoothingBar, 0.1f);
        assertTrue(screen.smoothingLevel > lowLevel);
        assertTrue(difference(original, high) > difference(original, low));

        // While the show-original button is held, the image equals the photo pixel for pixel. On
        // release, the very same smoothed bitmap object must come back, not a recomputed one.
        touch(screen.showOriginalButton, MotionEvent.ACTION_DOWN, 1);
        assertTrue(shown(screen.imageView).sameAs(original));
        touch(screen.showOriginalButton, MotionEvent.ACTION_UP, 1);
        assertSame(high, shown(screen.imageView));
    }

    @Test
    public void doneWithoutSmoothingClosesWithNoResultAndEditorKeepsItsImage() throws Exception {
        SkinSmoothningActivity screen = openFromEditor();
        Bitmap before = shown(main.mainImage);
        // Done with no release finishes the screen at once, without any wait. It sets
        // RESULT_CANCELED and no intent, and the editor keeps its single undo entry and its shown
        // bitmap.
        screen.doneLayout.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNull(shadowOf(screen).getResultIntent());
        main.onActivityResult(1010, Activity.RESULT_CANCELED, null);
        assertEquals(1, main.undoStack.size());
        assertSame(before, shown(main.mainImage));
    }
}
