// Stand-in for AppLovin's bundled ExoPlayer: track selection array (type only), not rebuilt.
package com.applovin.exoplayer2.j;

public class h {}
