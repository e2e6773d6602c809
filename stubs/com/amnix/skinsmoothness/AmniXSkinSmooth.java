// Stand-in for AmniX skin smoothness (com.amnix.skinsmoothness, not served by any registry here):
// blends each pixel with a box-blurred copy and brightens, in plain Java on int[] pixels.
package com.amnix.skinsmoothness;

import android.graphics.Bitmap;

/** Skin smoothing and brightening of a bitmap. */
public class AmniXSkinSmooth {
    public static AmniXSkinSmooth a_4;

    public AmniXSkinSmooth() {
    }

    /**
     * Returns a new bitmap: src blended with its box blur (radius and weight grow with level,
     * 0..80), then brightness * 2 (brightness 0..20) added to each RGB channel.
     */
    public Bitmap smooth(Bitmap src, int level, float brightness) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        int radius = (level + 7) / 8;
        float amount = Math.min(level, 80) / 100f;
        int[] blur = px;
        if (radius > 0) {
            int[] tmp = new int[px.length];
            blur = new int[px.length];
            boxBlur(px, tmp, w, h, radius, 1, w);
            boxBlur(tmp, blur, h, w, radius, w, 1);
        }
        int add = Math.round(brightness * 2);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int b = blur[i];
            int r = mix((c >> 16) & 255, (b >> 16) & 255, amount, add);
            int g = mix((c >> 8) & 255, (b >> 8) & 255, amount, add);
            int bl = mix(c & 255, b & 255, amount, add);
            px[i] = (c & 0xFF000000) | (r << 16) | (g << 8) | bl;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static int mix(int c, int b, float amount, int add) {
        int v = Math.round(c + (b - c) * amount) + add;
        return v < 0 ? 0 : Math.min(v, 255);
    }

    /**
     * Running-sum box blur of radius r along count lines of length len (elements step apart,
     * lines lineStep apart); edges are clamped. Alpha is kept from the source.
     */
    private static void boxBlur(int[] src, int[] dst, int len, int count, int r, int step, int lineStep) {
        int div = 2 * r + 1;
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            int sr = 0;
            int sg = 0;
            int sb = 0;
            for (int i = -r; i <= r; i++) {
                int c = src[base + Math.min(Math.max(i, 0), len - 1) * step];
                sr += (c >> 16) & 255;
                sg += (c >> 8) & 255;
                sb += c & 255;
            }
            for (int i = 0; i < len; i++) {
                int at = base + i * step;
                dst[at] = (src[at] & 0xFF000000) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                int in = src[base + Math.min(i + r + 1, len - 1) * step];
                int out = src[base + Math.max(i - r, 0) * step];
                sr += ((in >> 16) & 255) - ((out >> 16) & 255);
                sg += ((in >> 8) & 255) - ((out >> 8) & 255);
                sb += (in & 255) - (out & 255);
            }
        }
    }
}
