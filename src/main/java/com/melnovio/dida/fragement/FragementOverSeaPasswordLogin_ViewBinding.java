/*
 * Attaches the widgets of the password-login layout to a FragementOverSeaPasswordLogin and
 * detaches them again. The constructor finds each view by id in the given root, casts it to the
 * field's type and assigns it directly into the fragment's package-visible fields. unbind sets
 * those same fields back to null. The set includes tvForget and btnPwdshow, whose click listeners
 * the fragment registers, so dropping either line would make the fragment's listener setup
 * dereference null.
 */
package com.melnovio.dida.fragement;

import android.view.View;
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

public class FragementOverSeaPasswordLogin_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private FragementOverSeaPasswordLogin target;

  /**
   * Each lookup is required and typed: a missing id or a view of another class stops construction
   * with an error quoting the given field text. For example, a non-Button at btn_pwdshow fails on
   * 'btnPwdshow'.
   */
  public FragementOverSeaPasswordLogin_ViewBinding(FragementOverSeaPasswordLogin target,
      View source) {
    this.target = target;

    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.etPhonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'etPhonenumber'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.buLogin = Utils.findRequiredViewAsType(source, R.id.bu_login, "field 'buLogin'", Button.class);
    target.tvAreacode = Utils.findRequiredViewAsType(source, R.id.tv_areacode, "field 'tvAreacode'", TextView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", LinearLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.tvLinePhone = Utils.findRequiredViewAsType(source, R.id.tv_line_phone, "field 'tvLinePhone'", TextView.class);
    target.tvLineEmail = Utils.findRequiredViewAsType(source, R.id.tv_line_email, "field 'tvLineEmail'", TextView.class);
    target.tvMima = Utils.findRequiredViewAsType(source, R.id.tv_mima, "field 'tvMima'", TextView.class);
    target.tvForget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tvForget'", TextView.class);
    target.commonDialogMessageTv2 = Utils.findRequiredViewAsType(source, R.id.common_dialog_message_tv2, "field 'commonDialogMessageTv2'", TextView.class);
    target.commonDialogMessageTv3 = Utils.findRequiredViewAsType(source, R.id.common_dialog_message_tv3, "field 'commonDialogMessageTv3'", TextView.class);
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", RadioButton.class);
    target.btnPwdshow = Utils.findRequiredViewAsType(source, R.id.btn_pwdshow, "field 'btnPwdshow'", Button.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before nulling the views makes any repeat call throw
    // IllegalStateException rather than redo the work.
    FragementOverSeaPasswordLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every bound field reads null, so fragment code must not touch its views
    // once unbind has run.
    target.titletextview = null;
    target.leftimageview = null;
    target.titleLayout = null;
    target.ivImage = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.etPhonenumber = null;
    target.etVerifyCode = null;
    target.buLogin = null;
    target.tvAreacode = null;
    target.rlPhone = null;
    target.etEmail = null;
    target.tvLinePhone = null;
    target.tvLineEmail = null;
    target.tvMima = null;
    target.tvForget = null;
    target.commonDialogMessageTv2 = null;
    target.commonDialogMessageTv3 = null;
    target.btnCheck = null;
    target.btnPwdshow = null;
    target.tvAgree = null;
  }
}
