/*
 * Holds one game listing entry as strings: ids, names in several forms, a short image, tags, a
 * download flag, a free-period start and end, and two process strings. Getters and setters read
 * and write the fields unchanged, with no validation or conversion. Callers must therefore parse
 * the numeric ids, the flag and the two time values themselves, and any field never set is null.
 */
package com.melnovio.dida.bean;

public class GameTypeListBean {

    /**
     * process_prefix and process are independent fields; setting one does not derive or update the
     * other.
     */
    private String process_prefix;

    public String getProcess_prefix() {
        return process_prefix;
    }

    public void setProcess_prefix(String process_prefix) {
        this.process_prefix = process_prefix;
    }

    /**
     * The setter is declared here and the getter further down. The order of members in a Java
     * class has no runtime effect.
     */
    private String process;
    public void setProcess(String process) {
        this.process = process;
    }

    private String game_id;
    private String game_zone_id;
    private String server_id;
    private String name;
    private String en_name;
    /**
     * alias_name and alias_en_name are kept apart from name and en_name. No getter falls back from
     * one to the other when a value is null.
     */
    private String alias_name;
    private String alias_en_name;
    private String server_name;
    private String en_server_name;
    private String short_img;
    private String tags;
    /**
     * is_download is a String, not a boolean, so a check against it must compare text and handle
     * null.
     */
    private String is_download;
    /**
     * Both time bounds are unparsed text. Nothing checks that the start precedes the end or that
     * either one is present.
     */
    private String free_start_time;
    private String free_end_time;

    public String getFree_start_time() {
        return free_start_time;
    }

    public void setFree_start_time(String free_start_time) {
        this.free_start_time = free_start_time;
    }

    public String getFree_end_time() {
        return free_end_time;
    }

    public void setFree_end_time(String free_end_time) {
        this.free_end_time = free_end_time;
    }
    public String getProcess() {
        return process;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_zone_id() {
        return game_zone_id;
    }

    public void setGame_zone_id(String game_zone_id) {
        this.game_zone_id = game_zone_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getAlias_name() {
        return alias_name;
    }

    public void setAlias_name(String alias_name) {
        this.alias_name = alias_name;
    }

    public String getAlias_en_name() {
        return alias_en_name;
    }

    public void setAlias_en_name(String alias_en_name) {
        this.alias_en_name = alias_en_name;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getEn_server_name() {
        return en_server_name;
    }

    public void setEn_server_name(String en_server_name) {
        this.en_server_name = en_server_name;
    }

    public String getShort_img() {
        return short_img;
    }

    public void setShort_img(String short_img) {
        this.short_img = short_img;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getIs_download() {
        return is_download;
    }

    public void setIs_download(String is_download) {
        this.is_download = is_download;
    }
}
