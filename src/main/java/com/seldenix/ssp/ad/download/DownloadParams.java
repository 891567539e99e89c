/*
 * Immutable pair of the file name a download saves as and the URL it comes from.
 */
package com.seldenix.ssp.ad.download;

/**
 * What one APK download saves: the file name and the URL it comes from.
 */
public class DownloadParams {
    public final String fileName;
    public final String url;

    public DownloadParams(String fileName, String url) {
        this.fileName = fileName;
        this.url = url;
    }
}
