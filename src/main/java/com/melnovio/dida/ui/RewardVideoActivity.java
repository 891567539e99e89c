/*
 * Shows progress toward two reward tasks, one of three bars and one of six, and plays a rewarded
 * video ad when the user picks a task. The count for each task is kept in preferences, and
 * refreshState redraws the bars and the done badges from those counts. A tap stores the task
 * number in vedioType and calls loadAd, whose load callback shows the ad. A valid reward sends
 * vedioType to the server and saves the count it returns. Reward confirmation and ad close can
 * arrive in either order, so getReward and adClosed make sure refreshState(true) runs once both
 * have happened.
 */
package com.melnovio.dida.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.api.SAAllianceAdInitParams;
import com.seldenix.union.ad.api.SAAllianceAdSdk;
import com.seldenix.union.ad.api.SABaseAd;
import com.seldenix.union.ad.api.reward.SARewardVideoAd;
import com.melnovio.dida.Constant;
import com.melnovio.dida.MyApplication;
import com.melnovio.dida.R;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.FileUtils;
import com.melnovio.dida.utils.GlideUtils;
import com.melnovio.dida.utils.PreferencesUtils;
import com.melnovio.dida.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 视频
 */
public class RewardVideoActivity extends BaseActivity implements SARewardVideoAd.InteractionListener, SABaseAd.LoadListener{

