/*
 * Lets the user search for games and start speeding one up. On start it fills a grid with the hot
 * list from queryTypeGames. Each text edit, and each Enter press, calls getData, which clears the
 * shared gameBean list and requests either the hot list (for an empty query) or searchGames. Each
 * request takes a number from requestSeq, and a reply is applied only if its number is still the
 * latest, so stale replies are dropped. Tapping a grid item passes its game and zone ids to
 * GameSpeedManager, and scrolling or touching the screen hides the keyboard.
 */
package com.melnovio.dida.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnovio.dida.MyApplication;
import com.melnovio.dida.R;
import com.melnovio.dida.adapt.GridAdapter;
import com.melnovio.dida.bean.GameTypeListBean;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.CatchExceptionHandler;
import com.melnovio.dida.utils.GameSpeedManager;
import com.melnovio.dida.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * @Description: 游戏搜索页面
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.callus)
    Button callus;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    /**
     * Shared by the adapter and every reply; getData clears it, and only the reply to the latest
     * request refills it.
     */
    private List<GameTypeListBean> gameBean = new ArrayList<>();
    /**
     * Counts requests; each getData call takes the next value, and a reply is applied only while
     * its value still matches.
     */
    private int requestSeq;
    private int type = 1;
    private GridAdapter adapter;
    private HashSet<String> packageNameSet;
    @BindView(R.id.ll_none)
    LinearLayout llNone;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    protected void initView() {
        setContentView(R.layout.activity_search);

        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The adapter is given gameBean, which getData clears and refills, followed each time by
        // setData and notifyDataSetChanged.
        adapter = new GridAdapter(this, gameBean);
        gridview.setAdapter(adapter);

        // An empty query loads the hot list, which shows before the user types anything.
        getData("");

        InputMethodManager systemService = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard on the search field right after the first request has been sent.
        systemService.showSoftInput(etSearch, 0);



    }

    @Override
    protected void initlistener() {

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit starts a new request. Replies can come back out of order; only the reply
            // to the latest request fills the shared list.
            @Override
            public void afterTextChanged(Editable s) {
                String search = etSearch.getText().toString().trim();
                getData(search);
            }
        });

        // Builds a QQ link from the second space-separated token of the cached jump info; for "a
        // b" the token is "b". Any exception, such as a missing second token after the split or no
        // app able to open the link, ends in the catch. The catch logs it and shows the install-QQ
        // toast.
        callus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!TextUtils.isEmpty(CacheBean.getQqJumpInfo())) {
                        String string = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + CacheBean.getQqJumpInfo().split(" ")[1];
                        Uri uri = Uri.parse(string);
                        //试图跳转qq对话页面
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } else {
                        ToastUtil.showTextToast(MyApplication.getContext(), "请登录官网联系客服！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                    ToastUtil.showTextToast(MyApplication.getContext(), "您还没有安装QQ，请先安装软件");
                }
            }
        });

        gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // onTouchEvent never reads its argument, so passing null simply hides the keyboard
                // whenever the scroll state changes.
                onTouchEvent(null);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the position against the shared list; the grid is notified whenever a newer
                // search clears it.
                GameSpeedManager.instance().speed(SearchActivity.this, gameBean.get(position).getGame_id() + "", gameBean.get(position).getGame_zone_id() + "");
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //点击键盘上的回车键时执行搜索
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //点击了键盘上的回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Only the key-down of Enter is handled and consumed; its key-up and every
                    // other key pass on to the field.
                    goSearch();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Trims the text first. A non-blank query hides the hot label and searches, and a blank one
     * reloads the hot list. The text watcher has usually sent the same query already; this repeat
     * takes a new sequence number, so only its reply is applied.
     */
    private void goSearch() {
        String search = etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(search)) {
            tvHot.setVisibility(View.GONE);
            getData(search);
        } else {
            getData("");
        }
    }

    /**
     * Consumes every touch that reaches the activity and hides the keyboard. The event is never
     * read, which the scroll listener relies on when it passes null.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager systemService = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        systemService.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        return true;
    }

    private void getData(String search) {
        // Cleared before the request, and the grid is told at once so it shows no stale items.
        gameBean.clear();
        adapter.notifyDataSetChanged();
        // Taken after clearing. Typing "a" then "ab" gives sequence numbers 1 and 2. If the reply
        // for 1 arrives last, it sees 1 != 2 and is dropped, leaving the list to the reply for
        // "ab".
        final int seq = ++requestSeq;
        if (TextUtils.isEmpty(search)) {
            // A blank query asks for the hot category instead of running a search.
            HttpRequest.queryTypeGames(this, "热门", 1, new HttpListener() {
                @Override
                public void OnSuccess(String data, int type) {
                    if (seq != requestSeq) {
                        return;
                    }
                    // Blank response data shows the empty view; a parsed empty array also shows
                    // it, through the size check below.
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        gameBean.addAll(gson.fromJson(data, new TypeToken<List<GameTypeListBean>>() {
                        }.getType()));
                        adapter.setData(gameBean);
                        adapter.notifyDataSetChanged();
                        if (gameBean.size() == 0) {
                            llNone.setVisibility(View.VISIBLE);
                            llContent.setVisibility(View.GONE);
                        } else {
                            llNone.setVisibility(View.GONE);
                            llContent.setVisibility(View.VISIBLE);
                        }
                    } else {
                        llNone.setVisibility(View.VISIBLE);
                        llContent.setVisibility(View.GONE);
                    }
                }

                @Override
                public void OnFail(String data, int type) {

                }
            });
        } else {
            // Replies are handled exactly as for the hot list, with the same sequence check.
            HttpRequest.searchGames(this, search, new HttpListener() {
                @Override
                public void OnSuccess(String data, int type) {
                    if (seq != requestSeq) {
                        return;
                    }
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        gameBean.addAll(gson.fromJson(data, new TypeToken<List<GameTypeListBean>>() {
                        }.getType()));
                        adapter.setData(gameBean);
                        adapter.notifyDataSetChanged();
                        if (gameBean.size() == 0) {
                            llNone.setVisibility(View.VISIBLE);
                            llContent.setVisibility(View.GONE);
                        } else {
                            llNone.setVisibility(View.GONE);
                            llContent.setVisibility(View.VISIBLE);
                        }
                    } else {
                        llNone.setVisibility(View.VISIBLE);
                        llContent.setVisibility(View.GONE);
                    }
                }

                @Override
                public void OnFail(String data, int type) {

                }
            });
        }

    }


}
