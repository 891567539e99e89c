/*
 * Runs a one-time-code login by phone number, with a selectable area code, or by email. Tapping
 * "get code" validates the active field and then shows a local captcha page in a WebView. The page
 * reports back through JsBridge. On success, checkCaptcha asks the server to verify, and
 * timeoutButton enforces a daily limit of five codes, requests the code and starts a 60-second
 * countdown. The login button runs startVerifyCode, which stores the returned token and closes the
 * activity. All of these read the shared fields isPhone, type, code and curMsgCount, and
 * curMsgCount is persisted per day.
 */
package com.melnovio.dida.fragement;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.melnovio.dida.Constant;
import com.melnovio.dida.R;
import com.melnovio.dida.adapt.CountryCodeAdapt;
import com.melnovio.dida.bean.CodeBean;
import com.melnovio.dida.bean.TencentVerBean;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.ui.ActivitySetPassWord;
import com.melnovio.dida.ui.LoginMainActivity;
import com.melnovio.dida.ui.WebViewActivity;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.CatchExceptionHandler;
import com.melnovio.dida.utils.PreMsgUtils;
import com.melnovio.dida.utils.PreferencesUtils;
import com.melnovio.dida.utils.ToastUtil;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 验证码登录页面（海外）
 */
public class FragementOverSeaCodeLogin extends FragmentBase {
    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.titletextview)
    TextView titletextview;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_line_phone)
    TextView tvLinePhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_line_email)
    TextView tvLineEmail;
    @BindView(R.id.tv_areacode)
    TextView tvAreacode;
    @BindView(R.id.et_phonenumber)
    EditText etPhonenumber;
    @BindView(R.id.rl_phone)
    LinearLayout rlPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.get_verify_code)
    TextView getVerifyCode;
    @BindView(R.id.bu_login)
    Button buLogin;
    @BindView(R.id.btn_check)
    RadioButton btnCheck;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.common_dialog_message_tv2)
    TextView commonDialogMessageTv2;
    @BindView(R.id.common_dialog_message_tv3)
    TextView commonDialogMessageTv3;
    @BindView(R.id.wb_tencentver)
    WebView wbTencentver;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_mima)
    TextView tvMima;


    /**
     * Holds either the phone number or the email, and is re-read from whichever field is active
     * before each request.
     */
    private String phoneNumber;
    private String verifyCode;
    private String loginScreenType;
    /**
     * Area code without the "+", defaulting to "86". The value "86" selects the exact-11-character
     * rule in the get-code check; the country picker replaces it.
     */
    private String code = "86";
    private CountDownTimer timer;

    /**
     * Sent to the server as 11 while the phone tab is active and 12 for email; every flow resets
     * it from isPhone before use.
     */
    private int type = 11;
    /**
     * Tracks the active tab and is flipped only by the tvPhone and tvEmail listeners.
     */
    private boolean isPhone = true;

    /**
     * Shared list from LoginMainActivity; adapter positions in the country picker index directly
     * into it.
     */
    private List<CodeBean> list;
    private PopupWindow popupWindowBotton;
    private CountryCodeAdapt adapt;
    private String number;
    private WebSettings webSettings;
    /**
     * Serves both as the stored date marker and as the preference key under which today's send
     * count is kept.
     */
    private String todayTag = "";
    private static final String DATE_TAG_KEY = "currentData";
    /**
     * Number of codes sent today, capped at 5 by timeoutButton.
     */
    private int curMsgCount = 0;

    @Override
    public int getlaoutView() {
        return R.layout.page_code_oversea_login;
    }

    public static FragementOverSeaCodeLogin newInstance(String loginScreenType) {
        Bundle args = new Bundle();
        FragementOverSeaCodeLogin fragement = new FragementOverSeaCodeLogin();
        // Arguments are attached only for a non-null type; initview reads them back under the key
        // "argue1".
        if (loginScreenType != null) {
            args.putString("argue1", loginScreenType);
            fragement.setArguments(args);
        }
        return fragement;
    }

    @Override
    void initdata() {
        // Prefills the phone field only when a saved number exists; number itself is loaded from
        // preferences in initview.
        if(!TextUtils.isEmpty(number)){
            etPhonenumber.setText(number);
        }

    }

    @Override
    void initview() {
        PreMsgUtils.initInstance(getContext());
        Date date = new Date();
        // Date.getYear counts years since 1900 and getMonth is zero-based, and the parts are
        // joined without separators. For example, year 124, month 0 and day 15 give "124015",
        // which is only compared for equality.
        todayTag = date.getYear() + "" + date.getMonth() + "" + date.getDate();

        //日期变化时清空当天的发送计数
        if (!todayTag.equals(PreMsgUtils.getString(DATE_TAG_KEY, ""))) {
            PreMsgUtils.cleanSp();
        }
        // Written after the comparison, so a later launch on the same day finds a matching tag and
        // keeps the stored count.
        PreMsgUtils.putString(DATE_TAG_KEY, todayTag);

        // Today's count is read under today's tag, and is 0 when nothing has been stored yet.
        curMsgCount = PreMsgUtils.getInt(todayTag, 0);

        loginScreenType = getArguments().getString("argue1");
        number = PreferencesUtils.getString(getContext(), Constant.PHONENUMBER);
        LoginMainActivity activity = (LoginMainActivity) getActivity();
        list = LoginMainActivity.getList();
        initWebView();

    }


    public void initWebView() {
        // A transparent background lets the captcha page appear as an overlay above the login
        // form.
        wbTencentver.setBackgroundColor(0);
        webSettings = wbTencentver.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Every navigation is loaded inside this same WebView, so the captcha flow never leaves
        // the fragment.
        wbTencentver.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // JavaScript must be on for the captcha page, which reports its result by calling
        // jsBridge.getData with a JSON string.
        webSettings.setJavaScriptEnabled(true);
        wbTencentver.addJavascriptInterface(new JsBridge(), "jsBridge");

    }


    @Override
    void initlistener() {

        //使用条款点击
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the terms text only ticks the checkbox; startVerifyCode refuses to log
                // in until it is checked.
                btnCheck.setChecked(true);
            }
        });
        /**弹出国家区号*/
        tvAreacode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopup();

            }
        });
        /**忘记密码点击*/
        tvMima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forgot-password link restarts the login activity in mode "2" and closes the
                // current one.
                LoginMainActivity.startLogin(getContext(), "2");
                getActivity().finish();

            }
        });

        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab switch changes only visibility and isPhone; text already typed in either
                // field is kept.
                tvLineEmail.setVisibility(View.GONE);
                tvLinePhone.setVisibility(View.VISIBLE);
                etEmail.setVisibility(View.GONE);
                rlPhone.setVisibility(View.VISIBLE);
                isPhone = true;
            }
        });

        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLineEmail.setVisibility(View.VISIBLE);
                tvLinePhone.setVisibility(View.GONE);
                etEmail.setVisibility(View.VISIBLE);
                rlPhone.setVisibility(View.GONE);
                isPhone = false;

            }
        });


        buLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startVerifyCode();

            }
        });

        commonDialogMessageTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the terms URL in WebViewActivity; the next listener does the same for the
                // privacy URL.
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
                // Phone numbers with area code 86 must be exactly 11 characters, and any other
                // area code accepts 6 to 20 characters, so "44" with 10 digits passes. An email
                // only has to contain "@", so an empty email fails too.
                if (isPhone) {
                    phoneNumber = etPhonenumber.getText().toString().trim();
                    if (TextUtils.isEmpty(phoneNumber)) {
                        ToastUtil.showTextToast(getContext(), getString(R.string.getphpntnumber));
                        return;
                    } else {
                        //中国大陆判断11位手机号码
                        if (code.equals("86")) {
                            if (phoneNumber.length() != 11) {
                                ToastUtil.showTextToast(getContext(), getString(R.string.incorrect_phone));
                                return;
                            }
                        } else {
                            //国际手机号码长度最少为6位  最多20位
                            if (phoneNumber.length() < 6 || phoneNumber.length() > 20) {
                                ToastUtil.showTextToast(getContext(), getString(R.string.incorrect_phone));
                                return;
                            }
                        }

                        type = 11;
                    }
                } else {
                    phoneNumber = etEmail.getText().toString().trim();
                    if (!phoneNumber.contains("@")) {
                        ToastUtil.showTextToast(getContext(), getString(R.string.incorrect_email));
                        return;
                    } else {
                        type = 12;
                    }
                }
                // No code is requested here; the request starts only after the captcha page
                // reports success through JsBridge.
                hideSoftInput();
                wbTencentver.setVisibility(View.VISIBLE);
                wbTencentver.loadUrl("file:///android_asset/tencent_sms.html");
            }


        });


    }


    class JsBridge {
        @JavascriptInterface
        public void getData(String data) {
//          如果初始化成功，返回ticket，randstr,否则返回错误信息
            Gson gson = new Gson();

            final TencentVerBean tecentVer = gson.fromJson(data, TencentVerBean.class);

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    wbTencentver.setVisibility(View.GONE);
                    // Both errorCode and ret must be 0 to continue. In either case the overlay is
                    // hidden first, and any failure only shows a toast.
                    if (tecentVer.getErrorCode() == 0 && tecentVer.getRet() == 0) {
                        checkCaptcha(tecentVer.getTicket(), tecentVer.getRandstr());

                    } else {
                        Toast.makeText(mContext, getString(R.string.text_getcode_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated views to the view built by the base class, so every @BindView field
        // is null before this call.
        ButterKnife.bind(this, view);
        return view;
    }

    private void checkCaptcha(String ticket, String randStr) {
        // Sends the captcha ticket and random string to the server. Only a success proceeds to the
        // daily-limit check and the code request; a failure shows the server's message.
        HttpRequest.checkCaptcha(getContext(), ticket, randStr, new HttpListener() {
            @Override
            public void OnSuccess(String js, int type) {
                try {
                    //验证码发送到手机
                    timeoutButton();

                } catch (Exception e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }
            }

            @Override
            public void OnFail(String data, int type) {
                ToastUtil.showTextToast(getContext(), data);
            }
        });
    }


    /**
     * 直接登录，如果该账号没有密码，跳到设置页面设置密码
     */

    private void startVerifyCode() {
        // The terms checkbox is required before anything else is read or sent.
        if (!btnCheck.isChecked()) {
            ToastUtil.showShortTextToast(mContext, getString(R.string.sure_btncheck));
            return;
        }
        // The active field is re-read because the user may have switched tabs after requesting the
        // code.
        if (isPhone) {
            phoneNumber = etPhonenumber.getText().toString().trim();
            type = 11;
        } else {
            phoneNumber = etEmail.getText().toString().trim();
            type = 12;
        }
        verifyCode = etVerifyCode.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showTextToast(getContext(), "请输入您的账号");
        } else if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showTextToast(getContext(), "请输入您的验证码");
        } else {

            //验证码登录
            HttpRequest.getLogin(getContext(), type, phoneNumber, verifyCode, code, "", "", new HttpListener() {
                @Override
                public void OnSuccess(String js, int type) {
                    try {
                        // JSONObject.getString throws if "token" or "is_password" is missing. That
                        // exception lands in the catch below, so nothing after it runs and the
                        // activity stays open.
                        JSONObject object = new JSONObject(js);
                        String token = object.getString("token");
                        PreferencesUtils.putString(getContext(), Constant.TOKER, token);
                        PreferencesUtils.putString(getContext(), Constant.PHONENUMBER, phoneNumber);
                        CacheBean.setToken(token);
                        //该账号是否具备密码
                        String is_pass = object.getString("is_password");
                        // A value of "1" means the account already has a password and gets a
                        // toast; any other value opens ActivitySetPassWord. Both paths then post
                        // the event and finish this activity.
                        if (is_pass.equals("1")) {
                            ToastUtil.showTextToast(getContext(), "登录成功");
                        } else {
                            Intent intent = new Intent(getContext(), ActivitySetPassWord.class);
                            startActivity(intent);
                        }
                        //该账号是否第一次登陆
                        object.getString("is_fist_login");
                        // The code-login flag and the "pwd_change" event are set before finish, so
                        // listeners see them while the activity closes.
                        PreferencesUtils.putBoolean(getContext(), "is_code_login", true);
                        EventBus.getDefault().post("pwd_change");
                        getActivity().finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                        CatchExceptionHandler.getInstance().handleCatchException(e);
                    }
                }

                @Override
                public void OnFail(String data, int type) {
                    ToastUtil.showTextToast(getContext(), data);
                }
            });
        }


    }

    private void timeoutButton() {

        //判断一天之内 发送验证码的个数
        if (curMsgCount >= 5) {
            ToastUtil.showTextToast(getContext(), getString(R.string.msg_none));
            return;

        }
        if (isPhone) {
            phoneNumber = etPhonenumber.getText().toString().trim();
            type = 11;
        } else {
            phoneNumber = etEmail.getText().toString().trim();
            type = 12;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showTextToast(getContext(), "请输入您的账号");
            return;
        }


        // Disables the button and phone field while the request is pending. dillTime only builds
        // the timer; it starts only on success, and on failure both controls are re-enabled.
        getVerifyCode.setEnabled(false);
        etPhonenumber.setEnabled(false);
        dillTime();
        // An empty area code falls back to "86" before the request is sent.
        if (TextUtils.isEmpty(code)) {
            code = "86";
        }

        HttpRequest.getCode(getContext(), code, phoneNumber, type + "", new HttpListener() {
            @Override
            public void OnSuccess(String jsonObject, int type) {
                curMsgCount++;
                // Persisted under todayTag, so reopening the screen on the same day keeps the
                // count.
                PreMsgUtils.putInt(todayTag, curMsgCount);
                ToastUtil.showTextToast(getContext(), "验证码已发送,请注意查收");
                timer.start(); //验证码计时
            }

            @Override
            public void OnFail(String data, int type) {
                getVerifyCode.setEnabled(true);
                etPhonenumber.setEnabled(true);
            }
        });
    }

    public boolean hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the get-code view's window token to close the keyboard. The method always returns
        // true.
        imm.hideSoftInputFromWindow(getVerifyCode.getWindowToken(), 0);
        return true;
    }

    private void dillTime() {
        // Counts down for 60 seconds in one-second ticks. A tick with 59000 ms remaining shows
        // "59秒", and ticks are skipped while the view is missing or hidden.
        timer = new CountDownTimer(60 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                if (getVerifyCode == null || !getVerifyCode.isShown()) {
                    return;
                }

                getVerifyCode.setText(String.format("%d秒", millisUntilFinished / 1000));
            }

            public void onFinish() {
                // The button and field are re-enabled even if the view is hidden when the
                // countdown ends.
                if (getVerifyCode == null) {
                    return;
                }
                // Restores the label and re-enables input, so a new code can be requested after 60
                // seconds.
                getVerifyCode.setText("获取验证码");
                getVerifyCode.setEnabled(true);
                etPhonenumber.setEnabled(true);
                timer.cancel();

            }

        };

    }

    /**
     * 国家区号列表
     */
    public void initPopup() {
        // A new popup and adapter are built on every tap of the area code; nothing is reused
        // between openings.
        View popmenu = LayoutInflater.from(getContext()).inflate(R.layout.popuwindow, null);
        popupWindowBotton = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowBotton.setContentView(popmenu);

        // Dims the whole activity window to half opacity while the picker is open; the dismiss
        // listener below restores it to 1.0.
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = 0.5f;
        getActivity().getWindow().setAttributes(attributes);

        // A transparent background together with outside touch lets a tap outside the picker
        // dismiss it, which also triggers the opacity restore.
        popupWindowBotton.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindowBotton.setOutsideTouchable(true);
        popupWindowBotton.setAnimationStyle(R.style.anim_menu_bottom);
        popupWindowBotton.setClippingEnabled(true);
        popupWindowBotton.showAsDropDown(etPhonenumber);

        RecyclerView recyclerView = popmenu.findViewById(R.id.recyleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapt = new CountryCodeAdapt(getContext(), R.layout.item_spinner, list);
        recyclerView.setAdapter(adapt);

        adapt.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // For a CodeBean whose code is 44, the label becomes "+ 44" and code becomes "44",
                // which then applies the 6-to-20-character phone rule.
                CodeBean codeBean = list.get(position);
                tvAreacode.setText("+ " + codeBean.getCode());
                code = codeBean.getCode() + "";
                popupWindowBotton.dismiss();
            }
        });

        popupWindowBotton.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                attributes.alpha = 1.0f;
                getActivity().getWindow().setAttributes(attributes);

            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
