// Stand-in for AppLovin's bundled ExoPlayer: media item (type only), not rebuilt.
package com.applovin.exoplayer2;

public class ab {}
