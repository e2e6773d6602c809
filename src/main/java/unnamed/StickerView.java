/*
 * Builds a sticker that can be moved, resized and rotated: a clipart image inside a
 * RelativeLayout, with delete, rotate and corner-scale buttons and four edge handles. Each control
 * has its own touch listener. On ACTION_DOWN a listener records a start state in shared fields
 * (touchDownX/Y, start sizes and margins, pivot, startRotation). On ACTION_MOVE it rewrites the
 * shared layoutParams and calls setLayoutParams or setRotation. Position and size live in those
 * params' margins, width and height, so the sticker's parent must be a RelativeLayout. The frozen
 * flag blocks most edits, applyColor and setColor tint the image, and hideHandles/showHandles
 * toggle the controls.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sweetface.facecamera.livefilter.selfie.R;

@SuppressLint({"WrongConstant","ClickableViewAccessibility"})
public final class StickerView extends RelativeLayout {

    // Mutable tinted copy built by applyColor; once non-null, setClipart reapplies the stored
    // colour to any new bitmap.
    public Bitmap colorBitmap;

    public ImageView scaleButton,rotateButton,deleteButton;
    public Context context;
    // Untinted source bitmap; applyColor always tints a fresh copy of it, so repeated colours do
    // not stack.
    public Bitmap originalBitmap;
    public ImageView borderView;
    public RelativeLayout hScaleHandle;
    public RelativeLayout vScaleHandle;
    public RelativeLayout hScaleHandle2;
    public RelativeLayout vScaleHandle2;

    public int imageId, imageIdCounter;
    public RelativeLayout parentLayout;
    // Position and size of the sticker inside its RelativeLayout parent; the handle listeners
    // re-read it from getLayoutParams before each edit.
    public RelativeLayout.LayoutParams layoutParams;
    public ImageView clipartImage;
    // Always this view; the listeners use it to reach the sticker from inside anonymous classes.
    public StickerView stickerRoot;

    // Shared by every listener, and each sets it on its own ACTION_DOWN. For the body drag it is
    // the finger offset from the margins. For the scale handles it is a raw or negated raw point.
    // For rotation it is a vector from the pivot, with y pointing up.
    public int touchDownX, touchDownY, pivotX, pivotY;
    // Rotation captured on the rotate button's ACTION_DOWN; each move adds its angle to this
    // value, not to the current rotation.
    public float startRotation;
    // color is the last string passed to applyColor; path is only stored and returned.
    public String path, color;
    // When true, drag, scale, rotate, delete and applyColor return early; setColor, setOpacity and
    // the handle visibility still change.
    public boolean frozen = false;
    public StickerOperationListener operationListener;

    public StickerView(final Context context, final Bitmap bitmap) {
        super(context);
        this.context = context;

        stickerRoot = this;
        touchDownX = 0;
        touchDownY = 0;
        pivotX = 0;
        pivotY = 0;

        ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.image_sticker, this, true);

        deleteButton = (ImageView) findViewById(R.id.del);
        rotateButton = (ImageView) findViewById(R.id.rotate);
        scaleButton = (ImageView) findViewById(R.id.sacle);
        borderView = (ImageView) findViewById(com.applovin.sdk.R.id.image);

        hScaleHandle = (RelativeLayout) findViewById(R.id.h_scale);
        vScaleHandle = (RelativeLayout) findViewById(R.id.v_scale);
        hScaleHandle2 = (RelativeLayout) findViewById(R.id.h_scale2);
        vScaleHandle2 = (RelativeLayout) findViewById(R.id.v_scale2);
        // Width is 120dp and height keeps the bitmap's aspect ratio, using integer division before
        // dpToPx: a 400x200 bitmap gives dpToPx(120) by dpToPx(60).
        layoutParams = new RelativeLayout.LayoutParams(ImageConstants.dpToPx(120), ImageConstants.dpToPx(120 * bitmap.getHeight() / bitmap.getWidth()));

        stickerRoot.setLayoutParams(layoutParams);

        clipartImage = (ImageView) findViewById(R.id.clipart);
        originalBitmap = bitmap;
        clipartImage.setImageBitmap(bitmap);
        // Initial tag 0; setColor later replaces it with the int colour.
        clipartImage.setTag(0);

        // Dragging the sticker body moves it by rewriting its left and top margins.
        setOnTouchListener(new View.OnTouchListener() {
            // Receives only ACTION_DOWN events and its result is ignored, so it has no effect on
            // how the drag behaves.
            public final GestureDetector gestureDetector = new GestureDetector(StickerView.this.context, new NoDoubleTapListener());

            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent)
            {
                // Runs before the frozen check, so touching a frozen sticker still shows its
                // handles.
                showHandles();

                if(frozen)
                    return true;

                int command = motionEvent.getAction();
                if(command == MotionEvent.ACTION_DOWN)
                {
                    stickerRoot.invalidate();

                    gestureDetector.onTouchEvent(motionEvent);

                    stickerRoot.bringToFront();
                    stickerRoot.performClick();

                    // Stores how far the finger is from the current margins, so a move keeps that
                    // same offset and the sticker does not jump under the finger.
                    touchDownX = (int)((float)motionEvent.getRawX() - (float)layoutParams.leftMargin);
                    touchDownY = (int)((float)motionEvent.getRawY() - (float)layoutParams.topMargin);

                    return true;
                }
                else if (command == MotionEvent.ACTION_MOVE)
                {
                    int offsetX = (int)motionEvent.getRawX();
                    int offsetY = (int)motionEvent.getRawY();


                    parentLayout = (RelativeLayout) getParent();

                    // Each axis is checked on its own: the new left margin must lie between minus
                    // two thirds of the width and parent width minus a third of the width. A 300px
                    // sticker in a 1080px parent accepts margins from -199 to 979; out-of-range
                    // moves leave that axis where it was.
                    int limit = stickerRoot.getWidth() * 2 / 3;
                    if ((offsetX - touchDownX) > -limit &&
                            (offsetX - touchDownX) < parentLayout.getWidth() - stickerRoot.getWidth() / 3
                    )
                        layoutParams.leftMargin = (offsetX - touchDownX);

                    limit = stickerRoot.getHeight() * 2 / 3;

                    if ((offsetY - touchDownY) > -limit &&
                            (offsetY - touchDownY) < (parentLayout.getHeight() - stickerRoot.getHeight() / 3))
                    {
                        layoutParams.topMargin = (offsetY - touchDownY);
                    }

                    // The same right and bottom margins that placeAt sets; they are written again
                    // on every drag step.
                    layoutParams.rightMargin = -9999999;
                    layoutParams.bottomMargin = -9999999;

                    stickerRoot.setLayoutParams(layoutParams);
                    return true;

                }
                else
                {
                    return true;
                }

            }
        });

        // Corner scale button: grows or shrinks both width and height by the same amount, shifting
        // the margins so the sticker stays centred.
        scaleButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("NewApi")
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent)
            {
                if (frozen)
                {
                    return frozen;
                }
                int offsetX = (int)motionEvent.getRawX();
                int offsetY = (int)motionEvent.getRawY();
                layoutParams = (RelativeLayout.LayoutParams) stickerRoot.getLayoutParams();


                switch (motionEvent.getAction())
                {
                    case MotionEvent.ACTION_MOVE:
                        // Direction of the drag from the touch-down point, in screen degrees
                        // normalised to 0..360.
                        float angle = (float) Math.toDegrees(Math.atan2(
                                (double)(offsetY - touchDownY),
                                (double)(offsetX - touchDownX)
                        ));

                        if (angle < 0)
                            angle += 360;

                        int deltaX = offsetX - touchDownX;
                        int deltaY = offsetY - touchDownY;
                        int deltaYSquared = deltaY * deltaY;

                        double distance = Math.sqrt(deltaX * deltaX + deltaYSquared);

                        // projected is the drag's component along the sticker's rotated x axis.
                        // growth is the sine component of a vector built from projected and the
                        // raw vertical drag. With rotation 0 and a drag of (30, 40): angle 53.13,
                        // distance 50, projected 30, projectedDistance 50, growth 40.
                        int projected = (int)(Math.cos(Math.toRadians(angle - stickerRoot.getRotation())) * distance);
                        double projectedDistance = Math.sqrt(projected * projected + deltaYSquared);
                        int growth = (int)(Math.sin(Math.toRadians(angle - stickerRoot.getRotation())) * projectedDistance);

                        // Both sides grow by growth, so in that example width and height each rise
                        // by 80 and both margins drop by 40.
                        int newWidth = startWidth + growth * 2;
                        int newHeight = growth * 2 + startHeight;

                        // Width and height are checked separately against 150px. A dimension whose
                        // result would be 150 or less keeps its last value and margin while the
                        // other can still change.
                        if (newWidth > 150)
                        {
                            layoutParams.width = newWidth;
                            layoutParams.leftMargin = startLeftMargin - growth;
                        }

                        if (newHeight > 150)
                        {
                            layoutParams.height = newHeight;
                            layoutParams.topMargin = startTopMargin - growth;
                        }

                        stickerRoot.setLayoutParams(layoutParams);
                        // Fires the long-click listener on every move step.
                        stickerRoot.performLongClick();
                        break;

                    // Snapshots size and all four margins; every move computes from this snapshot
                    // rather than from the previous step.
                    case MotionEvent.ACTION_DOWN:
                        stickerRoot.invalidate();
                        touchDownX = offsetX;
                        touchDownY = offsetY;
                        startWidth = stickerRoot.getWidth();
                        startHeight = stickerRoot.getHeight();

                        startLeftMargin = layoutParams.leftMargin;
                        startTopMargin = layoutParams.topMargin;

                        startRightMargin = layoutParams.rightMargin;
                        startBottomMargin = layoutParams.bottomMargin;
                }
                return true;
            }
        });

        // Rotate button: turns the sticker about its centre by the angle the finger sweeps around
        // that centre.
        rotateButton.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("NewApi")
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent)
            {
                if (frozen)
                {
                    return frozen;
                }

                layoutParams = (RelativeLayout.LayoutParams)stickerRoot.getLayoutParams();

                parentLayout = (RelativeLayout)getParent();

                int[] location = new int[2];

                parentLayout.getLocationOnScreen(location);

                // touch point relative to the parent layout
                location[0] = (int) motionEvent.getRawX() - location[0];
                location[1] = (int) motionEvent.getRawY() - location[1];

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Both angles use y pointing up (pivotY minus touch y), so start minus
                        // current is positive for clockwise finger motion, matching View rotation.
                        double startAngle = Math.atan2((double) (touchDownY), (double) touchDownX);

                        startAngle = Math.toDegrees(startAngle);

                        double currentAngle = Math.atan2((double) (pivotY - location[1]), (double) (location[0] - pivotX));

                        currentAngle = Math.toDegrees(currentAngle);
                        // Touching right of the centre (0 degrees) and dragging to directly below
                        // it (-90 degrees) gives 90, a quarter turn clockwise. The delta is
                        // truncated to whole degrees and negatives are wrapped by adding 360.
                        int angleDelta = (int) (startAngle - currentAngle);
                        int rotation = angleDelta;

                        if (angleDelta < 0)
                            rotation = angleDelta + 360;

                        // Adds to the rotation saved on touch-down and keeps the result below 360.
                        stickerRoot.setRotation((startRotation + (float) rotation) % 360);

                        break;

                    case MotionEvent.ACTION_DOWN:
                        stickerRoot.invalidate();
                        startRotation = stickerRoot.getRotation();
                        // Pivot is the sticker's centre in parent coordinates: half its own size
                        // plus its margins.
                        pivotX = getWidth() / 2 + layoutParams.leftMargin;
                        pivotY = getHeight() / 2 + layoutParams.topMargin;
                        touchDownX = location[0] - pivotX;
                        touchDownY = pivotY - location[1];
                }

                return true;

            }
        });

        // Delete is ignored while frozen; otherwise it clicks the parent, detaches this view and
        // then notifies the listener if one is set.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view)
            {
                if(!frozen)
                {
                    parentLayout = (RelativeLayout)getParent();
                    parentLayout.performClick();
                    parentLayout.removeView(stickerRoot);

                    if(operationListener != null)
                        operationListener.onDeleteClick();
                }
            }
        });


        // Right-hand width handle: only width changes and the left margin stays, so the opposite
        // edge remains fixed.
        hScaleHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent)
            {
                if (frozen)
                {
                    return frozen;
                }


                int offsetX = (int)motionEvent.getRawX();
                int offsetY = (int)motionEvent.getRawY();
                layoutParams = (RelativeLayout.LayoutParams) stickerRoot.getLayoutParams();



                switch (motionEvent.getAction())
                {

                    case MotionEvent.ACTION_DOWN:

                        stickerRoot.invalidate();
                        touchDownX = offsetX;
                        touchDownY = offsetY;
                        startWidth = stickerRoot.getWidth();
                        startHeight = stickerRoot.getHeight();

                        startLeftMargin = layoutParams.leftMargin;
                        startTopMargin = layoutParams.topMargin;

                        startRightMargin = layoutParams.rightMargin;
                        startBottomMargin = layoutParams.bottomMargin;

                        break;

                    case MotionEvent.ACTION_MOVE:
                        float angle = (float) Math.toDegrees(Math.atan2(
                                (double) (offsetY - touchDownY),
                                (double) (offsetX - touchDownX)
                        ));

                        if (angle < 0)
                            angle += 360;

                        int deltaX = offsetX - touchDownX;
                        int deltaY = offsetY - touchDownY;
                        int deltaYSquared = deltaY * deltaY;

                        double distance = Math.sqrt(deltaX * deltaX + deltaYSquared);

                        int projected = (int) (Math.cos(Math.toRadians(angle - stickerRoot.getRotation())) * distance);
                        // The 150px test uses startWidth plus twice the projection, but the
                        // applied width is startWidth plus one projection. With rotation 0,
                        // startWidth 200 and a 40px drag right: test 280, width 240.
                        int newWidth = projected * 2 + startWidth;

                        if (newWidth > 150)
                        {
                            layoutParams.width = newWidth - projected;
                        }

                        stickerRoot.setLayoutParams(layoutParams);
                        stickerRoot.performLongClick();
                        break;
                }
                return true;
            }
        });

        // Bottom height handle: only height changes, using the same growth term as the corner
        // button, and the top margin stays.
        vScaleHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent)
            {
                if (frozen)
                {
                    return frozen;
                }


                int offsetX = (int)motionEvent.getRawX();
                int offsetY = (int)motionEvent.getRawY();
                layoutParams = (RelativeLayout.LayoutParams) stickerRoot.getLayoutParams();



                switch (motionEvent.getAction())
                {

                    case MotionEvent.ACTION_DOWN:

                        stickerRoot.invalidate();
                        touchDownX = offsetX;
                        touchDownY = offsetY;
                        startWidth = stickerRoot.getWidth();
                        startHeight = stickerRoot.getHeight();

                        startLeftMargin = layoutParams.leftMargin;
                        startTopMargin = layoutParams.topMargin;

                        startRightMargin = layoutParams.rightMargin;
                        startBottomMargin = layoutParams.bottomMargin;

                        break;

                    case MotionEvent.ACTION_MOVE:
                        float angle = (float) Math.toDegrees(Math.atan2(
                                (double) (offsetY - touchDownY),
                                (double) (offsetX - touchDownX)
                        ));

                        if (angle < 0)
                            angle += 360;

                        int deltaX = offsetX - touchDownX;
                        int deltaY = offsetY - touchDownY;
                        int deltaYSquared = deltaY * deltaY;

                        double distance = Math.sqrt(deltaX * deltaX + deltaYSquared);

                        int projected = (int) (Math.cos(Math.toRadians(angle - stickerRoot.getRotation())) * distance);
                        double projectedDistance = Math.sqrt(projected * projected + deltaYSquared);
                        int growth = (int) (Math.sin(Math.toRadians(angle - stickerRoot.getRotation())) * projectedDistance);
                        int newHeight = growth * 2 + startHeight;

                        if (newHeight > 150)
                        {
                            // Applied height is startHeight plus growth once, while the 150px test
                            // uses startHeight plus twice the growth.
                            layoutParams.height = newHeight - growth;
                        }

                        stickerRoot.setLayoutParams(layoutParams);
                        stickerRoot.performLongClick();
                        break;
                }
                return true;
            }
        });



        // Left-hand width handle: grows width and moves the left margin by the same amount, so the
        // right edge stays put.
        hScaleHandle2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent)
            {
                if (frozen)
                {
                    return frozen;
                }


                // Raw coordinates are negated, so dragging left gives a positive deltaX and a
                // positive projection.
                int offsetX = -(int)motionEvent.getRawX();
                int offsetY = -(int)motionEvent.getRawY();
                layoutParams = (RelativeLayout.LayoutParams) stickerRoot.getLayoutParams();



                switch (motionEvent.getAction())
                {

                    case MotionEvent.ACTION_DOWN:

                        stickerRoot.invalidate();
                        touchDownX = offsetX;
                        touchDownY = offsetY;
                        startWidth = stickerRoot.getWidth();
                        startHeight = stickerRoot.getHeight();

                        startLeftMargin = layoutParams.leftMargin;
                        startTopMargin = layoutParams.topMargin;

                        startRightMargin = layoutParams.rightMargin;
                        startBottomMargin = layoutParams.bottomMargin;

                        break;

                    case MotionEvent.ACTION_MOVE:
                        float angle = (float) Math.toDegrees(Math.atan2(
                                (double) (offsetY - touchDownY),
                                (double) (offsetX - touchDownX)
                        ));

                        if (angle < 0)
                            angle += 360;

                        int deltaX = offsetX - touchDownX;
                        int deltaY = offsetY - touchDownY;
                        int deltaYSquared = deltaY * deltaY;

                        double distance = Math.sqrt(deltaX * deltaX + deltaYSquared);

                        int projected = (int) (Math.cos(Math.toRadians(angle - stickerRoot.getRotation())) * distance);
                        int newWidth = projected * 2 + startWidth;

                        if (newWidth > 150)
                        {
                            layoutParams.width = newWidth - projected;
                            // With rotation 0, a 40px drag left gives projected 40: width rises by
                            // 40 and the left margin falls by 40. The right margin is restored
                            // from the snapshot.
                            layoutParams.leftMargin = startLeftMargin - projected;
                            layoutParams.rightMargin = startRightMargin;
                        }

                        stickerRoot.setLayoutParams(layoutParams);
                        stickerRoot.performLongClick();
                        break;
                }
                return true;
            }
        });

        // Top height handle: grows height and moves the top margin up by the same amount, keeping
        // the bottom edge fixed.
        vScaleHandle2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent)
            {
                if (frozen)
                {
                    return frozen;
                }


                // Negated like the left handle, so dragging up counts as positive.
                int offsetX = -(int)motionEvent.getRawX();
                int offsetY = -(int)motionEvent.getRawY();
                layoutParams = (RelativeLayout.LayoutParams) stickerRoot.getLayoutParams();



                switch (motionEvent.getAction())
                {

                    case MotionEvent.ACTION_DOWN:

                        stickerRoot.invalidate();
                        touchDownX = offsetX;
                        touchDownY = offsetY;
                        startWidth = stickerRoot.getWidth();
                        startHeight = stickerRoot.getHeight();

                        startLeftMargin = layoutParams.leftMargin;
                        startTopMargin = layoutParams.topMargin;

                        startRightMargin = layoutParams.rightMargin;
                        startBottomMargin = layoutParams.bottomMargin;

                        break;

                    case MotionEvent.ACTION_MOVE:
                        float angle = (float) Math.toDegrees(Math.atan2(
                                (double) (offsetY - touchDownY),
                                (double) (offsetX - touchDownX)
                        ));

                        if (angle < 0)
                            angle += 360;

                        int deltaX = offsetX - touchDownX;
                        int deltaY = offsetY - touchDownY;
                        int deltaYSquared = deltaY * deltaY;

                        double distance = Math.sqrt(deltaX * deltaX + deltaYSquared);

                        int projected = (int) (Math.cos(Math.toRadians(angle - stickerRoot.getRotation())) * distance);
                        double projectedDistance = Math.sqrt(projected * projected + deltaYSquared);
                        int growth = (int) (Math.sin(Math.toRadians(angle - stickerRoot.getRotation())) * projectedDistance);
                        int newHeight = growth * 2 + startHeight;

                        if (newHeight > 150)
                        {
                            // With rotation 0 and a 30px drag up: angle 90, projected 0,
                            // projectedDistance 30, growth 30. Height rises by 30 and the top
                            // margin falls by 30.
                            layoutParams.height = newHeight - growth;
                            layoutParams.topMargin = startTopMargin - growth;
                            layoutParams.bottomMargin = startBottomMargin;
                        }

                        stickerRoot.setLayoutParams(layoutParams);
                        stickerRoot.performLongClick();
                        break;
                }
                return true;
            }
        });
    }

    // Callback told after the delete button has removed this sticker from its parent.
    public interface StickerOperationListener {
        void onDeleteClick();
    }


    // Tints the image with a colour string. It is ignored when frozen, and Color.parseColor throws
    // IllegalArgumentException for a string it cannot parse. The parent must be an attached
    // RelativeLayout.
    public final void applyColor(String color) {
        if(frozen)
            return;

        this.color = color;
        parentLayout = (RelativeLayout) getParent();
        parentLayout.performClick();

        // Copies originalBitmap as a mutable bitmap, so the source stays untinted and a later
        // colour replaces this one rather than adding to it.
        colorBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);


        Paint paint = new Paint();
        // LightingColorFilter multiplies each RGB channel by the matching channel of the colour
        // divided by 255, then adds the second argument.
        paint.setColorFilter(new LightingColorFilter(Color.parseColor(color), 1));
        (new Canvas(colorBitmap)).drawBitmap(colorBitmap, 0f, 0f, paint);
        clipartImage.setImageBitmap(colorBitmap);

        invalidate();

    }

    // Swaps the source bitmap. If a colour was applied before, that colour is reapplied and its
    // result replaces the bitmap just set, unless frozen makes applyColor return early.
    public final void setClipart(final Bitmap bitmap) {
        this.originalBitmap = bitmap;
        clipartImage.setImageBitmap(bitmap);

        if(colorBitmap != null) {
            applyColor(color);
        }
    }

    // Uses INVISIBLE, so the controls keep their layout space and hiding them does not resize or
    // shift the clipart.
    public final void hideHandles()
    {
        deleteButton.setVisibility(INVISIBLE);
        rotateButton.setVisibility(INVISIBLE);
        scaleButton.setVisibility(INVISIBLE);
        borderView.setVisibility(INVISIBLE);
        hScaleHandle.setVisibility(INVISIBLE);
        vScaleHandle.setVisibility(INVISIBLE);
        hScaleHandle2.setVisibility(INVISIBLE);
        vScaleHandle2.setVisibility(INVISIBLE);
    }

    // Sets the size to 80dp plus the extras and places the box so that (left, top) falls 40dp
    // inside its top-left corner. The top is also reduced by the status bar height that
    // ImageLoader reports. If dpToPx(40) returns 80 and the status bar is 50, top 500 gives
    // topMargin 370.
    public final void placeAt(int top, int left, int extraHeight, int extraWidth) {

        layoutParams.height = ImageConstants.dpToPx(80) + extraHeight;
        layoutParams.width = ImageConstants.dpToPx(80) + extraWidth;
        layoutParams.topMargin = top - ImageConstants.dpToPx(40) - ImageLoader.getInstance(getContext()).getStatusBarHeight(getContext());
        layoutParams.leftMargin = left - ImageConstants.dpToPx(40);
        layoutParams.rightMargin = -9999999;
        layoutParams.bottomMargin = -9999999;
        stickerRoot.setLayoutParams(layoutParams);
    }

    // Called on every touch of the sticker body, frozen or not.
    public final void showHandles() {

      deleteButton.setVisibility(VISIBLE);
      rotateButton.setVisibility(VISIBLE);
      scaleButton.setVisibility(VISIBLE);
      borderView.setVisibility(VISIBLE);

      hScaleHandle.setVisibility(VISIBLE);
      hScaleHandle2.setVisibility(VISIBLE);
      vScaleHandle2.setVisibility(VISIBLE);
      vScaleHandle.setVisibility(VISIBLE);
    }


    // Each call returns the root id plus a counter, assigns it to the clipart view, then
    // increments the counter. A root id of 100 gives 100, then 101, and so on.
    public int getImageID() {
        imageId = stickerRoot.getId() + imageIdCounter;
        clipartImage.setId(imageId);
        ++imageIdCounter;

        return  imageId;
    }

    // Replaces any filter on the drawable with a grey-plus-offset matrix; it does not check frozen
    // and does not touch colorBitmap.
    public void setColor(int color) {
        clipartImage.getDrawable().setColorFilter(null);

        // Each RGB output is 0.33 of the pixel's R+G+B sum plus the colour's channel, clamped to
        // 255; alpha passes through. A grey pixel of (90, 90, 90) with pure red gives about (255,
        // 89, 89).
        clipartImage.getDrawable().setColorFilter(new ColorMatrixColorFilter(new float[]{

                0.33f, 0.33f, 0.33f,0.00f,(float)Color.red(color),
                0.33f, 0.33f, 0.33f,0.00f,(float)Color.green(color),
                0.33f, 0.33f, 0.33f,0.00f,(float)Color.blue(color),
                0.00f, 0.00f, 0.00f,1f,0.00f
        }));

        // The int colour is kept in the tag, so getColor does not reflect it.
        clipartImage.setTag(color);
        // Fires the long-click listener after recolouring.
        stickerRoot.performLongClick();

    }

    public ImageView getImageView() {
        return clipartImage;
    }

    // Opacity is the clipart's view alpha only; the handles and border keep their own.
    public float getOpacity() {
        return clipartImage.getAlpha();
    }

    public String getPath() {
        return path;
    }

    public String getColor() {
        return color;
    }

    // Size and margins snapshotted on ACTION_DOWN by the corner button and each edge handle. Only
    // the left and top edge handles read the right and bottom values, to restore them.
    public int startWidth, startHeight, startRightMargin, startLeftMargin, startTopMargin, startBottomMargin;

    // Only sets the flag; handles already shown stay visible.
    public void setFreeze(boolean freeze) {
        frozen = freeze;
    }

    public void setOpacity(float opacity) {
        clipartImage.setAlpha(opacity);
    }

    public void setOperationListener(final StickerOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setPath(String path) {
        this.path = path;
    }


}
