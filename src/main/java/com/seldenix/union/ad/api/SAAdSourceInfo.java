/*
 * Immutable record of which network filled an ad, with its name, code id and position id.
 */
package com.seldenix.union.ad.api;

import com.seldenix.ad2.AdPlatform;

/**
 * Which ad network filled an ad, with its name, code id and position id.
 */
public class SAAdSourceInfo {
    public final AdnType adnType;
    public final String adnName;
    public final String codeId;
    public final String posId;

    public SAAdSourceInfo(AdnType adnType, String adnName, String codeId, String posId) {
        this.adnType = adnType;
        this.adnName = adnName;
        this.codeId = codeId;
        this.posId = posId;
    }

    public AdnType getAdnType() {
        return adnType;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getPosId() {
        return posId;
    }

    public enum AdnType {
        Unknown, GDT, CSJ, KS, GroMore, MTG, Baidu, Sigmob, YouTui, Beizi, Oneway, FunLink, Custom;

        /**
         * The network for a platform id, e.g. "10002" is CSJ.
         */
        public static AdnType typeWithDefinition(String platformId) {
            // Looks up the AdnType constant whose name equals the platform's name(), so both must
            // use identical names; a name missing from AdnType makes valueOf throw
            // IllegalArgumentException.
            return valueOf(AdPlatform.fromPlatformId(platformId).name());
        }
    }
}
