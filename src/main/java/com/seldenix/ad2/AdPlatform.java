/*
 * Lists the supported ad networks and holds the lookup tables that tie each one to a platform id
 * string, to the class name of its host delegate, and to one slot delegate class name per ad slot
 * type. Each constant carries an AvailabilityCheck that reports whether that network can be used.
 * fromPlatformId turns a configured id into a constant, and getPlatformId turns it back, so the
 * platformIds map and that switch must list the same pairs. getPriority, getValue and getCode all
 * derive one rank from declaration order.
 */
package com.seldenix.ad2;

import com.seldenix.adapter2.AvailabilityCheck;
import com.seldenix.crypto.Base64Codec;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台枚举
 */
public enum AdPlatform {
    /**
     * Unknown always reports unavailable and Custom always reports available; every other constant
     * wraps a ClassAvailabilityCheck built from a decoded string.
     */
    Unknown(() -> false),
    GDT(new ClassAvailabilityCheck(new String(Base64Codec.decode("")))),
    CSJ(new ClassAvailabilityCheck(new String(Base64Codec.decode("")))),
    KS(new ClassAvailabilityCheck(new String(Base64Codec.decode("")))),
    GroMore(new ClassAvailabilityCheck(new String(Base64Codec.decode("")))),
    MTG(new ClassAvailabilityCheck(new String(Base64Codec.decode("")))),
    Baidu(new ClassAvailabilityCheck(new String(Base64Codec.decode("")))),
    Sigmob(new ClassAvailabilityCheck(new String(Base64Codec.decode("")))),
    YouTui(new ClassAvailabilityCheck(new String(Base64Codec.decode("")))),
    Beizi(new ClassAvailabilityCheck(new String(Base64Codec.decode("")))),
    Oneway(new ClassAvailabilityCheck(new String(Base64Codec.decode("")))),
    FunLink(new ClassAvailabilityCheck(new String(Base64Codec.decode("")))),
    Custom(() -> true);

