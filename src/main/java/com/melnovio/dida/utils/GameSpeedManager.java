package com.melnovio.dida.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melnovio.dida.bean.GameDetialBean;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.ui.ActivityDetials;
import com.melnovio.dida.ui.speed.GameSpeedActivity;

/**
 * The step from tapping a game to its screen: remembers the zone picked for the game (pref key =
 * game id), fetches the zone (games/getGameInfo) and opens the acceleration screen, or with
 * update the game's page to download it, with the zone as the "game" extra.
 */
public class GameSpeedManager {
    private static GameSpeedManager instance;

    public static synchronized GameSpeedManager instance() {
        if (instance == null) {
            instance = new GameSpeedManager();
        }
        return instance;
    }

    public void speed(Context context, String gameId, String gameZoneId) {
        speed(context, gameId, gameZoneId, false);
    }

    public void speed(final Context context, String gameId, String gameZoneId, final boolean update) {
        PreferencesUtils.putString(context, gameId, gameZoneId);
        HttpRequest.getGameInfo(context, gameZoneId, new HttpListener() {
            @Override
            public void OnSuccess(String data, int code) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                GameDetialBean bean = new Gson().fromJson(data, GameDetialBean.class);
                Intent intent = new Intent(context, update ? ActivityDetials.class : GameSpeedActivity.class);
                intent.putExtra("game", bean);
                context.startActivity(intent);
            }

            @Override
            public void OnFail(String message, int code) {
            }
        });
    }
}
