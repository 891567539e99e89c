/*
 * Derives a download's file name from its URL.
 */
package com.seldenix.ssp.ad.file;

/**
 * File names of downloads.
 */
public class FileNameUtil {

    /**
     * The URL's last path segment without query and without ".apk", e.g. "game" for
     * "https://host/d/game.apk?x=1".
     */
    public static String fromUrl(String url) {
        // Query and fragment are cut before the slash search so a slash in them is ignored.
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        // With no slash the whole path is the name; a trailing slash gives an empty name.
        String name = path.substring(path.lastIndexOf('/') + 1);
        // The match is case-sensitive, so "game.APK" stays as it is.
        return name.endsWith(".apk") ? name.substring(0, name.length() - 4) : name;
    }
}
