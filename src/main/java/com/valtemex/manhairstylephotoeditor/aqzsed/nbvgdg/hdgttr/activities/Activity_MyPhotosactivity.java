/*
 * Lists the regular files in the public Pictures folder, under a subfolder named by the app_name
 * string, and shows them in a GridView with one center-cropped thumbnail per cell. onCreate sets
 * photos and thumbSize before it attaches the adapter, because PhotoAdapter reads both fields on
 * every call. Each visible cell decodes its file again on every bind through decodeThumbnail, and
 * nothing is cached.
 */
package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.sweetface.facecamera.livefilter.selfie.R;

import java.io.File;

/**
 * Grid of the pictures the editor saved in Pictures/<app_name>, one thumbnail per file.
 */
public class Activity_MyPhotosactivity extends AppCompatActivity {
    public File[] photos;
    public int thumbSize;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_photos);
        // 100 dp in pixels, so 200 px on a density-2.0 screen. The same value serves as the cell
        // height and as the minimum side when decoding.
        thumbSize = (int) (100 * getResources().getDisplayMetrics().density);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
        // Only plain files are kept, so subfolders are skipped. listFiles returns null when the
        // folder is missing or unreadable, and the check below turns that into an empty array so
        // photos.length always works.
        photos = dir.listFiles(File::isFile);
        if (photos == null) {
            photos = new File[0];
        }
        ((GridView) findViewById(R.id.photoGrid)).setAdapter(new PhotoAdapter());
    }

    /**
     * Decodes the file sampled down by powers of two while both sides stay at least size.
     */
    public static Bitmap decodeThumbnail(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example for a 1600x1200 photo with size 200: halving gives 800x600, so sample becomes 2.
        // Quartering gives 400x300, so sample becomes 4. Dividing by 8 gives a height of 150,
        // which is below 200, so the loop stops and the result is 400x300.
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        // A fresh Options clears inJustDecodeBounds, so this second decode returns pixels instead
        // of only the bounds.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public final class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.length;
        }

        @Override
        public Object getItem(int position) {
            return photos[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell already has its layout and scale type; only a newly built cell needs
            // them set.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(Activity_MyPhotosactivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, thumbSize));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            imageView.setImageBitmap(decodeThumbnail(photos[position].getAbsolutePath(), thumbSize));
            return imageView;
        }
    }
}
