/*
 * Read-only holder of one game and its zones. The zones arrive as a nested list of GameZonesBean,
 * while the links are a JSON array kept as text, so each reader must parse custom_url itself;
 * every id and time is text.
 */
package com.melnovio.dida.bean;

import java.util.List;

/**
 * An installed game the server knows (games/ownerGameList), with its zones.
 */
public class MyGameBean {
    private String game_id;
    private String name;
    private String alias_name;
    private String short_img;
    /** A JSON array of GameActiceBean, as text. */
    private String custom_url;
    /**
     * Null when the data has no game_zones, since nothing sets a default.
     */
    private List<GameZonesBean> game_zones;

    public String getGame_id() {
        return game_id;
    }

    public String getName() {
        return name;
    }

    public String getAlias_name() {
        return alias_name;
    }

    public String getShort_img() {
        return short_img;
    }

    public String getCustom_url() {
        return custom_url;
    }

    public List<GameZonesBean> getGame_zones() {
        return game_zones;
    }

    /**
     * A zone (server) of the game; process is the package, or several joined by "|".
     */
    public static class GameZonesBean {
        private String game_zone_id;
        private String server_name;
        private String process;
        private String game_version;
        private String free_start_time;
        private String free_end_time;

        public String getGame_zone_id() {
            return game_zone_id;
        }

        /**
         * GameZoneChoiceAdapter compares this text to pick the highlighted row.
         */
        public String getServer_name() {
            return server_name;
        }

        /**
         * Same "|" format as Profile.individual.
         */
        public String getProcess() {
            return process;
        }

        public String getGame_version() {
            return game_version;
        }

        public String getFree_start_time() {
            return free_start_time;
        }

        public String getFree_end_time() {
            return free_end_time;
        }
    }
}
