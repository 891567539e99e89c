/*
 * Binds ActivitySetPassWord's seven view fields from a source view, by default the window's decor
 * view, and nulls them in unbind().
 */
package com.melnovio.dida.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovio.dida.R;

public class ActivitySetPassWord_ViewBinding implements Unbinder {
  private ActivitySetPassWord target;

  public ActivitySetPassWord_ViewBinding(ActivitySetPassWord target) {
    // The activity's layout must already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required and type-checked: a missing id or a wrong view class throws
   * IllegalStateException naming the field.
   */
  public ActivitySetPassWord_ViewBinding(ActivitySetPassWord target, View source) {
    this.target = target;

    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.etPhonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'etPhonenumber'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.buLogin = Utils.findRequiredViewAsType(source, R.id.bu_login, "field 'buLogin'", Button.class);
  }

  @Override
  public void unbind() {
    // target is read and cleared before the fields are nulled, so unbind can succeed only once; a
    // second call throws.
    ActivitySetPassWord target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titletextview = null;
    target.leftimageview = null;
    target.titleLayout = null;
    target.ivImage = null;
    target.etPhonenumber = null;
    target.etVerifyCode = null;
    target.buLogin = null;
  }
}
