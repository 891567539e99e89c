/*
 * A paged notice list. initView reads the title, game_name and type extras and installs the
 * pull-to-refresh listener. initData builds the RecyclerView and adapter and loads page 1.
 * initlistener wires the back button and item clicks. Every load goes through getNotice, which
 * requests page index and parses the reply into noticielist. A refresh resets index to 1 and
 * replaces the adapter's contents, while load-more advances index and appends the page. Tapping a
 * row reports the click and opens WebViewActivity on that item's target url.
 */
package com.melnovio.dida.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.melnovio.dida.R;
import com.melnovio.dida.adapt.ActivityNoticeAdapt;
import com.melnovio.dida.bean.NoticeBean;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.utils.Utils;
import com.melnovio.dida.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BaseActivity {
    @BindView(R.id.recyleview)
    RecyclerView recyleview;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    /**
     * A buffer for the most recently received page, cleared and refilled on each successful
     * response.
     */
    private List<NoticeBean> noticielist =new ArrayList<>();

    /**
     * Stays false until the first pull-to-refresh, so the initial load from initData appends to
     * the empty adapter.
     */
    private boolean isRefresh;
    private ActivityNoticeAdapt adapt;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.titletextview)
    TextView titletextview;
    @BindView(R.id.leftimageview)
    ImageView leftimageview;

    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.split1)
    View split1;
    private String game_name;
    private String type;
    /**
     * The 1-based page number sent as a string with each request. For example, after two
     * load-mores from a fresh screen it is 3, and "3" is requested.
     */
    private int index=1;
    @Override
    protected void initlistener() {
        leftimageview.setVisibility(View.VISIBLE);
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        adapt.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // Clicks index into the adapter, which holds all loaded pages; noticielist holds
                // only the latest page.
                NoticeBean bean = adapt.getItem(position);
                // Reports the click with "0" and the article id as a string, then opens the item's
                // target url in the web view.
                HttpRequest.noticeOnclick(NoticeListActivity.this, "0", bean.getArticle_id()+"");
                Intent intent =new Intent(NoticeListActivity.this, WebViewActivity.class);
                intent.putExtra("url",bean.getPost_target_url());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        // The default title, replaced below when the title extra is non-empty.
        titletextview.setText("游戏资讯");
        game_name = getIntent().getStringExtra("game_name");
        String title = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)){
            titletextview.setText(title);
        }
        type = getIntent().getStringExtra("type");

        initRefresh();

    }

    @Override
    protected void initData() {
        LinearLayoutManager mlinear=new LinearLayoutManager(this);
        mlinear.setOrientation(LinearLayoutManager.VERTICAL);
        recyleview.setLayoutManager(mlinear);
        recyleview.setItemAnimator(new DefaultItemAnimator());
        recyleview.setNestedScrollingEnabled(false);
        // A 1dp divider in colcor11 between rows, converted to pixels for the current screen
        // density.
        recyleview.addItemDecoration(new RecyclerViewDivider(this,LinearLayoutManager.HORIZONTAL, Utils.dip2px(this,1), getResources().getColor(R.color.colcor11)));
        adapt = new ActivityNoticeAdapt(this,R.layout.item_fragement_notice, noticielist);
        recyleview.setAdapter(adapt);
        getNotice();
    }

    private void initRefresh() {
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                isRefresh=true;
                index=1;
                getNotice();
                // Called as soon as getNotice returns, without waiting for the listener, so the
                // refresh indicator does not track when the data arrives.
                refreshLayout.finishRefresh();
            }

            @Override
            public void loadMore() {
                isRefresh=false;
                // The page is advanced before requesting. For example, from page 1 this requests
                // "2".
                index++;
                getNotice();
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void getNotice() {
        String noticeType;
        // An empty or missing type selects "game_tutorial", and any non-empty type selects
        // "game_news". This choice is only used when game_name is present.
        if(TextUtils.isEmpty(type)){
            noticeType="game_tutorial";
        }else {
            noticeType="game_news";
        }
        // Without game_name, the request always uses "game_tutorial" and an empty name, whatever
        // type holds.
        if(!TextUtils.isEmpty(game_name)){
            HttpRequest.getNotice(this, noticeType, game_name,index+"", new HttpListener() {
                @Override
                public void OnSuccess(String data, int successZeor) {
                    com.google.gson.Gson gson =new Gson();
                    noticielist.clear();
                    noticielist.addAll(gson.fromJson(data,new TypeToken<List<NoticeBean>>(){}.getType()));
                    // On refresh the adapter is emptied, given this page and redrawn. Otherwise
                    // the page is appended after the pages already shown.
                    if(isRefresh){
                        adapt.clear();
                        adapt.addAll(noticielist);
                        adapt.notifyDataSetChanged();
                    }else {
                        adapt.addAll(noticielist);
                    }
                }

                @Override
                public void OnFail(String data, int successZeor) {

                }
            });
        }else {
            HttpRequest.getNotice(this, "game_tutorial", "",index+"", new HttpListener() {
                @Override
                public void OnSuccess(String data, int successZeor) {
                    com.google.gson.Gson gson =new Gson();
                    noticielist.clear();
                    noticielist.addAll(gson.fromJson(data,new TypeToken<List<NoticeBean>>(){}.getType()));
                    // The same parsing and merging as the game_name branch above.
                    if(isRefresh){
                        adapt.clear();
                        adapt.addAll(noticielist);
                        adapt.notifyDataSetChanged();
                    }else {
                        adapt.addAll(noticielist);
                    }
                }

                @Override
                public void OnFail(String data, int successZeor) {

                }
            });
        }

    }
}
