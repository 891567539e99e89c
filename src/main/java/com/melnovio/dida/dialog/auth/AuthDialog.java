/*
 * Collects a real name and an ID card number and hands them to an AuthDialogListener. The dialog
 * is not cancelable, so it is dismissed only through the close and cancel buttons. Confirm checks
 * both fields for text and, on the first empty one, shows a toast and stops. Otherwise it passes
 * the trimmed values to the listener and hides the keyboard. It does not dismiss the dialog, which
 * is left to the caller.
 */
package com.melnovio.dida.dialog.auth;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovio.dida.R;
import com.melnovio.dida.utils.ToastUtil;

/**
 * 实名认证对话框，输入真实姓名和身份证号
 */
public class AuthDialog extends Dialog {

    ImageView btn_close;
    TextView tv_confirm;
    TextView tv_cancel;
    EditText etcardid;
    EditText etname;

    /**
     * Used for toasts and to reach the input method service.
     */
    private Activity activity;

    /**
     * Optional; with none set, confirm still validates and hides the keyboard but sends nothing.
     */
    AuthDialogListener authDialogListener;

    public AuthDialog(Activity a, int theme) {
        super(a, theme);
        this.activity = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_dialog);
        // Full screen width, with height sized to the layout.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        etname = (EditText) findViewById(R.id.etname);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        etcardid = (EditText) findViewById(R.id.etcardid);
        btn_close = (ImageView) findViewById(R.id.iv_close);
        // Must follow the lookups above, since it attaches listeners to those fields.
        initView();
    }

    public void setSubmitListener(AuthDialogListener authDialogListener) {
        this.authDialogListener = authDialogListener;
    }

    private void initView() {
        btn_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                View view1 = getCurrentFocus();
                if (view1 != null) {
                    // The keyboard is hidden only when some view in the dialog holds focus.
                    inputMethodManager.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Unlike the close button, this does not hide the keyboard first.
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checks the raw text, so a name of only spaces passes and reaches the listener as
                // an empty string after trim.
                if (TextUtils.isEmpty(etname.getText())) {
                    ToastUtil.showTextToast(activity, "请输入您的真实姓名！");
                    return;
                }
                if (TextUtils.isEmpty(etcardid.getText())) {
                    ToastUtil.showTextToast(activity, "请输入您的身份证号信息！");
                    return;
                }
                if (authDialogListener != null) {
                    authDialogListener.onSubmitUserInfo(etname.getText().toString().trim(), etcardid.getText().toString().trim());
                }
                InputMethodManager inputMethodManager = (InputMethodManager)
                        activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                View view1 = getCurrentFocus();
                if (view1 != null) {
                    inputMethodManager.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
            }
        });
    }
}
