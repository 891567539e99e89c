/*
 * Runs the overseas password login: the user picks phone or email, a dialing prefix and a
 * password, then loginWithPassword validates the input and sends it through HttpRequest.getLogin.
 * initview reads the launch argument, the saved account and the shared country list. initlistener
 * wires every tap and the password-typing filter, and initPopup shows the country list and writes
 * the chosen prefix into dialCode. The fields isPhone, dialCode, account and password are shared
 * between those listeners and the request. On success the token and account are stored in
 * preferences and CacheBean before the activity closes.
 */
package com.melnovio.dida.fragement;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.adapter.CommonRecyclerAdapter;
import com.melnovio.dida.Constant;
import com.melnovio.dida.R;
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

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Password login screen for phone or email accounts; the field named etVerifyCode holds the
 * password, and dialCode holds the dialing prefix without the plus sign.
 */
public class FragementOverSeaPasswordLogin extends FragmentBase {


    private String loginScreenType;
    private PopupWindow popupWindowBotton;
    private CountryCodeAdapt adapt;
    /**
     * Country entries taken from LoginMainActivity; the popup adapter and its click handler both
     * index into this same list, so a clicked position maps to the shown entry.
     */
    private List<CodeBean> list;
    private CountDownTimer timer;
    private boolean isFinish;
    /**
     * Account last saved under Constant.PHONENUMBER, loaded in initview and put into the phone
     * field by initdata.
     */
    private String number;
    /**
     * True while the password is masked; starts true to match the closed-eye icon and
     * PasswordTransformationMethod set in initview.
     */
    private boolean hideEye = true;
    /**
     * Last accepted password text; the watcher diffs new text against it to isolate what was just
     * typed, and loginWithPassword overwrites it with the final field value.
     */
    private String password = "";
    /**
     * "86" is the default prefix; loginWithPassword restores it whenever the value is empty.
     */
    private String dialCode = "86";
    /**
     * Login type sent to the server; both branches of loginWithPassword replace it with 2 for
     * phone or 4 for email, so the initial 11 never reaches getLogin.
     */
    private int type = 11;
    /**
     * Flipped only by the tvPhone and tvEmail handlers.
     */
    private boolean isPhone = true;
    /**
     * Account from the last login attempt; the success callback saves it as the remembered phone
     * number even when it is an email address.
     */
    private String account;

    @Override
    public int getlaoutView() {
        return R.layout.page_password_oversealogin;
    }

