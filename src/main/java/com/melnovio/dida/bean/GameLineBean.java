/*
 * Carries one game's line settings as plain strings, with a getter and setter per field and no
 * other logic. Values such as person_limit, support_google and game_version stay as text, so
 * callers must parse or compare them as strings. Any field that is never set is null. The acl,
 * router and route locations each have an md5 companion, and nothing here checks that a location
 * and its md5 belong together.
 */
package com.melnovio.dida.bean;

public class GameLineBean {

    private String process;
    private String modes;
    /**
     * person_limit is text, not a number, so comparing it against a limit needs an explicit parse,
     * which can fail on an empty or non-numeric value.
     */
    private String person_limit;
    private String person_mode;
    /**
     * Both *_list fields are single strings. This class never splits them, so keeping the sign
     * list and the md5 list in step is up to whoever sets them.
     */
    private String process_sign_list;
    private String process_md5_list;
    private String acl_url;
    private String acl_md5;
    private String router_url;
    private String dispatch_mode;
    private String download_url;
    private String register_url;
    private String game_version;
    private String support_google;
    private String router_md5;
    /**
     * These accessors sit above the game_zone_id declaration. Java resolves fields at class scope,
     * so this order has no effect.
     */
    public String getGame_zone_id() {
        return game_zone_id;
    }

    public void setGame_zone_id(String game_zone_id) {
        this.game_zone_id = game_zone_id;
    }

    private String game_zone_id;

    /**
     * video_url has no md5 companion, unlike the acl, router and route locations.
     */
    private String video_url;


    /**
     * route_url and route_md5 are separate from router_url and router_md5 above. Each pair has its
     * own accessors, and writing one pair never changes the other.
     */
    private String route_md5;
    private String route_url;

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getModes() {
        return modes;
    }

    public void setModes(String modes) {
        this.modes = modes;
    }

    public String getPerson_mode() {
        return person_mode;
    }

    public void setPerson_mode(String person_mode) {
        this.person_mode = person_mode;
    }

    public String getProcess_sign_list() {
        return process_sign_list;
    }

    public void setProcess_sign_list(String process_sign_list) {
        this.process_sign_list = process_sign_list;
    }

    public String getProcess_md5_list() {
        return process_md5_list;
    }

    public void setProcess_md5_list(String process_md5_list) {
        this.process_md5_list = process_md5_list;
    }

    public String getAcl_url() {
        return acl_url;
    }

    public void setAcl_url(String acl_url) {
        this.acl_url = acl_url;
    }

    public String getAcl_md5() {
        return acl_md5;
    }

    public void setAcl_md5(String acl_md5) {
        this.acl_md5 = acl_md5;
    }

    public String getRouter_url() {
        return router_url;
    }

    public void setRouter_url(String router_url) {
        this.router_url = router_url;
    }

    public String getPerson_limit() {
        return person_limit;
    }

    public void setPerson_limit(String person_limit) {
        this.person_limit = person_limit;
    }

    public String getDispatch_mode() {
        return dispatch_mode;
    }

    public void setDispatch_mode(String dispatch_mode) {
        this.dispatch_mode = dispatch_mode;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getRegister_url() {
        return register_url;
    }

    public void setRegister_url(String register_url) {
        this.register_url = register_url;
    }

    public String getGame_version() {
        return game_version;
    }

    public void setGame_version(String game_version) {
        this.game_version = game_version;
    }

    public String getSupport_google() {
        return support_google;
    }

    public void setSupport_google(String support_google) {
        this.support_google = support_google;
    }

    public String getRouter_md5() {
        return router_md5;
    }

    public void setRouter_md5(String router_md5) {
        this.router_md5 = router_md5;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getRoute_url() {
        return route_url;
    }

    public void setRoute_url(String route_url) {
        this.route_url = route_url;
    }

    public String getRoute_md5() {
        return route_md5;
    }

    public void setRoute_md5(String route_md5) {
        this.route_md5 = route_md5;
    }
}
