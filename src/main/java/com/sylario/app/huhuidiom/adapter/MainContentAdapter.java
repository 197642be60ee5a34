/*
 * Supplies the two pages of the album detail pager, the brief page and the story page, in the
 * fixed order of the indicator titles.
 */
package com.sylario.app.huhuidiom.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sylario.app.huhuidiom.fragment.BriefFragment;
import com.sylario.app.huhuidiom.fragment.StoryFragment;

/**
 * The album detail pages, in the order of R.array.indicator_title: 0 is the brief (简介), 1 the
 * story list (故事).
 */
public class MainContentAdapter extends FragmentPagerAdapter {
    private static final int PAGE_COUNT = 2;

    public MainContentAdapter(@NonNull FragmentManager fm) {
        // Only the page on screen is resumed, and the page next to it is held in the started
        // state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gets the story page, although getCount limits positions to 0
        // and 1.
        if (position == 0) {
            return new BriefFragment();
        }
        return new StoryFragment();
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
