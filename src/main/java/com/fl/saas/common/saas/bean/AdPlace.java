/*
 * Holds the settings of one ad placement in public fields that other code fills in. A few
 * predicates interpret some of those settings: whether bidding sources exist, which
 * cache-enhancement mode is chosen, and whether cycling is on. cloneObject builds a fresh instance
 * by parsing the stored source JSON again through ConfigHelper.handleData. If that throws, it
 * returns this same object instead.
 */
package com.fl.saas.common.saas.bean;

import com.fl.saas.base.rest.ConfigHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdPlace {
    /**
     * Defaults here are plain products, so all_time starts at 30000 and timeout, api_timeout and
     * client_timeout at 3000, 3000 and 5000.
     */
    public int all_time = 30 * 1000;
    public String group_id;
    public String place_id;
    public String test_id;
    public String track_id;
    public String req_id;
    public int request_num = 1;
    public int refresh_num;
    public int timeout = 3 * 1000;
    public int api_timeout = 3 * 1000;
    public long update_time;
    //配置拉取后真正建立的渠道信息
    public List<AdSource> ad_sources;
    public boolean isOpenCache = false;
    //0:不启用增强 1:速度优先 2:ECPM优先
    public int enhanceTarget = 0;
    public long cacheValidTime = 0;
    public double floatingRatio = 1;
    public ArrayList<Integer> advCacheabledList;
    public boolean has_api_bid = false;
    public long request_logic;
    public int bid_notice_type;
    public int impress_freq_hour;
    public int impress_freq_day;
    public int impress_interval;
    public List<AdSource> bottom_ad_sources;
    public int requestInterval = 500;
    public List<AdSource> bid_ad_sources;
    public List<AdSource> c2s_bid_ad_sources;
    // 客户端超时
    public int client_timeout = 5 * 1000;
    public boolean server_verify = false;
    public int cache_queue_length = 1;
    public int use_public_adplace = 1;
    public int lbs = 0;
    public int lbjg = 0;
    public int refresh = 0;
    public int refresh_time = 0;

    /**
     * Only bid_ad_sources is checked; c2s_bid_ad_sources has no effect on this result.
     */
    public boolean isBidding() {
        return bid_ad_sources != null && !bid_ad_sources.isEmpty();
    }

    public boolean isCachedSpeedFirst() {
        return enhanceTarget == 1;
    }

    public boolean isCachedECPMFirst() {
        return enhanceTarget == 2;
    }

    public boolean isOpenPlaceCache() {
        return isOpenCache;
    }

    /**
     * Both settings must agree: lbs=1 with lbjg=0 gives false, and lbs=2 with lbjg=5 also gives
     * false.
     */
    public boolean isOpenCycle() {
        return (lbs == 1 && lbjg > 0);
    }

    /**
     * Callers may get back the same instance rather than a copy when parsing or handleData throws,
     * for example when sourceStr was never set. Changes made to the result would then also change
     * this object.
     */
    public AdPlace cloneObject() {
        try {
            ConfigHelper configHelper = ConfigHelper.getInstance();
            String jsonStr = sourceStr;
            return configHelper.handleData(new JSONObject(jsonStr), "", place_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Only setSourceStr assigns it, so it must be set before cloneObject can produce a real copy.
     */
    private String sourceStr;

    public void setSourceStr(String sourceStr) {
        this.sourceStr = sourceStr;
    }

    @Override
    public String toString() {
        return "AdPlace{" +
                "ad_sources=" + ad_sources +
                ", all_time=" + all_time +
                ", group_id='" + group_id + '\'' +
                ", place_id='" + place_id + '\'' +
                ", request_num=" + request_num +
                ", timeout=" + timeout +
                '}';
    }
}
