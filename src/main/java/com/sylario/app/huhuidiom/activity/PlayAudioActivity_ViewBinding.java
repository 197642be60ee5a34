/*
 * Binds PlayAudioActivity's public view fields to the views of its layout on top of the base
 * binding, and clears them again on unbind. The lookups run in the constructor, so every bound
 * field is set before the activity's listeners use it. After unbind the fields are null, which the
 * activity's track-update callback guards against by checking the title and cover views.
 */
package com.sylario.app.huhuidiom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.base.BaseActivity_ViewBinding;

public class PlayAudioActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PlayAudioActivity target;

    public PlayAudioActivity_ViewBinding(PlayAudioActivity target) {
        // The decor view serves as the root, so ids anywhere in the window's view hierarchy are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public PlayAudioActivity_ViewBinding(PlayAudioActivity target, View source) {
        super(target, source);

        this.target = target;

        // A missing id or a view of another class makes this throw, naming the field in the
        // message.
        target.headTitleTv = Utils.findRequiredViewAsType(source, R.id.play_head_title, "field 'headTitleTv'", TextView.class);
        target.headBackIv = Utils.findRequiredViewAsType(source, R.id.play_head_back, "field 'headBackIv'", ImageView.class);
        target.centerIv = Utils.findRequiredViewAsType(source, R.id.play_center_iv, "field 'centerIv'", ImageView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.play_progressBar, "field 'mSeekBar'", SeekBar.class);
        target.playIv = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'playIv'", ImageView.class);
        target.playNextIv = Utils.findRequiredViewAsType(source, R.id.play_next, "field 'playNextIv'", ImageView.class);
        target.playLastIv = Utils.findRequiredViewAsType(source, R.id.play_last, "field 'playLastIv'", ImageView.class);
        target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.play_time_start, "field 'startTimeTv'", TextView.class);
        target.totalTimeTv = Utils.findRequiredViewAsType(source, R.id.play_time_total, "field 'totalTimeTv'", TextView.class);
        target.bufferBar = Utils.findRequiredViewAsType(source, R.id.play_buffer_bar, "field 'bufferBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        PlayAudioActivity target = this.target;
        // Guards against unbinding twice, and the local copy keeps the activity reachable while
        // its fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headTitleTv = null;
        target.headBackIv = null;
        target.centerIv = null;
        target.mSeekBar = null;
        target.playIv = null;
        target.playNextIv = null;
        target.playLastIv = null;
        target.startTimeTv = null;
        target.totalTimeTv = null;
        target.bufferBar = null;

        super.unbind();
    }
}
