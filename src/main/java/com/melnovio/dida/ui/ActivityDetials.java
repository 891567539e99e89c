/*
 * Shows one game from the serialized GameDetialBean in the "game" extra and fetches its news. The
 * page registers with EventBus in initView and unregisters in onDestroy. initData reads the bean,
 * fills the header and requests the articles, which showNotices spreads over three fixed rows. The
 * download button starts AppDownloadManager, and the matching EventBus event opens the system
 * installer on the saved apk.
 */
package com.melnovio.dida.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnovio.dida.Constant;
import com.melnovio.dida.R;
import com.melnovio.dida.bean.GameDetialBean;
import com.melnovio.dida.bean.NoticeBean;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.utils.AppDownloadManager;
import com.melnovio.dida.utils.GlideUtils;
import com.melnovio.dida.utils.ToastUtil;
import com.melnovio.dida.utils.Utils;
import com.melnovio.dida.view.JZVideoPlayerStandardLoopVideo;
import com.melnovio.dida.view.ProgressDownLoad;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A game's page (the "game" extra, from GameSpeedManager's update path): its picture, name, zone
 * and free badge, its first three news articles, and the download button; a downloaded apk goes to
 * the system installer (AppDownloadManager posts "301" + its name).
 */
public class ActivityDetials extends BaseActivity {
    ImageView ivImage;
    JZVideoPlayerStandardLoopVideo jzVideo;
    ImageView ivIcon;
    TextView tvTitle;
    TextView tvDesc;
    ImageView ivFree;
    TextView tvGamedesc;
    TextView tvNoticemore;
    LinearLayout llNotice;
    TextView tvTitle1;
    TextView tvDesc1;
    LinearLayout llNotice1;
    TextView tvTitle2;
    TextView tvDesc2;
    LinearLayout llNotic2;
    TextView tvTitle3;
    TextView tvDesc3;
    LinearLayout llNotic3;
    ProgressDownLoad button;
    ImageView leftimageview;

    /**
     * Set in initData; the event handler and all click listeners read it, so they rely on initData
     * having run.
     */
    private GameDetialBean bean;
    /**
     * Holds the latest articles; each successful reply replaces it as a whole.
     */
    private final List<NoticeBean> notices = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_detials);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // The name without colons builds both the expected event and the apk path: a game named
        // A:B waits for "301AB" and installs FNAPP + "AB.apk".
        String name = bean.getName().replaceAll(":", "");
        if (event.equals("301" + name)) {
            File apk = new File(Constant.FNAPP + name + ".apk");
            Intent install = new Intent(Intent.ACTION_VIEW);
            // The file is shared through the app's FileProvider under a fixed authority, and the
            // read grant lets the installer open the URI.
            install.setDataAndType(FileProvider.getUriForFile(this, "com.melnovio.dida.fileprovider", apk), "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(install);
        } else if (event.equals("download_error")) {
            // Every "download_error" event shows this toast, whichever game's download failed.
            ToastUtil.showTextToast(this, "下载失败，请重试");
        }
    }

    @Override
    protected void initData() {
        bean = (GameDetialBean) getIntent().getSerializableExtra("game");
        // A non-empty alias is used as the title; otherwise the plain name is shown.
        tvTitle.setText(TextUtils.isEmpty(bean.getAlias_name()) ? bean.getName() : bean.getAlias_name());
        tvDesc.setText(bean.getServer_name());
        tvGamedesc.setText(bean.getName());
        ivFree.setVisibility(Utils.checkGameFree(bean) ? View.VISIBLE : View.GONE);
        jzVideo.setVisibility(View.GONE);
        GlideUtils.LoadImage(this, bean.getBig_img(), ivImage);
        button.setText("下载");
        // The news block stays hidden until a reply with at least one article arrives.
        llNotice.setVisibility(View.GONE);
        HttpRequest.getNotice(this, "game_news", bean.getName(), "1", new HttpListener() {
            @Override
            public void OnSuccess(String data, int code) {
                // An empty body leaves both the list and the hidden block as they were.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                notices.clear();
                // The TypeToken keeps the element type, so Gson builds NoticeBean objects rather
                // than maps.
                notices.addAll(new Gson().<List<NoticeBean>>fromJson(data, new TypeToken<List<NoticeBean>>() {
                }.getType()));
                showNotices();
            }

            @Override
            public void OnFail(String message, int code) {
            }
        });
    }

    private void showNotices() {
        // At most three rows are shown: two articles show the first two rows, hide the third and
        // show the block, while no articles hide everything.
        LinearLayout[] rows = {llNotice1, llNotic2, llNotic3};
        TextView[] titles = {tvTitle1, tvTitle2, tvTitle3};
        TextView[] descs = {tvDesc1, tvDesc2, tvDesc3};
        for (int i = 0; i < rows.length; i++) {
            if (i < notices.size()) {
                rows[i].setVisibility(View.VISIBLE);
                titles[i].setText(notices.get(i).getTitle());
                descs[i].setText(notices.get(i).getCreated_at());
                // Copied to a final local so that each row's click uses its own article rather
                // than the last one in the loop.
                final NoticeBean notice = notices.get(i);
                rows[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is reported to the server with the article id before the web
                        // page opens.
                        HttpRequest.noticeOnclick(ActivityDetials.this, "0", notice.getArticle_id());
                        Intent intent = new Intent(ActivityDetials.this, WebViewActivity.class);
                        intent.putExtra("url", notice.getPost_target_url());
                        startActivity(intent);
                    }
                });
            } else {
                rows[i].setVisibility(View.GONE);
            }
        }
        llNotice.setVisibility(notices.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initlistener() {
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNoticemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityDetials.this, NoticeListActivity.class);
                intent.putExtra("game_name", bean.getName());
                intent.putExtra("type", "game_news");
                intent.putExtra("title", "游戏资讯");
                startActivity(intent);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing when the bean has no download URL.
                if (!TextUtils.isEmpty(bean.getDownload_url())) {
                    AppDownloadManager.down(ActivityDetials.this, bean, button);
                }
            }
        });
    }
}
