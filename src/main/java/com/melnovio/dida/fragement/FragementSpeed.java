/*
 * Shows the user's games in a list with a banner strip, a title bar and pull-to-refresh. Once the
 * installed-apps permission is held, it collects the installed apps, posts them to the server and
 * fills gamelist and the RecyclerView adapter from the reply. Without the permission, a consent
 * dialog leads to a permission request. gamelist is shared with the row callbacks onclick,
 * gotoSpeed and gotoUpdata, which index it by adapter position to pick a zone and pass game and
 * zone ids to GameSpeedManager. imagesList likewise ties the banner's images to its click handler,
 * and String events from EventBus either redraw or reload the list.
 */
package com.melnovio.dida.fragement;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.melnovio.dida.R;
import com.melnovio.dida.adapt.FragementGameAdapt;
import com.melnovio.dida.adapt.GameZoneChoiceAdapter;
import com.melnovio.dida.bean.BannerTypeBean;
import com.melnovio.dida.bean.GameMsg;
import com.melnovio.dida.bean.MyGameBean;
import com.melnovio.dida.bean.PackageInfoBean;
import com.melnovio.dida.dialog.PopupDialog;
import com.melnovio.dida.http.HttpManager;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.ClickListener;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.ui.AppAddActivity;
import com.melnovio.dida.ui.SearchActivity;
import com.melnovio.dida.ui.WebViewActivity;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.GameSpeedManager;
import com.melnovio.dida.utils.ToastUtil;
import com.melnovio.dida.utils.Utils;
import com.melnovio.dida.view.GlideImageLoader;
import com.melnovio.dida.view.RecyclerViewDivider;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragementSpeed extends FragmentBase implements ClickListener {

    @BindView(R.id.recyleview)
    RecyclerView recyleview;
    @BindView(R.id.tv_getupload)
    TextView tvGetupload;
    @BindView(R.id.background)
    ImageView background;
    /**
     * Mirrors the rows given to fragementGameAdapt. Row positions from the adapter callbacks are
     * used as indexes into it, so it must be replaced together with the adapter contents, as
     * getData does.
     */
    private List<MyGameBean> gamelist = new ArrayList<>();
    private FragementGameAdapt fragementGameAdapt;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.titletextview)
    TextView titletextview;
    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Holds the filtered banner entries in the same order as the image URLs handed to the banner,
     * so a click position indexes it directly.
     */
    private List<BannerTypeBean> imagesList = new ArrayList<>();
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.split1)
    View split1;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private List<PackageInfoBean> localdata = new ArrayList<>();

    @Override
    void initdata() {
        // Configures the banner before requestBannerData can call update and start on it. The game
        // list load and the banner request then run independently of each other.
        initbanner();
        checkPackageShowData();
        requestBannerData();
    }

    @Override
    void initview() {
        // Registered here and unregistered in onDestroy. Because the subscription is sticky, a
        // String event posted before this point is delivered right after registering.
        EventBus.getDefault().register(this);
        // Paired with HttpManager.cancle, which both callbacks of the game list request in getData
        // call when it ends.
        HttpManager.show(getContext());
        titletextview.setText("我的游戏");
        titleRightText.setText("游戏库");
        titleRightText.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyleview.setLayoutManager(manager);
        recyleview.setItemAnimator(new DefaultItemAnimator());
        // The divider is 1dp tall, converted to pixels for the current screen density.
        recyleview.addItemDecoration(new RecyclerViewDivider(mContext, 0, Utils.dip2px(getContext(), 1), getResources().getColor(R.color.colcor11)));
        // The fragment passes itself as the ClickListener, so zone taps and speed or update
        // actions on a row come back to onclick, gotoSpeed and gotoUpdata with that row's
        // position.
        fragementGameAdapt = new FragementGameAdapt(getContext(), R.layout.fragement_speed_item, this);
        recyleview.setAdapter(fragementGameAdapt);
        refreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colcor5, R.color.newcolcor1);
        // Pulling down reruns the permission check rather than calling getData directly, so a
        // revoked permission brings the consent dialog back. Each branch that follows stops the
        // spinner.
        refreshLayout.setOnRefreshListener(() -> {
            checkPackageShowData();
        });
    }

    public void checkPackageShowData() {
        // Loads the list only when the installed-apps permission is granted. Otherwise it stops
        // the spinner first so the refresh does not keep spinning behind the dialog.
        if (XXPermissions.isGranted(getContext(), "com.android.permission.GET_INSTALLED_APPS")) {
            getData();
        } else {
            refreshLayout.setRefreshing(false);
            showPermissionTip();
        }
    }

    private void showPermissionTip() {
        // Agreeing starts the system permission request. Cancelling only shows a warning toast and
        // leaves the list unloaded until the next refresh.
        PopupDialog.create(getContext(), "提示", "为了更好的体验加速服务，LookCn加速器需要获取您" +
                "的本机游戏安装列表，是否同意？", false, "同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showTextToast(getContext(), "您禁止获取应用列表，可能会导致部分功能不可用！");
            }
        }).show();
    }

    private void requestPermission() {
        XXPermissions.with(this)
                .permission("com.android.permission.GET_INSTALLED_APPS")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // When every requested permission is granted, the list loads. A partial
                        // grant goes back through checkPackageShowData, which shows the consent
                        // dialog again if the permission is still missing.
                        if (all) {
                            Log.d("[权限]", "onDenied: 全部允许");
                            getData();
                        } else {
                            Log.d("[权限]", "onDenied: 部分允许");
                            checkPackageShowData();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanent denial opens the app's permission settings page. A one-time
                        // denial is only logged.
                        if (never) {
                            Log.d("[权限]", "onDenied: 永久拒绝");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getContext(), permissions);
                        } else {
                            Log.d("[权限]", "onDenied: 拒绝");
                        }
                    }
                });
    }

    public void getData() {
        // When Utils.getNoSystemApp() returns true, a dialog is shown and the spinner is stopped,
        // and no request is sent.
        if (Utils.getNoSystemApp()) {
            PopupDialog.create(getContext(), "提示", "系统检测到您未授权Lookcn加速器" +
                    "获取应用列表权限，为使功能正常使用，请授予Lookcn读取应用列表权限后" +
                    "重启加速器！", true, "好的", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
            refreshLayout.setRefreshing(false);
            return;
        }
        List<GameMsg> msgList = new ArrayList<>();
        List<PackageInfoBean> packageInfoBeans = Utils.queryFilterApp(false, "", "");
        for (int i = 0; i < packageInfoBeans.size(); i++) {
            // Each installed app becomes one GameMsg holding its code, name and package name.
            msgList.add(new GameMsg(packageInfoBeans.get(i).getCode(), packageInfoBeans.get(i).getName(), packageInfoBeans.get(i).getPackName()));
        }
        // installed app list is sent as Base64-encoded JSON
        String msgJsonStr = new Gson().toJson(msgList);
        // NO_WRAP keeps the encoded text on one line with no line breaks, so it can be sent as a
        // single value.
        String base64Str = new String(Base64.encode(msgJsonStr.getBytes(), Base64.NO_WRAP));
        HttpRequest.getMyGame(getContext(), base64Str, new HttpListener() {
            @Override
            public void OnSuccess(String data, int type) {
                refreshLayout.setRefreshing(false);
                // The list is rebuilt from scratch on every successful reply. An empty body
                // therefore leaves both gamelist and the adapter empty.
                gamelist.clear();
                List<MyGameBean> bean = new ArrayList<>();
                Gson gson = new Gson();
                if (!TextUtils.isEmpty(data)) {
                    bean.addAll(gson.fromJson(data, new TypeToken<List<MyGameBean>>() {
                    }.getType()));
                    gamelist.addAll(bean);
                }
                // Clearing and refilling the adapter from gamelist keeps adapter positions equal
                // to gamelist indexes, which the row callbacks rely on.
                fragementGameAdapt.clear();
                fragementGameAdapt.addAll(gamelist);
                fragementGameAdapt.notifyDataSetChanged();
                HttpManager.cancle(getContext());
            }

            @Override
            public void OnFail(String data, int type) {
                // On failure the previous list stays on screen; only the spinner and the
                // HttpManager state are reset.
                refreshLayout.setRefreshing(false);
                HttpManager.cancle(getContext());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(String eventstring) {
        // "200" only redraws the existing rows. "PackageChange" sends the installed-app list again
        // and reloads the games; any other string is ignored.
        if (eventstring.equals("200")) {
            fragementGameAdapt.notifyDataSetChanged();
        } else if (eventstring.equals("PackageChange")){
            getData();
        }
    }

    private void initbanner() {
        // The banner starts with no indicator, an empty image list and autoplay off, and stays
        // that way until banner data arrives.
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(new ArrayList<String>());
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(false);
        banner.setDelayTime(2000);
    }

    private void requestBannerData() {
        HttpRequest.getbanner(mContext, "lookcn_android_my_game_banner", new HttpListener() {
            @Override
            public void OnSuccess(String data, int type) {
                if (!TextUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    imagesList = gson.fromJson(data, new TypeToken<List<BannerTypeBean>>() {
                    }.getType());
                    // imagesList is reassigned to the filtered result, which is also the list the
                    // click handler indexes later.
                    imagesList = Utils.filterDownLoadBanner(imagesList);
                    if (imagesList.size() == 0) {
                        // The banner is hidden when no entry survives the filter.
                        banner.setVisibility(View.GONE);
                    } else {
                        banner.setVisibility(View.VISIBLE);
                        List<String> mDatas = new ArrayList<>();
                        // One picture URL is added per entry, in list order, so banner position i
                        // shows imagesList entry i.
                        for (int i = 0; i < imagesList.size(); i++) {
                            mDatas.add(imagesList.get(i).getPic());
                        }
                        banner.update(mDatas);
                        banner.start();
                    }
                } else {
                    // An empty response hides the banner. A failed request leaves it in its
                    // current state.
                    banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void OnFail(String data, int type) {

            }
        });
    }

    @Override
    void initlistener() {
        tvGetupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AppAddActivity.class);
                startActivity(intent);
            }
        });

        titleRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                getActivity().startActivity(intent);
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // An url_external value of "0" opens the URL in the in-app WebViewActivity through
                // the "url" extra. Any other value sends an ACTION_VIEW intent for the URL in a
                // new task, so the system chooses the app that handles it.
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
    }

    @Override
    public int getlaoutView() {
        return R.layout.fragement_speed;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initview and stops events from reaching a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onclick(TextView tv_zone, int zonepos, TextView tv_updata, int pos) {
        // The row label carries a " | ▼" suffix added when a zone is picked. Stripping it, so
        // "Zone A | ▼" becomes "Zone A", yields the bare server name that the grid adapter
        // compares against.
        String curzonestr = tv_zone.getText().toString().replace(" | ▼", "");
        List<MyGameBean.GameZonesBean> listZoneData = gamelist.get(pos).getGame_zones();
        // With one zone or none there is nothing to choose, so no sheet is shown.
        if (listZoneData.size() <= 1) {
            return;
        }
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.zone_popuwindow, null);
        final PopupWindow popupWindowBotton = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowBotton.setContentView(convertView);
        // Dims the activity window to half opacity while the sheet is open. The dismiss listener
        // restores it to 1.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        // A transparent background combined with focusable and outside-touchable lets a tap
        // outside the sheet dismiss it.
        popupWindowBotton.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindowBotton.setFocusable(true);
        popupWindowBotton.setOutsideTouchable(true);
        popupWindowBotton.setAnimationStyle(R.style.anim_menu_bottom);
        popupWindowBotton.setClippingEnabled(true);
        popupWindowBotton.showAtLocation(recyleview, Gravity.BOTTOM, 0, 0);
        GridView gridView = convertView.findViewById(R.id.gridview);
        // The adapter receives the current zone name so it can mark that zone in the grid.
        GameZoneChoiceAdapter gameZoneChoiceAdapter = new GameZoneChoiceAdapter(getContext(), gamelist.get(pos).getGame_zones(), curzonestr);
        gridView.setAdapter(gameZoneChoiceAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fragementGameAdapt.notifyDataSetChanged();
                // The picked zone's process and version decide whether an update hint is shown.
                MyGameBean.GameZonesBean picked = listZoneData.get(position);
                boolean isNeedUpload = false;
                // A process name containing "|" skips the version check, so the update hint stays
                // hidden. Otherwise the first installed app matching the process supplies its
                // code: code 5 with game_version "7" gives 5 < 7 and shows the hint, while "5"
                // does not. game_version must be a decimal integer string for parseInt.
                if (!picked.getProcess().contains("|")) {
                    List<PackageInfoBean> gamelistUpdata;
                    gamelistUpdata = Utils.queryFilterApp(true, "", picked.getProcess());
                    if (gamelistUpdata.size() > 0)
                        isNeedUpload = (gamelistUpdata.get(0).getCode() < Integer.parseInt(picked.getGame_version()));
                }
                tv_zone.setText(listZoneData.get(position).getServer_name() + " | ▼");
                // The hint appears only when an update is needed and CacheBean.isSupportDownload()
                // also returns true.
                if (isNeedUpload && CacheBean.isSupportDownload()) {
                    tv_updata.setVisibility(View.VISIBLE);
                } else {
                    tv_updata.setVisibility(View.GONE);
                }
                // The speed-up starts for the picked zone whether or not the update hint is shown.
                GameSpeedManager.instance().speed(getContext(), gamelist.get(pos).getGame_id(), listZoneData.get(position).getGame_zone_id());
                popupWindowBotton.dismiss();
            }
        });
        popupWindowBotton.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void gotoSpeed(int pos, String zoneStr) {
        for (int i = 0; i < gamelist.get(pos).getGame_zones().size(); i++) {
            if (gamelist.get(pos).getGame_zones().get(i).getServer_name().equals(zoneStr)) {
                MyGameBean.GameZonesBean bean = (MyGameBean.GameZonesBean) gamelist.get(pos).getGame_zones().get(i);
                GameSpeedManager.instance().speed(getContext(), gamelist.get(pos).getGame_id(), bean.getGame_zone_id());
                break;
            }
        }
    }

    @Override
    public void gotoUpdata(int pos, String zoneStr) {
        for (int i = 0; i < gamelist.get(pos).getGame_zones().size(); i++) {
            if (gamelist.get(pos).getGame_zones().get(i).getServer_name().equals(zoneStr)) {
                MyGameBean.GameZonesBean bean = (MyGameBean.GameZonesBean) gamelist.get(pos).getGame_zones().get(i);
                GameSpeedManager.instance().speed(getContext(), gamelist.get(pos).getGame_id(), bean.getGame_zone_id(),true);
                break;
            }
        }
    }
}
