/*
 * Holds one ad source of a strategy: its ids, slot type, raw JSON config and fill-template
 * settings, all read from one JSON object in the constructor. The slot type comes from the first
 * digit of posId. Host and loader are assigned afterwards through setters, as
 * AdStrategy.buildAdItem does. isValid decides whether the slot is usable. A long run of alias
 * getters exposes the same few fields under other names.
 */
package com.seldenix.ad2;

import com.seldenix.common.JsonUtils;
import com.google.gson.JsonObject;

public class AdSlot2 {

    /**
     * Its first character decides slotType through AdSlotType.fromPosIdPrefix.
     */
    public String posId;
    // 第三方广告位 ID
    public String codeId;
    // 广告位类型：开屏、插屏、激励视频等
    public AdSlotType slotType;
    // 第三方广告
    public AdHostDelegate loader;
    /**
     * Null until setHost is called after construction.
     */
    public AdHost host;
    // 第三方广告位配置的原始数据
    public JsonObject data;
    // 拓展字段
    public String extra;
    // 分组id
    public String groupId;
    public String abTestRatioId;
    public String abTestType;

    // 填充广告
    public int fillAdType;                       // 广告类型：3 模版
    public String fillNativeTemplate;            // 广告模版
    public float fillNativeAdCountdownTime;      // 广告时长
    public float fillNativeShowCloseButtonTime;  // 倒计时多久后允许关闭
    public boolean fillNativeCountdownTimeAutoClose;   // 是否允许计时结束后广告自动关闭
    public int fillNativeInterActionStyle;       // 当前广告的交互样式
    public boolean fillNativeClickAreaAll;        // 广告全域熱區
    public boolean fillNativeClickRateUp;        // 广告点击热区扩大
    public int fillNativeClickRateUpType;        // 热区扩大类型
    public float fillNativeClickRateUpTypeRate;  // 热区扩大
    public AdSlotType getSlotType() {
        return this.slotType;
    }

    public AdHost getHost() {
        return this.host;
    }

    public void setHost(AdHost host) {
        this.host = host;
    }

    public String getPosId() {
        return this.posId;
    }

    public String getCodeId() {
        return this.codeId;
    }

    public JsonObject getData() {
        return this.data;
    }

    public AdHostDelegate getLoader() {
        return this.loader;
    }

