/*
 * Shows one category of games as a paged vertical list with pull-to-refresh and load-more. The
 * category name comes from the fragment arguments that newInstance sets and onCreate reads. index
 * is the page number, and isRefresh decides whether the next response replaces the adapter's data
 * or adds to it. Tapping a row passes that item's game id and zone id, as strings, to
 * GameSpeedManager.
 */
package com.melnovio.dida.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.melnovio.dida.R;
import com.melnovio.dida.adapt.GamesMoreAdapt;
import com.melnovio.dida.bean.GameTypeListBean;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.utils.GameSpeedManager;
import com.melnovio.dida.utils.ToastUtil;
import com.melnovio.dida.utils.Utils;
import com.melnovio.dida.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragementGameItem extends FragmentBase {

    @BindView(R.id.recyleview)
    RecyclerView recyleview;

    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Passed to the adapter when it is built, and also cleared and refilled with each page that
     * getData receives.
     */
    private List<GameTypeListBean> list = new ArrayList<>();

    private GamesMoreAdapt adapter;
    private static final String ARG_PARAM = "param";
    private String type;

    /**
     * Page number sent with each request, starting at 1. A refresh resets it to 1 and each
     * load-more raises it first; for example, two load-mores after opening request pages 2 and 3.
     */
    private int index = 1;
    /**
     * Starts out false, so the first load from initdata goes down the append path into the
     * adapter, which is still empty.
     */
    private boolean isRefresh;

    public FragementGameItem() {
        // Required empty public constructor
    }


    /**
     * The category is stored in the arguments Bundle, and onCreate reads it back into type.
     */
    public static FragementGameItem newInstance(String param1) {
        FragementGameItem fragment = new FragementGameItem();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param1);
        fragment.setArguments(args);
        return fragment;
    }


    public int getlaoutView() {
        return R.layout.activity_more;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // type stays null when the fragment was created without arguments.
            type = getArguments().getString(ARG_PARAM);
        }
    }


    void initview() {
        initrecyleview();
        initRefresh();
    }

    void initlistener() {

        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                GameTypeListBean item = adapter.getData().get(position);
                // The ids are turned into strings by concatenating them with an empty string.
                GameSpeedManager.instance().speed(getContext(), item.getGame_id() + "", item.getGame_zone_id() + "");
            }
        });
    }

    @Override
    void initdata() {
        getData();
    }

    private void initrecyleview() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyleview.setLayoutManager(mLayoutManager);
        recyleview.setItemAnimator(new DefaultItemAnimator());
        // Draws a 1dp divider, converted to pixels, between the rows.
        recyleview.addItemDecoration(new RecyclerViewDivider(mContext, 0, Utils.dip2px(getContext(), 1), getResources().getColor(R.color.colcor11)));
        adapter = new GamesMoreAdapt(getContext(), R.layout.item_game, list);
        recyleview.setAdapter(adapter);
    }


    //下拉刷新与加载更多
    private void initRefresh() {
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A refresh goes back to page 1 and marks the next reply as replacing the list.
                isRefresh = true;
                index = 1;
                getData();
                // Called right after the request is sent, so the refresh indicator closes before
                // the reply arrives.
                refreshLayout.finishRefresh();
            }

            @Override
            public void loadMore() {
                isRefresh = false;
                // The page number is raised before its request is sent.
                index++;
                getData();
                refreshLayout.finishLoadMore();
            }
        });

    }

    private void getData() {
        HttpRequest.queryTypeGames(mContext, type, index, new HttpListener() {
            @Override
            public void OnSuccess(String response, int code) {
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    list.clear();
                    list.addAll(gson.fromJson(response, new TypeToken<List<GameTypeListBean>>() {
                    }.getType()));
                    // An empty page shows a toast and returns, so the adapter keeps whatever it
                    // already shows, for example after a load-more past the last page.
                    if(list.size()==0){
                        ToastUtil.showTextToast(getContext(),"未获取到游戏列表信息！");
                        return;
                    }
                    // A refresh clears the adapter and notifies it; otherwise the page is added
                    // after the existing items.
                    if (isRefresh) {
                        adapter.clear();
                        adapter.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.addAll(list);
                    }
                }
            }

            @Override
            public void OnFail(String message, int code) {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from the default EventBus when it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
