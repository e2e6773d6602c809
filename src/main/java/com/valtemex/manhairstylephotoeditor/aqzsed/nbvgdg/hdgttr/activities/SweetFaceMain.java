/*
 * Main editing screen: it shows one photo, sends it to separate crop, smoothing, sticker and hair
 * screens or a filter strip, and keeps an undo/redo history of image file paths. Each editor is
 * started with the path on top of undoStack. Its result path comes back through onActivityResult,
 * where it is decoded, shown and pushed, and redoStack is cleared. Gallery picks and accepted
 * filters are first written to app-private storage by saveSnapshot, and that path is pushed.
 * fitImageToScreen resizes the image container after each change. Save writes a JPEG to the public
 * Pictures folder and moves on to the saved-image screen.
 */
package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.sweetface.facecamera.livefilter.selfie.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Stack;

import unnamed.ActivityHelper;
import unnamed.AppState;
import unnamed.CloseFilterTask;
import unnamed.ImageConstants;
import unnamed.ImageLoader;
import unnamed.LoadingIndicator;
import unnamed.NetworkUtils;
import unnamed.StickerView;
import unnamed.UnlockHelper;

public class SweetFaceMain extends AppCompatActivity implements View.OnClickListener {
    /**
     * Display density read in onCreate; fitImageToScreen multiplies it by 120 and by 20 to turn
     * those dp margins into pixels.
     */
    public float density;
    /**
     * effectNames and effectIcons are parallel arrays of 18 entries each: index i gives one
     * filter's label and thumbnail, and onBindViewHolder reads both with the same position, so
     * they must change together. Index 0 is the entry that ImageConstants.selectedEffect is reset
     * to.
     */
    public String[] effectNames = {"Original", "Gamma", "Blur", "Gray", "Exposure", "Hue", "Vignette", "Sepia", "Red", "Green",
            "Blue", "Mono", "Sharpen", "Emboss", "Lookup", "Haze", "Sketch", "Invert"};
    public int[] effectIcons = {R.drawable.original, R.drawable.gamma, R.drawable.blur, R.drawable.gray, R.drawable.exposure,
            R.drawable.hue, R.drawable.vignette, R.drawable.sepia, R.drawable.red, R.drawable.green, R.drawable.blue,
            R.drawable.mono, R.drawable.sharpen, R.drawable.emboss, R.drawable.lookup, R.drawable.haze,
            R.drawable.sketch, R.drawable.invert};
    /**
     * imageWidth and imageHeight hold the current bitmap's pixel size and scalePercent is the
     * chosen scale as a percentage. scaledWidth and scaledHeight are the results of
     * recomputeScaledSize, used to size backgroundLayout.
     */
    public float scaledWidth, scaledHeight, imageWidth, imageHeight, scalePercent;

    public ImageView mainImage;
    public Bundle extras;
    public RelativeLayout pickerButton, backgroundLayout;
    public String picturePath;
    public RecyclerView filterList;
    public MyCustomLayoutManager layoutManager;
    public Bitmap currentBitmap = null;
    public LinearLayout adLayout;
    public RelativeLayout filterButton, stickerButton, filterPanel, redoButton, undoButton, smoothButton, exitButton, innerLayout, filterCloseButton, cropButton, headerLayout, bottomPanel, saveButton, filterDoneButton, hairButton;
    public ActivityHelper helper;
    public float filterStrength = 2f;
    public AppState appState;
    public HorizontalScrollView bottomLayout;
    /**
     * Holds paths of states that undo has stepped back from. Redo pops from here and pushes onto
     * undoStack, so a path moves between the two stacks and is never copied. A new edit clears it.
     */
    public Stack<String> redoStack = new Stack<>();
    public ImageView redoImage, undoImage;
    /**
     * History of image file paths; the top is the image on screen and the one the editors receive.
     * Undo leaves at least one entry, so the first image pushed stays at the bottom. Every edit
     * result pushes a new path here and clears redoStack.
     */
    public Stack<String> undoStack = new Stack<>();
    public LinearLayout bottomLinearLayout;


