/*
 * Plain holder of one creative, read through getters that return the fields as stored.
 */
package com.seldenix.ssp.ad.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The creative of one SSP ad: texts, images, video and the APK name of a download ad.
 */
public class Material {
    public String title;
    public String desc;
    public String videourl;
    /**
     * Starts as an empty list, so a creative without images yields an empty list, not null.
     */
    public List<String> imgurl = new ArrayList<>();
    public String apkname;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getVideourl() {
        return videourl;
    }

    public List<String> getImgurl() {
        // Returns the live list, so a caller's changes show in this creative.
        return imgurl;
    }

    public String getApkname() {
        return apkname;
    }
}