    @BindView(R.id.titletextview)
    TextView titletextview;
    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.et_phonenumber)
    EditText etPhonenumber;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.bu_login)
    Button buLogin;
    @BindView(R.id.tv_areacode)
    TextView tvAreacode;
    @BindView(R.id.rl_phone)
    LinearLayout rlPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.tv_line_phone)
    TextView tvLinePhone;
    @BindView(R.id.tv_line_email)
    TextView tvLineEmail;
    @BindView(R.id.tv_mima)
    TextView tvMima;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.common_dialog_message_tv2)
    TextView commonDialogMessageTv2;
    @BindView(R.id.common_dialog_message_tv3)
    TextView commonDialogMessageTv3;
    @BindView(R.id.btn_check)
    RadioButton btnCheck;
    @BindView(R.id.btn_pwdshow)
    Button btnPwdshow;
    @BindView(R.id.tv_agree)
    TextView tvAgree;


    public FragementOverSeaPasswordLogin() {
        // Required empty public constructor
    }

    /**
     * The argument bundle is attached only for a non-null loginScreenType, while initview reads
     * getArguments() without a check, so this fragment must always be built with a non-null value.
     */
    public static FragementOverSeaPasswordLogin newInstance(String loginScreenType) {
        FragementOverSeaPasswordLogin fragment = new FragementOverSeaPasswordLogin();
        if (loginScreenType != null) {
            Bundle args = new Bundle();
            args.putString("argue1", loginScreenType);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    void initdata() {
        // Relies on number having been loaded by initview; an empty or missing saved value leaves
        // the field untouched.
        if (!TextUtils.isEmpty(number)){
            etPhonenumber.setText(number);
        }
    }

    @Override
    void initview() {
        loginScreenType = getArguments().getString("argue1");
        number = PreferencesUtils.getString(getContext(), Constant.PHONENUMBER);
        LoginMainActivity loginMainActivity = (LoginMainActivity) getActivity();
        // The list comes from LoginMainActivity's static accessor rather than being loaded here,
        // and the popup reads it on every open.
        list = LoginMainActivity.getList();
        // Starts masked, matching hideEye = true; the toggle in initlistener changes icon and
        // masking together.
        btnPwdshow.setBackgroundResource(R.mipmap.eye_close);
        etVerifyCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    void initlistener() {
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the agreement text only ever checks the box, which is the first thing
                // loginWithPassword requires.
                btnCheck.setChecked(true);
            }
        });
        btnPwdshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap flips hideEye, then sets both icon and transformation from the new
                // value, so the two cannot drift apart.
                hideEye = !hideEye;
                if (hideEye) {
                    btnPwdshow.setBackgroundResource(R.mipmap.eye_close);
                    etVerifyCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    btnPwdshow.setBackgroundResource(R.mipmap.eye_open);
                    // HideReturnsTransformationMethod shows the password characters in clear text.
                    etVerifyCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
        //区号选择
        tvAreacode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup and adapter are built on every tap.
                initPopup();
            }
        });
        //忘记密码回调
        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both links restart LoginMainActivity with a mode string and finish the current
                // activity, so going back does not return to this screen.
                LoginMainActivity.startLogin(getContext(), "3");
                getActivity().finish();
            }
        });
        //验证码登录回调
        tvMima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginMainActivity.startLogin(getContext(), "1");
                getActivity().finish();
            }
        });
        //手机号
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLineEmail.setVisibility(View.GONE);
                tvLinePhone.setVisibility(View.VISIBLE);
                etEmail.setVisibility(View.GONE);
                rlPhone.setVisibility(View.VISIBLE);
                // isPhone decides which input loginWithPassword reads and whether the request uses
                // type 2 or type 4.
                isPhone = true;
            }
        });
        //邮箱
        tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLineEmail.setVisibility(View.VISIBLE);
                tvLinePhone.setVisibility(View.GONE);
                etEmail.setVisibility(View.VISIBLE);
                rlPhone.setVisibility(View.GONE);
                // Switching modes keeps the text in both inputs; loginWithPassword reads only the
                // one matching isPhone.
                isPhone = false;
            }
        });
        //左边图标
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        //登陆
        buLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginWithPassword();
            }
        });
        //《服务条款》
        commonDialogMessageTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both policy links open WebViewActivity with the page address in the "url" extra.
                Intent fwtk = new Intent(getContext(), WebViewActivity.class);
                fwtk.putExtra("url", Constant.FWTK);
                getContext().startActivity(fwtk);
            }
        });
