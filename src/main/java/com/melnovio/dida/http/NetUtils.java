/*
 * Holds the server base addresses and the relative API paths. HttpManager.PostData joins them by
 * plain concatenation, CacheBean.getNetIp() + path. For that to work, each base address ends in
 * "/" and no path starts with one. All fields are public, static and non-final.
 */
package com.melnovio.dida.http;

public class NetUtils {
    public static String BASEURL2 = "https://api2.backend.example/";
    public static String BASEURL3 = "https://203.0.113.13:8099/";
    public static String BASEURL = "http://t.api.backend.example:8080/";
    /**
     * PostData writes BASEURL1 into the cache and preferences when, in a release build, the cached
     * address does not start with "http".
     */
    public static String BASEURL1 = "https://api1.backend.example/";


    /**
     * Every path is relative and shares the "lmapi/" prefix; the comment next to each field gives
     * its purpose.
     */
    public static String GET_LINE = "lmapi/server/getNewLines"; //获取线路列表
    public static String GET_CODE = "lmapi/member/sendCode";    //发送验证码
    public static String GET_LOGIN = "lmapi/member/login";      //登录
    public static String GET_GAMEINFO = "lmapi/games/getGameInfo";//获取游戏详情
    public static String GET_PERSIONINFO = "lmapi/member/getUserInfo";//获取用户信息
    public static String ADDSPEED_OK = "lmapi/server/start";    //开始加速
    public static String ADDSPEED_NO = "lmapi/server/endUp";    //结束加速
    public static String GET_BANNER = "lmapi/ad/getBanners";    //获取banner
    public static String RECHARGELIST = "lmapi/product/getList";//获取充值列表
    public static String PAY = "lmapi/order/pay";     //充值
    public static String ORDERQUERY = "lmapi/order/queryOrder"; //充值查询
    /**
     * Like the other paths, this is used only as the mUrl argument of PostData.
     */
    public static String HEARTBEAT = "lmapi/member/pingLink"; //心跳接口
    public static String CHECKAUTH = "lmapi/member/checkAuth"; //鉴权
    public static String NOTICE_ONCLICL = "lmapi/article/addReadingVolume"; //通告阅读量上报
    public static String CHECK_VERSION = "lmapi/version/check"; //获取版本更新接口

    public static String GET_TIME = "lmapi/config/getTimestamp";//服务器时间

    public static String ERROR_LOGUPDATA = "lmapi/report/errorLogUpload"; //故障日志上传接口

    public static String GET_CONFIG = "lmapi/config/getConfig"; //数据字典接口
    public static String NewNotice = "lmapi/article/getOutMessage"; //获取最新的弹框通告
    public static String REALNAMEAUTH = "lmapi/member/realNameAuth"; //实名认证
    public static String BUGLY = "lmapi/report/errorlog"; //错误日志上报接口
    public static String ACTIVE_AD = "lmapi/ad/getPopAd"; //获取弹出广告
    public static String ACCOUNT_LOGOUT = "lmapi/member/logout"; //登出
    public static String SETPASSWORD = "lmapi/member/setPassword"; //设置和修改密码
    public static String QUERY_TYPE_GAMES = "lmapi/games/moreGameList";//获取游戏类别
    public static String UPDATE_VIDEO = "lmapi/member/updateVideo";//视频播放回调接口
    public static String SEARCH_GAMES = "lmapi/games/searchGameList";//搜索游戏接口
    public static String CHECK_CAPTCHA = "lmapi/member/checkCaptcha";//验证码校验
    public static String REQUEST_GAME = "lmapi/report/addGameReport";//申请游戏
    public static String GET_NOTICE = "lmapi/games/gameArticle";//获取游戏公告
    public static String INSTALL = "lmapi/channel/install";//渠道安装上报
    public static String MYGAME = "lmapi/games/ownerGameList";//我的游戏列表
    public static String GET_MENU = "lmapi/games/getMenus";//游戏目录列表
    public static String AD_IGNORE = "lmapi/ad/ignore";//关闭广告通知后台
    public static String AD_ONCLICK = "lmapi/ad/report";//广告上报接口
}
