// Stand-in for SimpleCropView (com.isseiaoki:simplecropview, not served by any registry here): an
// ImageView with a crop mode, a 90-degree rotation and the cropped bitmap the crop screens save.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a bitmap and crops the largest centred frame of the chosen mode's aspect ratio from it.
 */
public class CropImageView extends AppCompatImageView {
    public enum CropMode { FREE, FIT_IMAGE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9 }

    private CropMode cropMode = CropMode.FREE;
    private Bitmap source;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    public CropMode getCropMode() {
        return cropMode;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        super.setImageBitmap(bitmap);
    }

    /** Rotates the image 90 degrees clockwise. */
    public void m() {
        if (source == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
    }

    /** The largest centred frame of the mode's ratio; FREE and FIT_IMAGE give the whole image. */
    public Bitmap getCroppedBitmap() {
        int w = source.getWidth();
        int h = source.getHeight();
        int rw;
        int rh;
        switch (cropMode) {
            case SQUARE: rw = 1; rh = 1; break;
            case RATIO_3_4: rw = 3; rh = 4; break;
            case RATIO_4_3: rw = 4; rh = 3; break;
            case RATIO_9_16: rw = 9; rh = 16; break;
            case RATIO_16_9: rw = 16; rh = 9; break;
            // FREE gives the whole image here, where SimpleCropView crops the frame the user
            // dragged; FIT_IMAGE also gives the whole image.
            default: return source;
        }
        int cw = w;
        int ch = h;
        if ((long) w * rh > (long) h * rw) {
            cw = Math.max(1, h * rw / rh);
        } else {
            ch = Math.max(1, w * rh / rw);
        }
        return Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }
}
