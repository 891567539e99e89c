/*
 * Write-only record of an installed app's version code, label and package. It has no getters, so
 * its fields are read only by reflection, as a JSON serializer does.
 */
package com.melnovio.dida.bean;

/**
 * An installed app of the "my games" upload (games/ownerGameList, Base64 of the JSON list).
 */
public class GameMsg {
    private int code;
    private String name;
    private String packName;

    public GameMsg(int code, String name, String packName) {
        this.code = code;
        this.name = name;
        this.packName = packName;
    }
}
