/*
 * Runs StickerOperationActivity end to end on an extracted archive and a generated 400 by 600
 * photo. setUp clears the static detection cache, unlock flags, unlock count and recorded ad list
 * that the activity shares across runs. Each test then opens the screen through open, which waits
 * for the item list's adapter and lets the looper settle. The helpers reach rows through
 * RecyclerView holders after scrolling to a position, collect the StickerView children of the
 * background layout, and send raw touch events. assertPlaced works out the expected size and
 * margins from photo coordinates. The last tests cover the round trip with SweetFaceMain, where
 * the saved capture is returned and then undone.
 */
package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.ActivityHelper;
import unnamed.AdNetwork;
import unnamed.ImageConstants;
import unnamed.ImageItem;
import unnamed.ImageLoader;
import unnamed.StickerView;
import unnamed.UnlockFlags;
import unnamed.UnlockHelper;

/** The sticker and hair screen's jobs, run through the real activity, adapters and listeners. */
@RunWith(RobolectricTestRunner.class)
public class StickerScreenTest {
    /**
     * Exact toast and dialog texts the screen shows. Any change in wording breaks these checks.
     */
    private static final String NO_STICKER = "Please Add Sticker.";
    private static final String UNLOCK = "This category is unlocked by watching an ad.";
    private final Application app = RuntimeEnvironment.getApplication();
    private File root;
    private String photo;

    @Before
    public void setUp() throws Exception {
        root = TestFiles.extractArchive();
        photo = TestFiles.photo("sticker", 400, 600);
        // A null cache makes the screen run face detection. An empty array records a lookup that
        // found no face, and the tests below set it by hand to skip detection.
        ImageConstants.cachedItems = null;
        // The unlock flags are static, so a category unlocked in one test would otherwise skip its
        // prompt in the next.
        UnlockFlags.spikeUnlocked = UnlockFlags.baldUnlocked = UnlockFlags.googlesUnlocked = UnlockFlags.tieUnlocked = false;
        UnlockHelper.unlockCount = 0;
        // Holds each ad the screen asked to show; the category test asserts its exact contents.
        AdNetwork.shown.clear();
    }

