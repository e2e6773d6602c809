/*
 * Lets the user lay hairstyle or sticker images over a photo whose path comes from the launching
 * intent, then captures the result. onCreate must run first: it builds a category strip and a
 * sticker grid from folders under the assets folder, and onStickerSelected, the callback handed to
 * StickerAdapter, adds one StickerView or, via placeStickers, one per cached item. Every
 * StickerView is a child of backgroundlayout2, while selectedView, currentPath, currentStickerPath
 * and currentColor tie the selected one to the hairstyle strip, colour strip and opacity panel.
 * onClick routes the tool buttons; done draws backgroundlayout2 into a bitmap for a save task.
 */
package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sweetface.facecamera.livefilter.selfie.R;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import unnamed.ActivityHelper;
import unnamed.ImageConstants;
import unnamed.ImageItem;
import unnamed.LoadingIndicator;
import unnamed.ScreenshotSaveTask;
import unnamed.StickerAdapter;
import unnamed.StickerCategoryLoadTask;
import unnamed.StickerView;
import unnamed.UnlockHelper;

public class StickerOperationActivity extends AppCompatActivity implements View.OnClickListener, StickerAdapter.StickerSelectionListener {
    public String currentPath;
    public AlertDialog alertDialog;
    /**
     * Parent of every StickerView; the done button draws it into the saved bitmap, and
     * placeStickers scales photo pixels to its width and height.
     */
    public RelativeLayout backgroundlayout2;
    /**
     * The photo decoded from mPath in onCreate; onStickerSelected compares its height and width
     * with the size stored in preferences.
     */
    public Bitmap bitmap;
    public ColorAdapter colorAdapter;
    public MyCustomLayoutManager colorLayoutManager;
    public RecyclerView colorRecyclerView;
    /**
     * Swatch colours parsed with Color.parseColor, one per ColorAdapter row. currentColor is
     * matched by exact string equality, and two entries appear twice ("#71635A" at 4 and 25,
     * "#B7A69E" at 3 and 38), so findSelectedColorPosition reports the later index for those.
     */
    public String[] colors = {"#FFFFFF", "#E6C886", "#D58745", "#B7A69E", "#71635A", "#74A3FF", "#FFCB01", "#FD0100", "#9B66FF", "#4E3B2D", "#689804", "#993301", "#00EEEE", "#FF83FA", "#E6CEA8", "#A56B46", "#B55239", "#FFAEB9", "#8D4A43", "#EEE9E9", "#91553D", "#EEE0E5", "#FF4040", "#D02090", "#8E8E38", "#71635A", "#D8BFD8", "#71C671", "#977961", "#7D9EC0", "#AB82FF", "#FFB90F", "#FFF5E1", "#4876FF", "#FFA07A", "#BCD2EE", "#7171C6", "#C1FFC1", "#B7A69E", "#BCEE68", "#404040"};
    /**
     * Horizontal manager of the category strip; its smooth scrolls use FastSmoothScroller, and
     * setupScrollHint and the add button read its visible positions.
     */
    public LinearLayoutManager customLayoutManager;
    public RelativeLayout doneLayout;
    public RelativeLayout exitLayout;
    /**
     * Subfolder names under the category-icon folder, paired by index with categoryFolders when
     * CategoryAdapter loads each tile's icon.
     */
    public String[] categoryIconFolders;
    /**
     * Subfolder names under the hairstyle or symbol folder, set in onCreate for category 0 or 1;
     * selectedCategoryPosition indexes it.
     */
    public String[] categoryFolders;
    /**
     * Path of the first file in the hairstyle strip's folder, rewritten on every row bind; the add
     * button loads it when no sticker is selected.
     */
    public String firstHairPath;
    public HairstyleAdapter hairstyleAdapter;
    public ImageView iv_add;
    public ImageView iv_color;
    public ImageView iv_done;
    public ImageView flipHorizontalButton;
    public ImageView flipVerticalButton;
    public ImageView iv_hair;
    public ImageView iv_opacity;
    public ImageView iv_preview;
    public Bundle bundle;
    public ImageView mainImage;
    public Animation zoomInAnimation;
    public MyCustomLayoutManager hairLayoutManager;
    public RecyclerView hairRecyclerView;
    /**
     * Holds the opacity row; it is cleared and rebuilt each time it is shown, and its visibility
     * tells a tapped sticker whether to rebuild it for itself.
     */
    public LinearLayout linearLayoutOpacitySeekbar;
    /**
     * Sticker the colour, opacity and flip tools act on. Set whenever a sticker is added or tapped
     * and cleared by that sticker's delete callback; while it is null those tools show a toast
     * instead.
     */
    public StickerView selectedView;
    /**
     * Panel with the category strip and sticker grid. While it is visible, back and exit close the
     * screen without the discard dialog.
     */
    public RelativeLayout stickerLayout;
    public RelativeLayout bottomstickerlayout;
    /**
     * Colour string of the selected sticker, compared with colors entries to highlight a swatch;
     * null skips the highlight step.
     */
    public String currentColor;
    /**
     * Path the add button loads into a new sticker; set by onStickerSelected, by tapping a
     * sticker, or from firstHairPath when none is selected.
     */
    public String currentStickerPath;
    public RecyclerView stickCategoryRecyclerView;
    /**
     * Index into categoryFolders used by the sticker grid, the hairstyle strip and the category highlight.
     */
    public int selectedCategoryPosition = 0;
    /**
     * Next view id for a sticker: it starts at 1000 and rises by one per sticker, so the first
     * three stickers get 1000, 1001 and 1002.
     */
    public int viewId = 1000;
    /**
     * True when the photo's size differs from the size stored in preferences; onStickerSelected
     * then starts StickerCategoryLoadTask even if items are cached.
     */
    public boolean isSizeChanged;
    /**
     * Photo file path from the "imagePath" extra, decoded in onCreate and again in placeStickers.
     */
    public String mPath;
    /**
     * 0 selects the hairstyle folders and 1 the symbol folders; read from the "stickerType" extra
     * and left at 0 when the intent has no extras.
     */
    public int category;
    /**
     * Preference helper holding the one-time scroll-hint flags and the last photo height and
     * width.
     */
    public ActivityHelper preferences;
    public RecyclerView stickerRecyclerView;

