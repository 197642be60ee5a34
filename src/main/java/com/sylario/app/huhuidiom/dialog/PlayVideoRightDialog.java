/*
 * Shows a story introduction in a full-height side panel built on a plain Android Dialog.
 * showTsDialog builds and sizes a new dialog on each call, and dismiss closes it, either from the
 * close button or from any caller.
 */
package com.sylario.app.huhuidiom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.utils.ScreenUtil;

public class PlayVideoRightDialog {
    private static final String TAG = "PlayVideoRightDialog";
    /**
     * Static, so it holds the dialog from the latest showTsDialog call on any instance, and
     * dismiss on any instance closes that dialog.
     */
    public static android.app.Dialog dialog;
    private RelativeLayout rl_right_dialog_layout;
    private Context mContext;
    private String mIntroduce;
    private TextView text_introduction;
    private ImageView img_close;

    public PlayVideoRightDialog(Context context, String introduce) {
        mContext = context;
        mIntroduce = introduce;
    }

    /**
     * 显示右侧简介Dialog
     */
    public void showTsDialog() {
        dialog = new android.app.Dialog(mContext, R.style.MyDialog3);
        dialog.setContentView(R.layout.dialog_play_video_right);  //注意：dialog布局文件名称
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        try {
            // If any view lookup or window setup throws, the error is only logged and the dialog
            // is never shown.
            initView();

            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Log.e(TAG, "showTsDialog: " + e.getMessage());
        }

    }

    private void initView() {

        int dialogWidth =  ScreenUtil.getScreenWidth() * 12 / 25;//屏幕宽度的48%
        int dialogHeight = ScreenUtil.getScreenHeight(); //屏幕高度

        Window w = dialog.getWindow();
        android.view.WindowManager.LayoutParams lp = w.getAttributes();
        // The offset and the width add up to the screen width: on a 2000 px wide screen, the width
        // is 2000*12/25 = 960 and lp.x is 2000*13/25 = 1040, and 1040 + 960 = 2000. Multiplying
        // before dividing keeps the integer results from losing more than a pixel.
        lp.x = ScreenUtil.getScreenWidth() * 13 / 25;
        lp.y = 0;

        //1 先将padding设置为0，否则dialog内容显示不下
        w.getDecorView().setPadding(0, 0, 0, 0);

        //2 再设置Window高度为match_parent,设置margin为0
        android.view.WindowManager.LayoutParams wl = w.getAttributes();
        wl.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        wl.verticalMargin = 0.0f;
        w.setAttributes(wl);

        //3 最后应用位置参数
        w.setAttributes(lp);


        // The root layout gets the computed size directly, so the content is 48% of the screen
        // wide and as tall as the screen.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
        rl_right_dialog_layout = dialog.findViewById(R.id.rl_right_dialog_layout);
        rl_right_dialog_layout.setLayoutParams(p);

        text_introduction = dialog.findViewById(R.id.text_introduction);
        text_introduction.setText(mIntroduce);

        //关闭按钮
        img_close = dialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
