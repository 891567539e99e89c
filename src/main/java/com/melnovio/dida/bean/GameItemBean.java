/*
 * Holds a response made of three lists, each built from GameBean records that carry string ids,
 * names and image fields. The fields are filled by name through Gson, whose annotation appears on
 * one field. GameBean has no annotations, so each of its field names must equal the incoming key
 * exactly.
 */
package com.melnovio.dida.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameItemBean {

    private List<GameBean> hot;
    /**
     * Maps the incoming key "new", which cannot be a Java field name because it is a reserved
     * word. Without this annotation the field would match only a key spelled like the field
     * itself, so the list would stay null.
     */
    @SerializedName("new")
    private List<GameBean> newX;
    private List<GameBean> video;

    public List<GameBean> getHot() {
        return hot;
    }

    public void setHot(List<GameBean> hot) {
        this.hot = hot;
    }

    public List<GameBean> getNewX() {
        return newX;
    }

    public void setNewX(List<GameBean> newX) {
        this.newX = newX;
    }

    public List<GameBean> getVideo() {
        return video;
    }

    public void setVideo(List<GameBean> video) {
        this.video = video;
    }

    /**
     * Static nested, so it can be created without an outer GameItemBean instance. Every field, the
     * ids included, is a String and is null until set.
     */
    public static class GameBean{

        private String id;
        private String game_id;
        private String game_zone_id;
        private String name;
        private String en_name;
        private String server_name;
        private String image;
        private String hot_image;

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getEn_name() {
            return en_name;
        }

        public void setEn_name(String en_name) {
            this.en_name = en_name;
        }

        public String getGame_zone_id() {
            return game_zone_id;
        }

        public void setGame_zone_id(String game_zone_id) {
            this.game_zone_id = game_zone_id;
        }

        public String getHot_image() {
            return hot_image;
        }

        public void setHot_image(String hot_image) {
            this.hot_image = hot_image;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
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
    }

}
