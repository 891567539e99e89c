/*
 * Read-only holder for one promotion: an id, a picture, a logo and a target address, all as text.
 * It has no setters, so its fields are filled by reflection.
 */
package com.melnovio.dida.bean;

/**
 * A pop-up promotion (ad/getPopAd).
 */
public class AdBeans {
    private String id;
    private String img_url;
    private String url;
    private String logo_url;

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo_url() {
        return logo_url;
    }
}
