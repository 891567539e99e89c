/*
 * Read-only holder of one zone's acceleration data. Being Serializable lets it travel as an intent
 * extra, which also needs every field type to be serializable, as String and int are. Flags such
 * as is_web_login and support_google arrive as text, while person_mode is an int and stays 0 when
 * absent.
 */
package com.melnovio.dida.bean;

import java.io.Serializable;

/**
 * A game zone with what acceleration needs (games/getGameInfo); handed to GameSpeedActivity as
 * the "game" extra. process is the package list joined by "|", the free times are epoch seconds.
 */
public class GameDetialBean implements Serializable {
    private String game_zone_id;
    private String server_id;
    private String name;
    private String alias_name;
    private String server_name;
    private String big_img;
    /**
     * Same "|" format as Profile.individual.
     */
    private String process;
    private String process_prefix;
    /**
     * Address of the ACL file; Profile.route holds a name without ".acl".
     */
    private String acl_url;
    private String register_url;
    private String is_web_login;
    private String support_google;
    private String download_url;
    /**
     * Both free times are text and must be parsed before they can be compared with a clock.
     */
    private String free_start_time;
    private String free_end_time;
    private String limit_speed;
    private int person_mode;

    public String getGame_zone_id() {
        return game_zone_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getName() {
        return name;
    }

    public String getAlias_name() {
        return alias_name;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getBig_img() {
        return big_img;
    }

    public String getProcess() {
        return process;
    }

    public String getProcess_prefix() {
        return process_prefix;
    }

    public String getAcl_url() {
        return acl_url;
    }

    public String getRegister_url() {
        return register_url;
    }

    public String getIs_web_login() {
        return is_web_login;
    }

    public String getSupport_google() {
        return support_google;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getFree_start_time() {
        return free_start_time;
    }

    public String getFree_end_time() {
        return free_end_time;
    }

    public String getLimit_speed() {
        return limit_speed;
    }

    public int getPerson_mode() {
        return person_mode;
    }
}
