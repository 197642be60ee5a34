/*
 * Binds the view fields of PlayVideoActivity to their layout ids and clears them again. The
 * constructor first lets the base class bind its own views, then looks up each id under the given
 * root and casts it to the field's type. unbind nulls every field and then lets the base class
 * unbind.
 */
package com.sylario.app.huhuidiom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.base.BaseActivity_ViewBinding;
import com.sylario.app.huhuidiom.view.AGVideo.view.AGVideo;

public class PlayVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PlayVideoActivity target;

    public PlayVideoActivity_ViewBinding(PlayVideoActivity target) {
        // With no root given, the window's decor view is searched, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PlayVideoActivity_ViewBinding(PlayVideoActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails with the quoted field name when an id is missing from the
        // layout or has a different view type.
        target.mVideoTv = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mVideoTv'", TextView.class);
        target.backIv = Utils.findRequiredViewAsType(source, R.id.video_back, "field 'backIv'", ImageView.class);
        target.mVideoPlay = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'mVideoPlay'", AGVideo.class);
        target.mLastIv = Utils.findRequiredViewAsType(source, R.id.video_last_iv, "field 'mLastIv'", ImageView.class);
        target.mNextIv = Utils.findRequiredViewAsType(source, R.id.video_next_iv, "field 'mNextIv'", ImageView.class);
        target.mCatIv = Utils.findRequiredViewAsType(source, R.id.video_cate_icon, "field 'mCatIv'", ImageView.class);
        target.video_brief = Utils.findRequiredView(source, R.id.video_brief, "field 'video_brief'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_rl, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PlayVideoActivity target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mVideoTv = null;
        target.backIv = null;
        target.mVideoPlay = null;
        target.mLastIv = null;
        target.mNextIv = null;
        target.mCatIv = null;
        target.video_brief = null;
        target.mRecyclerView = null;

        super.unbind();
    }
}
