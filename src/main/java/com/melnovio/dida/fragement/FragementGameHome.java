/*
 * Builds a game home screen that stacks several sections in one RecyclerView, using vlayout's
 * VirtualLayoutManager and a DelegateAdapter: hot games, new games, an optional video and
 * entertainment section when the cached oversea flag is set, and a two-column notice grid.
 * initview creates each section's backing list and adapter, registers them in display order,
 * attaches the DelegateAdapter and then starts the network requests. Each successful request
 * parses a JSON array with Gson into its section's list and hands that list to the section
 * adapter. A banner above the list is filled by a separate request, and a tap on it opens either
 * the in-app web view or an external viewer, chosen by the entry's url_external value.
 */
package com.melnovio.dida.fragement;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnovio.dida.R;
import com.melnovio.dida.adapt.HomeGameAdapter;
import com.melnovio.dida.adapt.NoticeAdapter;
import com.melnovio.dida.bean.BannerTypeBean;
import com.melnovio.dida.bean.GameTypeListBean;
import com.melnovio.dida.bean.MenuBean;
import com.melnovio.dida.bean.NoticeBean;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.ui.WebViewActivity;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.Utils;
import com.melnovio.dida.view.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragementGameHome extends FragmentBase {

    /**
     * Filled by the banner request in getdata through initbanner, and hidden when the response is
     * blank or nothing is left after filtering.
     */
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recyleview)
    RecyclerView recyleview;

    /**
     * Backing list for the video section; it is only created by initForeigner, so it stays null
     * when the oversea flag is off.
     */
    private List<GameTypeListBean> videolist;
    /**
     * Stays null unless the oversea flag is set, and getdata checks for that null to skip the
     * video request.
     */
    private HomeGameAdapter overSeaAdapt;
    private HomeGameAdapter hotGameAdapter;
    private List<GameTypeListBean> hotlist;
    private NoticeAdapter noticeAdapter;
    private List<NoticeBean> noticelist;
    private List<MenuBean> menuList;
    private HomeGameAdapter newAdapt;
    private List<GameTypeListBean> newGamelist;
    private DelegateAdapter delegateAdapter;
    private VirtualLayoutManager layoutManager;
    private boolean is_oversea;
    /**
     * Section adapters in display order: DelegateAdapter renders them top to bottom, so the order
     * of the init calls in initview is the on-screen order.
     */
    List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    String type = "热门,新游,影音";
    /**
     * Banner entries after filtering; their order matches the image list built in initbanner, so a
     * click position indexes this list directly.
     */
    private List<BannerTypeBean> adlist;


    public int getlaoutView() {
        return R.layout.fragement_game_home;
    }

    @Override
    void initview() {
        // Read once here; it decides whether the video section exists and is also passed to every
        // HomeGameAdapter.
        is_oversea = CacheBean.getIsOverSea();
        // adapters is a field created once with the instance, so clearing it keeps a repeated
        // initview from adding every section twice.
        adapters.clear();
        layoutManager = new VirtualLayoutManager(getContext());
        recyleview.setLayoutManager(layoutManager);
        initHotGame();
        initNew();
        if (is_oversea)
            initForeigner();
        initNotice();
        // Created only after every section has been added, so setAdapters receives the full
        // ordered list.
        delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        recyleview.setAdapter(delegateAdapter);
        // The requests start only after the lists and adapters exist, because their callbacks
        // write into them.
        getdata();
        getNotice();
    }

    @Override
    void initlistener() {
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A value of "0" opens the URL inside WebViewActivity; any other value sends an
                // ACTION_VIEW intent, so another app that can handle the URL opens it.
                if (adlist.get(position).getUrl_external().equals("0")) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", adlist.get(position).getUrl());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(adlist.get(position).getUrl());
                    // NEW_TASK lets the external viewer start in its own task rather than on top
                    // of this app's back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    void initdata() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getdata() {
        // Requests page 1 of the hot category. The list is cleared before it is refilled, so a
        // repeated call replaces the items instead of appending, and a blank response leaves the
        // old items in place.
        HttpRequest.queryTypeGames(mContext, "热门", 1, new HttpListener() {
            @Override
            public void OnSuccess(String response, int code) {
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    hotlist.clear();
                    hotlist.addAll(gson.fromJson(response, new TypeToken<List<GameTypeListBean>>() {
                    }.getType()));
                    hotGameAdapter.setData(hotlist);
                }
            }

            @Override
            public void OnFail(String message, int code) {

            }
        });

        HttpRequest.queryTypeGames(mContext, "新游", 1, new HttpListener() {
            @Override
            public void OnSuccess(String response, int code) {
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    newGamelist.clear();
                    newGamelist.addAll(gson.fromJson(response, new TypeToken<List<GameTypeListBean>>() {
                    }.getType()));
                    newAdapt.setData(newGamelist);
                }
            }

            @Override
            public void OnFail(String message, int code) {

            }
        });


        // The parsed banner list passes through Utils.filterDownLoadBanner, and the filtered
        // result replaces adlist before initbanner reads it.
        HttpRequest.getbanner(mContext, "lookcn_android_game_banner", new HttpListener() {
            @Override
            public void OnSuccess(String response, int code) {
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    adlist = new ArrayList<>();
                    adlist.addAll(gson.fromJson(response, new TypeToken<List<BannerTypeBean>>() {
                    }.getType()));
                    adlist = Utils.filterDownLoadBanner(adlist);
                    initbanner();
                    // Visibility is decided after filtering, so a response whose entries are all
                    // filtered out hides the banner just like a blank one.
                    banner.setVisibility(adlist.size() == 0 ? View.GONE : View.VISIBLE);
                } else {
                    banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void OnFail(String message, int code) {
            }
        });
        // Only the video request below depends on this check; the hot, new and banner requests
        // above are already sent whatever the oversea flag is.
        if(overSeaAdapt==null){
            return;
        }
        HttpRequest.queryTypeGames(mContext, "影音", 1, new HttpListener() {
            @Override
            public void OnSuccess(String response, int code) {
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    videolist.clear();
                    videolist.addAll(gson.fromJson(response, new TypeToken<List<GameTypeListBean>>() {
                    }.getType()));
                    overSeaAdapt.setData(videolist);
                }
            }

            @Override
            public void OnFail(String message, int code) {

            }
        });

    }

    private void getNotice() {
        // Unlike the game sections, noticelist is not cleared first, so each successful call
        // appends to the items already shown.
        HttpRequest.getNotice(getContext(), "game_tutorial", "", "1", new HttpListener() {
            @Override
            public void OnSuccess(String response, int code) {
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    noticelist.addAll(gson.fromJson(response, new TypeToken<List<NoticeBean>>() {
                    }.getType()));
                    noticeAdapter.setData(noticelist);
                }
            }

            @Override
            public void OnFail(String message, int code) {

            }
        });
    }

    private void initForeigner() {
        videolist = new ArrayList<>();
        SingleLayoutHelper helper1 = new SingleLayoutHelper();
        // Each game section uses a SingleLayoutHelper with no padding, so each one takes up a
        // single full-width item in the list.
        helper1.setPadding(0, 0, 0, 0);
        overSeaAdapt = new HomeGameAdapter(getContext(), helper1, "影音娱乐", is_oversea);
        adapters.add(overSeaAdapt);
    }

    private void initNew() {
        newGamelist = new ArrayList<>();
        SingleLayoutHelper helper1 = new SingleLayoutHelper();
        helper1.setPadding(0, 0, 0, 0);
        newAdapt = new HomeGameAdapter(getContext(), helper1, "新游上架", is_oversea);
        adapters.add(newAdapt);
    }


    private void initHotGame() {
        hotlist = new ArrayList<>();
        SingleLayoutHelper helper1 = new SingleLayoutHelper();
        helper1.setPadding(0, 0, 0, 0);
        hotGameAdapter = new HomeGameAdapter(getContext(), helper1, "热门游戏", is_oversea);
        adapters.add(hotGameAdapter);
    }

    /**
     * Image URLs are collected in adlist order so that banner positions line up with adlist
     * indices; a null adlist gives an empty image list.
     */
    private void initbanner() {
        List<String> list = new ArrayList<>();
        if (adlist != null) {
            for (int i = 0; i < adlist.size(); i++) {
                list.add(adlist.get(i).getPic());
            }
        }
        //设置图片加载器
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(list);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(2000);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        // Auto play is started explicitly after start has applied the settings above.
        banner.startAutoPlay();
    }

    private void initNotice() {
        noticelist = new ArrayList<>();
        // Two columns with no gap; because autoExpand is off, a lone item in the last row is not
        // stretched across the full width.
        GridLayoutHelper helper1 = new GridLayoutHelper(2);
        helper1.setAutoExpand(false);
        helper1.setMarginBottom(10);
        helper1.setGap(0);
        noticeAdapter = new NoticeAdapter(getContext(), helper1);
        adapters.add(noticeAdapter);
    }

}
