/*
 * Crop screen for the image named by the "picture" extra. When there are no extras, it crops an
 * image read from the private file "tempImg" instead. The crop box starts in free mode. Save
 * starts CropSaveTask, rotate calls the view's m(), and exit behaves like Back. On each creation
 * it also empties the app_Images directory, where the skin smoothing screen writes its saved
 * images.
 */
package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.isseiaoki.simplecropview.CropImageView;
import com.sweetface.facecamera.livefilter.selfie.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import unnamed.CropSaveTask;
import unnamed.ImageConstants;
import unnamed.ImageLoader;
import unnamed.UnlockHelper;

public class StartCropActivity extends AppCompatActivity implements View.OnClickListener {
    public CropImageView cropImageView;
    public RelativeLayout rotateLayout;
    public RelativeLayout saveLayout;
    public String picturePath;
    public RelativeLayout cropLayout;
    public RelativeLayout headerLayout;
    public String cropImagePath;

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
        setContentView(R.layout.crop_fragment);
        UnlockHelper.init(this, false, true, false);
        this.headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
        this.saveLayout = (RelativeLayout) findViewById(R.id.rel_save);
        this.rotateLayout = (RelativeLayout) findViewById(R.id.rel_rotate);
        this.cropLayout = (RelativeLayout) findViewById(R.id.crop_rel);
        this.cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        this.saveLayout.setOnClickListener(this);
        this.rotateLayout.setOnClickListener(this);
        // On this screen the crop option row is hidden and the header is shown.
        this.cropLayout.setVisibility(View.GONE);
        this.headerLayout.setVisibility(View.VISIBLE);
        ((RelativeLayout) findViewById(R.id.exit)).setOnClickListener(this);
        this.cropImageView.setCropMode(CropImageView.CropMode.FREE);
        this.picturePath = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.picturePath = extras.getString("picture");
            // The path goes through File only to get its absolute form before ImageLoader decodes
            // it.
            this.cropImageView.setImageBitmap(ImageLoader.getInstance(getApplicationContext()).decodeImage(new File(this.picturePath).getAbsolutePath()));
            ImageConstants.preparePath(this.picturePath);
        } else {
            // try-with-resources closes the stream. A missing tempImg raises
            // FileNotFoundException, which the IOException catch handles, and the view is left
            // without an image.
            try (InputStream in = getApplicationContext().openFileInput("tempImg")) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                Glide.with(this).asBitmap().load(bitmap).into(this.cropImageView);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Clear previously saved images from the app_Images directory
        File file = new File(getApplicationContext().getFilesDir().getParentFile().getAbsolutePath());
        if (file.isDirectory()) {
            // The parent of getFilesDir() is the app's data directory, which is where
            // getDir("Images") creates app_Images.
            for (String str : file.list()) {
                if (str.equals("app_Images")) {
                    File imagesDir = new File(getApplicationContext().getFilesDir().getParentFile().getAbsolutePath() + "/app_Images");
                    if (imagesDir.isDirectory()) {
                        String[] list = imagesDir.list();
                        int length = list.length;
                        for (int i = 0; i < length; i++) {
                            // Only entries directly inside the directory are deleted; File.delete
                            // returns false for a subdirectory that is not empty.
                            new File(imagesDir, list[i]).delete();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Any id other than exit, save or rotate does nothing.
        int id = view.getId();
        if (id != R.id.exit) {
            if (id == R.id.rel_save) {
                new CropSaveTask(this).execute(new Void[0]);
            } else if (id == R.id.rel_rotate) {
                this.cropImageView.m();
            }
            return;
        }
        onBackPressed();
    }
}
