// Stand-in for AppLovin's bundled ExoPlayer: Guava's Objects (equal, hashCode), not rebuilt.
package com.applovin.exoplayer2.common.base;

public final class Objects {
    public static boolean equal(Object a, Object b) { return a == b || (a != null && a.equals(b)); }
    public static int hashCode(Object... values) { return java.util.Arrays.hashCode(values); }
}
