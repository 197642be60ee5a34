/*
 * Binds the views of the MyFragment layout into its fields and clears them again, after the base
 * binding has done the same for the inherited views. The constructor runs the base binding first,
 * then looks up each id in the source view and stores it as its declared type. unbind nulls these
 * fields and then calls the base unbind. Each binding object is constructed once and unbound once.
 */
package com.sylario.app.huhuidiom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.base.BaseFragment_ViewBinding;
import com.sylario.app.huhuidiom.view.BaseHeadView;

public class MyFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyFragment target;

  public MyFragment_ViewBinding(MyFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the quoted
    // field name is used in that error message.
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.my_head_view, "field 'mHeadView'", BaseHeadView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.my_icon, "field 'mIcon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'mName'", TextView.class);
    target.mActionView = Utils.findRequiredViewAsType(source, R.id.my_activity_iv, "field 'mActionView'", ImageView.class);
    target.mLoginView = Utils.findRequiredViewAsType(source, R.id.my_login, "field 'mLoginView'", TextView.class);
    target.mListenHistoryView = Utils.findRequiredViewAsType(source, R.id.my_listen_history, "field 'mListenHistoryView'", LinearLayout.class);
    target.mMyBuyView = Utils.findRequiredViewAsType(source, R.id.my_buy_list, "field 'mMyBuyView'", LinearLayout.class);
    target.mMySettingView = Utils.findRequiredViewAsType(source, R.id.my_setting, "field 'mMySettingView'", LinearLayout.class);
    target.mLoginBackView = Utils.findRequiredViewAsType(source, R.id.my_login_view, "field 'mLoginBackView'", LinearLayout.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.my_version, "field 'mVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // target was cleared by the first unbind, so a second call fails here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadView = null;
    target.mIcon = null;
    target.mName = null;
    target.mActionView = null;
    target.mLoginView = null;
    target.mListenHistoryView = null;
    target.mMyBuyView = null;
    target.mMySettingView = null;
    target.mLoginBackView = null;
    target.mVersion = null;

    // The base unbind runs last, so the subclass fields are cleared before the inherited ones.
    super.unbind();
  }
}
