package com.sylario.app.huhuidiom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.presenter.PlayAudioPresenter;
import com.sylario.app.huhuidiom.utils.Constants;

/**
 * Header bar: a back arrow, a centred title and the now-playing icon. The page it sits on is
 * named by a Constants.HeadFromType, which picks the default title and whether back is shown.
 */
public class BaseHeadView extends FrameLayout {
    private final ImageView mBackIv;
    private final TextView mTitleTv;
    private final ImageView mPlayIv;
    private OnHeadViewClickListener mListener;

    public BaseHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_base_head, this, true);
        mBackIv = findViewById(R.id.head_back);
        mTitleTv = findViewById(R.id.head_title);
        mPlayIv = findViewById(R.id.head_play);

        mBackIv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.backClickListener();
            }
        });
        mPlayIv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.gotoPlayActivity();
            }
        });
    }

    /**
     * A null title shows the default for fromType. MY (the two tab pages) has no back arrow.
     */
    public void setOnHeadViewClickListener(Constants.HeadFromType fromType, String title, OnHeadViewClickListener listener) {
        mListener = listener;
        mTitleTv.setText(title != null ? title : defaultTitle(fromType));
        mBackIv.setVisibility(fromType == Constants.HeadFromType.MY ? GONE : VISIBLE);
        updatePlayIcon();
    }

    /**
     * Called when the window comes back into view, for example after returning from the player,
     * so the icon appears once something has been played.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            updatePlayIcon();
        }
    }

    private void updatePlayIcon() {
        // The layout preview has no player.
        if (isInEditMode()) {
            return;
        }
        mPlayIv.setVisibility(PlayAudioPresenter.getInstance().hasPlayList() ? VISIBLE : GONE);
    }

    private static String defaultTitle(Constants.HeadFromType fromType) {
        if (fromType == null) {
            return "";
        }
        switch (fromType) {
            case AGREEMENT:
                return "用户协议";
            case PRIVACY_AGREEMENT:
                return "隐私政策";
            case SETTING:
                return "设置";
            case HISTORY:
                return "收听历史";
            case BOUGHT:
                return "已购专辑";
            case CALL:
                return "联系我们";
            case MY:
            default:
                return "";
        }
    }

    public interface OnHeadViewClickListener {
        void gotoPlayActivity();

        void backClickListener();
    }
}
