/*
 * Shows a consent dialog whose text opens AgreementActivity and PolicyAgreementActivity from two
 * tappable spans. show() builds the dialog through BaseDialog.Builder and keeps it in the static
 * sDialog. It then decorates the builder's TextView with clickable, coloured spans and shows the
 * dialog. The exit button dismisses the dialog and ends the whole process, while the close button
 * runs the caller's listener first and then dismisses.
 */
package com.sylario.app.huhuidiom.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.activity.AgreementActivity;
import com.sylario.app.huhuidiom.activity.PolicyAgreementActivity;
import com.sylario.app.huhuidiom.utils.ScreenUtil;

public class PrivateInfoDialog {
    private static final String TAG = "PrivateInfoDialog";
    /**
     * Holds the dialog currently shown. The button lambdas read it at click time, after build()
     * has assigned it, and reset it to null once dismissed. A second show() overwrites it.
     */
    private static BaseDialog sDialog;

    private PrivateInfoDialog() {
    }

    public static void show(Context context) {
        show(context, null);
    }

    public static void show(final Context context, View.OnClickListener clickListener) {
        BaseDialog.Builder builder = new BaseDialog.Builder(context);
        // The width is 80% of the screen width, e.g. 864 px on a 1080 px wide screen.
        sDialog = builder.setView(R.layout.dialog_private_info)
                .setWidthPx((int) (ScreenUtil.getScreenWidth() * 0.8F))
                .setCancelable(false)
                .addViewOnClick(R.id.btn_exist, view -> {
                    if (sDialog != null) {
                        sDialog.dismissDialog();
                    }
                    sDialog = null;
                    // System.exit(0) terminates the app process, so this path never runs the
                    // caller's listener.
                    System.exit(0);
                })
                .addViewOnClick(R.id.btn_close, view -> {
                    // The listener runs before dismissal; HomeFragment uses it to record that the
                    // current version was accepted.
                    if (clickListener != null) {
                        clickListener.onClick(view);
                    }
                    if (sDialog != null) {
                        sDialog.dismissDialog();
                    }
                    sDialog = null;
                }).build();

        TextView policyText = builder.getView().findViewById(R.id.app_user_policy);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("欢迎来到儿童学成语!\n" +
                "在使用我们的APP前,请您仔细阅读并了解《儿童学成语用户服务协议》,《儿童学成语用户隐私协议》\n" +
                "我们将严格按照上述的协议为你提供服务，保证您的信息安全，点击\"同意\"，表示您已阅读并同意全部的条款，可以继续用我们的产品和服务。\n\n"
        );
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, AgreementActivity.class);
                context.startActivity(intent);
            }
        };
        ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, PolicyAgreementActivity.class);
                context.startActivity(intent);
            }
        };
        // The offsets are fixed character positions: 32 to 43 covers the first title inside 《》 and
        // 46 to 57 covers the second, brackets excluded. Any edit to the text above must recompute
        // them.
        spannableStringBuilder.setSpan(agreementSpan, 32, 43, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(policySpan, 46, 57, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        Log.d(TAG, "show: 32  46  " + policyText);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#9CD65B")), 32, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#9CD65B")), 46, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyText.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
        sDialog.show();
    }
}
