// Stand-in for AppLovin's bundled ExoPlayer: video size (type only), not rebuilt.
package com.applovin.exoplayer2.m;

public class o {}
