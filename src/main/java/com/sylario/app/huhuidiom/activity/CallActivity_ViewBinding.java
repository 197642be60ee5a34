/*
 * Binds CallActivity's header and content text fields to views under a root view, which defaults
 * to the decor view, and releases them in unbind, which works once and then throws.
 */
package com.sylario.app.huhuidiom.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.base.BaseActivity_ViewBinding;
import com.sylario.app.huhuidiom.view.BaseHeadView;

public class CallActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CallActivity target;

    public CallActivity_ViewBinding(CallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CallActivity_ViewBinding(CallActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or has another type.
        target.mHeadView = Utils.findRequiredViewAsType(source, R.id.call_head_view, "field 'mHeadView'", BaseHeadView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.call_content, "field 'mContentView'", TextView.class);
    }

    @Override
    public void unbind() {
        CallActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target first makes any later unbind hit the check above; the
        // activity's own fields are nulled before the base binding's unbind runs.
        this.target = null;

        target.mHeadView = null;
        target.mContentView = null;

        super.unbind();
    }
}
