/*
 * Read-only holder of one banner: picture, target address, title and the url_external flag, all as
 * text.
 */
package com.melnovio.dida.bean;

/**
 * A banner picture (ad/getBanners); url_external "0" opens in the app's WebView.
 */
public class BannerTypeBean {
    private String pic;
    private String url;
    private String url_external;
    private String title;

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl_external() {
        return url_external;
    }

    public String getTitle() {
        return title;
    }
}