    /**
     * Binds the views and click handlers, then loads the image whose path arrives in the "picture"
     * extra. That path is pushed as the first history entry as it is, while later gallery picks go
     * through saveSnapshot. With no extras the screen starts empty, and the editor buttons show
     * the no_image toast.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main_new);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;

        UnlockHelper.init(this, true, true, false);
        helper = new ActivityHelper(this);

        extras = getIntent().getExtras();
        backgroundLayout = findViewById(R.id.backgroundlayout2);
        bottomLayout = findViewById(R.id.bottomlayout);
        mainImage = findViewById(R.id.mainimgeviw);
        smoothButton = findViewById(R.id.rel_btn_smoothning);
        pickerButton = findViewById(R.id.rel_btn_img_picker);
        stickerButton = findViewById(R.id.rel_btn_sticker);
        saveButton = findViewById(R.id.rel_save);
        filterButton = findViewById(R.id.rel_btn_filter);
        filterList = findViewById(R.id.filter_recycleview);
        cropButton = findViewById(R.id.rel_crop);
        hairButton = findViewById(R.id.rel_btn_hair);
        filterPanel = findViewById(R.id.bottmomlayout);
        appState = new AppState(getApplicationContext());
        redoButton = findViewById(R.id.reDo);
        undoButton = findViewById(R.id.unDo);
        filterCloseButton = findViewById(R.id.filterClose);
        filterDoneButton = findViewById(R.id.filterDone);
        exitButton = findViewById(R.id.exit);
        bottomPanel = findViewById(R.id.bl);
        headerLayout = findViewById(R.id.headerLayout);
        adLayout = findViewById(R.id.adLyt);
        undoImage = findViewById(R.id.imageUNDO);
        redoImage = findViewById(R.id.imageREDO);
        innerLayout = findViewById(R.id.l2m);
        bottomLinearLayout = findViewById(R.id.bottomLinear);

        saveButton.setOnClickListener(this);
        pickerButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        smoothButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        filterDoneButton.setOnClickListener(this);
        filterCloseButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        hairButton.setOnClickListener(this);


        // If decodeFile cannot read the path it returns null; the path is pushed anyway, and
        // fitImageToScreen leaves the layout unchanged because it checks currentBitmap for null.
        if (extras != null) {
            picturePath = extras.getString("picture");
            currentBitmap = BitmapFactory.decodeFile(picturePath);
            undoStack.push(picturePath);
            mainImage.setImageBitmap(currentBitmap);
            fitImageToScreen();
        }
        // The layout manager is set here, before the filter button ever attaches a FilterAdapter;
        // MyCustomLayoutManager keeps the strip horizontal.
        layoutManager = new MyCustomLayoutManager(getApplicationContext());
        filterList.setLayoutManager(layoutManager);
        updateUndoRedoIcons();
        // Each RelativeLayout child of the bottom bar gets the same width:
        // ImageConstants.screenHeight() divided by ImageConstants.columnDivisor, raised to at
        // least dpToPx(75). Children of other types keep their own layout parameters.
        int columnWidth = (ImageConstants.screenHeight() / ImageConstants.columnDivisor);
        int minColWidth = ImageConstants.dpToPx(75);
        if (columnWidth <= minColWidth) {
            columnWidth = minColWidth;
        }

        for (int c = 0; c < bottomLinearLayout.getChildCount(); c++) {
            View view = bottomLinearLayout.getChildAt(c);

            if (view instanceof RelativeLayout) {

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(layoutParams);
            }
        }


    }

    /**
     * Sizes backgroundLayout to the bitmap's aspect ratio, scaled to fit, and centers it; with a
     * null currentBitmap it does nothing. It reads currentBitmap rather than the view's drawable,
     * so callers assign that field first and then call this.
     */
    public final void fitImageToScreen() {
        if (currentBitmap != null) {
            imageWidth = currentBitmap.getWidth();
            imageHeight = currentBitmap.getHeight();
            // The drawing area is the screen width minus 120 dp and the screen height minus 20 dp.
            // Example: a 1080 x 1920 px screen at density 3 gives canvasWidth 720 and canvasHeight
            // 1860.
            int canvasWidth = (int) (ImageConstants.screenWidth() - 120 * density);
            int canvasHeight = (int) (ImageConstants.screenHeight() - 20 * density);
            // The first pass scales so the image height equals canvasWidth. canvasWidth * 100 is
            // int arithmetic, and dividing by the float imageHeight keeps the fraction. An image
            // that is then wider than canvasWidth is scaled down so its width equals canvasWidth.
            scalePercent = (canvasWidth * 100) / imageHeight;
            recomputeScaledSize();

            // Trace with canvasWidth 720: a 1000 x 2000 image first gets 72000 / 2000 = 36
            // percent, which is 360 x 720, and fits. A 2000 x 1000 image first gets 72 percent,
            // which is 1440 x 720 and too wide, so it is rescaled to 72000 / 2000 = 36 percent,
            // which is 720 x 360.
            if (scaledWidth > canvasWidth) {
                scalePercent = (canvasWidth * 100) / imageWidth;
                recomputeScaledSize();
            } else if (scaledWidth > canvasHeight) {
                scalePercent = (canvasHeight * 100) / imageWidth;
                recomputeScaledSize();
            }

            // Both sizes are floored to whole pixels, so 359.7 becomes 359.
            int targetHeight = (int) Math.floor(scaledHeight);
            int targetWidth = (int) Math.floor(scaledWidth);

            // The new params replace any earlier size, and CENTER_IN_PARENT keeps the resized
            // container centered in its RelativeLayout parent.
            RelativeLayout.LayoutParams pasteParams = new RelativeLayout.LayoutParams(targetWidth, targetHeight);
            pasteParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            backgroundLayout.setLayoutParams(pasteParams);

            mainImage.invalidate();
            updateUndoRedoIcons();
        }
    }

