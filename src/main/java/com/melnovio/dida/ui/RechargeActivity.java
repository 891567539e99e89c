/*
 * Sells membership packages. It loads package groups from the server into two tabs, shows the
 * chosen package's price, and leads the user through an agreement check, a confirmation dialog, a
 * bottom payment sheet and a recharge request. The recharge response carries a pay URL and an
 * order number. The pay URL opens in a web page or goes to PayUtils or WXPayUtils, depending on
 * the chosen payment type. Completion comes back through onResult, onActivityResult or an EventBus
 * "400" string, and each of these ends in checkOrder, which queries the stored order number. The
 * region flag from CacheBean picks the currency symbol, tab titles, descriptions and default
 * payment type, and initData's callback relies on the adapter that initTab builds in initView.
 */
package com.melnovio.dida.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnovio.dida.Constant;
import com.melnovio.dida.MyApplication;
import com.melnovio.dida.R;
import com.melnovio.dida.bean.BannerTypeBean;
import com.melnovio.dida.bean.RechargeBean;
import com.melnovio.dida.dialog.PopupDialog;
import com.melnovio.dida.fragement.FragmentFirst;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.sdk.PayUtils;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.CatchExceptionHandler;
import com.melnovio.dida.utils.ToastUtil;
import com.melnovio.dida.utils.Utils;
import com.melnovio.dida.utils.WXPayUtils;
import com.melnovio.dida.view.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity implements PayUtils.PayCallback {

    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.titletextview)
    TextView titletextview;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_useragreement)
    TextView tvUseragreement;
    @BindView(R.id.bu_button)
    Button buButton;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.split1)
    View split1;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    /**
     * Holds the two tab fragments; initData reaches into them by index 0 and 1 to hand over
     * package data.
     */
    private ViewPagerAdapter viewPagerAdapter;

    private RechargeBean rechargeBean;
    /**
     * Packages of the first group; it stays null until packages load, which keeps the confirmation
     * dialog from opening the payment sheet.
     */
    private List<RechargeBean.ListBean> listBeans;
    /**
     * Payment type code sent with the recharge request: "5" for the rb_ali choice, "6" for
     * rb_wechat and "7" for rb_paypal; initPopup resets it to the region default each time the
     * sheet opens.
     */
    private String rechagetype = "5";

    /**
     * Set when a pay click starts a request and cleared in both request callbacks, so a second tap
     * in between only shows a toast.
     */
    private boolean isPaying;


    private int selectPos = 0;
    private double rate = 0;
    private String[] payTag = new String[]{"全球游戏加速", "WiFi智能加速", "全球国际专线", "技术支持", "高稳定低延迟"};
    /**
     * Tab titles and descriptions are indexed by tab position, so each array needs one entry per
     * adapter page, which is two.
     */
    private String[] payChinaTag = new String[]{"移动端VIP", "通用VIP"};
    private String[] payChinaDesc = new String[]{"iOS/安卓双端通用，人在大陆地区畅玩国内外个平台游戏",
            "PC/iOS/安卓三端通用，人在大陆地区畅玩国内外个平台游戏"};
    private String[] payOverSeaTag = new String[]{"海外VIP会员", "海外可暂停会员"};
    private String[] payOverSeaDesc = new String[]{"PC/iOS/安卓三端通用，海外玩国服游戏，海外加速全球游戏",
            "随时可暂停加速时间，包含海外VIP所有特权"};
    /**
     * Package used by the price text, the payment sheet and the recharge request; it is set to the
     * first package on load and replaced by setGridClickData.
     */
    private RechargeBean.ListBean rechargeSelectBean;
    /**
     * Sent as the check flag of the recharge request; it stays "1" until the user picks the
     * go-ahead button of a type-4 failure dialog, after which requests send "0".
     */
    private String ischeck = "1";

    /**
     * Replaced by the filtered list on each banner load, so click positions map onto the images
     * built from that same list.
     */
    private List<BannerTypeBean> pay_banner = new ArrayList<>();
    /**
     * Kept so anonymous callbacks can pass the activity to fragments, where a bare this would mean
     * the listener.
     */
    private RechargeActivity rechargeActivity;
    /**
     * Read once in initView; true selects dollar prices, overseas titles and descriptions, and the
     * rb_paypal option.
     */
    private boolean is_oversea;
    private PopupWindow popupWindowBotton;
    /**
     * Order number from the last successful recharge response; checkOrder queries it.
     */
    private String trade_order_no;

    @Override
    protected void initlistener() {
        // Banners whose url_external is "0" open inside WebViewActivity; any other value hands the
        // URL to the system as ACTION_VIEW in a new task.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (pay_banner.get(position).getUrl_external().equals("0")) {//内部
                    Intent intent = new Intent(RechargeActivity.this, WebViewActivity.class);
                    intent.putExtra("url", pay_banner.get(position).getUrl());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(pay_banner.get(position).getUrl());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(content_url);
                    startActivity(intent);
                }

            }
        });
        buButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement box must be ticked before the confirmation dialog appears.
                if (!cbAgree.isChecked()) {
                    ToastUtil.showTextToast(MyApplication.getContext(), "请阅读并同意会员用户协议！");
                    return;
                }
                showRechargeDialog();
            }
        });
        tvUseragreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyApplication.getContext(), WebViewActivity.class);
                intent.putExtra("url", Constant.HYFUXY);
                startActivity(intent);
            }
        });
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Confirming opens the payment sheet only once packages have loaded, meaning listBeans is
     * non-empty; cancelling just closes the dialog.
     */
    private void showRechargeDialog() {
        PopupDialog.create(this, "充值提示", "Lookcn加速器仅支持加速境内、境外法律法规允许访问的内容，无翻墙功能，是否确认充值?", true, "确认充值", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listBeans != null && listBeans.size() > 0) {
                    initPopup();
                }
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.recharge);
        ButterKnife.bind(this);
        rechargeActivity = this;
        is_oversea = CacheBean.getIsOverSea();
        if (is_oversea) {
            // Index 0 is used because the first tab is the one selected at start.
            tvType.setText(payOverSeaDesc[0]);
        } else {
            tvType.setText(payChinaDesc[0]);
        }
        titletextview.setText("会员充值");
        leftimageview.setVisibility(View.VISIBLE);
        initTab();

    }

    /**
     * Each tab stores its position as its tag, and the selection listener uses that tag to pick
     * the matching description; for example, overseas tab 1 shows payOverSeaDesc[1].
     */
    private void initTab() {
        viewPagerAdapter = new ViewPagerAdapter(this);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The fragment is refreshed only if its view exists, since a page not yet created
                // has nothing to update.
                FragmentFirst first = viewPagerAdapter.getFragments().get(position);
                if (first != null && first.getView() != null) {
                    first.getView().requestFocus();
                    first.updateRechargeData();
                }
            }
        });
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            tab.setTag(position);
            tab.setText(getTabTitle(position));
        }).attach();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (is_oversea) {
                    tvType.setText(payOverSeaDesc[(int) tab.getTag()]);
                } else {
                    tvType.setText(payChinaDesc[(int) tab.getTag()]);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private String getTabTitle(int position) {
        if (is_oversea) {
            return payOverSeaTag[position];
        } else {
            return payChinaTag[position];
        }

    }


    /**
     * Records the chosen package and position and reprints the price; for example, a package with
     * a_price 30 shows "$30" overseas and "￥30" otherwise.
     */
    public void setGridClickData(RechargeBean.ListBean bean, int position) {
        if (position != this.selectPos) {
            this.selectPos = position;
        }
        rechargeSelectBean = bean;
        if (is_oversea) {
            tvPrice.setText("$" + rechargeSelectBean.getA_price());
        } else {
            tvPrice.setText("￥" + rechargeSelectBean.getA_price());
        }
    }

    @Override
    protected void initData() {
        // Groups 0 and 1 of the response go to the first and second tab, and the first package of
        // group 0 becomes the default selection and price. An empty list ends with a toast and
        // leaves listBeans null; a failed request is ignored.
        HttpRequest.rechargeList(this, new HttpListener() {
            @Override
            public void OnSuccess(String str, int type) {
                Log.e("TAG", "OnSuccess: " + str);
                Gson gson = new Gson();
                rechargeBean = gson.fromJson(str, RechargeBean.class);
                rate = rechargeBean.getExchange_rate();
                if (rechargeBean.getList().size() == 0) {
                    ToastUtil.showTextToast(MyApplication.getContext(), "未请求到套餐信息！");
                    return;
                }
                listBeans = rechargeBean.getList().get(0);
                rechargeSelectBean = listBeans.get(0);
                FragmentFirst first = viewPagerAdapter.getFragments().get(0);
                first.setPayData(rechargeBean.getList().get(0), rechargeActivity);
                viewPagerAdapter.getFragments().get(1).setPayData(rechargeBean.getList().get(1), rechargeActivity);
                if (is_oversea) {
                    tvPrice.setText("$" + rechargeSelectBean.getA_price());
                } else {
                    tvPrice.setText("￥" + rechargeSelectBean.getA_price());
                }
            }

            @Override
            public void OnFail(String data, int type) {

            }


        });
        // When the cached flag hides banners, no banner request is made at all.
        if (CacheBean.isHideBanner()) {
            banner.setVisibility(View.GONE);
        } else {
            HttpRequest.getbanner(this, "lookcn_android_pay_banner", new HttpListener() {
                @Override
                public void OnSuccess(String str, int type) {
                    // Clearing first means a reload replaces old banners; an empty response hides
                    // the banner, and so does filtering when nothing remains.
                    pay_banner.clear();
                    if (!TextUtils.isEmpty(str)) {
                        Gson gson = new Gson();
                        pay_banner.addAll(gson.fromJson(str, new TypeToken<List<BannerTypeBean>>() {
                        }.getType()));
                        pay_banner = Utils.filterDownLoadBanner(pay_banner);
                        banner.setVisibility(pay_banner.size() == 0 ? View.GONE : View.VISIBLE);

                        initbanner();
                    } else {
                        banner.setVisibility(View.GONE);
                    }

                }

                @Override
                public void OnFail(String data, int type) {

                }
            });
        }
    }

    private void initbanner() {
        // Image URLs are built in pay_banner order, so the position passed to the click listener
        // indexes both lists.
        List<String> banner_pic = new ArrayList<>();
        for (int i = 0; i < pay_banner.size(); i++) {
            banner_pic.add(pay_banner.get(i).getPic());
        }

        //设置banner样式
        banner.setBannerStyle(0);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(banner_pic);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(2000);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        banner.startAutoPlay();

    }

    @Subscribe
    public void onEvent(String msg) {
        if (msg.equals("400")) {
            checkOrder();
        }

    }

    @Override
    public void onResult(Map<String, String> payResult) {

        // The resultStatus code from PayUtils picks the toast text, and only "9000" also queries
        // the order; "6004" and "8000" share one text, and a code not listed leaves the tip empty.
        String resultStatus = payResult.get("resultStatus");
        String resultTips = "";

        switch (resultStatus) {
            case "6001":
                resultTips = "用户中途取消";
                break;
            case "4000":
                resultTips = "订单支付失败";
                break;
            case "5000":
                resultTips = "重复请求";
                break;
            case "6004":
            case "8000":
                resultTips = "正在处理中";
                break;
            case "6002":
                resultTips = "网络连接出错";//6002
                break;
            case "9000":
                checkOrder();
                resultTips = "订单支付成功";
                break;
        }
        ToastUtil.showTextToast(this, resultTips);
    }

    //充值成功界面返回此方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; a result code equal to Constant.PAYPALRESULT, such as
        // from the web payment page started with 110, triggers the order check.
        if (resultCode == Constant.PAYPALRESULT) {
            checkOrder();
        }
    }

    private void initPopup() {
        // The sheet is built fresh on each confirmation.
        View popview = LayoutInflater.from(this).inflate(R.layout.recharge_popuwindow, null);

        // Width -1 is match parent and height -2 is wrap content, so the sheet spans the screen
        // width.
        popupWindowBotton = new PopupWindow(-1, -2);

        popupWindowBotton.setContentView(popview);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is dimmed to half alpha while the sheet is open; the dismiss listener
        // restores it to 1.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // The transparent background together with outside touch lets a tap outside the sheet
        // close it.
        popupWindowBotton.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindowBotton.setOutsideTouchable(true);
        popupWindowBotton.setAnimationStyle(R.style.anim_menu_bottom);
        popupWindowBotton.setClippingEnabled(true);


        // titletextview only supplies the window to attach to; Gravity.BOTTOM places the sheet at
        // the bottom of the screen.
        popupWindowBotton.showAtLocation(titletextview, Gravity.BOTTOM, 0, 0);
        ImageView iv_close = popview.findViewById(R.id.iv_close);
        TextView tv_pay = popview.findViewById(R.id.tv_pay);
        TextView tvMoney2 =  popview.findViewById(R.id.tv_money2);

        // Currency and the rb_paypal option follow the region, and rb_wechat is hidden in both
        // cases.
        if (is_oversea) {
            tvMoney2.setText("$" + rechargeSelectBean.getA_price());
            popview.findViewById(R.id.rb_paypal).setVisibility(View.VISIBLE);
        }else {
            popview.findViewById(R.id.rb_paypal).setVisibility(View.GONE);
            tvMoney2.setText("￥"+rechargeSelectBean.getA_price());
        }
        popview.findViewById(R.id.rb_wechat).setVisibility(View.GONE);

        RadioGroup radioGroup =  popview.findViewById(R.id.radioGroup);
        // The default choice and its type code are set before the listener is attached, so
        // rechagetype matches the checked button even if the user changes nothing.
        if (is_oversea) {
            radioGroup.check(R.id.rb_paypal);
            rechagetype = "7";
        } else {
            radioGroup.check(R.id.rb_ali);
            rechagetype = "5";
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_paypal) {
                    rechagetype = "7";
                } else if (i == R.id.rb_ali) {
                    rechagetype = "5";
                } else if (i == R.id.rb_wechat) {
                    rechagetype = "6";
                }
            }
        });


        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPaying) {
                    ToastUtil.showTextToast(MyApplication.getContext(), "上个订单处理中...");
                    return;
                }
                isPaying = true;
                goRechageRequest();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowBotton.dismiss();
            }
        });
        // Restores full window alpha however the sheet closes: the close icon, an outside tap or
        // the request callbacks.
        popupWindowBotton.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });


    }

    private void goRechageRequest() {
        // Sends the selected package's price and id with rechagetype and ischeck.
        HttpRequest.recharge(this, rechagetype, String.valueOf(rechargeSelectBean.getA_price()), rechargeSelectBean.getId(), "0", ischeck, new HttpListener() {
            @Override
            public void OnSuccess(String str, int type) {
                try {
                    JSONObject json = new JSONObject(str);
                    String payUrl = json.getString("payurl");
                    trade_order_no = json.getString("trade_order_no");
                    int cur_rechage_type = -1;
                    // Maps the type code to a route: "7" gives 0, which opens payurl in
                    // WebViewActivity for result 110; "5" gives 1, which passes payurl to PayUtils
                    // with this activity as the callback; "6" gives 2, which passes it to
                    // WXPayUtils. Any other code leaves -1, and nothing launches.
                    switch (rechagetype) {
                        case "5":
                            cur_rechage_type = 1;
                            break;
                        case "6":
                            cur_rechage_type = 2;
                            break;
                        case "7":
                            cur_rechage_type = 0;
                            break;
                        default:
                            break;
                    }
                    switch (cur_rechage_type) {
                        case 0:
                            Intent intent = new Intent(RechargeActivity.this, WebViewActivity.class);
                            intent.putExtra("url", payUrl);
                            startActivityForResult(intent, 110);
                            break;
                        case 1:
                            PayUtils.pay(RechargeActivity.this, payUrl, RechargeActivity.this);
                            break;
                        case 2:
                            WXPayUtils.toWXPayNotSign(RechargeActivity.this, payUrl);
                            break;
                    }
                } catch (Exception e) {
                    // A malformed response is logged and reported to CatchExceptionHandler, and
                    // the flag reset and sheet dismissal below still run.
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }
                // Reset after either path so a later pay click is accepted.
                isPaying = false;
                popupWindowBotton.dismiss();
            }

            @Override
            public void OnFail(String data, int type) {
                // Failure also clears the flag and closes the sheet before any dialog. Type 4
                // offers customer service or a retry, type 3 offers only an acknowledgement or
                // customer service, and other types show nothing.
                isPaying = false;
                popupWindowBotton.dismiss();
                if (type == 4) {
                    PopupDialog.create(RechargeActivity.this, "温馨提示", data, false, "在线客服", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            // The customer service link comes from CacheBean and opens through the
                            // system as ACTION_VIEW.
                            Uri content_url = Uri.parse(CacheBean.getCustomer_mobile());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }, "前往充值", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The retry sends "0", and the field keeps that value for later
                            // requests in this activity.
                            ischeck = "0";
                            goRechageRequest();
                        }
                    }).show();
                } else if (type == 3) {
                    PopupDialog.create(RechargeActivity.this, "温馨提示", data, false, "我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, "在线客服", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(CacheBean.getCustomer_mobile());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }).show();
                }
            }
        });
    }

    private void checkOrder() {
        // On success, "request_userinfo" is posted on EventBus so subscribers can refresh user
        // data; on failure, only a toast is shown.
        HttpRequest.queryOrder(this, trade_order_no, new HttpListener() {
            @Override
            public void OnSuccess(String str, int type) {
                EventBus.getDefault().post("request_userinfo");
                ToastUtil.showTextToast(RechargeActivity.this, "充值成功");
            }

            @Override
            public void OnFail(String data, int type) {
                ToastUtil.showTextToast(RechargeActivity.this, "充值失败");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        // Registration lasts until onDestroy unregisters, so String events reach onEvent only
        // while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps both FragmentFirst instances in a list so the activity can call into them directly,
     * and createFragment returns those same instances.
     */
    private static class ViewPagerAdapter extends FragmentStateAdapter {
        private final List<FragmentFirst> fragments = new ArrayList<>();

        public ViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            // For each of the two pages, a FragmentFirst already held by the fragment manager
            // under tag "f0" or "f1", the tag form ViewPager2 gives its pages, is reused so that
            // data set later reaches the fragment actually shown; otherwise a new one is created.
            for (int i = 0; i < 2; i++) {
                Fragment restored = fragmentActivity.getSupportFragmentManager().findFragmentByTag("f" + i);
                fragments.add(restored instanceof FragmentFirst ? (FragmentFirst) restored : new FragmentFirst());
            }
        }

        public List<FragmentFirst> getFragments() {
            return fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            // Always 2, because the constructor adds exactly two fragments.
            return fragments.size();
        }
    }
}
