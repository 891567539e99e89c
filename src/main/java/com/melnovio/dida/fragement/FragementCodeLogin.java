/*
 * Lets a user sign in with a phone number and an SMS code. Tapping the get-code view checks the
 * number, then shows a bundled captcha page in the WebView. The page's JavaScript returns its
 * result through jsBridge, and a passing result goes to checkCaptcha; when that succeeds,
 * timeoutButton requests the SMS and starts a 60-second countdown. The login button posts the
 * phone number, the code and the area code, saves the returned token and closes the activity. The
 * area code in code is shared by validation, the SMS request and login, and changes through a
 * popup list; daily sends are capped by a counter kept in PreMsgUtils.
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

public class FragementCodeLogin extends FragmentBase {
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_areacode)
    TextView tvAreacode;
    @BindView(R.id.et_phonenumber)
    EditText etPhonenumber;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.get_verify_code)
    TextView getVerifyCode;
    @BindView(R.id.bu_login)
    Button buLogin;
    @BindView(R.id.btn_check)
    RadioButton btnCheck;
    @BindView(R.id.wb_tencentver)
    WebView wbTencentver;
    @BindView(R.id.rl_phone)
    LinearLayout rlPhone;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.common_dialog_message_tv2)
    TextView commonDialogMessageTv2;
    @BindView(R.id.common_dialog_message_tv3)
    TextView commonDialogMessageTv3;

    /**
     * Area code without the plus sign. The value "86" selects the 11-digit rule in the get-code
     * check, and timeoutButton restores it if the field is empty.
     */
    private String code = "86";           //适应不同国家的区号
    /**
     * Country codes taken from LoginMainActivity in initview. The popup adapter and its click
     * handler both index into this list, so their positions must match.
     */
    private List<CodeBean> list;
    private WebSettings webSettings;
    private String phoneNumber; //电话号码
    private String verifyCode;
    /**
     * Sent to getCode as the string "11"; the login request passes the same value as a literal.
     */
    private int type = 11;
    private PopupWindow popupWindowBotton;
    /**
     * Built by dillTime before each SMS request and started only when that request succeeds.
     */
    private CountDownTimer timer; //获取验证码的倒计时
    private CountryCodeAdapt adapt;
    private boolean isVisibile = true;
    private String number;
    /**
     * Day key built in initview, also used as the preference key for that day's send count.
     */
    private String todayTag="";
    @BindView(R.id.titletextview)
    TextView titletextview;
    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    private static final String DATE_TAG_KEY = "currentData";
    /**
     * SMS sends counted for todayTag; timeoutButton refuses once this reaches 5.
     */
    private int curMsgCount = 0;
    /**
     * Builds the fragment and stores loginScreenType under "argue1" only when it is non-null, so a
     * null type leaves no arguments set.
     */
    static public FragementCodeLogin newInstance(String loginScreenType) {
        FragementCodeLogin fragment = new FragementCodeLogin();
        if (loginScreenType != null) {
            Bundle args = new Bundle();
            args.putString("argue1", loginScreenType);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getlaoutView() {
        return R.layout.page_code_login;

    }

    @Override
    void initdata() {
        // Prefills the phone field with the number saved by a previous login, which initview
        // reads. An empty or missing value leaves the field as it is.
        if (!TextUtils.isEmpty(number)) {
             etPhonenumber.setText(number);

        }

    }


    @Override
    void initview() {
        PreMsgUtils.initInstance(getContext());
        Date date = new Date();
        // Joins the year offset, the zero-based month and the day of the month, e.g. "124" + "0" +
        // "15", so the string changes when the day changes.
        todayTag=""+date.getYear()+date.getMonth()+date.getDate();
        // When the saved day differs from today, the stored data is cleared, so the count read
        // next starts at 0 on a new day.
        if(!todayTag.equals(PreMsgUtils.getString(DATE_TAG_KEY,""))){
            PreMsgUtils.cleanSp();
        }
        PreMsgUtils.putString(DATE_TAG_KEY,todayTag);
        // Restores the sends already made today, so the cap of 5 holds across fragment recreation.
        curMsgCount = PreMsgUtils.getInt(todayTag,0);
        number = PreferencesUtils.getString(getContext(), Constant.PHONENUMBER);
        LoginMainActivity activity = (LoginMainActivity) getActivity();
        list = LoginMainActivity.getList();
        initWebView();


    }

    /**
     * Prepares the captcha WebView with a transparent background, no cache so the page loads fresh
     * each time, and JavaScript on. It also registers a bridge object named jsBridge, which the
     * page calls with its result.
     */
    public void initWebView() {

        wbTencentver.setBackgroundColor(0);
        webSettings = wbTencentver.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wbTencentver.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every navigation inside this WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webSettings.setJavaScriptEnabled(true);
        class JsBridge {
            @JavascriptInterface
            public void getData(String value) {
                // The page passes its result as JSON, from which errorCode, ret, ticket and
                // randstr are read.
                final TencentVerBean tecentVer = new Gson().fromJson(value, TencentVerBean.class);
                // Bridge methods are called off the UI thread, so the view change and the
                // follow-up request are posted to it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wbTencentver.setVisibility(View.GONE);
                        // A non-zero errorCode or a non-zero ret counts as failure; the ticket
                        // goes to the server only when both are 0.
                        if (tecentVer.getErrorCode() != 0 || tecentVer.getRet() != 0) {
                            Toast.makeText(mContext, getString(R.string.text_getcode_failed), Toast.LENGTH_SHORT).show();
                        } else {
                            checkCaptcha(tecentVer.getTicket(), tecentVer.getRandstr());
                        }
                    }
                });
            }
        }
        wbTencentver.addJavascriptInterface(new JsBridge(), "jsBridge");

    }

    @Override
    void initlistener() {
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the agreement text ticks the checkbox that startVerifyCode requires.
                btnCheck.setChecked(true);
            }
        });

        tvAreacode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopup();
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
                // Switches to the other login screen by starting LoginMainActivity with "2", then
                // closes this one.
                LoginMainActivity.startLogin(getContext(), "2");

                getActivity().finish();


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
            public void onClick(View view) {
                // Checks the number before the captcha is shown, so an invalid number never
                // reaches the SMS request.
                phoneNumber = etPhonenumber.getText().toString().trim();

                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showTextToast(getContext(), getString(R.string.getphpntnumber));
                    return;
                }
                // With area code 86 the number must be exactly 11 characters, so 10 digits are
                // refused.
                if (code.equals("86") && phoneNumber.length() != 11) {

                    ToastUtil.showTextToast(getContext(), getString(R.string.incorrect_phone));
                    return;
                }


                // Other area codes accept 6 to 20 characters inclusive, so 5 or 21 characters are
                // refused.
                if (!code.equals("86") && (phoneNumber.length() < 6 || phoneNumber.length() > 20)) {
                    ToastUtil.showTextToast(getContext(), getString(R.string.incorrect_phone));
                    return;
                }
                // Hides the keyboard so it does not cover the captcha that the WebView shows next.
                hideSoftInput();
                wbTencentver.setVisibility(View.VISIBLE);
                wbTencentver.loadUrl("file:///android_asset/tencent_sms.html");


            }
        });


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        // Binds the annotated view fields to the inflated view; the listeners set elsewhere rely
        // on these fields being non-null.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Sends the captcha ticket and random string to the server. An SMS code is requested only on
     * success, and a failure shows the server's message.
     */
    private void checkCaptcha(String ticket, String randStr) {
        HttpRequest.checkCaptcha(getContext(), ticket, randStr, new HttpListener() {
            @Override
            public void OnSuccess(String js, int type) {
                try {
                        // Exceptions thrown while starting the SMS flow are logged and passed to
                        // the shared handler instead of escaping the callback.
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
     * Logs in with the phone number and SMS code. The agreement box must be ticked and both fields
     * non-empty; otherwise a toast is shown and nothing is sent.
     */
    private void startVerifyCode() {

        if(!btnCheck.isChecked()){
            ToastUtil.showShortTextToast(mContext,getString(R.string.sure_btncheck));
            return;
        }
        phoneNumber = etPhonenumber.getText().toString().trim();
        verifyCode = etVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showTextToast(getContext(), "请输入您的账号");
            return;
        } else if (TextUtils.isEmpty(verifyCode)) {

            ToastUtil.showTextToast(getContext(), "请输入您的验证码");
            return;
        }

        // Type 11 and the selected area code go with the request; the two empty strings are passed
        // as they are.
        HttpRequest.getLogin(getContext(), 11, phoneNumber, verifyCode, code, "", "", new HttpListener() {
            @Override
            public void OnSuccess(String js, int type) {
                try {
                    JSONObject jsonObject = new JSONObject(js);
                    // getString throws if token is missing, and the catch below then skips the
                    // saving and leaves the activity open.
                    String token = jsonObject.getString("token");

                    // The token and phone number are saved for later launches, and the token is
                    // also cached in memory for requests.
                    PreferencesUtils.putString(getContext(), Constant.TOKER, token);
                    PreferencesUtils.putString(getContext(), Constant.PHONENUMBER, phoneNumber);
                    CacheBean.setToken(token);

                    String is_password = jsonObject.getString("is_password");
                    // An is_password of "1" means a password already exists, so only a toast is
                    // shown; any other value opens the set-password screen.
                    if (is_password.equals("1")) {
                        ToastUtil.showTextToast(getContext(), "登录成功");

                    } else {
                        Intent intent = new Intent(getContext(), ActivitySetPassWord.class);
                        startActivity(intent);
                    }

                    jsonObject.getString("is_fist_login");
                    // Posts "pwd_change" on the default bus and records that this login used an
                    // SMS code before the activity closes.
                    EventBus.getDefault().post("pwd_change");
                    PreferencesUtils.putBoolean(getContext(), "is_code_login", true);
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

    /**
     * Requests the SMS code, but refuses once 5 codes have been sent today; a sixth attempt only
     * shows the limit message.
     */
    private void timeoutButton() {
        if(curMsgCount>=5){
            ToastUtil.showTextToast(getContext(),getString(R.string.msg_none));
            return;
        }
        phoneNumber = etPhonenumber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showTextToast(getContext(), "请输入您的账号");
            return;
        }

        // Locks the button and the phone field so the number cannot change while the code is
        // pending; a failed request unlocks them.
        getVerifyCode.setEnabled(false);
        etPhonenumber.setEnabled(false);
        // The timer is created before the request because the success callback starts it.
        dillTime();
        if (TextUtils.isEmpty(code)) {
            code = "86";
        }
        HttpRequest.getCode(getContext(), code, phoneNumber, "" + type, new HttpListener() {
            @Override
            public void OnSuccess(String jsonObject, int type) {
                // Only successful sends are counted, and the new count is saved under today's key.
                curMsgCount++;
                PreMsgUtils.putInt(todayTag,curMsgCount);
                ToastUtil.showTextToast(getContext(), "验证码已发送,请注意查收");
                timer.start();
            }

            @Override
            public void OnFail(String data, int type) {
                getVerifyCode.setEnabled(true);
                etPhonenumber.setEnabled(true);
            }
        });
    }

    /**
     * Hides the keyboard for the window that holds the get-code view, and always returns true.
     */
    public boolean hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getVerifyCode.getWindowToken(), 0);
        return true;
    }

    private void dillTime() {
        // Counts 60 seconds in 1-second ticks and shows the remaining seconds on the get-code
        // view; 59000 ms shows "59秒".
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // View updates are skipped when the button is not shown; onFinish still re-enables
                // the button and the phone field.
                if (null != getVerifyCode && getVerifyCode.isShown()) {
                    getVerifyCode.setText(String.format("%d秒", (millisUntilFinished / 1000)));
                }

            }

            @Override
            public void onFinish() {
                // Restores the label and unlocks the button and the phone field so another code
                // can be requested.
                if (null != getVerifyCode) {
                    getVerifyCode.setText("获取验证码");
                    getVerifyCode.setEnabled(true);
                    etPhonenumber.setEnabled(true);
                    timer.cancel();
                }


            }
        };

    }

    @Override
    public void onResume() {
        super.onResume();
        isVisibile = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibile = false;
    }

    /**
     * 创建popupWindown
     */
    public void initPopup() {
        //将前面所设置的布局文件插入到View中，方便后面将View 作为参数来创建PopupWindow
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.popuwindow, null);

        popupWindowBotton = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowBotton.setContentView(inflate);

        // Dims the whole activity window to half opacity while the popup is open; the dismiss
        // listener sets it back to 1.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);

        //设置PopupWindow的背景
        popupWindowBotton.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置PopupWindow是否能响应外部点击事件
        popupWindowBotton.setOutsideTouchable(true);
        //设置PopupWindow的显示和消失动画
        popupWindowBotton.setAnimationStyle(R.style.anim_menu_bottom);
        //设置PopupWindow是否裁剪到屏幕范围内
        popupWindowBotton.setClippingEnabled(true);
        //设置PopupWindow显示在手机号输入框下方
        popupWindowBotton.showAsDropDown(etPhonenumber);
        //创建adapt ，并给适配器传递参数，将子项文件传递，以及要展示的数据集合传递。再设置给recyclerview
        RecyclerView rv_recycleview = inflate.findViewById(R.id.recyleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_recycleview.setLayoutManager(linearLayoutManager);
        rv_recycleview.setItemAnimator(new DefaultItemAnimator());
        adapt = new CountryCodeAdapt(getContext(), R.layout.item_spinner, list);
        rv_recycleview.setAdapter(adapt);
        //设置点击事件，在回调函数中实现业务逻辑处理
        adapt.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // The position indexes the same list given to the adapter. The chosen entry sets
                // both the label, e.g. "+ 1", and the code used for validation and requests.
                CodeBean itamBean = list.get(position);

                tvAreacode.setText("+ " + itamBean.getCode());
                code = "" + itamBean.getCode();
                popupWindowBotton.dismiss();
            }
        });

        //设置PopupWindow消失监听事件：恢复原来的颜色
        popupWindowBotton.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