    /**
     * Applies scalePercent to both sides, so the aspect ratio is kept: 50 percent of 800 x 600
     * gives 400 x 300.
     */
    public final void recomputeScaledSize() {
        scaledHeight = imageHeight * scalePercent / 100.0F;
        scaledWidth = scalePercent * imageWidth / 100.0F;
    }

    /**
     * Hides the selection handles of each StickerView that is a direct child of backgroundLayout;
     * views nested deeper are not visited. It runs before saving and before the gallery opens.
     */
    public final void deselectStickers() {
        for (int i = 0; i < backgroundLayout.getChildCount(); i++) {
            if (backgroundLayout.getChildAt(i) instanceof StickerView) {
                ((StickerView) backgroundLayout.getChildAt(i)).hideHandles();
            }
        }
    }

    /**
     * Handles the gallery result (request 1) and the four editor results: crop 1111, smoothing
     * 1010, sticker 2222 and hair 2020. Each accepted result becomes currentBitmap, is pushed onto
     * undoStack and clears redoStack. Cancelled results and unknown codes leave the history alone,
     * but the layout fit and undo/redo icons are still refreshed.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // The gallery Uri is turned into a file path through the MediaStore DATA column. A
            // missing row or a null path leads to the no_image toast, and the cursor is closed in
            // both branches.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex(filePathColumn[0])) != null) {
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
                cursor.close();

                ImageLoader imageLoader = ImageLoader.getInstance(getApplicationContext());
                Bitmap tempBitmap = imageLoader.decodeImage(picturePath);
                imageLoader.release(tempBitmap);

                // One factor scales the image to fit inside imageLoader.maxWidth x maxHeight with
                // its aspect ratio kept, and smaller images are enlarged. Example with a 1024 x
                // 1024 limit: 2048 x 1536 gets min(0.5, 0.667) = 0.5 and becomes 1024 x 768; 512 x
                // 256 gets min(2, 4) = 2 and becomes 1024 x 512.
                float fit = Math.min((float) imageLoader.maxWidth / tempBitmap.getWidth(), (float) imageLoader.maxHeight / tempBitmap.getHeight());
                currentBitmap = Bitmap.createScaledBitmap(tempBitmap, Math.round(tempBitmap.getWidth() * fit), Math.round(tempBitmap.getHeight() * fit), true);
                mainImage.setImageBitmap(currentBitmap);
                // Resetting selectedEffect to 0 makes the filter strip highlight its first entry,
                // Original, for the new picture.
                ImageConstants.selectedEffect = 0;
                // The scaled bitmap, not the gallery file, is written to app storage, and that
                // path is pushed; undo and later editors read this scaled copy. A new pick is one
                // more history step, so undo returns to the previous picture.
                undoStack.push(saveSnapshot(getApplicationContext(), currentBitmap));
                redoStack.clear();
                // The shared ImageConstants.cachedItems list is emptied and set to null when a new
                // picture loads; the discard dialog does the same before finishing.
                if (ImageConstants.cachedItems != null) {
                    ImageConstants.cachedItems.clear();
                    ImageConstants.cachedItems = null;
                }
                Log.d("undoooooooooo", "1: " + undoStack.size() + "\n" + picturePath);
            } else {
                if (cursor != null) cursor.close();
                Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1010 && resultCode == RESULT_OK && data != null) {
            // Smoothing result (1010): the path arrives in the "myResult" extra, the same key the
            // crop result uses; the sticker and hair results use "myResult22".
            String myResult = data.getStringExtra("myResult");

            Log.d("checkandtest", myResult);
            try {
                currentBitmap = BitmapFactory.decodeFile(myResult);
                Log.d("checkandtest1111", currentBitmap + "");
                mainImage.setImageBitmap(currentBitmap);
                undoStack.push(myResult);
                redoStack.clear();
                Log.d("undoooooooooo", "1010" + undoStack.size() + "\n" + myResult);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("checkandtest1111", e + "");
            }
        } else if (requestCode == 1111 && resultCode == RESULT_OK && data != null) {
            // Crop result (1111): besides pushing the returned path, it shows the bottom bar again
            // and pops the fragment back stack, as the sticker and hair branches do.
            String myResult = data.getStringExtra("myResult");
            currentBitmap = BitmapFactory.decodeFile(myResult);
            undoStack.push(myResult);
            redoStack.clear();
            Log.d("undoooooooooo", "1111" + undoStack.size() + "\n" + myResult);
            mainImage.setImageBitmap(currentBitmap);
            bottomLayout.setVisibility(View.VISIBLE);
            getSupportFragmentManager().popBackStack();
        } else if (requestCode == 2222 && resultCode == RESULT_OK && data != null) {
            // Sticker (2222) and hair (2020) results are handled the same way with the same extra
            // key; they differ only in the request code and the stickerType sent at launch.
            String myResult = data.getStringExtra("myResult22");
            currentBitmap = BitmapFactory.decodeFile(myResult);
            undoStack.push(myResult);
            redoStack.clear();
            Log.d("undoooooooooo", "2222" + undoStack.size() + "\n" + myResult);
            mainImage.setImageBitmap(currentBitmap);
            bottomLayout.setVisibility(View.VISIBLE);
            getSupportFragmentManager().popBackStack();
        } else if (requestCode == 2020 && resultCode == RESULT_OK && data != null) {
            String myResult = data.getStringExtra("myResult22");
            currentBitmap = BitmapFactory.decodeFile(myResult);
            undoStack.push(myResult);
            redoStack.clear();
            Log.d("undoooooooooo", "2222" + undoStack.size() + "\n" + myResult);
            mainImage.setImageBitmap(currentBitmap);
            bottomLayout.setVisibility(View.VISIBLE);
            getSupportFragmentManager().popBackStack();
        }

        // Runs for every result, so the container is refitted to whatever currentBitmap now holds.
        fitImageToScreen();
        updateUndoRedoIcons();
    }


    /**
     * Back closes an open filter panel through CloseFilterTask first; only when the panel is
     * hidden does it ask whether to discard and leave.
     */
    @Override
    public final void onBackPressed() {

        if (filterPanel.getVisibility() == View.VISIBLE) {
            new CloseFilterTask(this).execute();
        } else {
            showDiscardDialog();
        }


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

    }


