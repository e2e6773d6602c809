// Stand-in for AppLovin's bundled ExoPlayer: media metadata (type only), not rebuilt.
package com.applovin.exoplayer2;

public class ac {}
