/*
 * Fills the five view fields of a bought-album row holder from its item view and clears them on
 * unbind. There is no parent binding here, so unbind ends once its own fields are nulled.
 */
package com.sylario.app.huhuidiom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylario.app.huhuidiom.R;

public class BoughtAlbumAdapter$InnerViewHolder_ViewBinding implements Unbinder {
  private BoughtAlbumAdapter.InnerViewHolder target;

  public BoughtAlbumAdapter$InnerViewHolder_ViewBinding(BoughtAlbumAdapter.InnerViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, when the id is absent or the view is
    // not an ImageView or TextView.
    target.boughtIv = Utils.findRequiredViewAsType(source, R.id.bought_iv, "field 'boughtIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.bought_title_tv, "field 'titleTv'", TextView.class);
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.bought_detail_tv, "field 'detailTv'", TextView.class);
    target.storyNumTv = Utils.findRequiredViewAsType(source, R.id.bought_story_num_tv, "field 'storyNumTv'", TextView.class);
    target.playNumTv = Utils.findRequiredViewAsType(source, R.id.bought_play_num_tv, "field 'playNumTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BoughtAlbumAdapter.InnerViewHolder target = this.target;
    // Taking target into a local and nulling the field makes a repeated unbind throw rather than
    // run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boughtIv = null;
    target.titleTv = null;
    target.detailTv = null;
    target.storyNumTv = null;
    target.playNumTv = null;
  }
}
