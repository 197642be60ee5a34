/*
 * Connects PayActivity's view fields to the views of its layout, on top of the fields the base
 * binding handles. The constructor finds each id in the given root view and stores the view in the
 * activity, and unbind clears them again. Each should run once, in that order.
 */
package com.sylario.app.huhuidiom.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.base.BaseActivity_ViewBinding;

public class PayActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PayActivity target;

    /**
     * With no root given, the window's decor view is searched, so the activity's content view must
     * already be set.
     */
    public PayActivity_ViewBinding(PayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PayActivity_ViewBinding(PayActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class, and the
        // quoted field name goes into that message.
        target.mIcon_iv = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon_iv'", ImageView.class);
        target.mName_tv = Utils.findRequiredViewAsType(source, R.id.tv_cate_name, "field 'mName_tv'", TextView.class);
        target.mStoryNum_tv = Utils.findRequiredViewAsType(source, R.id.tv_story_num, "field 'mStoryNum_tv'", TextView.class);
        target.mPrice_tv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice_tv'", TextView.class);
        target.mPayGroup = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'mPayGroup'", RadioGroup.class);
        target.aLiPay_bt = Utils.findRequiredViewAsType(source, R.id.rb_ali_pay, "field 'aLiPay_bt'", Button.class);
        target.weChatPay_bt = Utils.findRequiredViewAsType(source, R.id.rb_wechat_pay, "field 'weChatPay_bt'", Button.class);
        target.pay_bt = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'pay_bt'", Button.class);
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.pay_head_back, "field 'back_iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        PayActivity target = this.target;
        // A second unbind fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIcon_iv = null;
        target.mName_tv = null;
        target.mStoryNum_tv = null;
        target.mPrice_tv = null;
        target.mPayGroup = null;
        target.aLiPay_bt = null;
        target.weChatPay_bt = null;
        target.pay_bt = null;
        target.back_iv = null;

        super.unbind();
    }
}
