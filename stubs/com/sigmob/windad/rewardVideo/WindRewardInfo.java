// Stand-in for Sigmob's WindRewardInfo (outside ad SDK, not rebuilt): whether the reward was earned.
package com.sigmob.windad.rewardVideo;

public class WindRewardInfo {
    private final boolean reward;

    WindRewardInfo(boolean reward) {
        this.reward = reward;
    }

    public boolean isReward() {
        return reward;
    }
}
