/*
 * Fills LoginMainActivity's framelayout field from the activity's decor view, or from a given root
 * view, and clears it again on unbind.
 */
package com.melnovio.dida.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovio.dida.R;

public class LoginMainActivity_ViewBinding implements Unbinder {
  private LoginMainActivity target;

  public LoginMainActivity_ViewBinding(LoginMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginMainActivity_ViewBinding(LoginMainActivity target, View source) {
    this.target = target;

    // ButterKnife throws here if the id is missing or the view is not a FrameLayout, so a layout
    // without the frame fails at bind time.
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LoginMainActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.framelayout = null;
  }
}
