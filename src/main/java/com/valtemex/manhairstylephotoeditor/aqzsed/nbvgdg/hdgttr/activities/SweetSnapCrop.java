/*
 * Crop screen for the image in the "imagePath" extra. It offers fixed aspect-ratio presets plus
 * free and fit-to-image modes. Each preset button sets the CropImageView crop mode and then
 * recolours the row, so only the chosen button carries the accent tint. Fit-to-image is selected
 * at start. The apply button hands the activity to CropApplyTask and leaves the mode and the
 * highlight unchanged.
 */
package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.isseiaoki.simplecropview.CropImageView;
import com.sweetface.facecamera.livefilter.selfie.R;

import unnamed.CropApplyTask;
import unnamed.UnlockHelper;

public class SweetSnapCrop extends AppCompatActivity implements View.OnClickListener {
    public CropImageView cropImageView;
    public ImageView fitImageButton;
    public ImageView freeButton;
    public ImageView ratio1x1Button;
    public ImageView ratio3x4Button;
    public ImageView ratio4x3Button;
    public ImageView applyButton;
    public ImageView ratio16x9Button;
    public ImageView ratio9x16Button;
    public String imagePath;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // It inflates crop_fragment, the same layout that StartCropActivity uses, so both screens
        // look up their views in one layout.
        setContentView(R.layout.crop_fragment);
        UnlockHelper.init(this, false, true, false);
        // A short toast reading "CropActivity" appears each time this screen is created.
        Toast.makeText(this, "CropActivity", Toast.LENGTH_SHORT).show();
        this.fitImageButton = (ImageView) findViewById(R.id.btn_fit_img);
        this.freeButton = (ImageView) findViewById(R.id.btn_free);
        this.ratio1x1Button = (ImageView) findViewById(R.id.btn_1_1);
        this.ratio3x4Button = (ImageView) findViewById(R.id.btn_3_4);
        this.ratio4x3Button = (ImageView) findViewById(R.id.btn_4_3);
        this.ratio9x16Button = (ImageView) findViewById(R.id.btn_9_16);
        this.ratio16x9Button = (ImageView) findViewById(R.id.btn_16_9);
        this.applyButton = (ImageView) findViewById(R.id.crop_apply);
        this.cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        this.fitImageButton.setOnClickListener(this);
        this.freeButton.setOnClickListener(this);
        this.ratio1x1Button.setOnClickListener(this);
        this.ratio3x4Button.setOnClickListener(this);
        this.ratio4x3Button.setOnClickListener(this);
        this.ratio9x16Button.setOnClickListener(this);
        this.ratio16x9Button.setOnClickListener(this);
        this.applyButton.setOnClickListener(this);
        // This matches the highlight applied at the end of onCreate, so the mode and the tint
        // agree when the screen first appears.
        this.cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String path = extras.getString("imagePath");
            // The path is not checked; BitmapFactory.decodeFile returns null when the file is
            // missing or cannot be decoded.
            this.cropImageView.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        highlightSelectedRatio(R.id.btn_fit_img);
    }

    @Override
    public void onClick(View view) {
        // Every preset click falls through to highlightSelectedRatio with its own id.
        switch (view.getId()) {
            case R.id.btn_1_1:
                this.cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                break;
            case R.id.btn_3_4:
                this.cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;
            case R.id.btn_4_3:
                this.cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                break;
            case R.id.btn_9_16:
                this.cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;
            case R.id.btn_16_9:
                this.cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;
            case R.id.btn_fit_img:
                this.cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                break;
            case R.id.btn_free:
                this.cropImageView.setCropMode(CropImageView.CropMode.FREE);
                break;
            case R.id.crop_apply:
                new CropApplyTask(this).execute(new Void[0]);
                // Apply leaves the crop mode, and so the highlighted preset, unchanged.
                return;
        }
        // An id not handled by the switch also reaches this call; highlightSelectedRatio then
        // leaves every preset in the primary colour.
        highlightSelectedRatio(view.getId());
    }

    /**
     * Resets all seven preset buttons to the primary tint, then gives the accent tint to the one
     * whose id matches; the apply button is never recoloured. For example, btn_4_3 leaves six
     * buttons primary and makes ratio4x3Button the accent colour.
     */
    public final void highlightSelectedRatio(int i) {
        this.fitImageButton.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        this.freeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        this.ratio1x1Button.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        this.ratio3x4Button.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        this.ratio4x3Button.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        this.ratio9x16Button.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        this.ratio16x9Button.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        // Fit and free are matched by the if statements and the five ratio presets by the switch;
        // an unmatched id returns with no button in the accent colour.
        if (i != R.id.btn_fit_img) {
            if (i != R.id.btn_free) {
                switch (i) {
                    case R.id.btn_16_9:
                        this.ratio16x9Button.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                        return;
                    case R.id.btn_1_1:
                        this.ratio1x1Button.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                        return;
                    case R.id.btn_3_4:
                        this.ratio3x4Button.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                        return;
                    case R.id.btn_4_3:
                        this.ratio4x3Button.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                        return;
                    case R.id.btn_9_16:
                        this.ratio9x16Button.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                        return;
                    default:
                        return;
                }
            } else {
                this.freeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            }
        } else {
            this.fitImageButton.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        }
    }
}
