package com.seldenix.ssp.ad.api.reward;

import com.seldenix.ssp.ad.bean.RewardInfo;

/**
 * Reward video events: show, close, completion, video error, click, and the reward check with its
 * result.
 */
public interface SARewardVideoAdInteractionListener {
    void onAdShow();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    void onAdClick();

    void onRewardVerify(RewardInfo rewardInfo);
}
