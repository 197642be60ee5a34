/*
 * Fills the six public view fields of StoryListAdapter.InnerViewHolder from an item_story row, and
 * clears them again. The constructor looks each view up by id in source with a type check, and
 * unbind sets every field back to null.
 */
package com.sylario.app.huhuidiom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylario.app.huhuidiom.R;

public class StoryListAdapter$InnerViewHolder_ViewBinding implements Unbinder {

  private StoryListAdapter.InnerViewHolder target;

  public StoryListAdapter$InnerViewHolder_ViewBinding(StoryListAdapter.InnerViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has another type. The quoted field
    // name goes into that error message.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.item_left_iv, "field 'iconIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'titleTv'", TextView.class);
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.item_detail, "field 'detailTv'", TextView.class);
    target.audio_try = Utils.findRequiredViewAsType(source, R.id.audio_try, "field 'audio_try'", ImageView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.item_num, "field 'numberTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.item_duration, "field 'durationTv'", TextView.class);
  }

  @Override
  public void unbind() {
    StoryListAdapter.InnerViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.titleTv = null;
    target.detailTv = null;
    target.audio_try = null;
    target.numberTv = null;
    target.durationTv = null;
  }
}
