// Stand-in for AppLovin's bundled ExoPlayer: format (type only), not rebuilt.
package com.applovin.exoplayer2;

public class v {}
