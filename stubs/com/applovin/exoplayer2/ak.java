// Stand-in for AppLovin's bundled ExoPlayer: playback exception (type only), not rebuilt.
package com.applovin.exoplayer2;

public class ak {}