    // 平台 id -> 平台
    public static final Map<String, AdPlatform> platformIds = new HashMap<String, AdPlatform>() {{
        // Enum static fields initialise after all constants exist, which is why these double-brace
        // HashMaps can refer to them. An id absent here resolves to Unknown in fromPlatformId, and
        // Custom has no id at all.
        this.put("10003", GDT);
        this.put("10002", CSJ);
        this.put("10004", KS);
        this.put("10005", GroMore);
        this.put("10006", MTG);
        this.put("10008", Baidu);
        this.put("10007", Sigmob);
        this.put("10011", YouTui);
        this.put("10010", Oneway);
        this.put("10009", Beizi);
        this.put("10012", FunLink);
    }};
    // 平台 -> host delegate 类名
    public static final Map<AdPlatform, String> hostDelegateNames = new HashMap<AdPlatform, String>() {{
        // Values are short names led by a per-network subpackage. Unknown has no entry, so
        // get(Unknown) returns null.
        this.put(GDT, "gdt.SAGDTHostDelegate");
        this.put(CSJ, "csj.SACSJHostDelegate");
        this.put(KS, "ks.SAKSHostDelegate");
        this.put(GroMore, "gro.SAGroHostDelegate");
        this.put(MTG, "mtg.SAMTGHostDelegate");
        this.put(Baidu, "baidu.SABaiduHostDelegate");
        this.put(Sigmob, "sigmob.SASigmobHostDelegate");
        this.put(YouTui, "");
        this.put(Oneway, "oneway.SAOnewayHostDelegate");
        this.put(Beizi, "beizi.SABeiziHostDelegate");
        this.put(Custom, "custom.SACustomHostDelegate");
        this.put(FunLink, "funlink.SAFunLinkHostDelegate");
    }};
    // 平台 -> 广告位类型 -> slot delegate 类名
    public static final Map<AdPlatform, Map<AdSlotType, String>> slotDelegateNames = new HashMap<AdPlatform, Map<AdSlotType, String>>() {{
        // 优量汇
        this.put(GDT, new HashMap<AdSlotType, String>() {{
            // Not every network lists every slot type, and no network lists Paster. A lookup such
            // as get(KS).get(AdSlotType.Banner) therefore returns null, and callers must handle
            // the missing delegate.
            this.put(AdSlotType.Splash, "gdt.SAGDTSplashSlotDelegate");
            this.put(AdSlotType.RewardVideo, "gdt.SAGDTRewardVideoSlotDelegate");
            this.put(AdSlotType.Interstitial, "gdt.SAGDTInterstitialSlotDelegate");
            this.put(AdSlotType.Banner, "gdt.SAGDTBannerSlotDelegate");
            this.put(AdSlotType.Feed, "gdt.SAGDTFeedSlotDelegate");
        }});
        this.put(CSJ, new HashMap<AdSlotType, String>() {{
            this.put(AdSlotType.Splash, "csj.SACSJSplashSlotDelegate");
            this.put(AdSlotType.RewardVideo, "csj.SACSJRewardVideoSlotDelegate");
            this.put(AdSlotType.Interstitial, "csj.SACSJInterstitialSlotDelegate");
            this.put(AdSlotType.Banner, "csj.SACSJBannerSlotDelegate");
            this.put(AdSlotType.Feed, "csj.SACSJFeedSlotDelegate");
        }});
        // 快手
        this.put(KS, new HashMap<AdSlotType, String>() {{
            this.put(AdSlotType.Splash, "ks.SAKSSplashSlotDelegate");
            this.put(AdSlotType.RewardVideo, "ks.SAKSRewardVideoSlotDelegate");
            this.put(AdSlotType.Interstitial, "ks.SAKSInterstitialSlotDelegate");
            this.put(AdSlotType.Feed, "ks.SAKSFeedSlotDelegate");

        }});
        // Gromore
        this.put(GroMore, new HashMap<AdSlotType, String>() {{
            this.put(AdSlotType.Splash, "gro.SAGroSplashSlotDelegate");
            this.put(AdSlotType.RewardVideo, "gro.SAGroRewardVideoSlotDelegate");
            this.put(AdSlotType.Interstitial, "gro.SAGroInterstitialSlotDelegate");
            this.put(AdSlotType.Banner, "gro.SAGroBannerSlotDelegate");
            this.put(AdSlotType.Feed, "gro.SAGroFeedSlotDelegate");
        }});
        // 百度
        this.put(Baidu, new HashMap<AdSlotType, String>() {{
            this.put(AdSlotType.Splash, "baidu.SABaiduSplashSlotDelegate");
            this.put(AdSlotType.RewardVideo, "baidu.SABaiduRewardVideoSlotDelegate");
            this.put(AdSlotType.Interstitial, "baidu.SABaiduInterstitialSlotDelegate");
            this.put(AdSlotType.Feed, "baidu.SABaiduFeedSlotDelegate");
            this.put(AdSlotType.Banner, "baidu.SABaiduBannerSlotDelegate");

        }});
        // Mtg
        this.put(MTG, new HashMap<AdSlotType, String>() {{
            this.put(AdSlotType.Splash, "mtg.SAMTGSplashSlotDelegate");
            this.put(AdSlotType.RewardVideo, "mtg.SAMTGRewardVideoSlotDelegate");
            this.put(AdSlotType.Interstitial, "mtg.SAMTGInterstitialSlotDelegate");
            this.put(AdSlotType.Banner, "mtg.SAMTGBannerSlotDelegate");
            this.put(AdSlotType.Feed, "mtg.SAMTGFeedSlotDelegate");
        }});
        // oneway
        this.put(Oneway, new HashMap<AdSlotType, String>() {{
            this.put(AdSlotType.Splash, "oneway.SAOnewaySplashSlotDelegate");
            this.put(AdSlotType.RewardVideo, "oneway.SAOnewayRewardVideoSlotDelegate");
            this.put(AdSlotType.Interstitial, "oneway.SAOnewayInterstitialSlotDelegate");
            this.put(AdSlotType.Feed, "oneway.SAOnewayFeedSlotDelegate");

        }});
        // sigmob
        this.put(Sigmob, new HashMap<AdSlotType, String>() {{
            this.put(AdSlotType.Splash, "sigmob.SASigmobSplashSlotDelegate");
            this.put(AdSlotType.RewardVideo, "sigmob.SASigmobRewardVideoSlotDelegate");
            this.put(AdSlotType.Interstitial, "sigmob.SASigmobInterstitialSlotDelegate");
            // Sigmob's feed delegate sits one subpackage deeper than its other slot delegates, so
            // its name cannot be built from the same pattern.
            this.put(AdSlotType.Feed, "sigmob.adnative.SASigmobFeedSlotDelegate");

        }});
        // YouTui
        this.put(YouTui, new HashMap<AdSlotType, String>() {{
            this.put(AdSlotType.Splash, "");
            this.put(AdSlotType.RewardVideo, "youtui.SAYoutuiRewardVideoSlotDelegate");
            this.put(AdSlotType.Interstitial, "youtui.SAYoutuiInterstitialSlotDelegate");
            this.put(AdSlotType.Banner, "");
            this.put(AdSlotType.Feed, "");
        }});
        // Beizi
        this.put(Beizi, new HashMap<AdSlotType, String>() {{
            // Beizi registers only splash, feed and reward video.
            this.put(AdSlotType.Splash, "beizi.SABeiziSplashSlotDelegate");
            this.put(AdSlotType.Feed, "beizi.SABeiziFeedSlotDelegate");
            this.put(AdSlotType.RewardVideo, "beizi.SABeiziRewardVideoSlotDelegate");
        }});
        //Custom
        this.put(Custom, new HashMap<AdSlotType, String>() {{
            this.put(AdSlotType.Splash, "custom.SACustomSplashSlotDelegate");
            this.put(AdSlotType.RewardVideo, "custom.SACustomRewardVideoSlotDelegate");
            this.put(AdSlotType.Interstitial, "custom.SACustomInterstitialSlotDelegate");
            this.put(AdSlotType.Banner, "custom.SACustomBannerSlotDelegate");
            this.put(AdSlotType.Feed, "custom.SACustomFeedSlotDelegate");
        }});

        //FunLink
        this.put(FunLink, new HashMap<AdSlotType, String>() {{
            // FunLink registers only splash, interstitial and reward video.
            this.put(AdSlotType.Splash, "funlink.SAFunLinkSplashSlotDelegate");
            this.put(AdSlotType.Interstitial, "funlink.SAFunLinkInterstitialSlotDelegate");
            this.put(AdSlotType.RewardVideo, "funlink.SAFunLinkRewardSlotDelegate");
        }});
    }};

