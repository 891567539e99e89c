/*
 * Holds one stored game record: text keyword, name, server and image fields plus two int ids. It
 * is the entity that GameMsgBeanDao writes to and reads from its table. Objects are built either
 * through the nine-argument constructor or through the empty constructor followed by setters.
 */
package com.melnovio.dida.bean;

public class GameMsgBean {
    private String keyword;
    private String alias_name;
    /**
     * The two int fields default to 0 and can never be null, which matches the NOT NULL integer
     * columns. The other seven String fields may be null.
     */
    private int game_id;
    private int game_zone_id;
    private String server_id;
    private String name;
    private String server_name;
    private String big_img;
    private String tags;

    /**
     * Parameter order must match the column order the DAO reads, with keyword first and tags
     * ninth. Swapping two String parameters would still compile but would silently put values in
     * the wrong fields.
     */
    public GameMsgBean(String keyword, String alias_name, int game_id,
            int game_zone_id, String server_id, String name, String server_name,
            String big_img, String tags) {
        this.keyword = keyword;
        this.alias_name = alias_name;
        this.game_id = game_id;
        this.game_zone_id = game_zone_id;
        this.server_id = server_id;
        this.name = name;
        this.server_name = server_name;
        this.big_img = big_img;
        this.tags = tags;
    }

    public GameMsgBean() {
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getAlias_name() {
        return alias_name;
    }

    public void setAlias_name(String alias_name) {
        this.alias_name = alias_name;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public int getGame_zone_id() {
        return game_zone_id;
    }

    public void setGame_zone_id(int game_zone_id) {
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

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