    public void setLoader(AdHostDelegate loader) {
        this.loader = loader;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAbTestRatioId() {
        return abTestRatioId;
    }

    public void setAbTestRatioId(String abTestRatioId) {
        this.abTestRatioId = abTestRatioId;
    }

    public String getAbTestType() {
        return abTestType;
    }

    public void setAbTestType(String abTestType) {
        this.abTestType = abTestType;
    }

    public String getExtra() {
        return this.extra;
    }
    /**
     * True only when fillAdType is exactly 3; for example, 0 or 2 give false.
     */
    public boolean isNativeFill() {
        return fillAdType == 3 ; // 模板
    }

    public int getFillAdType() {
        return fillAdType;
    }

    public String getFillNativeTemplate() {
        return fillNativeTemplate;
    }

    public float getFillNativeAdCountdownTime() {
        return fillNativeAdCountdownTime;
    }

    public float getFillNativeShowCloseButtonTime() {
        return fillNativeShowCloseButtonTime;
    }

    public boolean isFillNativeCountdownTimeAutoClose() {
        return fillNativeCountdownTimeAutoClose;
    }

    public int getFillNativeInterActionStyle() {
        return fillNativeInterActionStyle;
    }

    public boolean isFillNativeClickAreaAll() {
        return fillNativeClickAreaAll;
    }

    public boolean isFillNativeClickRateUp() {
        return fillNativeClickRateUp;
    }

    public int getFillNativeClickRateUpType() {
        return fillNativeClickRateUpType;
    }

    public float getFillNativeClickRateUpTypeRate() {
        return fillNativeClickRateUpTypeRate;
    }

    public boolean isValid() {
        // A slot is invalid if it has no loader, or if its posId does not start with a known type
        // digit. AdStrategy drops such items.
        return slotType != AdSlotType.Unknown && loader != null;
    }


    public AdSlot2(JsonObject json) {
        this.posId = JsonUtils.getString(json, "posId");
        this.codeId = JsonUtils.getString(json, "codeId");
        String platformId = JsonUtils.getString(json, "originId");
        // posId is read again here. A null or empty value makes fromPosIdPrefix throw, while a
        // non-digit first character yields Unknown.
        this.slotType = AdSlotType.fromPosIdPrefix(JsonUtils.getString(json, "posId"));
        this.extra = JsonUtils.getString(json, "extra");
        // Stores a reference to the passed object rather than a copy. Later writes through
        // getData(), such as AdStrategy adding the load count, therefore also change the caller's
        // JSON.
        this.data = json;
        this.fillAdType = JsonUtils.getInt(json, "fillAdType");
        this.fillNativeTemplate = JsonUtils.getString(this.data, "fillNativeTemplate");
        this.fillNativeAdCountdownTime = JsonUtils.getFloat(this.data, "fillNativeAdCountdownTime");
        this.fillNativeShowCloseButtonTime = JsonUtils.getFloat(this.data, "fillNativeShowCloseButtonTime");
        // Integer flags become true only for the value 1: 1 gives true, while 0, 2 or -1 give
        // false. The two click flags below follow the same rule.
        this.fillNativeCountdownTimeAutoClose = JsonUtils.getInt(this.data, "fillNativeCountdownTimeAutoClose") == 1;
        this.fillNativeInterActionStyle = JsonUtils.getInt(this.data, "fillNativeInterActionStyle");
        this.fillNativeClickAreaAll = JsonUtils.getInt(this.data, "fillNativeClickAreaAll") == 1;
        this.fillNativeClickRateUp = JsonUtils.getInt(this.data, "fillNativeClickRateUp") == 1;
        this.fillNativeClickRateUpType = JsonUtils.getInt(this.data, "fillNativeClickRateUpType");
        this.fillNativeClickRateUpTypeRate = JsonUtils.getFloat(this.data, "fillNativeClickRateUpTypeRate");
    }

    // The names callers use for the fields above.
    public AdHostDelegate getProvider() {
        // Returns loader, as getHostDelegate does. getChannel and getPlatform return host, and
        // four getters below return posId.
        return loader;
    }

    public AdHostDelegate getHostDelegate() {
        return loader;
    }

    public AdHost getChannel() {
        return host;
    }

    public AdHost getPlatform() {
        return host;
    }

    public String getId() {
        return posId;
    }

    public String getSlotId() {
        return posId;
    }

    public String getPlacementId() {
        return posId;
    }

    public String getKey() {
        return posId;
    }

    public String getTargetPosId() {
        return codeId;
    }

    public AdSlotType getPosType() {
        return slotType;
    }

    /**
     * Read from data on every call rather than cached, so it reflects later changes to the JSON.
     */
    public String getRenderType() {
        return JsonUtils.getString(data, "renderType");
    }

    public String getAbTestId() {
        return groupId;
    }

    public String getTempId() {
        return fillNativeTemplate;
    }

    public String getExtraData() {
        return extra;
    }

    public JsonObject getExtras() {
        return data;
    }

    public JsonObject getExtraInfo() {
        return data;
    }

    public JsonObject getExtraConfig() {
        return data;
    }

    /**
     * Reads the platformId key of data, which is the same key AdStrategy uses to look up the host,
     * not the originId key read in the constructor.
     */
    public String getPlatformId() {
        return JsonUtils.getString(data, "platformId");
    }

    /**
     * 1 when the ad may react to shaking the phone.
     */
    public int getShakeType() {
        return JsonUtils.getInt(data, "shakeType");
    }

    /**
     * All three template checks defer to isNativeFill.
     */
    public boolean isNativeTemplate() {
        return isNativeFill();
    }

    public boolean isTemplate() {
        return isNativeFill();
    }

    public boolean useNativeTemplate() {
        return isNativeFill();
    }

    @Override
    public String toString() {
        // Builds a debug string from slot type, host, posId, codeId and data.
        return "SAAdSlot{" +
                "type=" + slotType +
                ", host=" + host + "" +
                posId + '\'' +
                ", partnerId='" + codeId + '\'' +
                ", data=" + data +
                '}';
    }
}
