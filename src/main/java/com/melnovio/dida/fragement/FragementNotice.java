/*
 * Shows a paged list of notices under an image banner, with pull-to-refresh and load-more.
 * initview builds the list, its adapter and the refresh listener, and initdata calls getData,
 * which issues one request for a page of notices and one for the banner entries. getData uses
 * mainActivity and adapt, which are only set in initview, so initview must run first. Notice
 * responses either replace or extend the adapter's contents depending on isRefresh, while banner
 * responses rebuild the banner through initbanner. Tapping a banner opens its URL in the in-app
 * web view or an external viewer, and tapping a notice reports the click before opening its URL.
 */
package com.melnovio.dida.fragement;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.melnovio.dida.MainActivity;
import com.melnovio.dida.R;
import com.melnovio.dida.adapt.GameNoticeAdapt;
import com.melnovio.dida.bean.BannerTypeBean;
import com.melnovio.dida.bean.FragementNoticeBean;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.ui.SearchActivity;
import com.melnovio.dida.ui.WebViewActivity;
import com.melnovio.dida.utils.Utils;
import com.melnovio.dida.view.GlideImageLoader;
import com.melnovio.dida.view.RecyclerViewDivider;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class FragementNotice extends FragmentBase {

    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recyleview)
    RecyclerView recyleview;
    private List<BannerTypeBean> imagesList = new ArrayList<>();
    /**
     * Holds only the most recently parsed page; it is cleared before each parse and then handed to
     * the adapter.
     */
    private List<FragementNoticeBean> noticielist = new ArrayList<>();
    private GameNoticeAdapt adapt;
    @BindView(R.id.iv_jump)
    ImageView ivJump;
    /**
     * Starts false, so the first load appends to the empty adapter; set true by pull-to-refresh so
     * the next response replaces the list instead.
     */
    private boolean isRefresh;
    /**
     * One-based page number sent with the notice request: reset to 1 on refresh, incremented on
     * load-more.
     */
    private int index = 1;
    private MainActivity mainActivity;

    @Override
    void initdata() {
        getData();
    }

    @Override
    void initview() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyleview.setLayoutManager(layoutManager);
        recyleview.setItemAnimator(new DefaultItemAnimator());
        recyleview.setNestedScrollingEnabled(false);
        // The divider is 1dp converted to pixels for the current screen density.
        recyleview.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, Utils.dip2px(getContext(), 1.0F), getResources().getColor(R.color.colcor11)));
        adapt = new GameNoticeAdapt(getContext(), R.layout.item_fragement_notice, noticielist);
        recyleview.setAdapter(adapt);
        // The fragment must be hosted by MainActivity or this cast throws; the activity supplies
        // the loading dialog.
        mainActivity = (MainActivity) getActivity();
        initRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getlaoutView() {
        return R.layout.fragement_notice;
    }

    @Override
    void initlistener() {
        ivJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                getActivity().startActivity(intent);
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A url_external value of "0" keeps the link inside the app; any other value opens
                // it through a generic VIEW intent.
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
        adapt.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                // The click is reported with the notice's is_out flag and article id as strings
                // before the web view is opened.
                HttpRequest.noticeOnclick(getContext(), adapt.getData().get(position).getIs_out() + "", adapt.getData().get(position).getArticle_id() + "");
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", adapt.getData().get(position).getPost_target_url());
                startActivity(intent);
            }
        });
    }

    /**
     * Builds image and title lists in the same order as imagesList, so a banner position maps
     * straight back to imagesList in the click listener.
     */
    private void initbanner() {
        if (imagesList == null) {
            return;
        }
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < imagesList.size(); i++) {
            images.add(imagesList.get(i).getPic());
            titles.add(imagesList.get(i).getTitle());
        }
        banner.setBannerStyle(5);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.setBannerTitles(titles);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        // Pages advance every 2 × 1000 = 2000 ms.
        banner.setDelayTime(2 * 1000);
        banner.setIndicatorGravity(6);
        banner.start();
        banner.startAutoPlay();
    }

    private void initRefresh() {
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                isRefresh = true;
                index = 1;
                getData();
                // The refresh indicator is finished as soon as getData returns, not when the
                // response arrives.
                refreshLayout.finishRefresh();
            }

            @Override
            public void loadMore() {
                isRefresh = false;
                // If the load-more response is empty, index stays advanced, so the next load-more
                // asks for the page after it.
                index++;
                getData();
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void getData() {
        // The dialog is shown only for the first page; both notice callbacks dismiss it.
        if (index == 1) {
            mainActivity.showDialog("加载资讯中");
        }
        HttpRequest.getNewNotice(getContext(), index, new HttpListener() {
            @Override
            public void OnSuccess(String data, int status) {
                if (!TextUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    // An empty response skips this block entirely, leaving the adapter unchanged.
                    noticielist.clear();
                    noticielist.addAll(gson.fromJson(data, new TypeToken<List<FragementNoticeBean>>() {
                    }.getType()));

                    // A refresh clears the adapter before adding the new page; a load-more appends
                    // it after the existing items.
                    if (isRefresh) {
                        adapt.clear();
                        adapt.addAll(noticielist);
                        adapt.notifyDataSetChanged();
                    } else {
                        adapt.addAll(noticielist);
                    }
                }
                mainActivity.dismissDialog();

            }

            @Override
            public void OnFail(String data, int status) {
                mainActivity.dismissDialog();
            }
        });
        // The banner is requested on every getData call, so load-more also reloads it.
        HttpRequest.getbanner(mContext, "lookcn_android_message_banner", new HttpListener() {
            @Override
            public void OnSuccess(String data, int error_code) {
                // Clearing before the emptiness check means an empty response leaves imagesList
                // empty and the banner hidden.
                imagesList.clear();
                if (!TextUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    imagesList.addAll(gson.fromJson(data, new TypeToken<List<BannerTypeBean>>() {
                    }.getType()));

                    // Visibility is decided on the filtered list: if the filter removes every
                    // entry, the banner is hidden, although initbanner still runs with empty
                    // lists.
                    imagesList = Utils.filterDownLoadBanner(imagesList);

                    banner.setVisibility(imagesList.size() != 0 ? View.VISIBLE : View.GONE);

                    initbanner();
                } else {
                    banner.setVisibility(View.GONE);
                }

            }

            // A failed banner request leaves the banner and imagesList as they were.
            @Override
            public void OnFail(String data, int error_code) {

            }
        });

    }
}