    /**
     * Dispatches the toolbar and filter-panel buttons by view id. Buttons that open another screen
     * first hide an open filter panel and return the header, inner and ad layouts to translationY
     * 0, which undoes the shift made when the panel opened.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rel_crop:
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    adLayout.animate().translationY(0);
                    innerLayout.animate().translationY(0);
                }
                Intent intent = new Intent(getApplicationContext(), SweetSnapCrop.class);
                // The editors receive the current image's path, which is the top of undoStack.
                // They fall back to the top of redoStack when undoStack is empty, and with no image
                // at all the no_image toast is shown and nothing opens.
                if (!undoStack.empty()) {
                    intent.putExtra("imagePath", undoStack.peek());
                } else if (redoStack.empty()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    intent.putExtra("imagePath", redoStack.peek());
                }
                // The crop screen's answer comes back to onActivityResult as request 1111.
                startActivityForResult(intent, 1111);
                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);

                break;

            case R.id.rel_save:

                // While the filter panel is open, the save button only closes it and brings back
                // the bottom bar; nothing is written until it is pressed again.
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_down));
                    filterPanel.setVisibility(View.GONE);
                    bottomPanel.setVisibility(View.VISIBLE);
                    bottomPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_up));
                } else {

                    deselectStickers();
                    backgroundLayout.invalidate();

                    // The saved pixels come from the image view's drawable, which must be a
                    // BitmapDrawable for this cast; currentBitmap and the sticker views are not
                    // read here.
                    Bitmap savedBitmap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
                    // The target is the public Pictures directory plus a folder named by the
                    // app_name string, created with mkdirs when absent.
                    String root = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));

                    String savedImgFolder = getResources().getString(R.string.app_name);
                    File myDir = new File(root + "/" + savedImgFolder);
                    Random generator = new Random();
                    int n = generator.nextInt();
                    // The name is "Img", a random int that may be negative, then
                    // ImageConstants.fileExtension; n = -42 gives "Img-42" plus the extension. An
                    // existing file with that name is deleted before writing.
                    String fname = "Img" + n + ImageConstants.fileExtension;

                    if (!myDir.exists()) {
                        myDir.mkdirs();
                    }

                    File file = new File(myDir, fname);
                    if (file.exists())
                        file.delete();
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        // Written as JPEG at quality 80, whatever extension the file name carries.
                        savedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed write keeps the editor open, so nothing is shown or scanned.
                        Toast.makeText(getApplicationContext(), "Error occurred while saving the File", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The saved bitmap is passed on through the static SweetfaceHome.cachedBitmap
                    // field before SavedImage1Activity starts.
                    SweetfaceHome.cachedBitmap = savedBitmap;

                    startActivity(new Intent(this, SavedImage1Activity.class));
                    // finish() only marks the activity to close; the media scan, the broadcast and
                    // the ad task below still run within this click.
                    finish();

                    Log.e("XXX", "SAVE IMAGE");

                    // The new file is registered twice: with MediaScannerConnection and with a
                    // scan broadcast whose content Uri comes from the FileProvider under the
                    // authority package name + ".provider". getUriForFile throws
                    // IllegalArgumentException when no provider with that authority covers the
                    // file's directory.
                    MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = FileProvider.getUriForFile(SweetFaceMain.this, getPackageName() + ".provider", file);
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);

                    try {
                        // Only with a network connection: a progress dialog that can't be
                        // cancelled appears, the background thread waits 500 ms, then the dialog
                        // is dismissed and UnlockHelper.showAd gets adCounter incremented first.
                        // Exceptions from starting the task are logged.
                        if (NetworkUtils.isConnected(this)) {
                            new AsyncTask<Void, Void, Void>() {
                                ProgressDialog ringProgressDialog = new ProgressDialog(SweetFaceMain.this);

                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    ringProgressDialog.setTitle("Showing Ads");
                                    ringProgressDialog.setMessage("Please Wait...");
                                    ringProgressDialog.setCancelable(false);
                                    ringProgressDialog.show();
                                }

                                @Override
                                protected Void doInBackground(Void... params) {
                                    try {
                                        Thread.sleep(500);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    super.onPostExecute(result);

                                    if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                                        ringProgressDialog.dismiss();
                                    }
                                    try {
                                        UnlockHelper.showAd(SweetFaceMain.this, ++UnlockHelper.adCounter);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }.execute();
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    overridePendingTransition(R.anim.slide_in, R.anim.hold_act);

                }


                break;
            case R.id.filterClose:


                new CloseFilterTask(this).execute();


                break;
            // Accepts what the image view shows: that bitmap becomes currentBitmap, is snapshotted
            // to app storage and pushed, and redoStack is cleared. selectedEffect returns to 0 for
            // the next opening of the strip.
            case R.id.filterDone:
                filterPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_down));
                filterPanel.setVisibility(View.GONE);
                headerLayout.animate().translationY(0);
                innerLayout.animate().translationY(0);
                adLayout.animate().translationY(0);

                currentBitmap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
                undoStack.push(saveSnapshot(getApplicationContext(), currentBitmap));
                redoStack.clear();
                mainImage.setImageBitmap(currentBitmap);
                bottomPanel.setVisibility(View.VISIBLE);
                bottomPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_up));
                ImageConstants.selectedEffect = 0;

                updateUndoRedoIcons();
                break;

            // Serves both as the filter-panel cancel and as leaving the screen: with the panel
            // open it restores the bottom bar and the last accepted image, otherwise it asks to
            // discard.
            case R.id.exit:

                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_down));
                    filterPanel.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    innerLayout.animate().translationY(0);
                    adLayout.animate().translationY(0);

                    ImageConstants.selectedEffect = 0;
                    bottomPanel.setVisibility(View.VISIBLE);
                    // Leaving the filter strip without accepting reloads the top of undoStack,
                    // which drops the previewed filter from the screen. With no image it shows none.
                    currentBitmap = undoStack.empty() ? null : BitmapFactory.decodeFile(undoStack.peek());
                    mainImage.setImageBitmap(currentBitmap);
                    fitImageToScreen();
                } else {
                    showDiscardDialog();
                }
                break;
            // Redo moves the top redo path back onto undoStack and shows it from its file.
            // Example: undo [A, B], redo [C] becomes undo [A, B, C], redo [], showing C. With
            // redoStack empty nothing happens.
            case R.id.reDo:
                if (redoStack.size() > 0) {
                    try {
                        undoStack.push(redoStack.pop());

                        currentBitmap = BitmapFactory.decodeFile(undoStack.peek());
                        Log.d("undoooooooooo", "redo" + undoStack.peek());
                        mainImage.setImageBitmap(currentBitmap);
                        fitImageToScreen();
                        updateUndoRedoIcons();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.unDo:
                // Undo needs at least two entries, so the first image is never popped. Example:
                // undo [A, B, C] becomes undo [A, B] with C pushed onto redoStack, and B is
                // decoded from its file and shown.
                if (undoStack.size() > 1) {
                    try {
                        redoStack.push(undoStack.pop());

                        currentBitmap = BitmapFactory.decodeFile(undoStack.peek());
                        Log.d("undoooooooooo", "Undo" + undoStack.peek());
                        mainImage.setImageBitmap(currentBitmap);
                        fitImageToScreen();
                        updateUndoRedoIcons();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Opens the system gallery for any image type, and the pick returns as request 1. The
            // bottom bar is shown first, and an open filter panel is closed with its layouts moved
            // back.
            case R.id.rel_btn_img_picker:
                deselectStickers();
                if (bottomPanel.getVisibility() != View.VISIBLE) {
                    bottomPanel.setVisibility(View.VISIBLE);
                    bottomPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_up));
                }

                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_down));
                    filterPanel.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    innerLayout.animate().translationY(0);
                    adLayout.animate().translationY(0);


                }
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, 1);
                break;
            case R.id.rel_btn_smoothning:
                if (filterPanel.getVisibility() == View.VISIBLE) {

                    filterPanel.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    adLayout.animate().translationY(0);
                    innerLayout.animate().translationY(0);
                }

                Intent smoothingIntent = new Intent(getApplicationContext(), SkinSmoothningActivity.class);
                if (!undoStack.empty()) {
                    smoothingIntent.putExtra("imagePath", undoStack.peek());
                } else if (redoStack.empty()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    smoothingIntent.putExtra("imagePath", redoStack.peek());
                }
                // The smoothing screen gets the same image path as the other editors and answers
                // as request 1010.
                startActivityForResult(smoothingIntent, 1010);
                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                break;
            // Opens the filter strip: the header slides up by its own height, and the inner and ad
            // layouts move up by the same amount; the bottom bar is hidden. A new FilterAdapter is
            // attached on each press, so its highlight follows the current
            // ImageConstants.selectedEffect.
            case R.id.rel_btn_filter:
                headerLayout.animate().translationY(-headerLayout.getHeight());
                filterPanel.setVisibility(View.VISIBLE);
                filterPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_up));
                bottomPanel.setVisibility(View.GONE);
                FilterAdapter adapter = new FilterAdapter();
                filterList.setAdapter(adapter);
                innerLayout.animate().translationY(-headerLayout.getHeight());
                adLayout.animate().translationY(-headerLayout.getHeight());
                break;
            case R.id.rel_btn_sticker:

                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    adLayout.animate().translationY(0);
                    innerLayout.animate().translationY(0);
                }

                Intent stickerIntent = new Intent(getApplicationContext(), StickerOperationActivity.class);
                if (!undoStack.empty()) {
                    stickerIntent.putExtra("imagePath", undoStack.peek());
                } else if (redoStack.empty()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    stickerIntent.putExtra("imagePath", redoStack.peek());
                }
                // Sticker launch: stickerType 1, answered as request 2222.
                stickerIntent.putExtra("stickerType", 1);
                startActivityForResult(stickerIntent, 2222);
                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                break;

            case R.id.rel_btn_hair:

                Toast.makeText(getApplicationContext(), "Stickers", Toast.LENGTH_LONG).show();

                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    adLayout.animate().translationY(0);
                    innerLayout.animate().translationY(0);
                }

                Intent intentForHairMask = new Intent(getApplicationContext(), StickerOperationActivity.class);
                if (!undoStack.empty()) {
                    intentForHairMask.putExtra("imagePath", undoStack.peek());
                } else if (redoStack.empty()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    intentForHairMask.putExtra("imagePath", redoStack.peek());
                }
                // The hair button opens the same StickerOperationActivity, after a "Stickers"
                // toast, with stickerType 0 and request 2020.
                intentForHairMask.putExtra("stickerType", 0);
                startActivityForResult(intentForHairMask, 2020);
                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);


                break;
        }
    }

    /**
     * Asks whether to discard and leave. The discard button clears ImageConstants.cachedItems and
     * finishes the activity; when online it first shows the progress dialog for 500 ms and shows
     * an ad after finish(). Cancel uses NoOpClickListener, so the dialog just closes and the
     * history stays.
     */
    public final void showDiscardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SweetFaceMain.this);
        builder.setMessage(getString(R.string.discard_msg));
        builder.setPositiveButton(getResources().getString(R.string.discard_btn), new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public void onClick(DialogInterface dialog, int whichButton) {
                try {
                    if (NetworkUtils.isConnected(SweetFaceMain.this)) {
                        new AsyncTask<Void, Void, Void>() {
                            ProgressDialog ringProgressDialog = new ProgressDialog(SweetFaceMain.this);

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                ringProgressDialog.setTitle("Showing Ads");
                                ringProgressDialog.setMessage("Please Wait...");
                                ringProgressDialog.setCancelable(false);
                                ringProgressDialog.show();
                            }

                            @Override
                            protected Void doInBackground(Void... params) {
                                try {
                                    Thread.sleep(500);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void result) {
                                super.onPostExecute(result);

                                if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                                    ringProgressDialog.dismiss();
                                }
                                try {
                                    // Same cleanup as the offline branch below, done after the 500
                                    // ms wait and before finish().
                                    if (ImageConstants.cachedItems != null) {
                                        ImageConstants.cachedItems.clear();
                                        ImageConstants.cachedItems = null;
                                    }
                                    finish();
                                    UnlockHelper.showAd(SweetFaceMain.this, ++UnlockHelper.adCounter);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }.execute();
                    } else {
                        if (ImageConstants.cachedItems != null) {
                            ImageConstants.cachedItems.clear();
                            ImageConstants.cachedItems = null;
                        }
                        finish();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new NoOpClickListener());
        builder.create().show();
    }

    /**
     * LinearLayoutManager for the filter strip, fixed to horizontal, whose smooth scroll to a
     * position is slower than the library's.
     */
    public class MyCustomLayoutManager extends LinearLayoutManager {
        public Context context;

        public MyCustomLayoutManager(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Whatever value is passed, HORIZONTAL is set, including for the orientation the base
         * constructor applies, so the strip cannot be switched to vertical.
         */
        @Override
        public final void setOrientation(int orientation) {
            super.setOrientation(HORIZONTAL);
        }

        @Override
        public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                                 int position) {

            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(context) {
                private static final float SPEED = 350f;// Change this value (default=25f)

                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // The value is milliseconds per pixel, so a larger constant means a slower
                    // scroll: at 480 dpi, 350 / 480 is about 0.73 ms per pixel, roughly 730 ms for
                    // 1000 px.
                    return SPEED / displayMetrics.densityDpi;
                }

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // The direction comes from the enclosing layout manager's
                    // computeScrollVectorForPosition, which takes its horizontal orientation into
                    // account.
                    return MyCustomLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

            };

            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

    }

    /**
     * Binds one card per entry of effectNames. The card at ImageConstants.selectedEffect gets the
     * accent color behind it plus inner padding, which shows as a colored frame around its
     * thumbnail. Taps on a thumbnail go to FilterThumbnailClickListener with this adapter and the
     * position.
     */
    public final class FilterAdapter extends RecyclerView.Adapter {
        public final SweetFaceMain activity = SweetFaceMain.this;

        public int spacing = 0;

        public FilterAdapter() {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Frame thickness is 3 dp in pixels, truncated: density 2.75 gives 8.25, so 8 px.
            spacing = (int) (metrics.density * 3f);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_effect_img, parent, false);
            return new FilterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            FilterViewHolder viewHolder = (FilterViewHolder) holder;
            // Holders are reused, so every bind resets the background and padding before the
            // selected card is colored; otherwise a recycled card could keep an old highlight.
            viewHolder.cardView.setCardBackgroundColor(Color.TRANSPARENT);
            viewHolder.cardView.setContentPadding(0, 0, 0, 0);
            if (position == ImageConstants.selectedEffect) {
                int color = ContextCompat.getColor(SweetFaceMain.this, R.color.colorAccent);
                viewHolder.cardView.setCardBackgroundColor(color);
                viewHolder.cardView.setContentPadding(spacing, spacing, spacing, spacing);
            }
            viewHolder.iconView.setImageResource(effectIcons[position]);
            viewHolder.labelView.setText(effectNames[position]);
            viewHolder.iconView.setOnClickListener(new FilterThumbnailClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            // The count comes from effectNames; effectIcons must be at least as long, as
            // onBindViewHolder indexes it with the same position.
            return effectNames.length;
        }

        public final class FilterViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public CardView cardView;
            public TextView labelView;

            public FilterViewHolder(View view) {
                super(view);
                iconView = view.findViewById(R.id.recycleImage);
                labelView = view.findViewById(R.id.txt_effect);
                cardView = view.findViewById(R.id.filter_rel);
            }
        }
    }

    /**
     * The icons mirror the guards in onClick: undo looks active only with two or more entries,
     * since the bottom one cannot be undone, and redo with at least one.
     */
    public final void updateUndoRedoIcons() {
        if (undoStack.size() > 1) {
            undoImage.setImageResource(R.drawable.undo);
        } else {
            undoImage.setImageResource(R.drawable.undo_u);
        }
        if (redoStack.size() < 1) {
            redoImage.setImageResource(R.drawable.redo_u);
        } else {
            redoImage.setImageResource(R.drawable.redo);
        }
    }

    /**
     * Reads a file relative to SweetfaceHome.assetsFolder. Returns null when the file cannot be
     * opened, or when the data does not decode.
     */
    public static Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        // The path is assetsFolder, a slash, then url; try-with-resources closes the stream
        // whether decoding succeeds or not.
        try (InputStream in = new FileInputStream(new File(SweetfaceHome.assetsFolder + "/" + url))) {
            bitmap = BitmapFactory.decodeStream(in);

        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Returns at once the path of a PNG in the app-private Images directory; the bitmap is written
     * on an AsyncTask's background thread while LoadingIndicator is shown. Callers push this path,
     * and undo, redo and the editors later read it from disk. An IOException during the write is
     * only logged.
     */
    @SuppressLint("StaticFieldLeak")
    public final String saveSnapshot(Context context, final Bitmap finalBitmap) {
        // The file name joins "snap_", "snap11", the current time in milliseconds and
        // ImageConstants.fileExtension; a time of 1000 gives "snap_snap111000" followed by the
        // extension.
        final String imageName = "snap11" + System.currentTimeMillis();
        ContextWrapper cw = new ContextWrapper(context);
        // getDir creates the directory when needed, inside the app's private internal storage.
        File directory = cw.getDir("Images", Context.MODE_PRIVATE);
        final File file = new File(directory, "snap_" + imageName + ImageConstants.fileExtension);
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                LoadingIndicator.show(SweetFaceMain.this);
            }

            @Override
            protected Void doInBackground(Void... params) {

                FileOutputStream fos;
                try {
                    fos = new FileOutputStream(file);
                    // PNG is lossless and ignores the quality argument, so repeated snapshots add
                    // no compression loss, unlike the JPEG written on save.
                    finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    Log.d("V1_Original : ", " : " + file.getAbsolutePath());
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

                super.onPostExecute(result);
                LoadingIndicator.hide();


            }
        }.execute();
        return file.getAbsolutePath();
    }

}
