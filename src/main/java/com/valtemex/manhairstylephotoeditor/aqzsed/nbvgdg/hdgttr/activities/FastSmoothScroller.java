/*
 * Smooth scroller for RecyclerView paced at 300 ms per inch of screen: per pixel it returns 300 /
 * densityDpi, for example 0.625 ms at 480 dpi.
 */
package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class FastSmoothScroller extends LinearSmoothScroller {

    public FastSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics metrics) {
        return 300.0F / metrics.densityDpi;
    }
}
