// Stand-in for AppLovin's bundled ExoPlayer: the player, with its commands (a) and position info (e) (types only), not rebuilt.
package com.applovin.exoplayer2;

public interface an {
    final class a {}
    final class e {}
}
