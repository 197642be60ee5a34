/*
 * Order and payment screen. initPresenter shows LOADING, registers with the presenter from
 * PayPresenter.getInstance and requests the order, and onPayOrderLoaded fills in the album's icon,
 * name, story count and price. The pay button sends the chosen method to payWith. For Alipay the
 * presenter calls back aliPay, which runs the Alipay client on a worker thread and, on status
 * 9000, asks the presenter to confirm the order. A true onPayLoaded sets the result and closes the
 * screen, and release unregisters the callback.
 */
package com.sylario.app.huhuidiom.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.base.BaseActivity;
import com.sylario.app.huhuidiom.interfaces.IPayCallback;
import com.sylario.app.huhuidiom.interfaces.IPayPresenter;
import com.sylario.app.huhuidiom.model.ConfirmALiPay;
import com.sylario.app.huhuidiom.model.PayOrderModel;
import com.sylario.app.huhuidiom.presenter.PayPresenter;
import com.sylario.app.huhuidiom.utils.Constants;
import com.sylario.app.huhuidiom.utils.ToastUtil;

import java.util.Map;

/**
 * Order screen for the album set on PayPresenter. A confirmed purchase finishes it with result
 * code 1, which the album and video screens check.
 */
public class PayActivity extends BaseActivity implements IPayCallback {
    /**
     * Result code for a completed purchase.
     */
    private static final int PAY_RESULT_SUCCESS = 1;
    /**
     * Alipay's resultStatus for a paid order.
     */
    private static final String ALIPAY_STATUS_SUCCESS = "9000";

    @BindView(R.id.iv_icon)
    public ImageView mIcon_iv;
    @BindView(R.id.tv_cate_name)
    public TextView mName_tv;
    @BindView(R.id.tv_story_num)
    public TextView mStoryNum_tv;
    @BindView(R.id.tv_price)
    public TextView mPrice_tv;
    @BindView(R.id.rg_pay)
    public RadioGroup mPayGroup;
    @BindView(R.id.rb_ali_pay)
    public Button aLiPay_bt;
    /**
     * Only its id is read, and it is compared with the checked radio id in the pay listener.
     */
    @BindView(R.id.rb_wechat_pay)
    public Button weChatPay_bt;
    @BindView(R.id.btn_pay)
    public Button pay_bt;
    @BindView(R.id.pay_head_back)
    public ImageView back_iv;

    /**
     * Set in initPresenter. release and onRetryClick test it for null.
     */
    private PayPresenter mPayPresenter;

    @Override
    protected int getSuccessViewResId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        // Alipay is checked by the layout (rg_pay's checkedButton).
    }

    @Override
    protected void initEvent() {
        back_iv.setOnClickListener(v -> finish());
        pay_bt.setOnClickListener(v -> {
            // Only a checked WeChat button chooses WeChat. With Alipay checked, or with nothing
            // checked (id -1), the payment goes to ALiPay.
            IPayPresenter.PayType payType = mPayGroup.getCheckedRadioButtonId() == weChatPay_bt.getId()
                    ? IPayPresenter.PayType.WeChat
                    : IPayPresenter.PayType.ALiPay;
            mPayPresenter.payWith(payType);
        });
    }

    @Override
    protected void initPresenter() {
        mPayPresenter = PayPresenter.getInstance();
        mPayPresenter.registerViewCallback(this);
        // The loading view is shown before the request starts, so the empty order screen is never
        // seen.
        setupState(Constants.State.LOADING);
        mPayPresenter.getPayOrder();
    }

    @Override
    protected void release() {
        // This can run before initPresenter has set the field.
        if (mPayPresenter != null) {
            mPayPresenter.unRegisterViewCallback(this);
        }
    }

    @Override
    protected void onRetryClick() {
        // A retry loads only the order again and starts no payment.
        if (mPayPresenter != null) {
            mPayPresenter.getPayOrder();
        }
    }

    @Override
    public void onPayOrderLoaded(PayOrderModel.MsgDTO.StoryCateDTO data) {
        setupState(Constants.State.SUCCESS);
        // The default icon shows while the image loads.
        Glide.with(this)
                .load(data.getImage())
                .placeholder(R.mipmap.ic_default_icon)
                .into(mIcon_iv);
        mName_tv.setText(data.getName());
        // For a story_num of 12, this reads 共12集.
        mStoryNum_tv.setText("共" + data.getStory_num() + "集");
        // needcoins is shown as it is after the ¥ sign, so 30 becomes ¥30.
        mPrice_tv.setText("¥" + data.getNeedcoins());
    }

    /**
     * Hands the order string to the Alipay client, which blocks, so it runs off the UI thread.
     * Only resultStatus 9000 goes on to the server check of the order.
     */
    @Override
    public void aliPay(ConfirmALiPay data) {
        // A null response, a null msg or an empty order string stops here with a toast, and no
        // thread is started.
        if (data == null || data.getMsg() == null || TextUtils.isEmpty(data.getMsg().getResponse())) {
            ToastUtil.showToast("支付宝订单数据有误");
            return;
        }
        final String orderString = data.getMsg().getResponse();
        // The order id is read now and kept for the server check once Alipay returns.
        final String orderId = data.getMsg().getOrder_id();
        new Thread(() -> {
            // The second argument to payV2 shows the Alipay loading indicator while the call
            // blocks.
            Map<String, String> result = new PayTask(PayActivity.this).payV2(orderString, true);
            // A null result map leaves the status null, and that is handled like a cancelled
            // payment.
            final String resultStatus = result == null ? null : result.get("resultStatus");
            // Toasts and presenter calls go back to the UI thread.
            runOnUiThread(() -> {
                if (ALIPAY_STATUS_SUCCESS.equals(resultStatus)) {
                    // The order is confirmed through the shared presenter, and the outcome comes
                    // back in onPayLoaded.
                    PayPresenter.getInstance().handlerPayResult(orderId);
                } else {
                    ToastUtil.showToast("取消支付");
                }
            });
        }).start();
    }

    @Override
    public void onPayLoaded(boolean data) {
        // A false result leaves the screen open and sets no result.
        if (data) {
            setResult(PAY_RESULT_SUCCESS);
            finish();
        }
    }

    @Override
    public void onError(Constants.HttpStateCode code) {
        setupState(Constants.State.ERROR);
    }

    @Override
    public void onEmpty() {
        setupState(Constants.State.EMPTY);
    }

    @Override
    public void onLoading() {
        setupState(Constants.State.LOADING);
    }

    @Override
    public void onDataError() {
        setupState(Constants.State.DATA_ERROR);
    }
}
