/*
 * Connects the login fragment's view fields to views in its layout and later releases them. The
 * constructor looks up each required id in the inflated view and assigns the typed result to the
 * matching field on the fragment. A lookup fails when a view is missing or has another type.
 * unbind sets those same fields to null and drops the fragment reference, so it works only once
 * per binding.
 */
package com.melnovio.dida.fragement;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovio.dida.R;

public class FragementCodeLogin_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are set; it is null after unbind.
   */
  private FragementCodeLogin target;

  public FragementCodeLogin_ViewBinding(FragementCodeLogin target, View source) {
    this.target = target;

    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvAreacode = Utils.findRequiredViewAsType(source, R.id.tv_areacode, "field 'tvAreacode'", TextView.class);
    target.etPhonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'etPhonenumber'", EditText.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", LinearLayout.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.getVerifyCode = Utils.findRequiredViewAsType(source, R.id.get_verify_code, "field 'getVerifyCode'", TextView.class);
    target.buLogin = Utils.findRequiredViewAsType(source, R.id.bu_login, "field 'buLogin'", Button.class);
    target.commonDialogMessageTv2 = Utils.findRequiredViewAsType(source, R.id.common_dialog_message_tv2, "field 'commonDialogMessageTv2'", TextView.class);
    target.commonDialogMessageTv3 = Utils.findRequiredViewAsType(source, R.id.common_dialog_message_tv3, "field 'commonDialogMessageTv3'", TextView.class);
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", RadioButton.class);
    target.wbTencentver = Utils.findRequiredViewAsType(source, R.id.wb_tencentver, "field 'wbTencentver'", WebView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
  }

  @Override
  public void unbind() {
    FragementCodeLogin target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the views, so the binding holds no link to the fragment
    // afterward.
    this.target = null;

    target.titletextview = null;
    target.leftimageview = null;
    target.titleRightText = null;
    target.titleLayout = null;
    target.ivImage = null;
    target.tvAreacode = null;
    target.etPhonenumber = null;
    target.rlPhone = null;
    target.etVerifyCode = null;
    target.getVerifyCode = null;
    target.buLogin = null;
    target.commonDialogMessageTv2 = null;
    target.commonDialogMessageTv3 = null;
    target.btnCheck = null;
    target.wbTencentver = null;
    target.tvAgree = null;
  }
}
