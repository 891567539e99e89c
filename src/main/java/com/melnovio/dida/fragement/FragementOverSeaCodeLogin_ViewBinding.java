/*
 * Copies the views of the code-login layout into the fields of a FragementOverSeaCodeLogin and
 * later clears them. The constructor resolves each view from the inflated root by id and casts it
 * to the declared widget type. It writes straight into the fragment's fields, so those fields
 * cannot be private. unbind reverses this by nulling the same fields, so both method bodies must
 * list the same fields. A field added to only one of them either stays unset or keeps its view
 * after teardown.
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

public class FragementOverSeaCodeLogin_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null afterwards marks the binding as spent.
   */
  private FragementOverSeaCodeLogin target;

  /**
   * Every lookup is required and typed. If an id is absent from source, or the view there has
   * another class, construction stops with an error, and the quoted text names the field in that
   * error. source must therefore be the root inflated from the layout that owns all of these ids.
   */
  public FragementOverSeaCodeLogin_ViewBinding(FragementOverSeaCodeLogin target, View source) {
    this.target = target;

    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvLinePhone = Utils.findRequiredViewAsType(source, R.id.tv_line_phone, "field 'tvLinePhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvLineEmail = Utils.findRequiredViewAsType(source, R.id.tv_line_email, "field 'tvLineEmail'", TextView.class);
    target.tvAreacode = Utils.findRequiredViewAsType(source, R.id.tv_areacode, "field 'tvAreacode'", TextView.class);
    target.etPhonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'etPhonenumber'", EditText.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", LinearLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.getVerifyCode = Utils.findRequiredViewAsType(source, R.id.get_verify_code, "field 'getVerifyCode'", TextView.class);
    target.tvMima = Utils.findRequiredViewAsType(source, R.id.tv_mima, "field 'tvMima'", TextView.class);
    target.buLogin = Utils.findRequiredViewAsType(source, R.id.bu_login, "field 'buLogin'", Button.class);
    target.commonDialogMessageTv2 = Utils.findRequiredViewAsType(source, R.id.common_dialog_message_tv2, "field 'commonDialogMessageTv2'", TextView.class);
    target.commonDialogMessageTv3 = Utils.findRequiredViewAsType(source, R.id.common_dialog_message_tv3, "field 'commonDialogMessageTv3'", TextView.class);
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", RadioButton.class);
    target.wbTencentver = Utils.findRequiredViewAsType(source, R.id.wb_tencentver, "field 'wbTencentver'", WebView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled first, so a second unbind call fails
    // with IllegalStateException instead of running twice.
    FragementOverSeaCodeLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference lets the fragment outlive its view without holding the old widgets;
    // any code touching these fields after unbind sees null.
    target.titletextview = null;
    target.leftimageview = null;
    target.titleLayout = null;
    target.ivImage = null;
    target.tvPhone = null;
    target.tvLinePhone = null;
    target.tvEmail = null;
    target.tvLineEmail = null;
    target.tvAreacode = null;
    target.etPhonenumber = null;
    target.rlPhone = null;
    target.etEmail = null;
    target.etVerifyCode = null;
    target.getVerifyCode = null;
    target.tvMima = null;
    target.buLogin = null;
    target.commonDialogMessageTv2 = null;
    target.commonDialogMessageTv3 = null;
    target.btnCheck = null;
    target.wbTencentver = null;
    target.tvAgree = null;
  }
}
