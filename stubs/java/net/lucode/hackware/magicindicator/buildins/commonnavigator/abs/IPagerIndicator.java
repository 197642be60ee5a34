// Small stand-in for the MagicIndicator library, written for this app.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The marker under the selected title (implemented by a View laid over the titles).
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Where the titles are, in the indicator's coordinates: for each title its whole cell and the
     * part its content (the text of a TextView) takes.
     */
    void onTitlePositions(List<Rect> cells, List<Rect> contents);
}
