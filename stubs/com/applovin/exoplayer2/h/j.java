// Stand-in for AppLovin's bundled ExoPlayer: load event info (type only), not rebuilt.
package com.applovin.exoplayer2.h;

public class j {}
