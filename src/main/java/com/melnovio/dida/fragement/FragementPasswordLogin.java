/*
 * Runs the password sign-in screen: it reads an account and a password from two fields, checks
 * them locally and sends them through HttpRequest.getLogin. initview reads the launch argument and
 * the last saved phone number, initdata puts that number into the account field, and initlistener
 * wires the buttons, links and password field. A TextWatcher on the password field strips a
 * just-typed chunk made only of non-ASCII letters, and the password field it keeps is shared with
 * loginWithPassword, which overwrites it with the current text. A successful login stores the
 * token and account, posts an EventBus message and closes the activity; other links restart
 * LoginMainActivity in another mode or open WebViewActivity.
 */
package com.melnovio.dida.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnovio.dida.Constant;
import com.melnovio.dida.R;
import com.melnovio.dida.R2;
import com.melnovio.dida.adapt.CountryCodeAdapt;
import com.melnovio.dida.bean.CodeBean;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.ui.LoginMainActivity;
import com.melnovio.dida.ui.WebViewActivity;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.CatchExceptionHandler;
import com.melnovio.dida.utils.PreferencesUtils;
import com.melnovio.dida.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Password login screen. etVerifyCode holds the password here, and
 * etPhonenumber accepts either a phone number or an address containing "@".
 */
public class FragementPasswordLogin extends FragmentBase{
    @BindView(R2.id.titletextview)
    TextView titletextview;
    @BindView(R2.id.leftimageview)
    ImageView leftimageview;
    @BindView(R2.id.title_right_text)
    TextView titleRightText;
    @BindView(R2.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R2.id.iv_image)
    ImageView ivImage;
    @BindView(R2.id.et_phonenumber)
    EditText etPhonenumber;
    @BindView(R2.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R2.id.get_verify_code)
    TextView getVerifyCode;
    @BindView(R2.id.bu_login)
    Button buLogin;
    @BindView(R2.id.common_dialog_message_tv2)
    TextView commonDialogMessageTv2;
    @BindView(R2.id.common_dialog_message_tv3)
    TextView commonDialogMessageTv3;
    @BindView(R2.id.btn_check)
    RadioButton btnCheck;
    @BindView(R2.id.btn_pwdshow)
    Button btnPwdshow;
    RelativeLayout rlPhone;
    @BindView(R2.id.tv_agree)
    TextView tvAgree;
    @Override
    public int getlaoutView() {
        return R.layout.page_password_login;
    }
    private PopupWindow popupWindowBotton;

    /**
     * Starts true to match initview, which shows the eye_close icon and masks the password; each
     * tap on btnPwdshow flips it.
     */
    private boolean hideEye = true;
    private String account;
    /**
     * Last accepted password text; the TextWatcher compares new input against it, and
     * loginWithPassword overwrites it with the trimmed field text.
     */
    private String password = "";
    private String loginScreenType;
    /**
     * Login kind passed to getLogin: loginWithPassword sets 4 for accounts containing "@" and 2
     * otherwise, so this initial value is replaced before every request.
     */
    private int type = 2;

    /**
     * Only read by the phone-length check; nothing in this class assigns it again, so the
     * 11-character rule is the one applied.
     */
    private String dialCode = "86";
    private CountryCodeAdapt adapt;
    private List<CodeBean> list = new ArrayList<>();