    @Test
    public void job1_opensOnPhotoWithCategoriesAndFirstCategoryItems() throws Exception {
        // Type 0 must list the hairstyles folder and type 1 the symbol folder. They are compared
        // as sets because File.list gives no fixed order.
        for (int type = 0; type < 2; type++) {
            StickerOperationActivity a = open(type);
            String folder = type == 0 ? "hairstyles" : "symbol";
            assertTrue(shown(a.mainImage).sameAs(BitmapFactory.decodeFile(photo)));
            assertEquals(View.VISIBLE, a.stickerLayout.getVisibility());
            // A dialog was shown while loading, but it must be closed once the screen is ready.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(new HashSet<>(Arrays.asList(new File(root, folder).list())),
                    new HashSet<>(Arrays.asList(((StickerOperationActivity.CategoryAdapter) a.stickCategoryRecyclerView.getAdapter()).categry)));
            assertShowsItems(a, folder + "/" + a.categoryFolders[0]);
        }
    }

    @Test
    public void job2_categoryTapLoadsItemsAndLockedOnesPromptOnce() throws Exception {
        StickerOperationActivity a = open(0);
        clickCategory(a, "Short");
        assertShowsItems(a, "hairstyles/Short");
        // Short is free and raises no prompt. Spike raises one, and the items of a locked category
        // still show while it is up.
        assertEquals(0, prompts());
        clickCategory(a, "Spike");
        assertShowsItems(a, "hairstyles/Spike");
        assertEquals(1, prompts());
        clickCategory(a, "Short");
        clickCategory(a, "Spike");
        // Going back to Spike after Short doesn't prompt again, so each locked category asks once
        // per screen. On the symbol screen, Googles and Tie add one prompt each, giving 4, and
        // each prompt requests a rewarded ad.
        assertEquals(1, prompts());
        clickCategory(a, "V_Bald");
        assertShowsItems(a, "hairstyles/V_Bald");
        assertEquals(2, prompts());
        StickerOperationActivity b = open(1);
        clickCategory(b, "Googles");
        clickCategory(b, "Tie");
        clickCategory(b, "Googles");
        assertShowsItems(b, "symbol/Googles");
        assertEquals(4, prompts());
        assertEquals(Arrays.asList("rewarded", "rewarded", "rewarded", "rewarded"), AdNetwork.shown);
        // The card at selectedCategoryPosition must carry the done colour, which marks the last
        // tapped category.
        View selected = holder(b.stickCategoryRecyclerView, b.selectedCategoryPosition).itemView.findViewById(R.id.card);
        assertEquals(app.getColor(R.color.done), ((androidx.cardview.widget.CardView) selected).getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void job3_itemTapDetectsNoFaceAndAddsOneStickerAtDefaultSpot() throws Exception {
        StickerOperationActivity a = open(0);
        // The first tap shows alertDialog at once. The no-face toast and a single sticker follow
        // once detection ends.
        item(a.stickerRecyclerView, 0, R.id.hair_styleImage).performClick();
        assertTrue(a.alertDialog.isShowing());
        waitFor(() -> stickers(a).size() == 1 && !a.alertDialog.isShowing());
        assertEquals(app.getString(R.string.nf), ShadowToast.getTextOfLatestToast());
        // The empty cache after the run records that detection found no face.
        assertEquals(0, ImageConstants.cachedItems.size());
        StickerView s = stickers(a).get(0);
        assertSame(s, a.selectedView);
        assertEquals("hairstyles/" + a.categoryFolders[0] + "/1.png", s.getPath());
        // With no face, the sticker sits at the layout's top-left corner.
        assertEquals(0, s.layoutParams.leftMargin);
        assertEquals(0, s.layoutParams.topMargin);
        // Adding a hair sticker swaps the item picker for the hair strip and the colour tool.
        assertEquals(View.GONE, a.stickerLayout.getVisibility());
        assertEquals(View.VISIBLE, a.hairRecyclerView.getVisibility());
        assertEquals(View.VISIBLE, a.iv_color.getVisibility());
    }

    @Test
    public void job3_bodyKindsSkipDetectionAndEmptyCacheAddsPlainSticker() throws Exception {
        StickerOperationActivity a = open(1);
        String[] kinds = {"Tattoo", "Abs", "Chest", "Arms"};
        for (int i = 0; i < kinds.length; i++) {
            // These four kinds add a sticker at once, with no detection dialog and no colour tool.
            // They also leave the cache null and raise no toast.
            a.onStickerSelected("symbol/" + kinds[i] + "/1.png");
            assertEquals(i + 1, stickers(a).size());
            assertFalse(a.alertDialog.isShowing());
            assertEquals(View.GONE, a.iv_color.getVisibility());
        }
        assertNull(ImageConstants.cachedItems);
        assertNull(ShadowToast.getTextOfLatestToast());
        // Same photo size as last time and a lookup that found nothing: no new detection.
        sameSizeAsLastTime();
        ImageConstants.cachedItems = new SparseArray<>();
        // Beard isn't one of those kinds. It reuses the empty result without a dialog, yet it
        // still toasts that no face was found and shows the colour tool.
        a.onStickerSelected("symbol/Beard/1.png");
        assertEquals(5, stickers(a).size());
        assertFalse(a.alertDialog.isShowing());
        assertEquals(app.getString(R.string.nf), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.iv_color.getVisibility());
    }

    @Test
    public void job3_cachedFacesPlaceOneHairStickerPerFace() throws Exception {
        // The stored size and the cache are seeded before opening, so one tap uses these two faces
        // without detection and places one sticker per face.
        sameSizeAsLastTime();
        ImageConstants.cachedItems = new SparseArray<>();
        ImageConstants.cachedItems.put(0, new ImageItem(new PointF(60, 90), 120, 120));
        ImageConstants.cachedItems.put(1, new ImageItem(new PointF(240, 330), 120, 120));
        StickerOperationActivity a = open(0);
        item(a.stickerRecyclerView, 0, R.id.hair_styleImage).performClick();
        assertFalse(a.alertDialog.isShowing());
        List<StickerView> s = stickers(a);
        assertEquals(2, s.size());
        // Hair: as wide as the face (120 -> 120x80 for a 60x40 picture), top raised by a sixth of the face.
        assertPlaced(a, s.get(0), 120, 80, 90 - 20, 60);
        // The second face gets the same 120 by 80 size, with top 330 - 20 = 310 and left 240.
        assertPlaced(a, s.get(1), 120, 80, 330 - 20, 240);
    }

    @Test
    public void placeStickers_sizesAndPlacesEachSymbolKindByItsRule() throws Exception {
        // placeStickers is called directly against one seeded face, without a tap.
        ImageConstants.cachedItems = new SparseArray<>();
        ImageConstants.cachedItems.put(0, new ImageItem(new PointF(60, 90), 120, 120));
        StickerOperationActivity a = open(1);
        // kind, width, height, top, left (photo px); face 120x120 at (60, 90), picture 60x40.
        Object[][] rules = {
                {"Hats", 120, 80, 70f, 60f},
                {"Beard", 80, 53, 67.5f + 90, 80f},
                {"Mustache", 40, 26, 75f + 90, 100f},
                {"Googles", 80, 53, 120f, 80f},
                {"Tie", 80, 53, 140f + 90, 80f}};
        // Heights follow the picture's 60 by 40 ratio with the fraction dropped: 80 wide gives
        // 53.3, kept as 53, and 40 gives 26. Narrower pictures are centred on the face: 60 + (120
        // - 80) / 2 = 80 and 60 + (120 - 40) / 2 = 100. Each call adds one sticker, so the newest
        // is the last StickerView child.
        for (Object[] r : rules) {
            a.placeStickers("symbol/" + r[0] + "/1.png");
            List<StickerView> s = stickers(a);
            StickerView last = s.get(s.size() - 1);
            assertPlaced(a, last, (Integer) r[1], (Integer) r[2], (Float) r[3], (Float) r[4]);
        }
        assertEquals(rules.length, stickers(a).size());
    }

    @Test
    public void job4_hairStripSwapsSelectedPictureOrAddsSticker() throws Exception {
        StickerOperationActivity a = open(0);
        StickerView s = addFirst(a);
        String cat = "hairstyles/" + a.categoryFolders[0] + "/";
        // The position of 2.png is looked up in the adapter's list, so the test doesn't assume the
        // strip's order.
        int two = Arrays.asList(a.hairstyleAdapter.hairstyles).indexOf("2.png");
        // With a sticker selected, a strip tap changes that sticker's picture in place. After
        // deletion clears the selection, the same tap adds a new selected sticker instead.
        item(a.hairRecyclerView, two, R.id.hair_styleImage).performClick();
        assertEquals(1, stickers(a).size());
        assertEquals(cat + "2.png", s.getPath());
        assertTrue(shown(s.clipartImage).sameAs(SweetFaceMain.loadBitmap(cat + "2.png")));
        s.deleteButton.performClick();
        assertNull(a.selectedView);
        item(a.hairRecyclerView, two, R.id.hair_styleImage).performClick();
        assertEquals(1, stickers(a).size());
        StickerView added = stickers(a).get(0);
        // The deleted view doesn't come back; a new StickerView is made.
        assertNotEquals(s, added);
        assertSame(added, a.selectedView);
        assertEquals(cat + "2.png", added.getPath());
        assertTrue(shown(added.clipartImage).sameAs(SweetFaceMain.loadBitmap(cat + "2.png")));
    }

    @Test
    public void job5_swatchTintsSelectedStickerAndHighlightsColour() throws Exception {
        StickerOperationActivity a = open(0);
        StickerView s = addFirst(a);
        // (30, 20) is the centre of a 60 by 40 picture, read before and after tinting.
        int before = shown(s.clipartImage).getPixel(30, 20);
        a.iv_color.performClick();
        assertEquals(View.VISIBLE, a.colorRecyclerView.getVisibility());
        item(a.colorRecyclerView, 7, R.id.color_tv).performClick();
        settle();
        assertEquals("#FD0100", s.getColor());
        int after = shown(s.clipartImage).getPixel(30, 20);
        // The checks treat the tint as a per-channel multiply by #FD0100. A red of 200 becomes 200
        // × 253 / 255 = 198, green goes to about 0 and blue to about 1, each within 1.
        assertEquals(Color.red(before) * 0xFD / 255, Color.red(after), 1);
        assertEquals(0, Color.green(after), 1);
        assertEquals(1, Color.blue(after), 1);
        // The tapped swatch's card turns the accent colour, and its neighbour stays transparent.
        assertEquals(app.getColor(R.color.colorAccent), card(a.colorRecyclerView, 7));
        assertEquals(Color.TRANSPARENT, card(a.colorRecyclerView, 6));
        // "#71635A" sits at 4 and 25: the last match is the one scrolled to.
        item(a.colorRecyclerView, 4, R.id.color_tv).performClick();
        assertEquals(25, a.colorAdapter.findSelectedColorPosition());
    }

    @Test
    public void job5_toolsWithoutStickerAskForOne() throws Exception {
        StickerOperationActivity a = open(1);
        // The toast is reset before each tool, so the text read is the one that tool raised.
        for (View tool : new View[]{a.iv_color, a.iv_hair, a.iv_opacity, a.flipHorizontalButton, a.flipVerticalButton}) {
            ShadowToast.reset();
            tool.performClick();
            assertEquals(NO_STICKER, ShadowToast.getTextOfLatestToast());
        }
        // Without a sticker, neither the colour strip nor the opacity bar opens.
        assertEquals(View.GONE, a.colorRecyclerView.getVisibility());
        assertEquals(View.GONE, a.linearLayoutOpacitySeekbar.getVisibility());
    }

    @Test
    public void job6_opacityBarSetsSelectedStickersOpacity() throws Exception {
        StickerOperationActivity a = open(0);
        StickerView first = addFirst(a);
        a.iv_opacity.performClick();
        assertEquals(View.VISIBLE, a.linearLayoutOpacitySeekbar.getVisibility());
        SeekBar bar = opacityBar(a);
        // The bar runs from 0 to 255 and opens full. Progress over 255 gives the opacity: 51 gives
        // 0.2 and 204 gives 0.8.
        assertEquals(255, bar.getMax());
        assertEquals(255, bar.getProgress());
        bar.setProgress(51);
        assertEquals(0.2f, first.getOpacity(), 0.001f);
        // iv_add adds a second sticker and selects it, leaving the first at 0.2.
        a.iv_add.performClick();
        StickerView second = a.selectedView;
        a.iv_opacity.performClick();
        // Tapping the first sticker while the bar is open rebinds the bar to it.
        first.performClick();
        bar = opacityBar(a);
        // The rebound bar reopens at the first sticker's 51. Its change then touches only the
        // first, and the second keeps full opacity.
        assertEquals(51, bar.getProgress());
        bar.setProgress(204);
        assertEquals(0.8f, first.getOpacity(), 0.001f);
        assertEquals(1f, second.getOpacity(), 0.001f);
    }

    @Test
    public void job7_flipsMirrorSelectedStickersPicture() throws Exception {
        StickerOperationActivity a = open(0);
        // A 60 by 40 picture: the clip limits red to the top-left quarter, and setPixel puts blue
        // at the top-right corner and green at the bottom-right. Each flip therefore moves a known
        // colour to a known corner.
        Bitmap quad = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(quad);
        c.clipRect(0, 0, 30, 20);
        c.drawColor(Color.RED);
        quad.setPixel(59, 0, Color.BLUE);
        quad.setPixel(59, 39, Color.GREEN);
        // Overwrites the first item's 1.png in the extracted archive, so addFirst loads this
        // picture.
        try (FileOutputStream out = new FileOutputStream(new File(root, "hairstyles/" + a.categoryFolders[0] + "/1.png"))) {
            quad.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StickerView s = addFirst(a);
        a.flipHorizontalButton.performClick();
        // The horizontal flip moves blue from (59, 0) to (0, 0) and red to (59, 0). originalBitmap
        // is flipped as well, not only the shown bitmap.
        assertEquals(Color.BLUE, shown(s.clipartImage).getPixel(0, 0));
        assertEquals(Color.RED, shown(s.clipartImage).getPixel(59, 0));
        assertEquals(Color.BLUE, s.originalBitmap.getPixel(0, 0));
        a.flipVerticalButton.performClick();
        // The vertical flip acts on the already flipped picture. Green goes from (59, 39) to (0,
        // 39) and then to (0, 0), and the red quarter ends at the bottom right.
        assertEquals(Color.GREEN, shown(s.clipartImage).getPixel(0, 0));
        assertEquals(Color.RED, shown(s.clipartImage).getPixel(59, 39));
        assertEquals(Color.GREEN, s.originalBitmap.getPixel(0, 0));
    }

    @Test
    public void job8_addSelectAndDeleteStickers() throws Exception {
        StickerOperationActivity a = open(0);
        StickerView first = addFirst(a);
        // The copy takes the selected sticker's picture path and becomes the selection.
        a.iv_add.performClick();
        List<StickerView> s = stickers(a);
        assertEquals(2, s.size());
        StickerView copy = s.get(1);
        assertSame(copy, a.selectedView);
        assertEquals(first.getPath(), copy.getPath());
        assertEquals(1001, copy.getId());
        // Tapping a sticker selects it and shows only its delete button; the other sticker's
        // button becomes invisible.
        first.performClick();
        assertSame(first, a.selectedView);
        assertEquals(View.VISIBLE, first.deleteButton.getVisibility());
        assertEquals(View.INVISIBLE, copy.deleteButton.getVisibility());
        a.iv_color.performClick();
        // The colour strip is opened first so the test can show that deleting the selected sticker
        // closes it.
        first.deleteButton.performClick();
        assertEquals(Arrays.asList(copy), stickers(a));
        assertNull(a.selectedView);
        // Deleting the selected sticker closes the colour strip and the opacity bar.
        assertEquals(View.GONE, a.colorRecyclerView.getVisibility());
        copy.performClick();
        a.iv_opacity.performClick();
        copy.deleteButton.performClick();
        assertEquals(View.GONE, a.linearLayoutOpacitySeekbar.getVisibility());
        // With no sticker left selected, the tools ask for one again.
        a.iv_color.performClick();
        assertEquals(NO_STICKER, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job8_handlesMoveTurnAndSizeSticker() throws Exception {
        StickerOperationActivity a = open(0);
        StickerView s = addFirst(a);
        settle();
        // Sizes are read after settling, so the sticker has been laid out.
        int w = s.getWidth(), h = s.getHeight();
        touch(s.scaleButton, 100, 100, 130, 140);
        // A (30, 40) drag grows each side by about 40 (the cast may drop one).
        assertEquals(w + 80, s.layoutParams.width, 2);
        assertEquals(h + 80, s.layoutParams.height, 2);
        // The margins move out by the same 40 the sides grew, so the sticker keeps its centre
        // while it grows.
        assertEquals(-40, s.layoutParams.leftMargin, 1);
        assertEquals(-40, s.layoutParams.topMargin, 1);
        int left = s.layoutParams.leftMargin, top = s.layoutParams.topMargin;
        settle();
        // Dragging the body from its centre by (30, 50) moves both margins by exactly that amount.
        touch(s, s.getWidth() / 2, s.getHeight() / 2, s.getWidth() / 2 + 30, s.getHeight() / 2 + 50);
        assertEquals(left + 30, s.layoutParams.leftMargin);
        assertEquals(top + 50, s.layoutParams.topMargin);
        settle();
        int[] at = new int[2];
        a.backgroundlayout2.getLocationOnScreen(at);
        // px and py give the sticker's centre on screen: the layout's origin, plus the margins
        // after the move, plus half the grown size.
        int px = at[0] + s.getWidth() / 2 + left + 30, py = at[1] + s.getHeight() / 2 + top + 50;
        // The rotate handle moves from 50 px right of the centre to 50 px below it. With y
        // pointing down, that is a quarter turn, so the rotation reads about 90.
        touch(s.rotateButton, px + 50, py, px, py + 50);
        assertEquals(90f, s.getRotation(), 1f);
    }

    @Test
    public void job9_doneReturnsCaptureThatEditorShowsAndCanUndo() throws Exception {
        // The sticker screen is opened with the intent the editor sent for result, so it gets
        // exactly the editor's extras.
        SweetFaceMain main = Robolectric.buildActivity(SweetFaceMain.class, new Intent(app, SweetFaceMain.class).putExtra("picture", photo)).setup().get();
        main.findViewById(R.id.rel_btn_hair).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        StickerOperationActivity a = open(sent.intent);
        StickerView s = addFirst(a);
        settle();
        // The photo view is drawn on its own to give the background pixels the capture should
        // contain.
        Bitmap photoOnly = Bitmap.createBitmap(a.mainImage.getWidth(), a.mainImage.getHeight(), Bitmap.Config.ARGB_8888);
        a.mainImage.draw(new Canvas(photoOnly));
        // With no face, the sticker sits at margin 0, 0, so its view centre in the capture shows
        // this centre pixel of its picture.
        int sticker = SweetFaceMain.loadBitmap(s.getPath()).getPixel(30, 20);
        a.iv_done.performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String saved = shadowOf(a).getResultIntent().getStringExtra("myResult22");
        Bitmap shot = BitmapFactory.decodeFile(saved);
        // The capture is the background layout at its own size, not the photo's 400 by 600.
        assertEquals(a.backgroundlayout2.getWidth(), shot.getWidth());
        assertEquals(a.backgroundlayout2.getHeight(), shot.getHeight());
        assertEquals(photoOnly.getPixel(3, 3), shot.getPixel(3, 3));
        assertEquals(sticker, shot.getPixel(s.getWidth() / 2, s.getHeight() / 2));

        // receiveResult delivers the result to the editor with the request the editor sent.
        shadowOf(main).receiveResult(sent.intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        assertEquals(saved, main.undoStack.peek());
        assertTrue(shown(main.mainImage).sameAs(shot));
        // Undo drops the capture path and shows the photo again.
        main.findViewById(R.id.unDo).performClick();
        assertEquals(photo, main.undoStack.peek());
        assertTrue(shown(main.mainImage).sameAs(BitmapFactory.decodeFile(photo)));
    }

    @Test
    public void job10_exitAndBackCloseFromPickerAndAskWhileEditing() throws Exception {
        // Exit and Back close at once with no question while no sticker has been added.
        StickerOperationActivity picker = open(1);
        picker.exitLayout.performClick();
        assertTrue(picker.isFinishing());
        picker = open(0);
        picker.onBackPressed();
        assertTrue(picker.isFinishing());

        StickerOperationActivity a = open(0);
        addFirst(a);
        a.exitLayout.performClick();
        // Once a sticker exists, exit asks with the discard message and the negative button keeps
        // the screen open. Back asks the same question, and the positive button then finishes the
        // screen.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.discard_msg), shadowOf(ask).getMessage());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(a.isFinishing());
    }

    private StickerOperationActivity open(int type) throws Exception {
        // Type 0 opens the hairstyles and type 1 the symbols, as the first test checks.
        return open(new Intent(app, StickerOperationActivity.class).putExtra("imagePath", photo).putExtra("stickerType", type));
    }

    private StickerOperationActivity open(Intent intent) throws Exception {
        StickerOperationActivity a = Robolectric.buildActivity(StickerOperationActivity.class, intent).setup().get();
        // The item list gets its adapter only after loading, so opening waits for it and then
        // settles so rows are laid out.
        waitFor(() -> a.stickerRecyclerView.getAdapter() != null);
        settle();
        return a;
    }

    /** Taps the first item of the open category and waits for its sticker (no face is found here). */
    private StickerView addFirst(StickerOperationActivity a) throws Exception {
        item(a.stickerRecyclerView, 0, R.id.hair_styleImage).performClick();
        // Waiting for the dialog to close too means later steps start only after detection has
        // finished.
        waitFor(() -> stickers(a).size() == 1 && !a.alertDialog.isShowing());
        return a.selectedView;
    }

    /**
     * Stores the photo's 600 height and 400 width. Together with a non-null cache, this lets the
     * screen skip detection.
     */
    private void sameSizeAsLastTime() {
        ActivityHelper prefs = new ActivityHelper(app);
        prefs.putInteger("myImageHeight", 600);
        prefs.putInteger("myImageWidth", 400);
    }

    private void assertShowsItems(StickerOperationActivity a, String folder) throws Exception {
        // The item count must equal the folder's file count, and the first row must show that
        // folder's 1.png.
        assertEquals(new File(root, folder).list().length, a.stickerRecyclerView.getAdapter().getItemCount());
        ImageView first = (ImageView) item(a.stickerRecyclerView, 0, R.id.hair_styleImage);
        assertTrue(shown(first).sameAs(BitmapFactory.decodeFile(new File(root, folder + "/1.png").getPath())));
    }

    private static void clickCategory(StickerOperationActivity a, String name) throws Exception {
        item(a.stickCategoryRecyclerView, Arrays.asList(a.categoryFolders).indexOf(name), R.id.mainLyt).performClick();
        settle();
    }

    /**
     * Counts every unlock prompt shown during the test, open or closed, so the number only grows.
     */
    private static int prompts() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a missing message into text, so the comparison can't throw.
            if (d instanceof AlertDialog && UNLOCK.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                n++;
            }
        }
        return n;
    }

    /** Checks placeAt's outcome for a sticker sized w x h photo pixels at top, left, scaled from the 400x600 photo to the layout. */
    private void assertPlaced(StickerOperationActivity a, StickerView s, int w, int h, float top, float left) {
        ViewGroup bg = a.backgroundlayout2;
        // Photo pixels are scaled to the layout. The expected view adds 80 dp to the picture's
        // scaled size, and its top also drops by the status bar height.
        top = top * bg.getHeight() / 600;
        left = left * bg.getWidth() / 400;
        int dp80 = ImageConstants.dpToPx(80), dp40 = ImageConstants.dpToPx(40);
        int bar = ImageLoader.getInstance(app).getStatusBarHeight(app);
        // Integer division truncates: a width of 120 on a 1080 px layout gives 1080 × 120 / 400 =
        // 324, plus 80 dp.
        assertEquals(dp80 + bg.getWidth() * w / 400, s.layoutParams.width);
        assertEquals(dp80 + bg.getHeight() * h / 600, s.layoutParams.height);
        assertEquals((int) top - dp40 - bar, s.layoutParams.topMargin);
        assertEquals((int) left - dp40, s.layoutParams.leftMargin);
        assertEquals(-9999999, s.layoutParams.rightMargin);
    }

    private static SeekBar opacityBar(StickerOperationActivity a) {
        // Depends on the layout's shape: the bar is the second child of the container's first
        // child.
        return (SeekBar) ((ViewGroup) a.linearLayoutOpacitySeekbar.getChildAt(0)).getChildAt(1);
    }

    private static int card(RecyclerView rv, int pos) {
        return ((androidx.cardview.widget.CardView) holder(rv, pos).itemView).getCardBackgroundColor().getDefaultColor();
    }

    private static List<StickerView> stickers(StickerOperationActivity a) {
        List<StickerView> list = new ArrayList<>();
        for (int i = 0; i < a.backgroundlayout2.getChildCount(); i++) {
            if (a.backgroundlayout2.getChildAt(i) instanceof StickerView) {
                list.add((StickerView) a.backgroundlayout2.getChildAt(i));
            }
        }
        return list;
    }

    private static RecyclerView.ViewHolder holder(RecyclerView rv, int pos) {
        // Scrolling and settling first makes sure the row is bound, since
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        rv.scrollToPosition(pos);
        settle();
        return rv.findViewHolderForAdapterPosition(pos);
    }

    private static View item(RecyclerView rv, int pos, int id) {
        return holder(rv, pos).itemView.findViewById(id);
    }

    private static Bitmap shown(ImageView v) {
        // Throws if the view's drawable isn't a BitmapDrawable.
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /** A down at (x0, y0) and a move to (x1, y1), raw screen coordinates equal to the event's. */
    private static void touch(View v, int x0, int y0, int x1, int y1) {
        // No up event follows, so each call ends mid-gesture. The move is stamped 10 ms after the
        // down.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
    }

    private static void settle() {
        // Moves the looper's clock on by 50 ms, so posts delayed up to then also run, which a
        // plain idle wouldn't do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 tries, 20 ms apart, which is about six seconds. The final assert makes a
        // timeout fail instead of returning quietly.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
