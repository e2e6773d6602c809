/*
 * Opens the editor's filter strip on a 200x120 photo before each test and checks the paths that
 * need no GL rendering. previewFilter puts the screen in the state a filter pick leaves,
 * clickOriginal taps the first strip entry and waits for its loading dialog, and holder reads a
 * laid-out row of the strip's RecyclerView. The count of choices toward an ad lives in main.helper
 * under "adFilterCnt", while UnlockHelper.adCounter counts the ad steps actually taken.
 */
package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import static com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities.EditorTest.shown;
import static com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities.EditorTest.waitDialogs;
import static com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities.EditorTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sweetface.facecamera.livefilter.selfie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ImageConstants;
import unnamed.UnlockHelper;

/**
 * The filter strip, the parts that run without GL: "Original", ad pacing, Done,
 * Close/Back. A GPU filter's preview is stood in for by setting its index and a preview bitmap.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    private SweetFaceMain main;

    @Before
    public void openStrip() throws Exception {
        // Static counters persist across tests, so they are zeroed before the editor opens.
        ImageConstants.selectedEffect = 0;
        UnlockHelper.adCounter = 0;
        main = EditorTest.open(TestFiles.photo("a", 200, 120));
        main.filterButton.performClick();
        // Idling lets the strip lay out, so findViewHolderForAdapterPosition can find its rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SweetFaceMain.FilterAdapter.FilterViewHolder holder(int position) {
        return (SweetFaceMain.FilterAdapter.FilterViewHolder) main.filterList.findViewHolderForAdapterPosition(position);
    }

    /** As after a GPU filter was picked: its index selected and its render on screen. */
    private Bitmap previewFilter(int position) {
        ImageConstants.selectedEffect = position;
        // A 64x64 magenta bitmap differs in size and colour from the photo, so later checks can
        // tell whether the real image came back.
        Bitmap preview = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        preview.eraseColor(Color.MAGENTA);
        main.mainImage.setImageBitmap(preview);
        return preview;
    }

    private void clickOriginal() throws Exception {
        // Position 0 is the Original entry.
        holder(0).iconView.performClick();
        waitDialogs();
    }

    @Test
    public void stripListsEffectsOriginalShowsCurrentImageDoneAddsItToUndo() throws Exception {
        assertEquals(View.VISIBLE, main.filterPanel.getVisibility());
        assertEquals(View.GONE, main.bottomPanel.getVisibility());
        assertEquals(main.effectNames.length, main.filterList.getAdapter().getItemCount());
        int accent = ContextCompat.getColor(main, R.color.colorAccent);
        assertEquals("Original", holder(0).labelView.getText().toString());
        // Only the selected entry's card takes the accent colour, and the other cards stay
        // transparent.
        assertEquals(accent, holder(0).cardView.getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.TRANSPARENT, holder(1).cardView.getCardBackgroundColor().getDefaultColor());

        previewFilter(3);
        clickOriginal();
        // assertSame: Original shows the editor's currentBitmap object itself.
        assertSame(main.currentBitmap, shown(main.mainImage));
        assertEquals(0, ImageConstants.selectedEffect);

        main.filterDoneButton.performClick();
        assertEquals(View.GONE, main.filterPanel.getVisibility());
        assertEquals(View.VISIBLE, main.bottomPanel.getVisibility());
        // Done pushes the current image as a second undo entry, and its snapshot file is compared
        // once the dialogs have closed.
        assertEquals(2, main.undoStack.size());
        waitDialogs();
        assertTrue(BitmapFactory.decodeFile(main.undoStack.peek()).sameAs(main.currentBitmap));
    }

    @Test
    public void everyFifthNewChoiceAsksForAnAdAndRestartsTheCount() throws Exception {
        // Each change of choice from index 2 to Original counts once in adFilterCnt, giving 1
        // through 4.
        for (int i = 1; i <= 4; i++) {
            previewFilter(2);
            clickOriginal();
            assertEquals(i, (int) main.helper.getInteger("adFilterCnt"));
        }
        previewFilter(2);
        clickOriginal();
        // The fifth change resets the count to 0 and, while online, an ad step raises adCounter to
        // 1.
        assertEquals(0, (int) main.helper.getInteger("adFilterCnt"));
        waitFor(() -> UnlockHelper.adCounter == 1);

        EditorTest.offline();
        // Starting from 4, the next change is again the fifth.
        main.helper.putInteger("adFilterCnt", 4);
        previewFilter(2);
        clickOriginal();
        assertEquals(0, (int) main.helper.getInteger("adFilterCnt"));
        // Offline, the count still wraps to 0, but no ad step runs, so adCounter stays at 1.
        assertEquals(1, UnlockHelper.adCounter);
    }

    @Test
    public void reclickingTheSelectedFilterDoesNothing() throws Exception {
        Bitmap preview = previewFilter(0);
        // Clicking the entry that is already selected opens no dialog, keeps the preview and
        // leaves the count at 0.
        holder(0).iconView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertSame(preview, shown(main.mainImage));
        assertEquals(0, (int) main.helper.getInteger("adFilterCnt"));
    }

    @Test
    public void closeBackAndExitRestoreTheTopOfUndoAndResetTheHighlight() throws Exception {
        Bitmap top = BitmapFactory.decodeFile(main.undoStack.peek());
        // The close button, Back and exit are each tried after previewing filter 5.
        Runnable[] leaves = {main.filterCloseButton::performClick, main::onBackPressed, main.exitButton::performClick};
        for (Runnable leave : leaves) {
            previewFilter(5);
            leave.run();
            waitFor(() -> main.filterPanel.getVisibility() == View.GONE);
            // Each way of leaving shows the decoded top of the undo stack again, selects index 0
            // and shows the bottom panel.
            assertTrue(shown(main.mainImage).sameAs(top));
            assertEquals(0, ImageConstants.selectedEffect);
            assertEquals(View.VISIBLE, main.bottomPanel.getVisibility());
            main.filterButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Reopening the strip highlights Original again.
            assertEquals(ContextCompat.getColor(main, R.color.colorAccent), holder(0).cardView.getCardBackgroundColor().getDefaultColor());
        }
    }
}
