/*
 * Builds the user-centre screen from cached login data: the account title, avatar, VIP expiry or
 * pause time, a recharge or watch-ad button, a server-loaded banner and a floating-window speed
 * switch. initview registers for EventBus and paints from CacheBean, initlistener wires the taps,
 * initdata fetches the banner, and onResume re-reads the switch state from preferences. String
 * events "pwd_change" and "update_userinfo" re-run the same painting methods. State shared between
 * callbacks includes imagesList, which banner clicks index into, and qqGroupInfo, which initview
 * parses and the QQ row reads.
 */
package com.melnovio.dida.fragement;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnovio.dida.R;
import com.melnovio.dida.R2;
import com.melnovio.dida.bean.BannerTypeBean;
import com.melnovio.dida.bean.PersionInfoBean;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.ui.ActivitySetPassWord;
import com.melnovio.dida.ui.ActivitySetting;
import com.melnovio.dida.ui.LoginMainActivity;
import com.melnovio.dida.ui.RechargeActivity;
import com.melnovio.dida.ui.RewardVideoActivity;
import com.melnovio.dida.ui.WebViewActivity;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.CatchExceptionHandler;
import com.melnovio.dida.utils.DateUtil;
import com.melnovio.dida.utils.GlideUtils;
import com.melnovio.dida.utils.PreferencesUtils;
import com.melnovio.dida.utils.SettingUtils;
import com.melnovio.dida.utils.ToastUtil;
import com.melnovio.dida.utils.Utils;
import com.melnovio.dida.view.GlideImageLoader;
import com.melnovio.dida.view.ScaleClickView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragementPersion extends FragmentBase {
    @BindView(R2.id.iv_image)
    ImageView ivImage;
    @BindView(R2.id.iv_setting)
    ImageView ivSetting;
    @BindView(R2.id.tv_desc)
    TextView tvDesc;
    @BindView(R2.id.bu_recharge)
    ScaleClickView buRecharge;
    @BindView(R2.id.bu_adtime)
    ScaleClickView buAdtime;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.ll_top)
    RelativeLayout llTop;
    @BindView(R2.id.banner)
    Banner banner;
    @BindView(R2.id.tv_qq)
    TextView tvQq;
    @BindView(R2.id.ll_qq)
    LinearLayout llQq;
    @BindView(R2.id.tv_mima)
    TextView tvMima;
    @BindView(R2.id.view_mima)
    View viewMima;
    @BindView(R2.id.tv_time1)
    TextView tvTime1;
    @BindView(R2.id.tv_time2)
    TextView tvTime2;
    @BindView(R2.id.tv_online)
    TextView tvOnline;
    @BindView(R2.id.tv_line1)
    View tvLine1;
    @BindView(R2.id.tv_line2)
    View tvLine2;
    @BindView(R2.id.ll_pop)
    LinearLayout ll_pop;
    @BindView(R2.id.speed_switch)
    Switch speedSwitch;
    @BindView(R2.id.tv_line3)
    View tvLine3;
    /**
     * Banner data in server order. OnSuccess replaces it with a filtered list, and OnBannerClick
     * indexes it by position, so it must stay aligned with the pictures initbanner hands to the
     * banner.
     */
    private List<BannerTypeBean> imagesList = new ArrayList<>();
    //0 initial, 1 requested by the user, 2 otherwise
    private int requireTag = 0;

    @Override
    public int getlaoutView() {
        return R.layout.fragement_persion;
    }

    @Override
    protected void initview() {
        // Registration here is paired with unregister in onDestroy; without it onEvent would never
        // receive the "pwd_change" or "update_userinfo" strings.
        EventBus.getDefault().register(this);
        // The default round avatar is drawn first; refreshUserData swaps in the profile avatar
        // only when one is set.
        GlideUtils.LoadCircleImage(getContext(), R.mipmap.default_icon, ivImage);
        setPwdVisible();
        refreshUserData();
        // The cached jump info is split on spaces: part 0 is shown as the group text, and part 1
        // is later used as the key in the llQq click URL. For example, "12345 abc" shows "12345"
        // and sends "abc". With no cached info, qqGroupInfo stays null and the QQ row does
        // nothing.
        if(!TextUtils.isEmpty(CacheBean.getQqJumpInfo())){
            qqGroupInfo = CacheBean.getQqJumpInfo().split(" ");
            tvQq.setText(qqGroupInfo[0]);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // If either the overlay or the notification permission is off, "pop_show" is forced to
        // false, so the switch below never shows as on while the feature cannot work.
        if(!SettingUtils.getpopEnable(mContext)||!SettingUtils.getNotifEnable(mContext)){
            PreferencesUtils.putBoolean(mContext,"pop_show",false);
        }
        // When "STOPSSR_RESB" is true, both the switch row and its divider are hidden.
        boolean is_stopssr_res = PreferencesUtils.getBoolean(getContext(),"STOPSSR_RESB",false);
        ll_pop.setVisibility(is_stopssr_res ? View.GONE : View.VISIBLE);
        tvLine3.setVisibility(is_stopssr_res ? View.GONE : View.VISIBLE);
        // This is read after the reset above, so a revoked permission is reflected on every return
        // to the screen.
        boolean pop = PreferencesUtils.getBoolean(mContext, "pop_show", false);
        speedSwitch.setChecked(pop);
    }

    /**
     * Logged-out users never see the password entry. Logged-in users see it only when
     * "is_code_login" is true. This runs both at startup and on the "pwd_change" event.
     */
    private void setPwdVisible() {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            viewMima.setVisibility(View.GONE);
            tvMima.setVisibility(View.GONE);
        } else {
            viewMima.setVisibility(PreferencesUtils.getBoolean(getContext(), "is_code_login", false) ? View.VISIBLE : View.GONE);
            tvMima.setVisibility(PreferencesUtils.getBoolean(getContext(), "is_code_login", false) ? View.VISIBLE : View.GONE);
        }

    }


    @Override
    protected void initlistener() {
        buRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing token means logged out, so the user is sent to login instead of
                // recharge; the ad button below follows the same rule.
                if (TextUtils.isEmpty(CacheBean.getToken())) {
                    Intent intent = new Intent(getContext(), LoginMainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), RechargeActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        buAdtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(CacheBean.getToken())) {
                    Intent intent = new Intent(getContext(), LoginMainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), RewardVideoActivity.class);
                    startActivity(intent);
                }

            }
        });
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In its logged-out branch, refreshUserData sets a title containing this text, so
                // tapping the title opens login only in that state.
                if (tvTitle.getText().toString().contains("登录")) {
                    Intent intent = new Intent(getContext(), LoginMainActivity.class);
                    getActivity().startActivity(intent);
                }

            }
        });

        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivitySetting.class);
                startActivity(intent);
            }
        });

        tvMima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivitySetPassWord.class);
                startActivity(intent);
            }
        });
        llQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // qqGroupInfo is null when no jump info was cached in initview.
                if(qqGroupInfo==null)
                    return ;
                try {
                    // The second space-separated token is appended as the final parameter of the
                    // URL-encoded web address carried inside the app scheme.
                    String url="mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D"+qqGroupInfo[1];
                    Uri uri = Uri.parse(url);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }catch (Exception e){
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                    ToastUtil.showTextToast(getContext(), "您还没有安装QQ，请先安装软件");
                }
            }
        });
        //加入企鹅群
        tvOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://jq.qq.com/?_wv=1027&k=EXAMPLEKEY");
                // NEW_TASK lets the external browser or app open in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(content_url);
                startActivity(intent);
            }
        });

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A url_external of "0" opens the link inside WebViewActivity. Any other value
                // hands the URL to whatever app handles ACTION_VIEW.
                if (imagesList.get(position).getUrl_external().equals("0")) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", imagesList.get(position).getUrl());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(imagesList.get(position).getUrl());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }
        });

        ll_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay permission is checked first and the notification permission second.
                // Only when both are granted does a tap flip the switch and save it to "pop_show",
                // which onResume reads back.
                if (!SettingUtils.getpopEnable(mContext)) {
                    startPopSetting(true);
                } else if (!SettingUtils.getNotifEnable(mContext)) {
                    startNotificationSetting(true);
                } else {
                    speedSwitch.setChecked(!speedSwitch.isChecked());
                    PreferencesUtils.putBoolean(mContext, "pop_show", speedSwitch.isChecked());
                    String toastText = speedSwitch.isChecked() ? "加速优化已开启" : "加速优化已关闭";
                    ToastUtil.showShortTextToast(mContext, toastText);
                }
            }
        });

    }

    @Override
    protected void initdata() {
        // The banner is requested by its slot key. On success the list is cleared first, so
        // repeated loads do not accumulate entries.
        HttpRequest.getbanner(mContext, "lookcn_android_user_center_banner", new HttpListener() {
            @Override
            public void OnSuccess(String data, int type) {
                imagesList.clear();
                if (!TextUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    imagesList.addAll(gson.fromJson(data, new TypeToken<List<BannerTypeBean>>() {
                    }.getType()));
                    // The filtered result replaces imagesList, and visibility is decided from the
                    // filtered size; an empty filtered list hides the banner, but initbanner still
                    // runs.
                    imagesList=Utils.filterDownLoadBanner(imagesList);
                    banner.setVisibility(imagesList.size() == 0 ? View.GONE : View.VISIBLE);
                    initbanner();
                } else {
                    // Empty response data hides the banner and skips initbanner entirely.
                    banner.setVisibility(View.GONE);
                }
            }

            // A failed request leaves the banner and imagesList exactly as they were.
            @Override
            public void OnFail(String data, int type) {

            }
        });
    }

    @Subscribe
    public void onEvent(String data) {
        // Events are plain strings. "pop_notify_update" is accepted but changes nothing, and
        // unknown strings are ignored.
        if (data.equals("pwd_change")) {
            setPwdVisible();
        } else if(data.equals("update_userinfo")){
            refreshUserData();
        }else if(data.equals("pop_notify_update")){
        }
    }

    private void startPopSetting(boolean userRequire) {
        // Records whether the settings screen was opened by a user tap (1) or otherwise (2); both
        // call sites in this class pass true.
        requireTag = userRequire ? 1 : 2;
        ToastUtil.showTextToast(mContext, "请设置Lookcn加速器的悬浮窗权限可用！");
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Opens the overlay-permission screen. The package name and uid are added under
            // several extra keys so that different settings implementations can find the app. The
            // request code is 11, shared with startNotificationSetting.
            intent.setAction(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.putExtra("app_package", getActivity().getApplicationInfo().packageName);
            intent.putExtra("android.provider.extra.APP_PACKAGE", getActivity().getApplicationInfo().packageName);
            intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
            startActivityForResult(intent, 11);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.setData(Uri.fromParts("package", getActivity().getApplicationInfo().packageName, null));
            startActivityForResult(intent, 11);
        }
    }

    private void startNotificationSetting(boolean userRequire) {
        ToastUtil.showTextToast(mContext, "请设置Lookcn加速器的通知权限可用！");
        requireTag = userRequire ? 1 : 2;
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The primary attempt passes the package through extras; the fallback below passes it
            // as "package:" URI data instead.
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getActivity().getApplicationInfo().packageName);
            intent.putExtra("android.provider.extra.APP_PACKAGE", getActivity().getApplicationInfo().packageName);
            intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
            startActivityForResult(intent, 11);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.setData(Uri.fromParts("package", getActivity().getApplicationInfo().packageName, null));
            startActivityForResult(intent, 11);
        }
    }

    /**
     * 设置轮播图
     */
    private void initbanner() {
        //设置图片集合
        List<String> img_list = new ArrayList<>();
        // Each bean contributes its pic in order, so banner position i shows imagesList entry i
        // and clicks resolve to the right URL.
        for (int i = 0; i < imagesList.size(); i++) {
            img_list.add(imagesList.get(i).getPic());
        }
        // The style, loader, images, animation, auto-play and a 2000 ms delay are all set before
        // start(), as the banner requires.
        banner.setBannerStyle(0);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(img_list);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(2000);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        banner.startAutoPlay();
    }

    private String[] qqGroupInfo;
    /**
     * Paints the account area from the cached token and profile. The logged-in branch needs both a
     * non-empty token and a non-null PersionInfoBean; otherwise the login prompt is shown.
     */
    private void refreshUserData() {
        PersionInfoBean persionInfoBean = CacheBean.getPersionInfoBean();
        if (!TextUtils.isEmpty(CacheBean.getToken()) && persionInfoBean != null) {
            // A user counts as non-VIP only when remain_time is 0 and vip_lefttime_stamp is at
            // most 0. Either kind of time left takes the else branch.
            if (persionInfoBean.getRemain_time() == 0&&persionInfoBean.getVip_lefttime_stamp()<=0) {
                //no VIP time left
                tvTime1.setVisibility(View.GONE);
                tvTime2.setVisibility(View.GONE);
                // Non-VIP users are offered ads when the cache says ads are supported; otherwise
                // they are offered recharge.
                if(CacheBean.isSupportAd()) {
                    tvDesc.setText("您还不是vip会员，看广告加时长吧");
                    buRecharge.setVisibility(View.GONE);
                    buAdtime.setVisibility(View.VISIBLE);
                }else{
                    tvDesc.setText("您还不是vip会员，请充值");
                    buRecharge.setVisibility(View.VISIBLE);
                    buAdtime.setVisibility(View.GONE);
                }
            } else {
                // VIP users see the ad button only when ads are supported and DateUtil.toShowAD()
                // also agrees; otherwise they see recharge.
                if(CacheBean.isSupportAd()&&DateUtil.toShowAD()) {
                    buRecharge.setVisibility(View.GONE);
                    buAdtime.setVisibility(View.VISIBLE);
                }else{
                    buRecharge.setVisibility(View.VISIBLE);
                    buAdtime.setVisibility(View.GONE);
                }
                tvDesc.setVisibility(View.GONE);
                if (persionInfoBean.getRemain_time() > 0) {
                    tvTime1.setVisibility(View.VISIBLE);
                    if (persionInfoBean.getIs_mobile_time().equals("1")) {
                        // server_expire_time is in seconds and is multiplied by 1000 for the
                        // millisecond formatter. The label depends on whether is_mobile_time is
                        // "1".
                        tvTime1.setText(getString(R.string.mobilevip) + "到期时间:" + DateUtil.formatTimesDate(persionInfoBean.getServer_expire_time().longValue() * 1000L));
                    } else {
                        tvTime1.setText(getString(R.string.vipexpiration) + "到期时间:" + DateUtil.formatTimesDate(persionInfoBean.getServer_expire_time().longValue() * 1000L));
                    }
                }
                if (persionInfoBean.getVip_lefttime_stamp() > 0) {
                    tvTime2.setVisibility(View.VISIBLE);
                    // Paused VIP seconds are rounded up to whole hours. For example, 5400 s is
                    // 1.5, which shows as 2 hours, and 1 s shows as 1 hour.
                    int hours = (int)Math.ceil(persionInfoBean.getVip_lefttime_stamp()/(60*60.0));
                    tvTime2.setText(getString(R.string.vippausetime) + "剩余:" + hours + "小时");
                }
            }

            // The title shows the phone number when there is no email; otherwise it shows a masked
            // email.
            if (TextUtils.isEmpty(persionInfoBean.getEmail())) {
                tvTitle.setText(persionInfoBean.getPhone());
            } else {
                //邮箱也要更换格式
                String strEmail = persionInfoBean.getEmail();
                if(strEmail.contains("@")){
                    String[] arrStrings = strEmail.split("@");
                    strEmail = arrStrings[0].substring(0,Math.min(3, arrStrings[0].length()))+"***"+arrStrings[1];
                }
                tvTitle.setText(strEmail);
            }

            // An empty avatar keeps the default image drawn in initview.
            if (!TextUtils.isEmpty(persionInfoBean.getAvatar())) {
                GlideUtils.LoadCircleImage(getContext(), persionInfoBean.getAvatar(), ivImage);
            }
        } else {
            // The logged-out path hides both action buttons and shows the login prompt. tvTime1
            // and tvTime2 keep whatever visibility they already had.
            buRecharge.setVisibility(View.GONE);
            buAdtime.setVisibility(View.GONE);
            tvTitle.setText("登录Lookcn");
            tvDesc.setText("点击登录Lookcn进行登录哦");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
