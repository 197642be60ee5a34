/*
 * Fills the image, name and detail fields of a history row holder from its item view, and nulls
 * them on unbind. There is no parent binding, and a second unbind throws.
 */
package com.sylario.app.huhuidiom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylario.app.huhuidiom.R;

public class HistoryAdapter$InnerViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.InnerViewHolder target;

  public HistoryAdapter$InnerViewHolder_ViewBinding(HistoryAdapter.InnerViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails when the binding is built, naming the field, if the id is missing
    // or the view is of another type.
    target.storyIv = Utils.findRequiredViewAsType(source, R.id.story_iv, "field 'storyIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.story_name_tv, "field 'nameTv'", TextView.class);
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.story_detail_tv, "field 'detailTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryAdapter.InnerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storyIv = null;
    target.nameTv = null;
    target.detailTv = null;
  }
}
