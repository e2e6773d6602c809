// Stand-in for AppLovin's bundled ExoPlayer: metadata (type only), not rebuilt.
package com.applovin.exoplayer2.g;

public class a_2 {}
