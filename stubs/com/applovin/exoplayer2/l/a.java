// Stand-in for AppLovin's bundled ExoPlayer: Assertions (checkNotNull as b), not rebuilt.
package com.applovin.exoplayer2.l;

public final class a {
    public static <T> T b(T reference) { if (reference == null) throw new NullPointerException(); return reference; }
}
