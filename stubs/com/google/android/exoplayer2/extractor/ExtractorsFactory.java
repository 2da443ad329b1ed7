// Stand-in for ExoPlayer's ExtractorsFactory (com.google.android.exoplayer2, 2.11-2.12 API), which
// no reachable registry serves. Nothing is decoded or played: see SimpleExoPlayer.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