    /**
     * Rebuilds the opacity panel for stickerView: one row with an icon and a 0 to 255 seek bar
     * started at the sticker's opacity. A tapped sticker calls it when the panel is open, so the
     * bar retargets to that sticker. The OpacitySeekBarListener is bound to this one sticker,
     * unlike the stickOpacity branch of onClick, whose listener reads selectedView at each change.
     */
    public final void showOpacityPanel(StickerView stickerView) {
        linearLayoutOpacitySeekbar.removeAllViews();
        linearLayoutOpacitySeekbar.invalidate();
        linearLayoutOpacitySeekbar.bringToFront();
        // The cast requires the panel's parent to be a RelativeLayout; the 15 dp side margins are
        // reapplied on every rebuild.
        android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) linearLayoutOpacitySeekbar.getLayoutParams();
        layoutParams.setMargins(ImageConstants.dpToPx(15), 0, ImageConstants.dpToPx(15), 0);
        linearLayoutOpacitySeekbar.setLayoutParams(layoutParams);
        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(rowParams);
        linearLayout.setGravity(17);
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setImageResource(R.drawable.st_opacity);
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        iconParams.rightMargin = ImageConstants.dpToPx(20);
        imageView.setLayoutParams(iconParams);
        linearLayout.addView(imageView);
        SeekBar seekBar = new SeekBar(this);
        LinearLayout.LayoutParams seekBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rowParams.gravity = Gravity.CENTER;
        seekBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        seekBar.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        float opacity = stickerView.getOpacity();
        Log.d("stickerOpacity", "op: " + opacity);
        seekBar.setLayoutParams(seekBarParams);
        seekBar.setMax(255);
        // Opacity 0.0 to 1.0 becomes progress 0 to 255, truncated by the cast, so 0.5 gives 127.
        seekBar.setProgress((int) (opacity * 255.0f));
        // Attached after setProgress, so the starting value is not written back to the sticker.
        seekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(stickerView));
        linearLayout.addView(seekBar);
        linearLayoutOpacitySeekbar.addView(linearLayout);
        linearLayoutOpacitySeekbar.setVisibility(View.VISIBLE);
        // Resetting all tool icons before tinting this one leaves only the opacity tool
        // highlighted.
        resetColorFilters();
        iv_opacity.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        linearLayoutOpacitySeekbar.invalidate();
    }

    /**
     * Creates a StickerView from the asset at relative path str, adds it on top of
     * backgroundlayout2 with the next id and makes it the selection. str must contain a '/', since
     * the second path segment is read: for "hairstyles/short/a.png" segment 0 is "hairstyles" and
     * segment 1 is "short". The colour tool is shown only when segment 0 equals the hairstyle
     * folder resource or segment 1 equals the beard or mustache resource.
     */
    public final StickerView addStickerView(final String str) {
        final Bitmap loadBitmap = SweetFaceMain.loadBitmap(str);
        final StickerView stickerView = new StickerView(getApplicationContext(), loadBitmap);
        StringBuilder sb = new StringBuilder();
        sb.append("nn");
        sb.append(str.split("/")[1]);
        Log.d("qqqqqqqqq", sb.toString());
        stickerView.setPath(str);
        currentColor = stickerView.getColor();
        if (str.split("/")[0].equals(getString(R.string.assets_hairstyle)) || str.split("/")[1].equals(getString(R.string.assets_beard)) || str.split("/")[1].equals(getString(R.string.assets_mustache))) {
            iv_color.setVisibility(View.VISIBLE);
        } else {
            iv_color.setVisibility(View.GONE);
        }
        resetColorFilters();
        iv_hair.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        backgroundlayout2.addView(stickerView);
        backgroundlayout2.bringToFront();
        // Post-increment of viewId: this sticker takes the current value and the counter moves on.
        int i = viewId;
        viewId = i + 1;
        stickerView.setId(i);
        backgroundlayout2.invalidate();
        backgroundlayout2.requestLayout();
        backgroundlayout2.postInvalidate();
        // The new sticker becomes the target of the colour, opacity and flip tools, and the
        // category panel is hidden.
        selectedView = stickerView;
        stickerLayout.setVisibility(View.GONE);
        // A tap calls hideAllHandles and then this sticker's showHandles, copies its path and
        // colour into the shared fields, and scrolls and refreshes both strips so their highlights
        // follow it.
        stickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllHandles();
                stickerView.showHandles();
                bottomstickerlayout.setVisibility(View.VISIBLE);
                currentPath = stickerView.getPath();
                currentStickerPath = currentPath;
                currentColor = stickerView.getColor();
                // currentColor and currentPath are assigned first because
                // findSelectedColorPosition, findSelectedPosition and the rebinds below read them.
                colorRecyclerView.scrollToPosition(colorAdapter.findSelectedColorPosition());
                // Tests the str captured when the sticker was created, not the sticker's current
                // path.
                if (str.split("/")[0].equals(getString(R.string.assets_hairstyle)) || str.split("/")[1].equals(getString(R.string.assets_beard)) || str.split("/")[1].equals(getString(R.string.assets_mustache))) {
                    iv_color.setVisibility(View.VISIBLE);
                } else {
                    iv_color.setVisibility(View.GONE);
                }
                selectedView = stickerView;
                hairRecyclerView.scrollToPosition(hairstyleAdapter.findSelectedPosition());
                hairstyleAdapter.notifyDataSetChanged();
                colorAdapter.notifyDataSetChanged();
                // Rebuilt only when the panel is already open, so its seek bar now drives this
                // sticker.
                if (linearLayoutOpacitySeekbar.getVisibility() == View.VISIBLE) {
                    showOpacityPanel(stickerView);
                }
            }
        });
        // If this sticker's delete callback fires while it is selected, the selection is cleared
        // and the colour and opacity tools are hidden.
        attachListener(stickerView);
        return stickerView;
    }

    /**
     * One tile per category name in categry. Icons are looked up in categoryIconFolders at the same position,
     * so the two arrays must line up index for index.
     */
    public final class CategoryAdapter extends RecyclerView.Adapter {
        public final StickerOperationActivity activity = StickerOperationActivity.this;
        /**
         * Tile width in pixels, set in CategoryViewHolder's constructor and applied to each tile
         * as it is bound.
         */
        public int itemWidth;
        /**
         * Category folder names; its length is both the item count and the divisor for tile width,
         * so it must be non-null.
         */
        public String[] categry;

        public CategoryAdapter(String[] strArr) {
            categry = strArr;
        }

        /**
         * Binds tile i: decodes unselected.png from icon subfolder categoryIconFolders[i] under
         * hairstyleCategory for category 0 or stickerCategory otherwise, closes the stream, and
         * paints the card white, or with the done colour when i is selectedCategoryPosition. The
         * UnlockCategoryClickListener set last is the listener each tile keeps.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) final int i) {
            CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
            // Width is itemWidth and height -1, MATCH_PARENT, so each tile fills the strip's
            // height.
            holder.mainlyt.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, -1));
            FileInputStream fis = null;
            if (category == 0) {
                try {
                    fis = new FileInputStream(new File(SweetfaceHome.assetsFolder + "/" + ("hairstyleCategory/" + categoryIconFolders[i] + "/unselected.png")));
                } catch (IOException e) {
                    e.printStackTrace();
                    holder.categoryimage.setImageBitmap(BitmapFactory.decodeStream(fis));
                    holder.cardView.setCardBackgroundColor(ContextCompat.getColor(StickerOperationActivity.this, R.color.white));
                    holder.mainlyt.setOnClickListener(new CategoryClickListener(this, i));
                }
            } else {
                try {
                    fis = new FileInputStream(new File(SweetfaceHome.assetsFolder + "/" + ("stickerCategory/" + categoryIconFolders[i] + "/unselected.png")));
                } catch (IOException e) {
                    e.printStackTrace();
                    holder.categoryimage.setImageBitmap(BitmapFactory.decodeStream(fis));
                    holder.cardView.setCardBackgroundColor(ContextCompat.getColor(StickerOperationActivity.this, R.color.white));
                    holder.mainlyt.setOnClickListener(new CategoryTabClickListener(this, i));
                }
            }
            holder.categoryimage.setImageBitmap(BitmapFactory.decodeStream(fis));
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // White is set first so a recycled tile that was highlighted is cleared before the
            // check below.
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(StickerOperationActivity.this, R.color.white));
            if (i == selectedCategoryPosition) {
                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(StickerOperationActivity.this, R.color.done));
                // Binding the selected tile also tints the hair tool icon with the primary colour.
                iv_hair.setColorFilter(ContextCompat.getColor(StickerOperationActivity.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            }
            holder.mainlyt.setOnClickListener(new UnlockCategoryClickListener(this, i));
        }

        @Override
        public int getItemCount() {
            return categry.length;
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.stickercategory, viewGroup, false));
        }

        /**
         * Holds a tile's image, root layout and card; constructing one also recomputes the
         * adapter-wide itemWidth.
         */
        public final class CategoryViewHolder extends RecyclerView.ViewHolder {
            public ImageView categoryimage;
            public RelativeLayout mainlyt;
            public CardView cardView;

            public CategoryViewHolder(View view) {
                super(view);
                categoryimage = view.findViewById(R.id.categoryimg);
                mainlyt = view.findViewById(R.id.mainLyt);
                // each category takes an equal share of the screen width, but never less than 60dp
                int widthPerItem = ImageConstants.screenWidth() / categry.length;
                // Example: a 1080 px screen with 4 categories gives 270 px per tile; with 30
                // categories 36 px is at or below dpToPx(60), so that minimum is used instead.
                int minWidth = ImageConstants.dpToPx(60);
                // itemWidth is shared by the whole adapter, so the last holder created sets the width
                // used in later binds.
                itemWidth = widthPerItem <= minWidth ? minWidth : widthPerItem;
                cardView = view.findViewById(R.id.card);
            }
        }
    }

    /**
     * One swatch per colors entry: a sample hair image tinted with that colour, its card filled
     * with the accent colour when the entry equals currentColor.
     */
    public final class ColorAdapter extends RecyclerView.Adapter {
        public final StickerOperationActivity activity = StickerOperationActivity.this;

        /**
         * Linear scan that returns the last index whose entry equals currentColor, and 0 when
         * currentColor is null or nothing matches; "#71635A" gives 25, not 4.
         */
        public final int findSelectedColorPosition() {
            if (currentColor == null) {
                return 0;
            }
            int i = 0;
            int position = 0;
            while (true) {
                if (i >= colors.length) {
                    return position;
                }
                if (currentColor.equals(colors[i])) {
                    position = i;
                }
                i++;
            }
        }

        /**
         * Each bind decodes the sample resource, makes a mutable copy and redraws it through a
         * LightingColorFilter that scales each RGB channel by the swatch colour's channel over
         * 255. For "#FFFFFF" the channels stay as they are; for "#FD0100" red is scaled by
         * 253/255, green by 1/255 and blue by 0. The click listener is created with the row index.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
            ColorViewHolder holder = (ColorViewHolder) viewHolder;
            ImageView colorImage = holder.color_tv;
            int parseColor = Color.parseColor(colors[i]);
            Bitmap sample = BitmapFactory.decodeResource(getResources(), R.drawable.hair_samp);
            // Copied with isMutable true because a Canvas can only draw into a mutable bitmap.
            Bitmap tinted = sample.copy(sample.getConfig(), true);
            Paint paint = new Paint();
            paint.setColorFilter(new LightingColorFilter(parseColor, 1));
            new Canvas(tinted).drawBitmap(tinted, 0.0f, 0.0f, paint);
            colorImage.setImageBitmap(tinted);
            // With currentColor null the card background is not touched.
            if (currentColor != null) {
                if (currentColor.equals(colors[i])) {
                    holder.cardView.setCardBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                } else {
                    holder.cardView.setCardBackgroundColor(Color.TRANSPARENT);
                }
            }
            holder.color_tv.setOnClickListener(new StickerItemClickListener(this, i));
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ColorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.color_adapter_item, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return colors.length;
        }

        public final class ColorViewHolder extends RecyclerView.ViewHolder {
            public ImageView color_tv;
            public CardView cardView;

            public ColorViewHolder(View view) {
                super(view);
                color_tv = view.findViewById(R.id.color_tv);
                cardView = view.findViewById(R.id.card);
            }
        }
    }

    public final class HairstyleAdapter extends RecyclerView.Adapter {
        public final StickerOperationActivity activity = StickerOperationActivity.this;
        /**
         * File names in the folder; must be non-null because getItemCount reads its length.
         */
        public String[] hairstyles;
        public String hairName;

        public HairstyleAdapter(String str, String[] strArr) {
            hairstyles = strArr;
            hairName = str;
        }

        /**
         * Returns the last index whose built path equals currentPath, or 0 when currentPath is
         * null or no row matches. With hairName "short", files {"a.png", "b.png"} and category 0,
         * currentPath "hairstyles/short/b.png" gives 1.
         */
        public final int findSelectedPosition() {
            if (currentPath == null) {
                return 0;
            }
            int position = 0;
            for (int i = 0; i < hairstyles.length; i++) {
                if (currentPath.equals(category == 1 ? "symbol/" + hairName + "/" + hairstyles[i] : "hairstyles/" + hairName + "/" + hairstyles[i])) {
                    position = i;
                }
            }
            return position;
        }

        /**
         * Loads the row's file from the assets folder with Glide, recomputes firstHairPath from
         * entry 0, fills the card with the accent colour when the row's path equals currentPath
         * and clears it otherwise, and attaches a click listener carrying the row's index and
         * path.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
            String str;
            final HairstyleViewHolder hairstyleViewHolder = (HairstyleViewHolder) viewHolder;
            if (category == 0) {
                str = "hairstyles/" + hairName + "/" + hairstyles[i];
            } else {
                str = "symbol/" + hairName + "/" + hairstyles[i];
            }
            Log.d("rrrrrrrrrr", "" + hairstyles[i]);
            RequestManager requestManager = Glide.with(getApplicationContext());
            String folder = SweetfaceHome.assetsFolder + "/";
            Log.d("Glide 1 line 3.12", "onBindViewHolder: ");
            // Glide decodes the file off the main thread and sets it on the row's image when
            // ready.
            requestManager.load(Uri.fromFile(new File(folder + str))).into(hairstyleViewHolder.hairImage);
            if (category == 0) {
                firstHairPath = "hairstyles/" + hairName + "/" + hairstyles[0];
            } else {
                firstHairPath = "symbol/" + hairName + "/" + hairstyles[0];
            }
            if (currentPath != null) {
                if (currentPath.equals(str)) {
                    hairstyleViewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                } else {
                    hairstyleViewHolder.cardView.setCardBackgroundColor(Color.TRANSPARENT);
                }
            }
            hairstyleViewHolder.hairImage.setOnClickListener(new StickerAssetClickListener(this, i, str));
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new HairstyleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_line_adapter_item, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return hairstyles.length;
        }

        public final class HairstyleViewHolder extends RecyclerView.ViewHolder {
            public ImageView hairImage;
            public CardView cardView;

            public HairstyleViewHolder(View view) {
                super(view);
                hairImage = (ImageView) view.findViewById(R.id.hair_styleImage);
                cardView = view.findViewById(R.id.card);
            }
        }
    }

    /**
     * LinearLayoutManager for the colour and hairstyle strips whose smooth scrolls run at 10 ms
     * per inch of screen; at 320 dpi that is 0.03125 ms per pixel, so 640 px takes 20 ms.
     */
    public class MyCustomLayoutManager extends LinearLayoutManager {
        public Context context;

        public MyCustomLayoutManager(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // An inline scroller so the speed override applies; its scroll vector comes from this
            // manager so it knows which way the target lies.
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {
                @Override
                public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return 10.0f / displayMetrics.densityDpi;
                }

                @Override
                public final PointF computeScrollVectorForPosition(int targetPosition) {
                    return MyCustomLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }
            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        // always horizontal, whatever orientation is requested
        @Override
        public final void setOrientation(int orientation) {
            // LinearLayoutManager's constructor sets its orientation through this method too, so
            // even the one-argument constructor above ends up horizontal.
            super.setOrientation(0);
        }
    }

    /**
     * Registers a delete callback on stickerView: if it is the current selection, selectedView is
     * cleared and the colour strip and opacity panel are hidden; for any other sticker the
     * selection stays as it is.
     */
    public final void attachListener(StickerView stickerView) {
        stickerView.setOperationListener(new StickerView.StickerOperationListener() {
            @Override
            public void onDeleteClick() {
                if (selectedView == stickerView) {
                    selectedView = null;
                    colorRecyclerView.setVisibility(View.GONE);
                    linearLayoutOpacitySeekbar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Asks before leaving: the positive button finishes with the slide_out exit animation and no
     * enter animation, and the negative button's listener does nothing, so it only closes the
     * dialog.
     */
    public final void confirmDiscard() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.discard_msg));
        builder.setPositiveButton(getResources().getString(R.string.discard_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
                overridePendingTransition(0, R.anim.slide_out);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new NoOpDialogClickListener());
        builder.create().show();
    }

    /**
     * Calls hideHandles on every StickerView child of backgroundlayout2; children of other types
     * are skipped.
     */
    public final void hideAllHandles() {
        for (int i = 0; i < backgroundlayout2.getChildCount(); i++) {
            if (backgroundlayout2.getChildAt(i) instanceof StickerView) {
                ((StickerView) backgroundlayout2.getChildAt(i)).hideHandles();
            }
        }
    }

    /**
     * Returns the names of files in the array's order, or null when the array is empty; {a.png,
     * b.png} gives {"a.png", "b.png"}. files itself must be non-null.
     */
    public final String[] getFileNames(File[] files) {
        String[] names = new String[files.length];
        if (files.length == 0) {
            return null;
        }
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName();
        }
        return names;
    }

    /**
     * Tints all three tool icons with the primary colour; callers then tint one with the accent
     * colour to mark the active tool.
     */
    public final void resetColorFilters() {
        iv_hair.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        iv_opacity.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        iv_color.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
    }

    /**
     * Plays a one-time scroll hint on the category strip for preference key str: after the next
     * layout pass it smooth-scrolls to the last category and stores true under str, and once the
     * last item is visible it waits 500 ms and jumps back to the first. With the key already true
     * nothing is registered.
     */
    public final void setupScrollHint(final String str) {
        if (!preferences.sharedPreferences.getBoolean(str, false)) {
            stickCategoryRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (!preferences.sharedPreferences.getBoolean(str, false)) {
                        // The target is the last category index, for example 7 with eight folders.
                        stickCategoryRecyclerView.smoothScrollToPosition(categoryFolders.length - 1);
                        preferences.editor.putBoolean(str, true);
                        preferences.editor.commit();
                    }
                    // The listener removes itself so the hint runs on the first layout pass only.
                    stickCategoryRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            stickCategoryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                    // The end is reached when the last visible position equals the last adapter
                    // index.
                    if (customLayoutManager.findLastVisibleItemPosition() == customLayoutManager.getItemCount() - 1) {
                        // Removes every scroll listener on the category strip, so the jump back is
                        // scheduled only once.
                        stickCategoryRecyclerView.clearOnScrollListeners();
                        // new Handler() binds to the looper of the thread running onScrolled,
                        // which for RecyclerView callbacks is the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stickCategoryRecyclerView.scrollToPosition(0);
                            }
                        }, 500);
                    }
                }
            });
        }
    }

    /**
     * Same rule as the exit button: with the category panel visible the screen closes at once,
     * otherwise confirmDiscard asks first.
     */
    @Override
    public final void onBackPressed() {
        if (stickerLayout.getVisibility() == View.VISIBLE) {
            finish();
            overridePendingTransition(0, R.anim.slide_out);
            return;
        }
        confirmDiscard();
    }

    /**
     * Dispatches on the clicked view's id; ids without a case fall to default and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit:
                if (stickerLayout.getVisibility() == View.VISIBLE) {
                    finish();
                    overridePendingTransition(0, R.anim.slide_out);
                    return;
                }
                confirmDiscard();
                return;
            // Adds another sticker from currentStickerPath, falling back to firstHairPath when
            // nothing is selected; either way the path must contain a '/'. The new sticker plays
            // the zoom-in animation, becomes the selection, and the hairstyle strip is shown with
            // its highlight moved to the new path.
            case R.id.stickAdd:
                hideAllHandles();
                linearLayoutOpacitySeekbar.setVisibility(View.GONE);
                if (selectedView == null) {
                    currentStickerPath = firstHairPath;
                    hairRecyclerView.scrollToPosition(hairstyleAdapter.findSelectedPosition());
                }
                final StickerView stickerView = new StickerView(getApplicationContext(), SweetFaceMain.loadBitmap(currentStickerPath));
                // The colour strip is reattached and hidden, and the hair tool is highlighted
                // below, so after an add the hair tool is the active one.
                colorRecyclerView.setAdapter(colorAdapter);
                colorRecyclerView.setVisibility(View.GONE);
                resetColorFilters();
                StringBuilder sb = new StringBuilder();
                sb.append("nn");
                sb.append(currentStickerPath.split("/")[1]);
                Log.d("qqqqqqqqq", sb.toString());
                stickerView.setPath(currentStickerPath);
                if (currentStickerPath.split("/")[0].equals(getString(R.string.assets_hairstyle)) || currentStickerPath.split("/")[1].equals(getString(R.string.assets_beard)) || currentStickerPath.split("/")[1].equals(getString(R.string.assets_mustache))) {
                    iv_color.setVisibility(View.VISIBLE);
                } else {
                    iv_color.setVisibility(View.GONE);
                }
                hairRecyclerView.setVisibility(View.VISIBLE);
                iv_hair.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                backgroundlayout2.addView(stickerView);
                // The one shared zoomInAnimation instance is started on each new sticker.
                stickerView.startAnimation(zoomInAnimation);
                backgroundlayout2.bringToFront();
                int i = viewId;
                viewId = i + 1;
                stickerView.setId(i);
                backgroundlayout2.invalidate();
                backgroundlayout2.requestLayout();
                backgroundlayout2.postInvalidate();
                selectedView = stickerView;
                stickerLayout.setVisibility(View.GONE);
                // currentPath and currentColor are updated before the notify and scroll calls
                // below, which read them.
                currentPath = currentStickerPath;
                currentColor = stickerView.getColor();
                hairstyleAdapter.notifyDataSetChanged();
                colorRecyclerView.scrollToPosition(colorAdapter.findSelectedColorPosition());
                int findFirstVisibleItemPosition = customLayoutManager.findFirstVisibleItemPosition();
                int findLastVisibleItemPosition = customLayoutManager.findLastVisibleItemPosition();
                Log.d("mypositionssss", "add:fvp , lvp, vp: " + findFirstVisibleItemPosition + "," + findLastVisibleItemPosition + "," + hairstyleAdapter.findSelectedPosition());
                if (hairstyleAdapter.findSelectedPosition() > findLastVisibleItemPosition) {
                    hairRecyclerView.scrollToPosition(hairstyleAdapter.findSelectedPosition());
                } else if (hairstyleAdapter.findSelectedPosition() < findFirstVisibleItemPosition) {
                    hairRecyclerView.scrollToPosition(hairstyleAdapter.findSelectedPosition());
                }
                colorAdapter.notifyDataSetChanged();
                attachListener(stickerView);
                // Same tap handling as the listener in addStickerView, except the colour tool's
                // visibility is not recomputed here.
                stickerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideAllHandles();
                        stickerView.showHandles();
                        bottomstickerlayout.setVisibility(View.VISIBLE);
                        // Chained assignment: selectedView becomes this sticker and its path goes
                        // into currentPath.
                        currentPath = (selectedView = stickerView).getPath();
                        currentColor = stickerView.getColor();
                        currentStickerPath = currentPath;
                        hairstyleAdapter.notifyDataSetChanged();
                        colorRecyclerView.scrollToPosition(colorAdapter.findSelectedColorPosition());
                        hairRecyclerView.scrollToPosition(hairstyleAdapter.findSelectedPosition());
                        colorAdapter.notifyDataSetChanged();
                        if (linearLayoutOpacitySeekbar.getVisibility() == View.VISIBLE) {
                            showOpacityPanel(stickerView);
                        }
                    }
                });
                return;
            // Colour tool: with a selection it shows the colour strip scrolled to the selected
            // colour and hides the hairstyle strip and opacity panel; otherwise it shows a toast.
            case R.id.stickColor:
                if (selectedView != null) {
                    colorRecyclerView.setAdapter(colorAdapter);
                    hairRecyclerView.setVisibility(View.GONE);
                    linearLayoutOpacitySeekbar.setVisibility(View.GONE);
                    colorRecyclerView.scrollToPosition(colorAdapter.findSelectedColorPosition());
                    colorRecyclerView.setVisibility(View.VISIBLE);
                    resetColorFilters();
                    iv_color.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                    return;
                }
                Toast.makeText(getApplicationContext(), "Please Add Sticker.", Toast.LENGTH_SHORT).show();
                return;
            // Hair tool: shows the hairstyle strip and hides the colour strip and opacity panel,
            // or shows a toast when nothing is selected.
            case R.id.stickHair:
                if (selectedView != null) {
                    hairRecyclerView.setVisibility(View.VISIBLE);
                    resetColorFilters();
                    iv_hair.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                    linearLayoutOpacitySeekbar.setVisibility(View.GONE);
                    colorRecyclerView.setVisibility(View.GONE);
                    return;
                }
                Toast.makeText(getApplicationContext(), "Please Add Sticker.", Toast.LENGTH_SHORT).show();
                return;
            // Opacity tool: builds the same panel as showOpacityPanel, but its listener reads
            // selectedView at each change instead of holding one sticker. attachListener hides
            // this panel when the selected sticker is deleted.
            case R.id.stickOpacity:
                if (selectedView != null) {
                    colorRecyclerView.setVisibility(View.GONE);
                    hairRecyclerView.setVisibility(View.GONE);
                    linearLayoutOpacitySeekbar.removeAllViews();
                    linearLayoutOpacitySeekbar.invalidate();
                    linearLayoutOpacitySeekbar.bringToFront();
                    android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) linearLayoutOpacitySeekbar.getLayoutParams();
                    layoutParams.setMargins(ImageConstants.dpToPx(15), 0, ImageConstants.dpToPx(15), 0);
                    linearLayoutOpacitySeekbar.setLayoutParams(layoutParams);
                    final LinearLayout linearLayout = new LinearLayout(this);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    linearLayout.setLayoutParams(rowParams);
                    linearLayout.setGravity(17);
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    imageView.setImageResource(R.drawable.st_opacity);
                    imageView.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                    iconParams.rightMargin = ImageConstants.dpToPx(20);
                    imageView.setLayoutParams(iconParams);
                    linearLayout.addView(imageView);
                    SeekBar seekBar = new SeekBar(this);
                    LinearLayout.LayoutParams seekBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    rowParams.gravity = Gravity.CENTER;
                    seekBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                    seekBar.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                    float opacity = selectedView.getOpacity();
                    Log.d("stickerOpacity", "op: " + opacity);
                    seekBar.setLayoutParams(seekBarParams);
                    seekBar.setMax(255);
                    // Opacity 1.0 gives 255 and 0.25 gives 63 after truncation.
                    seekBar.setProgress((int) (opacity * 255.0f));
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                            selectedView.setOpacity(((float) i) / 255.0f);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });
                    linearLayout.addView(seekBar);
                    linearLayoutOpacitySeekbar.addView(linearLayout);
                    linearLayoutOpacitySeekbar.setVisibility(View.VISIBLE);
                    resetColorFilters();
                    iv_opacity.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                    linearLayoutOpacitySeekbar.invalidate();
                    return;
                }
                Toast.makeText(getApplicationContext(), "Please Add Sticker.", Toast.LENGTH_SHORT).show();
                return;
            // Done: calls hideAllHandles so no handles appear in the capture, then draws
            // backgroundlayout2 into an ARGB_8888 bitmap of its measured size and passes that to
            // ScreenshotSaveTask.
            case R.id.stickdone:
                hideAllHandles();
                backgroundlayout2.invalidate();
                Context applicationContext = getApplicationContext();
                View captureView = backgroundlayout2;
                Bitmap screenShot = null;
                try {
                    // The layout's own background is set to 0, fully transparent, before it is
                    // drawn.
                    captureView.setBackgroundColor(0);
                    // A measured width or height of 0 makes createBitmap throw; the catch logs it,
                    // screenShot stays null, and that null is still passed to the save task.
                    screenShot = Bitmap.createBitmap(captureView.getMeasuredWidth(), captureView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    captureView.draw(new Canvas(screenShot));
                } catch (Exception e) {
                    Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
                }
                String stamp = "sop" + System.currentTimeMillis();
                ContextWrapper contextWrapper = new ContextWrapper(applicationContext);
                // getDir creates the app-private "Images" directory if
                // needed, and the file is named "snap_sop<millis>" plus the extension.
                File dir = contextWrapper.getDir("Images", Context.MODE_PRIVATE);
                File file = new File(dir, "snap_" + stamp + ImageConstants.fileExtension);
                // AsyncTask.execute runs the task's background work off the main thread with the
                // activity, target file and bitmap as its inputs.
                new ScreenshotSaveTask(this, file, screenShot).execute(new Void[0]);
                return;
            // Horizontal flip of the selection, skipped while its frozen field is true and
            // answered with a toast when nothing is selected. The sticker's parent is stored in
            // parentLayout and performClick is called on it first, then a matrix with scale (-1,
            // 1) mirrors both the shown bitmap and originalBitmap so the two keep the same
            // orientation.
            case R.id.flipHorizontal:
                StickerView horizontalFlipView = selectedView;
                if (horizontalFlipView != null) {
                    if (!horizontalFlipView.frozen) {
                        horizontalFlipView.parentLayout = (RelativeLayout) horizontalFlipView.getParent();
                        horizontalFlipView.parentLayout.performClick();
                        Matrix matrix = new Matrix();
                        matrix.preScale(-1.0f, 1.0f);
                        // The cast requires the clipart's drawable to be a BitmapDrawable.
                        Bitmap horizontalShownBitmap = ((BitmapDrawable) horizontalFlipView.clipartImage.getDrawable()).getBitmap();
                        // createBitmap with the matrix and filtering on returns a new mirrored
                        // bitmap of the same size.
                        Bitmap horizontalFlippedBitmap = Bitmap.createBitmap(horizontalShownBitmap, 0, 0, horizontalShownBitmap.getWidth(), horizontalShownBitmap.getHeight(), matrix, true);
                        horizontalFlipView.originalBitmap = Bitmap.createBitmap(horizontalFlipView.originalBitmap, 0, 0, horizontalFlipView.originalBitmap.getWidth(), horizontalFlipView.originalBitmap.getHeight(), matrix, true);
                        horizontalFlipView.clipartImage.setImageBitmap(horizontalFlippedBitmap);
                        horizontalFlipView.invalidate();
                        return;
                    }
                    return;
                }
                Toast.makeText(getApplicationContext(), "Please Add Sticker.", Toast.LENGTH_SHORT).show();
                return;
            // Vertical flip: the same steps as the horizontal case with scale (1, -1), which
            // mirrors top to bottom.
            case R.id.flipVertical:
                StickerView verticalFlipView = selectedView;
                if (verticalFlipView != null) {
                    if (!verticalFlipView.frozen) {
                        verticalFlipView.parentLayout = (RelativeLayout) verticalFlipView.getParent();
                        verticalFlipView.parentLayout.performClick();
                        Matrix verticalMatrix = new Matrix();
                        verticalMatrix.preScale(1.0f, -1.0f);
                        Bitmap verticalShownBitmap = ((BitmapDrawable) verticalFlipView.clipartImage.getDrawable()).getBitmap();
                        Bitmap verticalFlippedBitmap = Bitmap.createBitmap(verticalShownBitmap, 0, 0, verticalShownBitmap.getWidth(), verticalShownBitmap.getHeight(), verticalMatrix, true);
                        verticalFlipView.originalBitmap = Bitmap.createBitmap(verticalFlipView.originalBitmap, 0, 0, verticalFlipView.originalBitmap.getWidth(), verticalFlipView.originalBitmap.getHeight(), verticalMatrix, true);
                        verticalFlipView.clipartImage.setImageBitmap(verticalFlippedBitmap);
                        verticalFlipView.invalidate();
                        return;
                    }
                    return;
                }
                Toast.makeText(getApplicationContext(), "Please Add Sticker.", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }

    /**
     * Reads the photo path and sticker type from the intent, binds views and listeners, decodes
     * the photo into mainImage and lists the category folders for the type, then counts the first
     * category's files in an AsyncTask before the sticker grid gets its adapter. The photo must
     * decode, since its size is logged at once and later read by onStickerSelected.
     */
    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_sticker_operation);
        UnlockHelper.init(this, true, true, false);
        preferences = new ActivityHelper(this);
        Bundle extras = getIntent().getExtras();
        this.bundle = extras;
        if (extras != null) {
            mPath = extras.getString("imagePath");
            category = this.bundle.getInt("stickerType");
        }
        stickerLayout = (RelativeLayout) findViewById(R.id.stickerlayout);
        stickCategoryRecyclerView = (RecyclerView) findViewById(R.id.stickercategoryrecycleview);
        stickerRecyclerView = (RecyclerView) findViewById(R.id.stickerrecycleview);
        // Sticker grid with three columns.
        stickerRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        linearLayoutOpacitySeekbar = (LinearLayout) findViewById(R.id.opacity_seekbar_layout);
        flipHorizontalButton = (ImageView) findViewById(R.id.flipHorizontal);
        flipVerticalButton = (ImageView) findViewById(R.id.flipVertical);
        iv_opacity = (ImageView) findViewById(R.id.stickOpacity);
        iv_color = (ImageView) findViewById(R.id.stickColor);
        colorRecyclerView = (RecyclerView) findViewById(R.id.colorRecyclerView);
        hairRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mainImage = (ImageView) findViewById(R.id.mainimgeviw);
        backgroundlayout2 = (RelativeLayout) findViewById(R.id.backgroundlayout2);
        bottomstickerlayout = (RelativeLayout) findViewById(R.id.bottomstickerlayout);
        exitLayout = (RelativeLayout) findViewById(R.id.exit);
        doneLayout = (RelativeLayout) findViewById(R.id.done);
        iv_add = (ImageView) findViewById(R.id.stickAdd);
        iv_hair = (ImageView) findViewById(R.id.stickHair);
        iv_done = (ImageView) findViewById(R.id.stickdone);
        iv_preview = (ImageView) findViewById(R.id.preViewImage);
        iv_hair.setOnClickListener(this);
        flipHorizontalButton.setOnClickListener(this);
        flipVerticalButton.setOnClickListener(this);
        iv_opacity.setOnClickListener(this);
        iv_color.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        doneLayout.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        iv_done.setOnClickListener(this);
        iv_preview.setOnClickListener(this);
        // Two separate instances because a layout manager can be attached to only one RecyclerView
        // at a time.
        colorLayoutManager = new MyCustomLayoutManager(getApplicationContext());
        hairLayoutManager = new MyCustomLayoutManager(getApplicationContext());
        colorRecyclerView.setLayoutManager(colorLayoutManager);
        hairRecyclerView.setLayoutManager(hairLayoutManager);
        zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        alertDialog = new SpotsDialog.Builder().setContext(this).build();
        bitmap = BitmapFactory.decodeFile(mPath);
        Log.d("loggingMyStkerPosition", "height: " + bitmap.getHeight() + " width: " + bitmap.getWidth());
        mainImage.setImageBitmap(bitmap);
        stickerLayout.setVisibility(View.VISIBLE);
        // Category 1 lists symbol/ and stickerCategory/; category 0 lists hairstyles/ and
        // hairstyleCategory/. Any other value leaves categoryFolders and categoryIconFolders null.
        if (category == 1) {
            categoryFolders = getFileNames(new File(SweetfaceHome.assetsFolder + "/" + "symbol/").listFiles());
            categoryIconFolders = getFileNames(new File(SweetfaceHome.assetsFolder + "/" + "stickerCategory/").listFiles());
            iv_hair.setImageResource(R.drawable.ic_addon);
        }
        if (category == 0) {
            categoryFolders = getFileNames(new File(SweetfaceHome.assetsFolder + "/" + "hairstyles/").listFiles());
            categoryIconFolders = getFileNames(new File(SweetfaceHome.assetsFolder + "/" + "hairstyleCategory/").listFiles());
            iv_hair.setImageResource(R.drawable.ic_sticker);
        }
        // Horizontal (orientation 0) and not reversed; smooth scrolls here use FastSmoothScroller,
        // which the scroll hint relies on.
        customLayoutManager = new LinearLayoutManager(this, 0, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
                RecyclerView.SmoothScroller smoothScroller = new FastSmoothScroller(StickerOperationActivity.this);
                smoothScroller.setTargetPosition(i);
                startSmoothScroll(smoothScroller);
            }
        };
        stickCategoryRecyclerView.setLayoutManager(customLayoutManager);
        // CategoryAdapter needs categoryFolders non-null, and reads categoryIconFolders at the
        // same indices.
        stickCategoryRecyclerView.setAdapter(new CategoryAdapter(categoryFolders));
        // Counts the files in the selected category folder off the main thread;
        // LoadingIndicator.show runs before and hide after, and the grid adapter is created only
        // once the count is known.
        new AsyncTask() {
            public int count = 0;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                LoadingIndicator.show(StickerOperationActivity.this);
            }

            @Override
            public Object doInBackground(Object[] voidArr) {
                try {
                    // Any failure here, such as a folder that cannot be listed, is caught and
                    // count stays 0; a category other than 0 or 1 also leaves 0.
                    if (category == 1) {
                        count = new File(SweetfaceHome.assetsFolder + "/" + ("symbol/" + categoryFolders[selectedCategoryPosition])).listFiles().length;
                    } else if (category == 0) {
                        count = new File(SweetfaceHome.assetsFolder + "/" + ("hairstyles/" + categoryFolders[selectedCategoryPosition])).listFiles().length;
                    }
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void onPostExecute(Object obj) {
                Void voidR = (Void) obj;
                super.onPostExecute(voidR);
                LoadingIndicator.hide();
                // Runs on the main thread: StickerAdapter gets the folder name at
                // selectedCategoryPosition, initially 0, with the file count and category.
                stickerRecyclerView.setAdapter(new StickerAdapter(StickerOperationActivity.this, categoryFolders[selectedCategoryPosition], count, category));
            }
        }.execute(new Void[0]);
        // Category 1 uses the "stick_anim" key and any other value "hair_anim", so each hint plays
        // once per type.
        if (category == 1) {
            setupScrollHint("stick_anim");
        } else {
            setupScrollHint("hair_anim");
        }
        // The colour strip and opacity panel start hidden until a tool is chosen.
        colorAdapter = new ColorAdapter();
        colorRecyclerView.setAdapter(colorAdapter);
        colorRecyclerView.setVisibility(View.GONE);
        linearLayoutOpacitySeekbar.setVisibility(View.GONE);
        // Pressing the preview calls hideAllHandles; releasing it selects the last child of
        // backgroundlayout2 and calls its showHandles. 0 and 1 are MotionEvent.ACTION_DOWN and
        // ACTION_UP. If the last child is not a StickerView the cast throws before the assignment
        // and selectedView is unchanged; with no children selectedView becomes null and the
        // showHandles call throws; both are caught. Returning false leaves the event to the view's
        // own handling.
        iv_preview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action != 0) {
                    if (action == 1) {
                        try {
                            selectedView = (StickerView) backgroundlayout2.getChildAt(backgroundlayout2.getChildCount() - 1);
                            ((StickerView) backgroundlayout2.getChildAt(backgroundlayout2.getChildCount() - 1)).showHandles();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    hideAllHandles();
                }
                return false;
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles a pick of asset path str, which must contain a '/'. It records whether the photo
     * size changed, points the hairstyle strip at the selected category folder, then adds
     * stickers: for subfolders other than tattoo, abs, chest and arms it hides the grid and either
     * starts StickerCategoryLoadTask (size changed or no cache), places one sticker per cached
     * item, or with an empty cache shows a toast and adds one sticker; those four subfolders
     * always get a single sticker.
     */
    @Override
    public final void onStickerSelected(String str) {
        StringBuilder sb;
        // Example: a stored 720 x 1280 and a 1080 x 1920 photo set isSizeChanged and store the new
        // size, so a later pick with the same photo compares equal.
        if (preferences.getInteger("myImageHeight").intValue() == this.bitmap.getHeight() && preferences.getInteger("myImageWidth").intValue() == this.bitmap.getWidth()) {
            this.isSizeChanged = false;
        } else {
            this.isSizeChanged = true;
            preferences.putInteger("myImageHeight", this.bitmap.getHeight());
            preferences.putInteger("myImageWidth", this.bitmap.getWidth());
        }
        this.currentStickerPath = str;
        // Starts as an empty array so the strip still gets one if listing throws; an empty folder
        // yields null from getFileNames instead.
        String[] stickerFiles = new String[0];
        try {
            if (this.category == 1) {
                sb = new StringBuilder();
                sb.append("symbol/");
                sb.append(this.categoryFolders[this.selectedCategoryPosition]);
                stickerFiles = getFileNames(new File((SweetfaceHome.assetsFolder + "/" + sb.toString())).listFiles());
            }
            if (this.category == 0) {
                sb = new StringBuilder();
                sb.append("hairstyles/");
                sb.append(this.categoryFolders[this.selectedCategoryPosition]);
                stickerFiles = getFileNames(new File((SweetfaceHome.assetsFolder + "/" + sb.toString())).listFiles());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each pick replaces the strip's adapter with a new one for the selected category.
        this.hairstyleAdapter = new HairstyleAdapter(this.categoryFolders[this.selectedCategoryPosition], stickerFiles);
        this.hairRecyclerView.setAdapter(this.hairstyleAdapter);
        this.hairRecyclerView.setVisibility(View.VISIBLE);
        if (!str.split("/")[1].equals(getString(R.string.assets_tattoo)) && !str.split("/")[1].equals(getString(R.string.assets_abs)) && !str.split("/")[1].equals(getString(R.string.assets_chest)) && !str.split("/")[1].equals(getString(R.string.assets_arms))) {
            this.stickerLayout.setVisibility(View.GONE);
            if (this.isSizeChanged || ImageConstants.cachedItems == null) {
                new StickerCategoryLoadTask(this, str).execute(new Void[0]);
            } else if (ImageConstants.cachedItems.size() > 0) {
                placeStickers(str);
            } else {
                Toast.makeText(this.getApplicationContext(), R.string.nf, Toast.LENGTH_SHORT).show();
                addStickerView(str);
            }
        } else {
            // addStickerView hides the grid itself, so this branch needs no separate hide.
            addStickerView(str);
        }
        // currentPath is set to the picked path so findSelectedPosition and the rebind highlight
        // it in the strip.
        this.currentPath = str;
        this.hairRecyclerView.scrollToPosition(this.hairstyleAdapter.findSelectedPosition());
        this.hairstyleAdapter.notifyDataSetChanged();
    }

    /**
     * Adds one sticker per entry in ImageConstants.cachedItems. Face values are in pixels of the decoded
     * photo and are scaled to backgroundlayout2. E.g. photo 1000x1500 with layout 500x750: a face
     * at x=200 gives left 100.
     */
    public final void placeStickers(String str) {
        // The photo is decoded again and copied as a mutable bitmap, since Canvas needs one; the
        // canvas is used only for the photo's width and height as divisors.
        Bitmap decodeFile = BitmapFactory.decodeFile(this.mPath);
        // getConfig can return null for some decoded formats, and ARGB_8888 is used then.
        Bitmap.Config config = decodeFile.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        Canvas canvas = new Canvas(decodeFile.copy(config, true));
        // One sticker per cached item; handles on the stickers already added are hidden before
        // each new one is created.
        for (int i = 0; i < ImageConstants.cachedItems.size(); i++) {
            ImageItem sizeModel = ImageConstants.cachedItems.valueAt(i);
            hideAllHandles();
            StickerView addStickerView = addStickerView(str);
            Bitmap loadBitmap = SweetFaceMain.loadBitmap(str);
            // Half the item width and half its height, used as offsets below.
            float f = sizeModel.width / 2.0f;
            float f2 = sizeModel.height / 2.0f;
            float x = sizeModel.getPosition().x;
            float y = sizeModel.getPosition().y;
            // Hairstyles (category 0) and hats: sticker width equals the item width, height keeps
            // the clipart's aspect, left sits at x and top a sixth of the item height above y.
            // Item x 200, y 300, w 240, h 300, clipart 400 x 200, photo 1000 x 1500, layout 500 x
            // 750: size 240 x 120 in photo pixels, scaled 120 x 60, top (300 - 50) x 0.5 = 125,
            // left 100.
            if (category == 0 || str.split("/")[1].equals(getString(R.string.assets_hats))) {
                float width = sizeModel.width;
                addStickerView.layoutParams.width = (int) width;
                addStickerView.layoutParams.height = (int) (width * loadBitmap.getHeight() / loadBitmap.getWidth());
                addStickerView.stickerRoot.setLayoutParams(addStickerView.layoutParams);
                int scaledHeight = backgroundlayout2.getHeight() * addStickerView.layoutParams.height / canvas.getHeight();
                int scaledWidth = backgroundlayout2.getWidth() * addStickerView.layoutParams.width / canvas.getWidth();
                int top = (int) ((y - f2 / 3.0f) * backgroundlayout2.getHeight() / canvas.getHeight());
                int left = (int) (x * backgroundlayout2.getWidth() / canvas.getWidth());
                // The photo-pixel size stays in layoutParams while placeAt receives the values
                // scaled to backgroundlayout2; the scaling uses integer division, which truncates.
                addStickerView.setClipart(loadBitmap);
                addStickerView.placeAt(top, left, scaledHeight, scaledWidth);
            } else if (category == 1) {
                // Within category 1 only beard, mustache, goggles and tie get a placeAt call;
                // other subfolders stay where addStickerView put them. Beard: two thirds of the
                // item width, top 9/16 of the item height below y, left a sixth of the width right
                // of x. Same item: width 160, height 80, top (300 + 168.75) x 0.5 = 234, left (200
                // + 40) x 0.5 = 120.
                if (str.split("/")[1].equals(getString(R.string.assets_beard))) {
                    float width = sizeModel.width;
                    addStickerView.layoutParams.width = (int) (width * 2.0f / 3.0f);
                    // The cast applies before dividing by the clipart width, so that last division
                    // is integer division: (int)(160 x 200) / 400 = 80.
                    addStickerView.layoutParams.height = (int) (width / 3.0f * 2.0f * loadBitmap.getHeight()) / loadBitmap.getWidth();
                    addStickerView.stickerRoot.setLayoutParams(addStickerView.layoutParams);
                    int scaledHeight = backgroundlayout2.getHeight() * addStickerView.layoutParams.height / canvas.getHeight();
                    int scaledWidth = backgroundlayout2.getWidth() * addStickerView.layoutParams.width / canvas.getWidth();
                    int top = (int) ((f2 * 9.0f / 8.0f + y) * backgroundlayout2.getHeight() / canvas.getHeight());
                    int left = (int) ((f / 3.0f + x) * backgroundlayout2.getWidth() / canvas.getWidth());
                    addStickerView.setClipart(loadBitmap);
                    addStickerView.placeAt(top, left, scaledHeight, scaledWidth);
                } else {
                    // Mustache: a third of the item width, top 5/8 of the item height below y,
                    // left a third of the width right of x. Same item: width 240 / 3 = 80, height
                    // 40, top (300 + 187.5) x 0.5 = 243, left (200 + 80) x 0.5 = 140.
                    if (str.split("/")[1].equals(getString(R.string.assets_mustache))) {
                        float width = sizeModel.width;
                        addStickerView.layoutParams.width = (int) width / 3;
                        addStickerView.layoutParams.height = (int) (width / 3.0f * loadBitmap.getHeight()) / loadBitmap.getWidth();
                        addStickerView.stickerRoot.setLayoutParams(addStickerView.layoutParams);
                        int scaledHeight = backgroundlayout2.getHeight() * addStickerView.layoutParams.height / canvas.getHeight();
                        int scaledWidth = backgroundlayout2.getWidth() * addStickerView.layoutParams.width / canvas.getWidth();
                        int top = (int) ((f2 * 5.0f / 4.0f + y) * backgroundlayout2.getHeight() / canvas.getHeight());
                        int left = (int) ((f / 1.5f + x) * backgroundlayout2.getWidth() / canvas.getWidth());
                        addStickerView.setClipart(loadBitmap);
                        addStickerView.placeAt(top, left, scaledHeight, scaledWidth);
                    } else {
                        // Goggles: same size as the beard, top a quarter of the item height below
                        // y, left as for the beard. Same item: top (300 + 75) x 0.5 = 187, left
                        // 120.
                        if (str.split("/")[1].equals(getString(R.string.assets_goggles))) {
                            float width = sizeModel.width;
                            addStickerView.layoutParams.width = (int) (width * 2.0f / 3.0f);
                            addStickerView.layoutParams.height = (int) (width / 3.0f * 2.0f * loadBitmap.getHeight()) / loadBitmap.getWidth();
                            addStickerView.stickerRoot.setLayoutParams(addStickerView.layoutParams);
                            int top = (int) ((f2 / 2.0f + y) * backgroundlayout2.getHeight() / canvas.getHeight());
                            int left = (int) ((f / 3.0f + x) * backgroundlayout2.getWidth() / canvas.getWidth());
                            int scaledHeight = backgroundlayout2.getHeight() * addStickerView.layoutParams.height / canvas.getHeight();
                            int scaledWidth = backgroundlayout2.getWidth() * addStickerView.layoutParams.width / canvas.getWidth();
                            addStickerView.setClipart(loadBitmap);
                            addStickerView.placeAt(top, left, scaledHeight, scaledWidth);
                        }
                        // Tie: same size as goggles, its top a sixth of the face height below the
                        // chin.
                        if (str.split("/")[1].equals(getString(R.string.assets_tie))) {
                            float width = sizeModel.width;
                            addStickerView.layoutParams.width = (int) (width * 2.0f / 3.0f);
                            addStickerView.layoutParams.height = (int) (width / 3.0f * 2.0f * loadBitmap.getHeight()) / loadBitmap.getWidth();
                            addStickerView.stickerRoot.setLayoutParams(addStickerView.layoutParams);
                            // Same item: top (50 + 300 + 300) x 0.5 = 325, left 120.
                            int top = (int) ((f2 / 3.0f + sizeModel.height + y) * backgroundlayout2.getHeight() / canvas.getHeight());
                            int left = (int) ((f / 3.0f + x) * backgroundlayout2.getWidth() / canvas.getWidth());
                            int scaledHeight = backgroundlayout2.getHeight() * addStickerView.layoutParams.height / canvas.getHeight();
                            int scaledWidth = backgroundlayout2.getWidth() * addStickerView.layoutParams.width / canvas.getWidth();
                            addStickerView.setClipart(loadBitmap);
                            addStickerView.placeAt(top, left, scaledHeight, scaledWidth);
                        }
                    }
                }
            }
        }
    }
}
