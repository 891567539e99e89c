/*
 * Opens the permission, privacy and intro links from the rewarded video activity's app info. Each
 * handler first makes the tapped text's highlight transparent, then calls openUrl with the
 * matching value.
 */
package com.seldenix.ssp.ad.helper;

import android.view.View;
import android.widget.TextView;

import com.seldenix.ssp.ad.activity.NMRewardVideoActivity;
import com.seldenix.ssp.ad.utils.AdConstants;
import com.seldenix.ssp.ad.view.link.LinkClickCallback;

/**
 * @decs: 点击应用简介、隐私协议、权限说明时间监听器
 */
public class LinkClickListener implements LinkClickCallback {

    public final NMRewardVideoActivity activity;

    public LinkClickListener(NMRewardVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Expects the clicked view to be a TextView, because any other view makes the cast throw
     * ClassCastException.
     */
    @Override
    public void onPermissionClick(View view) {
        ((TextView) view).setHighlightColor(0x00000000);
        NMRewardVideoActivity.openUrl(activity, this.activity.appInfo.getPermissionUrl());
        int logLevel = AdConstants.logLevel;
    }

    @Override
    public void onPrivacyClick(View view) {
        ((TextView) view).setHighlightColor(0x00000000);
        NMRewardVideoActivity.openUrl(activity, this.activity.appInfo.getPrivacyUrl());
        int logLevel = AdConstants.logLevel;
    }

    @Override
    public void onIntroClick(View view) {
        ((TextView) view).setHighlightColor(0x00000000);
        // The intro value is passed to openUrl in the same way as the two URLs.
        NMRewardVideoActivity.openUrl(activity, this.activity.appInfo.getAppIntro());
        int logLevel = AdConstants.logLevel;
    }
}