    /**
     * "argue1" is only put into the arguments when loginScreenType is non-null. initview calls
     * getArguments() unguarded, so a null loginScreenType leaves no Bundle and initview throws.
     */
    public static FragementPasswordLogin newInstance(String loginScreenType) {
        FragementPasswordLogin fragment = new FragementPasswordLogin();
        if (loginScreenType != null) {
            Bundle args = new Bundle();
            args.putString("argue1", loginScreenType);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    void initdata() {
        // number is set in initview, so initview must run first; TextUtils.isEmpty also covers a
        // null preference, leaving the field empty.
        if (!TextUtils.isEmpty(number)) {
            etPhonenumber.setText(number);
        }
    }
    private String  number;
    @Override
    void initview() {
        loginScreenType = getArguments().getString("argue1");
        // Reads the account saved by a previous successful login in OnSuccess, which initdata uses
        // to prefill the account field.
        number = PreferencesUtils.getString(getContext(), Constant.PHONENUMBER);

        LoginMainActivity activity = (LoginMainActivity) getActivity();
        list = LoginMainActivity.getList();
        btnPwdshow.setBackgroundResource(R.mipmap.eye_close);
        etVerifyCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    void initlistener() {
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the agreement text only ever checks the box; it never unchecks it.
                btnCheck.setChecked(true);
            }
        });
        btnPwdshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEye = !hideEye;
                // HideReturnsTransformationMethod shows the password in plain text, while
                // PasswordTransformationMethod masks it again.
                if (hideEye) {
                    btnPwdshow.setBackgroundResource(R.mipmap.eye_close);
                    etVerifyCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    btnPwdshow.setBackgroundResource(R.mipmap.eye_open);
                    etVerifyCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts LoginMainActivity with mode "1" and finishes this activity.
                LoginMainActivity.startLogin(getContext(), "1");
                getActivity().finish();
            }
        });
        buLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginWithPassword();
            }
        });

        commonDialogMessageTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the page at Constant.FWTK in WebViewActivity through the "url" extra; the
                // next listener does the same for Constant.YSZC.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", Constant.FWTK);
                getContext().startActivity(intent);
            }
        });
        commonDialogMessageTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", Constant.YSZC);
                getContext().startActivity(intent);
            }
        });
        getVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No code is requested here: the tap restarts LoginMainActivity with mode "3" and
                // finishes this activity.
                LoginMainActivity.startLogin(getContext(), "3");
                getActivity().finish();
            }
        });
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // password holds the text accepted after the previous edit, so newPassword is
            // roughly what was just typed. If the new part is made only of letters outside A-Z/a-z
            // (for example "密"), that part is stripped again. For example, with "abc" accepted and
            // "abc密" typed, newPassword is "密" and the field is reset to "abc". Mixed input such
            // as "1密" is not letters only, so it is kept.
            @Override
            public void afterTextChanged(Editable s) {
                String text = etVerifyCode.getText().toString().trim();

                // String.replace removes every occurrence of the accepted text, not just a prefix:
                // with "ab" accepted and "abab密" in the field, newPassword becomes "密".
                String newPassword = text.replace(password, "");
                if (containsillegalC(newPassword)) {
                    // setText triggers afterTextChanged again. Because password is only updated
                    // on the next line, the nested call sees the already-cleaned text.
                    etVerifyCode.setText(text.replace(newPassword, ""));
                }
                password = etVerifyCode.getText().toString().trim();

            }
        });
    }

    //判断是否中文
    private boolean containsillegalC(String str) {
        // ASCII letters and digits are always allowed, so "abc1" returns false before the letter
        // test runs.
        if (isvertifypassword(str)){
            return false;
        }else {
            // True only when every character is a Unicode letter: "密码" gives true, while "密1"
            // gives false and is kept.
            return (str.matches("[\\p{L}]+"));
        }
    }
    private boolean isvertifypassword(String str){
        // Compiled on every call; matches() needs the whole string to be ASCII letters or digits,
        // so "ab-1" fails.
        Pattern pattern = Pattern.compile("[0-9A-Za-z]+");
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            return true;
        }else {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the inflated view; they stay null until this returns, so
        // code touching them must run afterwards.
        ButterKnife.bind(this, view);
        return view;
    }


    private void loginWithPassword() {
        // The terms box must be checked before any field is read; otherwise a toast is shown and
        // no request is made.
        if (!btnCheck.isChecked()){
            ToastUtil.showShortTextToast(mContext,getString(R.string.sure_btncheck));
            return;
        }
        account = etPhonenumber.getText().toString().trim();
        // Also updates the password field shared with the TextWatcher, using the same trimmed text
        // it already keeps.
        password = etVerifyCode.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            ToastUtil.showTextToast(getContext(), "请输入您的账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showTextToast(getContext(), "请输入您的密码");
            return;
        }
        // An "@" anywhere selects type 4 and skips the length checks, so "a@b" is sent as is;
        // anything else is treated as a phone number.
        if (account.contains("@")) {
            type = 4;
        } else {
            // With dialCode "86", "13800000000" (11 characters) passes and "1380000" fails; other
            // codes accept 6 to 20 characters.
            if (dialCode.equals("86")) {
                if (account.length() != 11) {
                    ToastUtil.showTextToast(getContext(), getString(R.string.incorrect_phone));
                    return;
                }
            } else {
                if (account.length() < 6 || account.length() > 20) {
                    ToastUtil.showTextToast(getContext(), getString(R.string.incorrect_phone));
                    return;
                }
            }
            type = 2;
        }
        // Sends type, account and password with three empty string arguments; the outcome comes
        // back through the HttpListener below.
        HttpRequest.getLogin(getContext(), type, account, password, "", "", "", new HttpListener() {
            @Override
            public void OnSuccess(String js, int type) {
                try {
                    ToastUtil.showTextToast(getContext(), "登录成功");
                    JSONObject object = new JSONObject(js);
                    String toke = object.getString("token");
                    // The token goes both to preferences and to CacheBean; the account is saved so
                    // initview can prefill it next time.
                    PreferencesUtils.putString(getContext(), Constant.TOKER, toke);
                    PreferencesUtils.putString(getContext(), Constant.PHONENUMBER, account);
                    CacheBean.setToken(toke);
                    PreferencesUtils.putBoolean(getContext(), "is_code_login", false);
                    EventBus.getDefault().post("pwd_change");
                    object.getString("is_fist_login");
                    // Any exception before this line, such as a missing "token" or "is_fist_login"
                    // key, skips finish() and leaves the screen open, though earlier preference
                    // writes stay saved.
                    getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }
            }

            @Override
            public void OnFail(String data, int type) {
                // The failure text from the request is shown to the user unchanged.
                ToastUtil.showTextToast(getContext(), data);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
