/*
 * Read-only holder of the account fields, with one helper that turns show_ad into a boolean.
 */
package com.melnovio.dida.bean;

/**
 * The signed-in account (member/getUserInfo). Times are seconds: remain_time left on the account,
 * server_expire_time the VIP end (epoch), vip_lefttime_stamp the paused VIP time.
 */
public class PersionInfoBean {
    private String member_id;
    private String email;
    private String phone;
    private String avatar;
    private long remain_time;
    private long vip_lefttime_stamp;
    /**
     * Boxed, so it is null when the value is absent, while the two long fields fall back to 0;
     * unboxing a null throws.
     */
    private Long server_expire_time;
    /** "1": the time is mobile-only VIP. */
    private String is_mobile_time;
    /** 1: the account may watch ads for time. */
    private int show_ad;

    public String getMember_id() {
        return member_id;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getRemain_time() {
        return remain_time;
    }

    public long getVip_lefttime_stamp() {
        return vip_lefttime_stamp;
    }

    public Long getServer_expire_time() {
        return server_expire_time;
    }

    public String getIs_mobile_time() {
        return is_mobile_time;
    }

    public boolean accountShowAd() {
        // Only 1 enables ads; 0 or any other value gives false.
        return show_ad == 1;
    }
}
