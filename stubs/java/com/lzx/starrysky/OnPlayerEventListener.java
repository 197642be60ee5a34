// Small stand-in for the StarrySky audio player library, written for this app.
package com.lzx.starrysky;

import com.lzx.starrysky.manager.PlaybackStage;

/**
 * Called on the main thread each time the player changes stage.
 */
public interface OnPlayerEventListener {
    void onPlaybackStageChange(PlaybackStage stage);
}
