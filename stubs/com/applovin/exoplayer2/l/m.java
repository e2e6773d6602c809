// Stand-in for AppLovin's bundled ExoPlayer: FlagSet: distinct flags in ascending order, a() the count, b(i) the flag at i, not rebuilt.
package com.applovin.exoplayer2.l;

public final class m {
    private final int[] keys;
    public m(int... flags) { keys = java.util.Arrays.stream(flags).sorted().distinct().toArray(); }
    public int a() { return keys.length; }
    public int b(int index) { return keys[index]; }
}
