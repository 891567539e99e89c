// Stand-in for Baidu's BaiduNativeManager (outside ad SDK, not rebuilt): a load answers one blank ad through its listener on the main thread.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    private final Context context;
    private int bidFloor;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        // This always answers an ad and never calls onNoAd or onNativeFail, which Baidu's manager
        // calls when a request fails or nothing fills.
        ExpressResponse response = new ExpressResponse(context, parameters, bidFloor);
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeLoad(Collections.singletonList(response)));
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        NativeResponse response = new NativeResponse(context, bidFloor);
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeLoad(Collections.singletonList(response)));
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int code, String msg, ExpressResponse response);

        void onNoAd(int code, String msg, ExpressResponse response);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String msg, NativeResponse response);

        void onNoAd(int code, String msg, NativeResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
