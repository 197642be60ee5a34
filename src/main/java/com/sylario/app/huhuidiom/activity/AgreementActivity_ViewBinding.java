/*
 * Connects the two agreement views to the activity's fields after the base class binding runs, and
 * clears them again on unbind.
 */
package com.sylario.app.huhuidiom.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.base.BaseActivity_ViewBinding;
import com.sylario.app.huhuidiom.view.BaseHeadView;

@SuppressWarnings({"all"})
public class AgreementActivity_ViewBinding extends  BaseActivity_ViewBinding {
    private AgreementActivity target;

    public AgreementActivity_ViewBinding(AgreementActivity target) {
        // With no root view given, looks the views up in the window's decor view, so the layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
        super(target, source);
        this.target = target;
        // Throws if the id is missing or the view is not the expected type. A layout change that
        // drops either view fails here at bind time.
        target.mHeadView = Utils.findRequiredViewAsType(source,
                R.id.agreement_head_view, "field 'mHeadView'", BaseHeadView.class);
        target.mContentView = Utils.findRequiredViewAsType(source,
                R.id.agreement_content, "field 'mContentView'", TextView.class);
    }

    @Override
    public void unbind() {
        AgreementActivity target = this.target;
        // A second unbind call fails here, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mHeadView = null;
        target.mContentView = null;
        super.unbind();
    }
}
