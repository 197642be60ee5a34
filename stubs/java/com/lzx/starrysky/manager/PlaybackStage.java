// Small stand-in for the StarrySky audio player library, written for this app.
package com.lzx.starrysky.manager;

/**
 * A stage change of the player. getStage() is one of "BUFFERING", "PLAYING", "PAUSE", "IDEA"
 * (the track played to its end by itself) or "ERROR".
 */
public class PlaybackStage {
    private final String stage;

    public PlaybackStage(String stage) {
        this.stage = stage;
    }

    public String getStage() {
        return stage;
    }
}
