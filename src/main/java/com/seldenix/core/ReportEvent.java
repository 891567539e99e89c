/*
 * Maps report events to the numeric string codes sent with them, which callers read through
 * getCode.
 */
package com.seldenix.core;

/**
 * Report event codes.
 */
public enum ReportEvent {
  /**
   * The codes from 1000 cover storage, startup fetches, device info and timing.
   */
  MMKV("1000", ""), // KV存储
  SharedHelper("1001", ""), // 本地存储
  FetchPartner("1002", ""), // 获取合作商列表
  YTBasicLog("1003", ""), // 基础信息上报
  DeviceInfo("1004", ""), // 设备信息上报
  FetchStrategies("1005", ""), // 获取策略列表
  FetchStrategiesFail("1006", ""), // 获取广告策略失败
  WaitAllTime("1007", ""),
  AppListTime("1008", ""), // 获取已安装应用耗时

  /**
   * Ad network init results come in pairs, with one step of ten per network: the success code ends
   * in 0 and the failure code ends in 1.
   */
  KsInitSuccess("1010", ""),
  KsInitFail("1011", ""),
  GdtInitSuccess("1020", ""),
  GdtInitFail("1021", ""),
  CsjInitSuccess("1030", ""),
  CsjInitFail("1031", ""),
  MtgInitSuccess("1040", ""),
  MtgInitFail("1041", ""),
  BaiduInitSuccess("1050", ""),
  BaiduInitFail("1051", ""),
  BeiziInitSuccess("1060", ""),
  BeiziInitFail("1061", ""),
  OnewayInitSuccess("1070", ""),
  OnewayInitFail("1071", ""),
  SigmobInitSuccess("1080", ""),
  SigmobInitFail("1081", ""),
  YouTuiInitSuccess("1090", ""),
  YouTuiInitFail("1091", ""),
  GroMoreInitSuccess("1100", ""),
  GroMoreInitFail("1101", ""),
  FunLinkInitSuccess("1110", ""),
  FunLinkInitFail("1111", ""),


  /**
   * The codes from 1201 cover ad loading, caching, display and error reports.
   */
  AdStatusDebug("1201", ""),
  AdReturnProcess("1202", ""),
  FinishAndTryCache("1203", ""),
  cacheAds("1204", ""), // 缓存
  didShowBidAdReport("1205", ""), // 展示竞价广告
  errorAdReport("1206", ""), // 出错
  uaReport("1207", ""), // ua 上报
  fetchStrategy("1208", "");

  public String code;

  ReportEvent(String code, String name) {
    this.code = code;
  }

  public String getCode() {
    return code;
  }
}