    private static final String TAG = "RewardVideoActivity";
    @BindView(R.id.iv_one)
    ImageView ivOne;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.iv_one1)
    ImageView ivOne11;
    @BindView(R.id.tv_one1)
    TextView tvOne11;
    @BindView(R.id.tv_one_1)
    ProgressBar tvOne1;
    @BindView(R.id.tv_one_2)
    ProgressBar tvOne2;
    @BindView(R.id.tv_one_3)
    ProgressBar tvOne3;
    @BindView(R.id.iv_two)
    ImageView ivTwo;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.iv_two1)
    ImageView ivTwo11;
    @BindView(R.id.tv_two1)
    TextView tvTwo11;
    @BindView(R.id.tv_two_1)
    ProgressBar tvTwo1;
    @BindView(R.id.tv_two_2)
    ProgressBar tvTwo2;
    @BindView(R.id.tv_two_3)
    ProgressBar tvTwo3;
    @BindView(R.id.tv_two_4)
    ProgressBar tvTwo4;
    @BindView(R.id.tv_two_5)
    ProgressBar tvTwo5;
    @BindView(R.id.tv_two_6)
    ProgressBar tvTwo6;
    @BindView(R.id.titletextview)
    TextView titletextview;
    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.rlgogame)
    RelativeLayout rlgogame;
    @BindView(R.id.message)
    TextView message;
    /**
     * Replaced on every loadAd call; showAd plays whichever ad was created last.
     */
    SARewardVideoAd mRewardAd;
    /**
     * Same object as this; refreshState uses it to load the grey not-done badge image and colour.
     */
    private RewardVideoActivity rewardVideoActivity;
    /**
     * The first task's three bars in display order; refreshState fills bar i when at least i+1
     * videos are counted.
     */
    private ArrayList<ProgressBar> taskOneBars = new ArrayList<>();
    /**
     * Holds the six progress bars of the second task in display order, filled the same way as
     * taskOneBars.
     */
    private ArrayList<ProgressBar> taskTwoBars = new ArrayList<>();
    /**
     * refreshState compares the first task's saved count against the first entry, 3, to decide its
     * badge.
     */
    private ArrayList<Integer> taskList = new ArrayList<>();
    /**
     * Set when the server confirms a reward before the ad has closed, so the close callback does
     * the refresh instead; cleared on every close.
     */
    private boolean getReward = false;//是否获取奖励了
    /**
     * True once the current ad has closed, so a reward confirmed afterwards refreshes at once.
     */
    private boolean adClosed = false;
    /**
     * Set by onClick before loadAd and read in the reward callback, both to tell the server which
     * task was watched and to choose which preference key gets the returned count.
     */
    private String vedioType = "1";//看视频时候要传 1，和2


    @Override
    protected void initlistener() {
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Binds the views and fills both bar lists before refreshState reads them, so the first draw
     * already reflects the saved counts.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_reward_video);
        ButterKnife.bind(this);
        rewardVideoActivity = this;
        taskOneBars.add(tvOne1);
        taskOneBars.add(tvOne2);
        taskOneBars.add(tvOne3);

        taskTwoBars.add(tvTwo1);
        taskTwoBars.add(tvTwo2);
        taskTwoBars.add(tvTwo3);
        taskTwoBars.add(tvTwo4);
        taskTwoBars.add(tvTwo5);
        taskTwoBars.add(tvTwo6);

        taskList.add(3);
        taskList.add(9);

        // false keeps the completion toasts quiet when the screen opens with a task that is
        // already complete.
        refreshState(false);


        titletextview.setText("手游加速时长");
        leftimageview.setVisibility(View.VISIBLE);




    }

    /**
     * Redraws both rows from the saved counts. Bars before the last counted one are set full, the
     * last counted one animates from empty to full over one second, and the rest are emptied. For
     * example, a task-one count of 2 gives bar 0 full, bar 1 animating and bar 2 empty. A count
     * above the row size, such as 4, sets every bar full and animates none. isshow only decides
     * whether completion toasts appear.
     */
    private void refreshState(boolean isshow) {
        // Both counts default to 0 when never saved, which leaves every bar empty and both badges
        // grey.
        int videooneze = PreferencesUtils.getInt(this, Constant.VIDEOONE, 0);
        int videotwoze = PreferencesUtils.getInt(this, Constant.VIDEOTWO, 0);
        for (int i = 0; i < taskOneBars.size(); i++) {
            if (i < videooneze) {

                if (i == videooneze - 1) {
                    long duration = 1000;
                    ObjectAnimator animator = ObjectAnimator.ofInt(taskOneBars.get(i), "progress", 0, 100);
                    animator.setDuration(duration);
                    animator.start();
                } else {
                    taskOneBars.get(i).setProgress(100);
                }

            } else {
                taskOneBars.get(i).setProgress(0);
            }


        }
        for (int i = 0; i < taskTwoBars.size(); i++) {
            if (i < videotwoze) {

                if (i == videotwoze - 1) {
                    long duration = 1000;
                    ObjectAnimator animator = ObjectAnimator.ofInt(taskTwoBars.get(i), "progress", 0, 100);
                    animator.setDuration(duration);
                    animator.start();
                } else {
                    taskTwoBars.get(i).setProgress(100);
                }

            } else {
                taskTwoBars.get(i).setProgress(0);
            }
        }
        // Task two's badge turns on at six, the size of its row; the one-second delay lets the
        // last bar's animation finish first.
        if (6 <= videotwoze) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GlideUtils.LoadImage(MyApplication.getContext(), R.mipmap.ondday_ok, ivTwo11);
                    tvTwo11.setTextColor(getResources().getColor(R.color.white));
                    if (isshow)
                        ToastUtil.showTextToast(MyApplication.getContext(), "恭喜您已获得两天的移动端加速时长！");
                }
            }, 1000);

        } else {
            // Resetting to the not-done look here means a count below the threshold also turns a
            // shown badge back to grey.
            GlideUtils.LoadImage(rewardVideoActivity, R.mipmap.ondday_no, ivTwo11);
            tvTwo11.setTextColor(rewardVideoActivity.getResources().getColor(com.jwenfeng.library.R.color.grey));
        }

        // Task one's badge turns on at taskList's first entry, 3, with the same one-second delay
        // as task two.
        if (taskList.get(0) <= videooneze) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GlideUtils.LoadImage(MyApplication.getContext(), R.mipmap.ondday_ok, ivOne11);
                    tvOne11.setTextColor(getResources().getColor(R.color.white));
                    if (isshow)
                        ToastUtil.showTextToast(MyApplication.getContext(), "恭喜您已获得一天的移动端加速时长！");
                }
            }, 1000);
        } else {
            GlideUtils.LoadImage(rewardVideoActivity, R.mipmap.ondday_no, ivOne11);
            tvOne11.setTextColor(rewardVideoActivity.getResources().getColor(com.jwenfeng.library.R.color.grey));
        }




    }

    /**
     * Starts the ad SDK only when checkSDKInitStatus reports it is not ready; otherwise loadAd can
     * proceed at once.
     */
    @Override
    protected void initData() {
        if (!SAAllianceAdSdk.checkSDKInitStatus()){
            initTb();
        }
    }

    /**
     * Builds the SDK start-up parameters from strategy files bundled with the app: a list of
     * preset strategies plus a separate CSJ strategy. It then starts the SDK with the fixed id
     * passed to init. Until checkSDKInitStatus reports ready, loadAd only shows a please-retry
     * toast.
     */
    public void initTb() {

        //此处配置为内置的json文件的名字
        List<String> presetStrategies = new ArrayList<>();
        presetStrategies.add(FileUtils.jsonFromFilename(getApplication(), "10000224.json"));
        presetStrategies.add(FileUtils.jsonFromFilename(getApplication(), "60000099.json"));

        // CSJ缓存策略
        String presetStrategy = FileUtils.jsonFromFilename(getApplication(), "site_config_5689340");
        SAAllianceAdInitParams params = new SAAllianceAdInitParams.Builder()
                .setPresetStrategies(presetStrategies)
                .setCSJPresetStrategy(presetStrategy)
                .build();
        SAAllianceAdSdk.init("601440", getApplication(), params);

    }


    /**
     * Dispatches by view id. Both video buttons load the same ad id and differ only in the
     * vedioType they set, which decides which task the reward is credited to. Users flagged as
     * overseas get a recharge-only toast instead. The cancel and ok ids hide the rlgogame overlay,
     * ok also closes the screen, and tv_show2 opens RechargeActivity.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.tv_ad1) {

            if (CacheBean.getIsOverSea()){
                ToastUtil.showTextToast(MyApplication.getContext(),"海外用户只能充值使用！");
            }else{
                vedioType = "1";
                loadAd("60000099");
            }

        } else if (view.getId() == R.id.tv_ad2) {
            if (CacheBean.getIsOverSea()){
                ToastUtil.showTextToast(MyApplication.getContext(),"海外用户只能充值使用！");
            }else{
                vedioType = "2";
                loadAd("60000099");
            }

        } else if (view.getId() == R.id.btn_cancal) {
            rlgogame.setVisibility(View.GONE);
        } else if (view.getId() == R.id.btn_ok) {
            rlgogame.setVisibility(View.GONE);
            finish();
        } else if (view.getId() == R.id.tv_show2) {
            startActivity(new Intent(MyApplication.getContext(), RechargeActivity.class));
        }
    }

    /**
     * 广告加载
     * @param adId
     */
    private void loadAd(String adId){
        // Without an initialised SDK, no ad object is created and no dialog is shown, so the user
        // can simply tap again later.
        if (!SAAllianceAdSdk.checkSDKInitStatus()){
            ToastUtil.showTextToast(MyApplication.getContext(),"广告初始化中，请稍后再试！");
            return;
        }
        // The progress dialog stays up until onLoaded or onError dismisses it.
        showDialog("拉取广告中...");
        // Reset for each ad, so a close left over from an earlier ad cannot make this ad's reward
        // refresh the screen before this ad closes.
        adClosed = false;
        // This activity is passed as the load listener, so its onLoaded or onError answers this
        // request.
        mRewardAd = new SARewardVideoAd(this, adId, this);
        /** 设置激励视频是否静音，然后调用加载新素材 */
        mRewardAd.setVideoMuted(false);
        mRewardAd.loadAd();

        /** 添加交互监听 **/
        mRewardAd.setInteractionListener(this);
    }

    /**
     * 显示广告
     */
    private void showAd(){
        // 展示广告
        mRewardAd.show(this);
    }

    /**
     * Plays the ad as soon as it has loaded, with no further step from the user.
     */
    @Override
    public void onLoaded() {
        dismissDialog();
        showAd();
    }

    /**
     * Closes the dialog and shows the SDK's error text; no retry is made, so the user has to tap
     * again.
     */
    @Override
    public void onError(AdError adError) {
        dismissDialog();
        Toast.makeText(MyApplication.getContext(),"加载广告失败，请重启加速器再试："+adError.getAdErrorMsg(),Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Acts only on a valid reward: it marks the result OK for the caller, then asks the server to
     * credit the task in vedioType. The reply's nums field replaces the saved count for that task
     * rather than adding to it. If the ad has already closed, the screen refreshes now; otherwise
     * getReward defers the refresh to sa_rewardVideoDidClose. A reply without nums throws
     * JSONException, which is printed and leaves the count and both flags unchanged.
     */
    @Override
    public void sa_rewardVideoDidRewardEffective(boolean isRewardEffective) {
        if (isRewardEffective) {
            // 奖励有效，通知调用方
            setResult(Activity.RESULT_OK);
            //请求接口
            HttpRequest.updateRewardVideo(this, vedioType, new HttpListener() {
                @Override
                public void OnSuccess(String data, int type) {
                    try {
                        JSONObject j = new JSONObject(data);
                        int nums = j.getInt("nums");
                        // Any value other than "1" is credited to task two.
                        if (vedioType.equals("1")) {
                            PreferencesUtils.putInt(RewardVideoActivity.this, Constant.VIDEOONE, nums);
                        } else {
                            PreferencesUtils.putInt(RewardVideoActivity.this, Constant.VIDEOTWO, nums);
                        }
                        if (adClosed) {
                            refreshState(true);
                        } else {
                            getReward = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void OnFail(String data, int type) {

                }
            });

        }
    }

    /**
     * Marks the ad closed and refreshes if the reward reply arrived first; getReward is cleared in
     * every case so it cannot carry over into the next ad.
     */
    @Override
    public void sa_rewardVideoDidClose() {
        adClosed = true;
        if (getReward) {
            refreshState(true);
        }
        getReward = false;
    }

    @Override
    public void sa_rewardVideoDidExposure() {

    }

    @Override
    public void sa_rewardVideoDidClick() {

    }

    @Override
    public void sa_rewardVideoShowFail(AdError adError) {

    }

    @Override
    public void sa_rewardVideoDidShow() {

    }

    @Override
    public void sa_rewardVideoDidPlayFinish() {

    }

    @Override
    public void sa_rewardVideoDidSkip() {

    }
}
