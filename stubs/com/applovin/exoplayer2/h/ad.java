// Stand-in for AppLovin's bundled ExoPlayer: track group array (type only), not rebuilt.
package com.applovin.exoplayer2.h;

public class ad {}
