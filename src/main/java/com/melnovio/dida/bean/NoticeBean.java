/*
 * Read-only holder of one article, subclassed by FragementNoticeBean. Every field, including the
 * reading count and the creation time, is text, so any sorting or arithmetic needs parsing first.
 */
package com.melnovio.dida.bean;

/**
 * An article (games/gameArticle).
 */
public class NoticeBean {
    private String article_id;
    private String title;
    private String imgurl;
    private String created_at;
    private String reading_volume;
    private String post_target_url;

    public String getArticle_id() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getReading_volume() {
        return reading_volume;
    }

    public String getPost_target_url() {
        return post_target_url;
    }
}
