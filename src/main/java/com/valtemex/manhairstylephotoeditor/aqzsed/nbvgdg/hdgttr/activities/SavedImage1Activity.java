package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.sweetface.facecamera.livefilter.selfie.R;

/**
 * Shows the picture the editor has just saved, handed over in SweetfaceHome.cachedBitmap.
 */
public class SavedImage1Activity extends AppCompatActivity {
    /**
     * Reads SweetfaceHome.cachedBitmap once, at creation. A null field leaves the view empty.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_saved_image);
        ((ImageView) findViewById(R.id.savedImage)).setImageBitmap(SweetfaceHome.cachedBitmap);
    }
}
