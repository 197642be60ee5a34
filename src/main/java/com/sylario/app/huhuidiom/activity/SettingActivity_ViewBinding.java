/*
 * Looks up the settings screen's five views by id, after the parent binding has run, and stores
 * them in the activity's public fields. unbind nulls those fields and then lets the parent clear
 * its own part. Each lookup is required and typed, so a missing id or a view of the wrong class
 * fails when the binding is constructed.
 */
package com.sylario.app.huhuidiom.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.base.BaseActivity_ViewBinding;
import com.sylario.app.huhuidiom.view.BaseHeadView;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mSettingAgreement = Utils.findRequiredViewAsType(source, R.id.setting_agreement, "field 'mSettingAgreement'", RelativeLayout.class);
    target.mSettingPolicy = Utils.findRequiredViewAsType(source, R.id.setting_policy, "field 'mSettingPolicy'", RelativeLayout.class);
    target.mSettingCall = Utils.findRequiredViewAsType(source, R.id.setting_call, "field 'mSettingCall'", RelativeLayout.class);
    target.mLoginOut = Utils.findRequiredViewAsType(source, R.id.setting_login_out, "field 'mLoginOut'", TextView.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.setting_head_view, "field 'mHeadView'", BaseHeadView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A null target means unbind has already run, and calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingAgreement = null;
    target.mSettingPolicy = null;
    target.mSettingCall = null;
    target.mLoginOut = null;
    target.mHeadView = null;

    super.unbind();
  }
}
