/*
 * Screen that previews a skin-smoothed version of the image whose path comes in the "imagePath"
 * extra, and saves it. Both seek bar listeners keep smoothingLevel and brightnessLevel current on
 * every progress change. Releasing either bar starts a SkinSmoothTask with both levels. The done
 * button saves smoothedBitmap through SaveSmoothedImageTask when it is set, and otherwise just
 * closes the screen. This class only reads smoothedBitmap. A press-and-hold button shows the
 * original file until the finger lifts.
 */
package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.amnix.skinsmoothness.AmniXSkinSmooth;
import com.sweetface.facecamera.livefilter.selfie.R;

import java.io.File;

import unnamed.FileNameBuilder;
import unnamed.ImageConstants;
import unnamed.SaveSmoothedImageTask;
import unnamed.SkinSmoothTask;
import unnamed.StringBuilderFactory;
import unnamed.UnlockHelper;

public class SkinSmoothningActivity extends AppCompatActivity {
    public String imagePath;
    public ImageView imageView;
    public ImageView showOriginalButton;
    public RelativeLayout doneLayout;
    public SeekBar smoothingBar;
    public SeekBar brightnessBar;
    /**
     * One shared instance: the constructor creates AmniXSkinSmooth.a_4 if it is still null and
     * then reuses it, so every instance of this screen holds the same object.
     */
    public final AmniXSkinSmooth skinSmooth;
    /**
     * Stored as seek bar progress times 8; for example, progress 5 gives 40.
     */
    public int smoothingLevel;
    /**
     * Stored as progress divided by 5, so the brightness bar's range of 0 to 100 maps to 0.0 to
     * 20.0.
     */
    public float brightnessLevel;
    public Bitmap previewBitmap;
    /**
     * Never assigned in this class; the done and show-original handlers treat null as meaning no
     * smoothed result yet.
     */
    public Bitmap smoothedBitmap;

    public SkinSmoothningActivity() {
        if (AmniXSkinSmooth.a_4 == null) {
            AmniXSkinSmooth.a_4 = new AmniXSkinSmooth();
        }
        this.skinSmooth = AmniXSkinSmooth.a_4;
        this.smoothingLevel = 0;
        this.brightnessLevel = 0.0f;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // An enter animation of 0 means only the slide-out exit animation plays.
        overridePendingTransition(0, R.anim.slide_out);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_skin_smoothing);
        UnlockHelper.init(this, false, true, false);
        this.imageView = (ImageView) findViewById(com.applovin.mediation.adapters.facebook.R.id.imageView);
        this.smoothingBar = (SeekBar) findViewById(R.id.smoothingBar);
        this.brightnessBar = (SeekBar) findViewById(R.id.brightnessBar);
        this.doneLayout = (RelativeLayout) findViewById(R.id.done);
        this.showOriginalButton = (ImageView) findViewById(R.id.btnShowOriginal);
        Bundle extras = getIntent().getExtras();
        // With no extras, imagePath stays null and nothing is decoded into the view here.
        if (extras != null) {
            this.imagePath = extras.getString("imagePath");
            Log.d("checkandtest", this.imagePath);
            this.imageView.setImageBitmap(BitmapFactory.decodeFile(this.imagePath));
        }
        this.doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"StaticFieldLeak"})
            public final void onClick(View view) {
                SkinSmoothningActivity skinSmoothningActivity = SkinSmoothningActivity.this;
                // A smoothed result exists, so it is written to a new file and the method returns
                // without finishing the screen itself.
                if (skinSmoothningActivity.smoothedBitmap != null) {
                    Context applicationContext = skinSmoothningActivity.getApplicationContext();
                    Bitmap bitmap = SkinSmoothningActivity.this.smoothedBitmap;
                    // The name is "smooth" followed by the current time in milliseconds, so saves
                    // made at different times get different names; "snap_" is put in front and
                    // ImageConstants.fileExtension at the end.
                    String name = StringBuilderFactory.of("smooth").append(System.currentTimeMillis()).toString();
                    // getDir with mode 0 (private) opens or creates a directory named "app_Images"
                    // under the app's data directory; StartCropActivity empties that same
                    // directory.
                    File dir = new ContextWrapper(applicationContext).getDir("Images", 0);
                    StringBuilder sb = FileNameBuilder.join("snap_", name).append(ImageConstants.fileExtension);
                    File file = new File(dir, sb.toString());
                    new SaveSmoothedImageTask(skinSmoothningActivity, file, bitmap).execute(new Void[0]);
                    return;
                }
                // Nothing has been smoothed yet, so the screen closes with the same slide-out
                // animation as Back.
                skinSmoothningActivity.finish();
                SkinSmoothningActivity.this.overridePendingTransition(0, R.anim.slide_out);
            }
        });
        // Pressing shows the original image, releasing shows the smoothed one again
        this.showOriginalButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // Action 0 is ACTION_DOWN and 1 is ACTION_UP; any other action, such as a move,
                // changes nothing but is still consumed.
                if (action != 0) {
                    if (action == 1) {
                        SkinSmoothningActivity skinSmoothningActivity = SkinSmoothningActivity.this;
                        Bitmap bitmap = skinSmoothningActivity.smoothedBitmap;
                        // With no smoothed bitmap, the release decodes the original file again, so
                        // the view ends up showing what it showed before the press.
                        if (bitmap == null) {
                            skinSmoothningActivity.imageView.setImageBitmap(BitmapFactory.decodeFile(skinSmoothningActivity.imagePath));
                        } else {
                            skinSmoothningActivity.imageView.setImageBitmap(bitmap);
                        }
                    }
                } else {
                    SkinSmoothningActivity.this.imageView.setImageBitmap(BitmapFactory.decodeFile(SkinSmoothningActivity.this.imagePath));
                }
                // Returning true keeps this listener receiving the gesture, so the up event
                // arrives after the down event.
                return true;
            }
        });
        // Both bars get their track and thumb tinted with the primary colour.
        this.smoothingBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        this.smoothingBar.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        this.brightnessBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        this.brightnessBar.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        // Dividing by 8 turns the stored level back into progress; the level starts at 0, so the
        // bar starts at 0.
        this.smoothingBar.setProgress(this.smoothingLevel / 8);
        this.smoothingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SkinSmoothningActivity.this.smoothingLevel = progress * 8;
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                SkinSmoothningActivity skinSmoothningActivity = SkinSmoothningActivity.this;
                // Every finished drag starts a new task with both current levels, so moving either
                // bar re-applies both settings.
                new SkinSmoothTask(skinSmoothningActivity, skinSmoothningActivity.smoothingLevel, skinSmoothningActivity.brightnessLevel).execute(new Void[0]);
            }
        });
        // Multiplying by 5 reverses the division done in the brightness listener; a level of 0.0
        // gives progress 0.
        this.brightnessBar.setProgress((int) (this.brightnessLevel * 5.0f));
        this.brightnessBar.setMax(100);
        this.brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 37 gives 7.4.
                SkinSmoothningActivity.this.brightnessLevel = ((float) progress) / 5.0f;
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                SkinSmoothningActivity skinSmoothningActivity = SkinSmoothningActivity.this;
                new SkinSmoothTask(skinSmoothningActivity, skinSmoothningActivity.smoothingLevel, skinSmoothningActivity.brightnessLevel).execute(new Void[0]);
            }
        });
    }
}
