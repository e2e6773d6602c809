// Stand-in for AppLovin's bundled ExoPlayer: media load data (type only), not rebuilt.
package com.applovin.exoplayer2.h;

public class m {}
