/*
 * Wires the two retry views of a BaseActivity: each is looked up by id under the source view, must
 * exist, and gets a debounced click listener that calls retry or data_error_retry. The
 * one-argument constructor searches the window's decor view. unbind can run once; it drops the
 * target and removes both listeners, and a second call throws IllegalStateException.
 */
package com.sylario.app.huhuidiom.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylario.app.huhuidiom.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View dataErrorRl;

  private View networkErrorTips;

  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.data_error_rl, "method 'data_error_retry'");
    dataErrorRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.data_error_retry();
      }
    });
    view = Utils.findRequiredView(source, R.id.network_error_tips, "method 'retry'");
    networkErrorTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    dataErrorRl.setOnClickListener(null);
    dataErrorRl = null;
    networkErrorTips.setOnClickListener(null);
    networkErrorTips = null;
  }
}
