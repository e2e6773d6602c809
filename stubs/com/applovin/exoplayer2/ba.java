// Stand-in for AppLovin's bundled ExoPlayer: timeline (type only), not rebuilt.
package com.applovin.exoplayer2;

public class ba {}
