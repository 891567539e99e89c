/*
 * Tracks whether the app is in the foreground by counting started activities whose theme is not
 * translucent, using lifecycle callbacks registered once on the Application. When that count goes
 * from zero back to one, a wake-up interstitial may be requested. This happens only if placeId,
 * showName and a positive wakeUpTime are all set, the app stayed in the background longer than
 * wakeUpTime, and the returning activity's class name equals showName. The ad is shown once loaded
 * only if that class is still the latest started activity; otherwise it is destroyed. All state
 * sits in the single shared instance. registerActivityLifecycleCallbacks must run first, and the
 * setters can follow at any time.
 */
package com.fl.saas.config.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;

import com.fl.saas.base.interfaces.AdViewInterstitialListener;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.ydsdk.YdInterstitial;

import java.util.concurrent.atomic.AtomicInteger;

public class YdAppBackgroundUtil {
    /**
     * Number of started, non-translucent activities; zero means the app is treated as being in the
     * background.
     */
    private final AtomicInteger mActivityCounter = new AtomicInteger(0);
    /**
     * Starts false, so the very first activity start at launch is not treated as a return and
     * never triggers an ad.
     */
    private boolean mIsAppInBackground = false;
    private boolean hasInit = false;

    /**
     * Stamped when the counter drops to zero and later compared with wakeUpTime.
     */
    private long backgroundTime = 0;
    private long wakeUpTime = 0;

    private String placeId = "";
    private String showName = "";
    /**
     * Class name of the most recently started activity, translucent ones included; the ad callback
     * uses it to decide whether to show or discard.
     */
    private String foregroundName = "";

    private YdInterstitial ydInterstitial;

    private YdAppBackgroundUtil() {}

    /**
     * Holder idiom: the instance is created when getInstance is first called, and JVM class
     * initialization makes that creation happen once.
     */
    public static YdAppBackgroundUtil getInstance() {
        return YdAppBackgroundUtil.Holder.INSTANCE;
    }

    private static final class Holder {
        private static final YdAppBackgroundUtil INSTANCE = new YdAppBackgroundUtil();
    }


    /**
     * Reads windowIsTranslucent from the activity's manifest theme; any failure of the lookup
     * yields false, so the activity is counted as opaque.
     */
    private boolean isTranslucentActivity(Activity mContext) {
        try {
            TypedArray typedArray = mContext.obtainStyledAttributes(
                    mContext.getPackageManager().getActivityInfo(mContext.getComponentName(), PackageManager.GET_META_DATA).theme,
                    new int[] {android.R.attr.windowIsTranslucent});
            boolean translucent = typedArray.getBoolean(0, false);
            typedArray.recycle();
            return translucent;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A wakeUpTime of 0 or less, an empty placeId or an empty showName each turns the wake-up ad
     * off.
     */
    private boolean needWakeUpAd() {
        //设置唤醒时间
        if (wakeUpTime > 0 && !TextUtils.isEmpty(placeId)) {
            //设置需要展示广告的show name
            if (!TextUtils.isEmpty(showName)) {
                return true;
            }
        }
        return false;
    }

    private void onAppForeground(Activity mActivity) {

        if (needWakeUpAd()) {
            //判断是否大于唤醒时间
            if (System.currentTimeMillis() - backgroundTime > wakeUpTime) {
                // If any other activity brings the app back, no ad is requested for this return.
                if (showName.equals(mActivity.getComponentName().getClassName())) {
                    ydInterstitial = new YdInterstitial.Builder(mActivity).setKey(placeId).setInterstitialListener(new AdViewInterstitialListener() {
                        @Override
                        public void onAdReady() {
                            //当前Activity满足展示条件
                            if (ydInterstitial!=null && showName.equals(foregroundName)) {
                                ydInterstitial.show();
                            }else{
                                if(ydInterstitial!=null){
                                    ydInterstitial.destroy();
                                    ydInterstitial = null;
                                }
                            }

                        }

                        @Override
                        public void onAdDisplay() {

                        }

                        @Override
                        public void onAdFailed(YdError adError) {
                            // Failure and close both destroy and clear the field, so the next
                            // return to the foreground builds a new interstitial.
                            if(ydInterstitial!=null){
                                ydInterstitial.destroy();
                                ydInterstitial = null;
                            }
                        }

                        @Override
                        public void onAdClick(String s) {

                        }

                        @Override
                        public void onAdClosed() {
                            if(ydInterstitial!=null){
                                ydInterstitial.destroy();
                                ydInterstitial = null;
                            }
                        }
                    }).build();

                    // The request is made after the field is assigned, so the callbacks already
                    // see a non-null ydInterstitial when they run.
                    ydInterstitial.requestInterstitial();
                }

            }
        }


    }

    private void onAppBackground() {
        backgroundTime = System.currentTimeMillis();
    }

    /**
     * An empty or null argument never matches, even when the stored placeId is also empty.
     */
    public boolean checkPlaceId(String placeId) {
        if (!TextUtils.isEmpty(placeId)) {
            if (placeId.equals(this.placeId)) {
                return true;
            }
        }
        return false;
    }

    public boolean isAppInBackground() {
        return mIsAppInBackground;
    }

    //第一步，先注册
    public void registerActivityLifecycleCallbacks(Context context) {
        try {
            if (context != null) {
                if (!hasInit) {
                    Application app = (Application) (context.getApplicationContext());
                    app.registerActivityLifecycleCallbacks(new AppLifecycleTracker());
                    hasInit = true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //第二步，后续设置广告位和打开时间入口展示名
    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setWakeUpTime(long wakeUpTime) {
        this.wakeUpTime = wakeUpTime;
    }

    private class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {}

        @Override
        public void onActivityStarted(Activity activity) {
            try {
                // Recorded before the translucency check, so translucent activities also become
                // the foreground name.
                foregroundName = activity.getComponentName().getClassName();
                //是非透明Activity
                if (!isTranslucentActivity(activity) && mActivityCounter.incrementAndGet() == 1) {
                    // Application returns to foreground
                    if (mIsAppInBackground) {
                        mIsAppInBackground = false;
                        onAppForeground(activity);
                    }

                }
            } catch (Exception ignored) {
                ignored.printStackTrace();

            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            try {
                //是非透明Activity
                if (!isTranslucentActivity(activity) && mActivityCounter.decrementAndGet() == 0) {
                    // Application is in background
                    mIsAppInBackground = true;
                    onAppBackground();

                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
