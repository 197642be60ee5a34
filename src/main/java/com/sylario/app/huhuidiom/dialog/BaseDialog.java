package com.sylario.app.huhuidiom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sylario.app.huhuidiom.R;

/**
 * Floating dialog with no title and a transparent background (theme MyDialog3). It is made
 * through Builder, which inflates the content layout, wires click listeners by view id and sets
 * the window's width and gravity.
 */
public class BaseDialog extends Dialog {

    private BaseDialog(Context context) {
        super(context, R.style.MyDialog3);
    }

    /**
     * Dismisses only while showing, so a second call does nothing.
     */
    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    public static class Builder {
        private final Context mContext;
        private View mView;
        /**
         * Listeners are kept by view id and attached in build, so they may be added before or
         * after setView.
         */
        private final SparseArray<View.OnClickListener> mClickListeners = new SparseArray<>();
        private boolean mCancelTouchOutside = true;
        private boolean mCancelable = true;
        private int mWidthPx = WindowManager.LayoutParams.WRAP_CONTENT;
        private int mGravity = Gravity.CENTER;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Inflates the content layout at once, so getView can reach its children before build.
         */
        public Builder setView(int layoutRes) {
            mView = LayoutInflater.from(mContext).inflate(layoutRes, null, false);
            return this;
        }

        /**
         * The view inflated by setView, or null if setView has not been called.
         */
        public View getView() {
            return mView;
        }

        public Builder addViewOnClick(int viewId, View.OnClickListener listener) {
            mClickListeners.put(viewId, listener);
            return this;
        }

        public Builder setCancelTouchOutside(boolean cancelTouchOutside) {
            mCancelTouchOutside = cancelTouchOutside;
            return this;
        }

        /**
         * false also keeps a touch outside from closing the dialog.
         */
        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setWidthPx(int widthPx) {
            mWidthPx = widthPx;
            return this;
        }

        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        /**
         * setView must have been called first. A listener whose id is not in the layout is
         * skipped.
         */
        public BaseDialog build() {
            BaseDialog dialog = new BaseDialog(mContext);
            dialog.setContentView(mView);
            for (int i = 0; i < mClickListeners.size(); i++) {
                View child = mView.findViewById(mClickListeners.keyAt(i));
                if (child != null) {
                    child.setOnClickListener(mClickListeners.valueAt(i));
                }
            }
            // Dialog.setCanceledOnTouchOutside(true) turns cancelable back on, so it is only
            // passed true when the dialog may be cancelled at all, and setCancelable comes last.
            dialog.setCanceledOnTouchOutside(mCancelable && mCancelTouchOutside);
            dialog.setCancelable(mCancelable);

            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = mWidthPx;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = mGravity;
                window.setAttributes(lp);
            }
            return dialog;
        }
    }
}
