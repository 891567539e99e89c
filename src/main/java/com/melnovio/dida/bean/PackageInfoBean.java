/*
 * Mutable holder for an installed app, filled through its setters. The icon is a Drawable and the
 * class is not Serializable, so it stays in memory only.
 */
package com.melnovio.dida.bean;

import android.graphics.drawable.Drawable;

/**
 * An installed app: package, label, version code and icon.
 */
public class PackageInfoBean {
    private String packName;
    private String name;
    private int code;
    private Drawable image;

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }
}
