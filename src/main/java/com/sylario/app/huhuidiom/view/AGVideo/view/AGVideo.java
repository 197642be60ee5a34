package com.sylario.app.huhuidiom.view.AGVideo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import java.util.LinkedList;

/**
 * JzvdStd with a listener for the playing screen: progress ticks, the end of a seek, fullscreen
 * changes and a "下一集" button in the controller's bottom bar.
 */
public class AGVideo extends JzvdStd {

    /**
     * No initializer on purpose: init runs from the super constructor, before field initializers
     * would run.
     */
    private JzVideoListener mJzVideoListener;

    /**
     * Needed by the library, which builds a placeholder copy through this constructor when going
     * fullscreen.
     */
    public AGVideo(Context context) {
        super(context);
    }

    public AGVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        TextView nextTv = new TextView(context);
        nextTv.setText("下一集");
        nextTv.setTextColor(Color.WHITE);
        nextTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nextTv.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        nextTv.setPadding(padding, 0, padding, 0);
        nextTv.setOnClickListener(v -> {
            if (mJzVideoListener != null) {
                mJzVideoListener.nextClick();
            }
        });
        // Placed just before the fullscreen button, or at the end if that is not in the bar.
        int index = bottomContainer.indexOfChild(fullscreenButton);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (index >= 0) {
            bottomContainer.addView(nextTv, index, params);
        } else {
            bottomContainer.addView(nextTv, params);
        }
    }

    public void setJzVideoListener(JzVideoListener jzVideoListener) {
        mJzVideoListener = jzVideoListener;
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (mJzVideoListener != null) {
            mJzVideoListener.onProgress(progress, position, duration);
        }
    }

    /**
     * Reports the position the seek lands on, in ms: the bar runs 0..100 over the duration.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        if (mJzVideoListener != null) {
            long playTime = seekBar.getProgress() * getDuration() / 100;
            mJzVideoListener.onStopTrackingTouch(playTime);
        }
    }

    /**
     * The library prepares a changed URL through releaseAllVideos, which also empties
     * CONTAINER_LIST, the parents that gotoNormalScreen puts a fullscreen player back into. They are
     * kept, so an item change made in fullscreen can still leave it.
     */
    @Override
    public void onStatePreparingChangeUrl() {
        LinkedList<ViewGroup> containers = new LinkedList<>(CONTAINER_LIST);
        super.onStatePreparingChangeUrl();
        CONTAINER_LIST.addAll(containers);
    }

    @Override
    public void gotoFullscreen() {
        super.gotoFullscreen();
        if (mJzVideoListener != null) {
            mJzVideoListener.screenIsFull(true);
        }
    }

    @Override
    public void gotoNormalScreen() {
        super.gotoNormalScreen();
        if (mJzVideoListener != null) {
            mJzVideoListener.screenIsFull(false);
        }
    }

    public interface JzVideoListener {
        void onProgress(int progress, long position, long duration);

        void nextClick();

        void speedClick();

        void throwingScreenClick();

        void onStopTrackingTouch(long playTime);

        void backClick();

        void selectPartsClick();

        void screenIsFull(boolean isFull);
    }
}
