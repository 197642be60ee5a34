// Small stand-in for the StarrySky audio player library, written for this app.
package com.lzx.starrysky;

/**
 * Called on the main thread about once a second while a track plays. Both values are in
 * milliseconds.
 */
public interface OnPlayProgressListener {
    void onPlayProgress(long currPos, long duration);
}
