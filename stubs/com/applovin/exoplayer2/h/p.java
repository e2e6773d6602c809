// Stand-in for AppLovin's bundled ExoPlayer: media source, with its media period id (a) (types only), not rebuilt.
package com.applovin.exoplayer2.h;

public interface p {
    final class a {}
}
