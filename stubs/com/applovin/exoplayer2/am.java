// Stand-in for AppLovin's bundled ExoPlayer: playback parameters (type only), not rebuilt.
package com.applovin.exoplayer2;

public class am {}
