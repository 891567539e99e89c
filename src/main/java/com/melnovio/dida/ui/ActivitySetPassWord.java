/*
 * Lets the user set a password by typing it twice, first in etPhonenumber and then in
 * etVerifyCode, and sends it with HttpRequest.setPassword, closing the screen on success. A text
 * watcher on each field strips a newly typed run of non-ASCII letters, comparing against password
 * or passwordRepeat, the last text that watcher accepted. setPassword rereads both fields into
 * those same variables and checks them in order: not empty, not the stored phone number, equal,
 * and at least 8 characters. The first check that fails shows a toast and stops.
 */
package com.melnovio.dida.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnovio.dida.Constant;
import com.melnovio.dida.R;
import com.melnovio.dida.R2;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.utils.PreferencesUtils;
import com.melnovio.dida.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivitySetPassWord extends BaseActivity {
    @BindView(R2.id.leftimageview)
    ImageView leftimageview;
    @BindView(R2.id.titletextview)
    TextView titletextview;
    @BindView(R2.id.title_layout)
    RelativeLayout titleLayout;

    @BindView(R2.id.iv_image)
    ImageView ivImage;
    @BindView(R2.id.et_phonenumber)
    EditText etPhonenumber;
    @BindView(R2.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R2.id.bu_login)
    Button buLogin;
    /**
     * Last accepted text of etPhonenumber. Its watcher compares new text against it, and
     * setPassword overwrites it with the field's current text.
     */
    private String password = "";
    private String passwordRepeat = "";

    @Override
    protected void initlistener() {
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        buLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPassword();

            }
        });
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // password and passwordRepeat keep the last accepted text, so the newly typed part
                // is the current text with that old text removed.
                String txt = etVerifyCode.getText().toString().trim();
                // remove the newly typed part again if it consists of non-ASCII letters
                String added = txt.replace(passwordRepeat, "");
                // Example: passwordRepeat is "abc" and "é" is typed, so txt is "abcé", added is
                // "é", and the field is cut back to "abc". A typed "1" gives added "1", which is
                // kept.
                if (containsillegalC(added)) {
                    // setText runs this watcher again, and passwordRepeat is brought up to date on
                    // that nested pass.
                    etVerifyCode.setText(txt.replace(added, ""));
                }
                passwordRepeat = etVerifyCode.getText().toString().trim();

            }
        });
        etPhonenumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String txt = etPhonenumber.getText().toString().trim();
                // remove the newly typed part again if it consists of non-ASCII letters
                String added = txt.replace(password, "");
                if (containsillegalC(added)) {
                    // This setText runs the watcher again, and that nested pass stores the trimmed
                    // text in password.
                    etPhonenumber.setText(txt.replace(added, ""));
                }
                password = etPhonenumber.getText().toString().trim();

            }
        });
    }

    /**
     * True only for a non-empty string made only of Unicode letters that is not all ASCII letters
     * and digits: "中" is true, while "a", "中1" and "" are false.
     */
    private boolean containsillegalC(String string) {
        if (isvertifypassword(string)) {
            return false;
        } else {
            String all = "[\\p{L}]+";
            return string.matches(all);
        }
    }

    private boolean isvertifypassword(String string) {
        // The pattern is compiled anew on each call; matches() needs the whole string to fit, so
        // an empty string fails.
        Pattern p = Pattern.compile("[0-9A-Za-z]+");
        Matcher m = p.matcher(string);
        return m.matches();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.page_password_set);
        ButterKnife.bind(this);
        // HideReturnsTransformationMethod makes both fields show their text plainly rather than
        // masked.
        etVerifyCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        etPhonenumber.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    @Override
    protected void initData() {

    }


    private void setPassword() {
        password = etPhonenumber.getText().toString().trim();
        passwordRepeat = etVerifyCode.getText().toString().trim();
        // The phone number saved in preferences, compared with the password below; the check is
        // skipped when none is stored.
        String userInfo = PreferencesUtils.getString(this, Constant.PHONENUMBER);
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showTextToast(this, "请输入您的密码");
            return;
        }
        if (!TextUtils.isEmpty(userInfo) && userInfo.equals(password)) {
            ToastUtil.showTextToast(this, "密码不能和手机号相同！");
            return;
        }
        if (!password.equals(passwordRepeat)) {
            ToastUtil.showTextToast(this, "请确认您输入的密码是否相同");
            return;
        }

        // Length is counted after trim, so "abc 1234 " counts as 8 and passes.
        if (password.length() < 8) {
            ToastUtil.showTextToast(this, "密码必须至少8个字符");
            return;
        }
        HttpRequest.setPassword(this, password, new HttpListener() {
            @Override
            public void OnSuccess(String data, int errCode) {
                ToastUtil.showTextToast(ActivitySetPassWord.this, "密码设置成功");
                finish();
            }

            // A failure leaves the screen open with no message.
            @Override
            public void OnFail(String msg, int errCode) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }
}