    /**
     * Decides whether this network is usable. It is set once by the constant's initialiser and
     * returned as is by getHostFactory.
     */
    public final AvailabilityCheck hostFactory;

    AdPlatform(AvailabilityCheck hostFactory) {
        this.hostFactory = hostFactory;
    }

    public AvailabilityCheck getHostFactory() {
        return hostFactory;
    }

    /**
     * Init order of the network SDKs: the order of the constants above, first set up first.
     */
    public int getPriority() {
        // Counts down from the number of constants. With the 13 constants declared here, Unknown
        // gets 13, GDT 12 and Custom 1, so reordering or inserting constants shifts every rank.
        return values().length - ordinal();
    }

    /**
     * Returns the same rank as getPriority; getCode below also does.
     */
    public int getValue() {
        return getPriority();
    }

    public int getCode() {
        return getPriority();
    }

    /**
     * Null, empty or unmapped ids all yield Unknown. For example, "10003" gives GDT while "99999"
     * gives Unknown.
     */
    public static AdPlatform fromPlatformId(String pid) {
        AdPlatform p = Unknown;
        // Every value stored in platformIds is a non-null constant, so after the containsKey check
        // the result is never null.
        if (pid != null && !pid.isEmpty() && platformIds.containsKey(pid)) {
            p = platformIds.get(pid);
        }
        return p;
    }

    public String getPlatformId() {
        String ret;
        // Reverse of platformIds. Unknown and Custom fall to the default branch and get an empty
        // id, which fromPlatformId maps back to Unknown.
        switch (this) {
            case GDT:
                ret = "10003";
                break;
            case CSJ:
                ret = "10002";
                break;
            case KS:
                ret = "10004";
                break;
            case GroMore:
                ret = "10005";
                break;
            case MTG:
                ret = "10006";
                break;
            case Baidu:
                ret = "10008";
                break;

            case Sigmob:
                ret = "10007";
                break;
            case YouTui:
                ret = "10011";
                break;

            case Oneway:
                ret = "10010";
                break;
            case Beizi:
                ret = "10009";
                break;
            case FunLink:
                ret = "10012";
                break;
            default:
                ret = "";
                break;
        }
        return ret;
    }

    /**
     * Only Baidu, Sigmob, Oneway and Beizi get a non-empty tag; every other constant returns an
     * empty string.
     */
    public String getPlatformTag() {
        String ret;
        switch (this) {
            case GDT:
                ret = "";
                break;
            case CSJ:
                ret = "";
                break;
            case KS:
                ret = "";
                break;
            case GroMore:
                ret = "";
                break;
            case MTG:
                ret = "";
                break;
            case Baidu:
                ret = "Baidu";
                break;

            case Sigmob:
                ret = "Sigmob";
                break;
            case YouTui:
                ret = "";
                break;

            case Oneway:
                ret = "Oneway";
                break;
            case Beizi:
                ret = "Beizi";
                break;

            default:
                ret = "";
                break;
        }
        return ret;
    }
}
