/*
 * Binds MainActivity's bottom tab group, mTabs, which its initView and initEvent use, and nulls it
 * in unbind; the constructor without a root looks it up under the window's decor view.
 */
package com.sylario.app.huhuidiom.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws, naming the field, if the id is missing or has another type.
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.main_tabs, "field 'mTabs'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // unbind can run only once; the target reference is dropped before mTabs is cleared and
        // the base unbind is called.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabs = null;

        super.unbind();
    }
}
