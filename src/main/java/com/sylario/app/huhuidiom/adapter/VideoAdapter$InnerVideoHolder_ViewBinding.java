/*
 * Fills the five public view fields of VideoAdapter.InnerVideoHolder from an item_video row, and
 * clears them again. The constructor looks each view up by id in source, and unbind nulls the
 * fields.
 */
package com.sylario.app.huhuidiom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylario.app.huhuidiom.R;

public class VideoAdapter$InnerVideoHolder_ViewBinding implements Unbinder {

  private VideoAdapter.InnerVideoHolder target;

  public VideoAdapter$InnerVideoHolder_ViewBinding(VideoAdapter.InnerVideoHolder target,
      View source) {
    this.target = target;

    // mVideoBg is a plain View field, so it uses the lookup without a type check. The others check
    // their class and throw on a mismatch or a missing id.
    target.mVideoBg = Utils.findRequiredView(source, R.id.video_bg, "field 'mVideoBg'");
    target.mVideoIcon = Utils.findRequiredViewAsType(source, R.id.video_icon, "field 'mVideoIcon'", ImageView.class);
    target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.video_item_text, "field 'mVideoTitle'", TextView.class);
    target.mVipTypeIv = Utils.findRequiredViewAsType(source, R.id.vip_type, "field 'mVipTypeIv'", ImageView.class);
    target.video_play_lock = Utils.findRequiredViewAsType(source, R.id.video_play_lock, "field 'video_play_lock'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoAdapter.InnerVideoHolder target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoBg = null;
    target.mVideoIcon = null;
    target.mVideoTitle = null;
    target.mVipTypeIv = null;
    target.video_play_lock = null;
  }
}
