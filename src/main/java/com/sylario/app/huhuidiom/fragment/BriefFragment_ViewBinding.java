/*
 * Binds BriefFragment's mWebView to brief_web_view inside the given source view and nulls it in
 * unbind. There is no decor-view constructor, so a root view must always be passed in.
 */
package com.sylario.app.huhuidiom.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.base.BaseFragment_ViewBinding;

public class BriefFragment_ViewBinding extends BaseFragment_ViewBinding {
    private BriefFragment target;

    public BriefFragment_ViewBinding(BriefFragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the view is missing or of another type.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.brief_web_view, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        BriefFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target here makes a second unbind throw at the check above.
        this.target = null;

        target.mWebView = null;

        super.unbind();
    }
}
