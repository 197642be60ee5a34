/*
 * Butter Knife view binding for HomeFragment. After the base binding runs, the constructor looks
 * up the refresh layout, recycler view and head view in source and assigns them to the fragment's
 * fields, failing if any is missing or of the wrong type. unbind clears those fields first and
 * then the base ones.
 */
package com.sylario.app.huhuidiom.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.base.BaseFragment_ViewBinding;
import com.sylario.app.huhuidiom.view.BaseHeadView;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_page_content_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'mHeadView'", BaseHeadView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.mHeadView = null;

    super.unbind();
  }
}
