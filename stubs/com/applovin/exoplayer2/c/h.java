// Stand-in for AppLovin's bundled ExoPlayer: decoder reuse evaluation (type only), not rebuilt.
package com.applovin.exoplayer2.c;

public class h {}
