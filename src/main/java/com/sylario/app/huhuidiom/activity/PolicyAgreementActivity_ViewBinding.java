/*
 * Binds the policy agreement screen's header and content views into the activity's fields after
 * the parent binding has bound its own, and clears them again on unbind. Both lookups are
 * required, so a layout missing either id fails as soon as the binding is built.
 */
package com.sylario.app.huhuidiom.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.base.BaseActivity_ViewBinding;
import com.sylario.app.huhuidiom.view.BaseHeadView;

public class PolicyAgreementActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PolicyAgreementActivity target;

  public PolicyAgreementActivity_ViewBinding(PolicyAgreementActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PolicyAgreementActivity_ViewBinding(PolicyAgreementActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.agreement_head_view, "field 'mHeadView'", BaseHeadView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.agreement_content, "field 'mContentView'", TextView.class);
  }

  @Override
  public void unbind() {
    PolicyAgreementActivity target = this.target;
    // Moving target to a local and nulling the field first makes any second unbind throw instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadView = null;
    target.mContentView = null;

    super.unbind();
  }
}
