/*
 * Shows the games of one type, named by the intent extra "type", in a pull-to-refresh list that
 * loads page by page from HttpRequest.queryTypeGames. The refresh listener sets index and
 * isRefresh before each request. The response handler reads isRefresh to decide whether the parsed
 * page replaces the adapter's rows or is appended to them. Tapping a row passes that game's id and
 * zone id to GameSpeedManager. The adapter is built in initData, so initlistener, which registers
 * the row click on it, needs initData to have run first.
 */
package com.melnovio.dida.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melnovio.dida.R2;
import com.melnovio.dida.adapt.GameMoreAdapter;
import com.melnovio.dida.bean.GameTypeListBean;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.utils.GameSpeedManager;
import com.melnovio.dida.utils.ToastUtil;
import com.melnovio.dida.utils.Utils;
import com.melnovio.dida.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class ActivityGameMore extends BaseActivity {
    @BindView(R2.id.background)
    ImageView background;
    @BindView(R2.id.split)
    View split;
    @BindView(R2.id.recyleview)
    RecyclerView recyleview;
    @BindView(R2.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    @BindView(R2.id.ll_content)
    LinearLayout llContent;
    @BindView(R2.id.leftimageview)
    ImageView leftimageview;
    @BindView(R2.id.title_right_text)
    TextView titleRightText;
    @BindView(R2.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R2.id.titletextview)
    TextView titletextview;
    @BindView(R2.id.split1)
    View split1;
    private List<GameTypeListBean> list = new ArrayList<>();
    private GameMoreAdapter adapter;
    /**
     * Page number sent with each request; it starts at 1, refresh resets it to 1, and each
     * load-more raises it by one.
     */
    private int index = 1;
    private String type;
    /**
     * Starts false, so the first page requested from initData is appended to the empty adapter;
     * refresh sets it true and load-more sets it false again.
     */
    private boolean isRefresh;

    @Override
    protected void initlistener() {
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // position indexes the adapter's own data, and the ids are joined to an empty
                // string to turn them into strings.
                GameTypeListBean gameTypeListBean = adapter.getData().get(position);
                GameSpeedManager.instance().speed(ActivityGameMore.this, gameTypeListBean.getGame_id() + "", gameTypeListBean.getGame_zone_id() + "");

            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_more_game);
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        leftimageview.setVisibility(View.VISIBLE);
        initrecyleview();
        initRefresh();
        // The same extra is both the request's type filter and the title text.
        type = getIntent().getStringExtra("type");
        titletextview.setText(type);
        getData();
    }

    private void initrecyleview() {
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyleview.setLayoutManager(manager);
        recyleview.setItemAnimator(new DefaultItemAnimator());
        // The divider size is 1 dp, converted to pixels for the current screen density.
        recyleview.addItemDecoration(new RecyclerViewDivider(
                this, LinearLayoutManager.HORIZONTAL, Utils.dip2px(this, 1), getResources().getColor(R.color.colcor11)));
        adapter = new GameMoreAdapter(this, R.layout.item_game, list);
        recyleview.setAdapter(adapter);
    }

    private void getData() {
        HttpRequest.queryTypeGames(this, type, index, new HttpListener() {
            @Override
            public void OnSuccess(String data, int errCode) {
                // The buffer is emptied on every success, before data is checked, so it never
                // carries rows from an earlier page.
                list.clear();

                if (!TextUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    list.addAll(gson.fromJson(data, new TypeToken<List<GameTypeListBean>>() {
                    }.getType()));

                    // An empty page leaves the adapter's rows as they were. index is not rolled
                    // back, so if load-more reaches page 5 with no rows, the next load-more asks
                    // for page 6.
                    if (list.size() == 0) {
                        ToastUtil.showTextToast(getApplicationContext(), "未请求游戏列表信息！");
                        return;
                    }
                    // On refresh the adapter is cleared, page 1 is added, and notifyDataSetChanged
                    // redraws the list from scratch.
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
            public void OnFail(String msg, int errCode) {

            }
        });
    }

    private void initRefresh() {
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                isRefresh = true;
                // Paging restarts at page 1; loadMore then asks for 2, 3 and so on.
                index = 1;
                getData();
                // Called right after getData returns, without waiting for OnSuccess or OnFail.
                refreshLayout.finishRefresh();

            }

            @Override
            public void loadMore() {
                isRefresh = false;
                index++;
                getData();
                refreshLayout.finishLoadMore();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }
}
