/*
 * Adds the is_out flag, as text, to the article fields inherited from NoticeBean.
 */
package com.melnovio.dida.bean;

/**
 * A news-tab message (article/getOutMessage): an article plus whether it is an outside one.
 */
public class FragementNoticeBean extends NoticeBean {
    private String is_out;

    public String getIs_out() {
        return is_out;
    }
}
