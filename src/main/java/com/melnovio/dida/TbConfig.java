package com.melnovio.dida;

public class TbConfig {

    /**
     * Ad SDK identifiers; each must be set to real values before ads can load.
     */
    public static String appId = "YOUR_APP_ID";

    //provide splash code id
    public static String splashCodeId = "YOUR_SPLASH_CODE_ID";
    //provide rewardVideo code id
    public static String rewardVideoCodeId = "YOUR_REWARD_VIDEO_CODE_ID";

}