//《隐私政策》
        commonDialogMessageTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent ysxy = (new Intent(getContext(), WebViewActivity.class));
                ysxy.putExtra("url", Constant.YSZC);
                getContext().startActivity(ysxy);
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
                // Removing the previous password from the current text leaves what was just typed:
                // with password "ab" and text "abé", oldstr is "é". If that piece consists only of
                // letters outside A–Z and a–z, it is stripped and the field is reset to "ab".
                // Digits, ASCII letters, symbols and mixes such as "é1" are kept.
                String newstr = etVerifyCode.getText().toString().trim();
                String oldstr = newstr.replace(password, "");
                if (containsillegalC(oldstr)) {
                    newstr = newstr.replace(oldstr, "");
                    // setText re-enters this method; on that pass oldstr is empty, matches neither
                    // pattern, and nothing changes again.
                    etVerifyCode.setText(newstr);
                }
                // password is updated only after any correction, so the next edit is compared
                // against the accepted text.
                password = etVerifyCode.getText().toString().trim();

            }

        });

    }

    /**
     * Returns true only for a non-empty string made wholly of Unicode letters that is not pure
     * ASCII letters and digits: "é" and "ж" give true, while "a", "7", "é1" and "" give false.
     */
    private boolean containsillegalC(String oldstr) {

        if (isvertifypassword(oldstr)) {
            return false;
        }
        return oldstr.matches("[\\p{L}]+");
    }

    private boolean isvertifypassword(String oldstr) {
        // The pattern is compiled on each call; matches() must cover the whole string, so an empty
        // string returns false.
        Pattern p = Pattern.compile("[0-9A-Za-z]+");
        Matcher matcher = p.matcher(oldstr);
        return matcher.matches();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Attaches the @BindView fields to the inflated view; until this runs they are null.
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Checks consent, account and password, then performs the password login.
     */
    private void loginWithPassword() {
        // Consent is checked first, so nothing else is validated or reported while the box is
        // unchecked.
        if (!btnCheck.isChecked()) {
            ToastUtil.showShortTextToast(mContext, getString(R.string.sure_btncheck));
            return;
        }
        // dialCode can arrive empty through the country list, so the default prefix is restored
        // before the length checks.
        if (TextUtils.isEmpty(dialCode)) {
            dialCode = "86";
        }
        if (isPhone) {
            account = etPhonenumber.getText().toString().trim();
            // With prefix 86 the number must be exactly 11 characters, and any other prefix
            // accepts 6 to 20. Only length is checked, not digits. For example, dialCode "44" with
            // "7700900123" (10 characters) passes, while "86" with the same input is rejected.
            if (dialCode.equals("86") && account.length() != 11) {
                ToastUtil.showTextToast(getContext(), getString(R.string.incorrect_phone));
                return;
            }
            if (!dialCode.equals("86") && (account.length() < 6 || account.length() > 20)) {
                ToastUtil.showTextToast(getContext(), getString(R.string.incorrect_phone));
                        return;
            }
            type = 2;
        } else {
            account = etEmail.getText().toString().trim();
            // The email check only requires an "@" somewhere, so "a@" passes.
            if (!account.contains("@")) {
                ToastUtil.showTextToast(getContext(), getString(R.string.incorrect_email));
                return;
            }
            type = 4;
        }
        // The password is read fresh from the field here, replacing what the watcher kept.
        password = etVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showTextToast(getContext(), "请输入您的账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showTextToast(getContext(), "请输入您的密码");
            return;
        }
        // type selects phone or email, and dialCode is sent in both modes, including email.
        HttpRequest.getLogin(getContext(), type, account, password, dialCode, "","", new HttpListener() {
            @Override
            public void OnSuccess(String js, int type) {
                try {
                    ToastUtil.showTextToast(getContext(), "登录成功");
                    JSONObject jsonObject = new JSONObject(js);
                    // JSONObject.getString throws when a key is missing, which sends control to
                    // the catch block. Without token nothing is saved; without is_fist_login the
                    // session is saved but the activity stays open.
                    String token = jsonObject.getString("token");
                    PreferencesUtils.putString(getContext(), Constant.TOKER, token);
                    PreferencesUtils.putString(getContext(), Constant.PHONENUMBER, account);
                    CacheBean.setToken(token);
                    // Stores the is_code_login flag as false for this password session.
                    PreferencesUtils.putBoolean(getContext(), "is_code_login", false);
                    // Posts the plain string "pwd_change" on the default EventBus for any
                    // registered subscriber.
                    EventBus.getDefault().post("pwd_change");
                    jsonObject.getString("is_fist_login");
                    getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }


            }

            @Override
            public void OnFail(String data, int type) {

                // The failure text is shown as received; the callback's type parameter shadows the
                // field of the same name.
                ToastUtil.showTextToast(getContext(), data);
            }
        });
    }

    public void initPopup() {
        // Inflated with a null parent because the PopupWindow hosts it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popuwindow, null);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        popupWindowBotton = new PopupWindow(-2, -2);
        popupWindowBotton.setContentView(view);
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Dims the whole activity window to half opacity; only the dismiss listener below restores
        // 1.0.
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);
        //背景，
        popupWindowBotton.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindowBotton.setOutsideTouchable(true);
        popupWindowBotton.setAnimationStyle(R.style.anim_menu_bottom);
        popupWindowBotton.setClippingEnabled(true);
        // 显示位置.  参照 etPhonenumber  视图

        popupWindowBotton.showAsDropDown(etPhonenumber);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyleview);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Rows come from the shared list, so the position passed to the click handler indexes the
        // same entries.
        adapt = new CountryCodeAdapt(getContext(), R.layout.item_spinner, list);
        recyclerView.setAdapter(adapt);
        adapt.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {

                CodeBean bean = list.get(position);
                tvAreacode.setText("+ " + bean.getCode());
                // dialCode stores the bare prefix, while the label shows it with "+ " in front.
                dialCode = "" + bean.getCode();
                // Dismissing restores window opacity through the listener registered below.
                popupWindowBotton.dismiss();
            }
        });
        popupWindowBotton.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1.0f;
                getActivity().getWindow().setAttributes(params);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
