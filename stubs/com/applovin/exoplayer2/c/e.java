// Stand-in for AppLovin's bundled ExoPlayer: decoder counters (type only), not rebuilt.
package com.applovin.exoplayer2.c;

public class e {}
