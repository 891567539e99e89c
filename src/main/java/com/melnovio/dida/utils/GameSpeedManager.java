/*
 * One shared instance with no fields of its own; the state it uses lives in preferences and in the
 * server's answers. With update, speed fetches the zone and opens the game's page directly.
 * Without it, the flow runs checkAuth, possibly realNameAuth and checkAuth again, then openSpeed,
 * which fetches the zone and opens either the speed screen or the recharge screen. Each callback
 * starts activities from the context passed in at the start.
 */
package com.melnovio.dida.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melnovio.dida.R;
import com.melnovio.dida.bean.GameDetialBean;
import com.melnovio.dida.dialog.auth.AuthDialog;
import com.melnovio.dida.dialog.auth.AuthDialogListener;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.ui.ActivityDetials;
import com.melnovio.dida.ui.LoginMainActivity;
import com.melnovio.dida.ui.RechargeActivity;
import com.melnovio.dida.ui.speed.GameSpeedActivity;

/**
 * The step from tapping a game to its screen: remembers the zone picked for the game (pref key =
 * game id), fetches the zone (games/getGameInfo) and opens the acceleration screen, or with
 * update the game's page to download it, with the zone as the "game" extra. Acceleration passes
 * the gates first: logged in and real-name checked (member/checkAuth), and time left.
 */
public class GameSpeedManager {
    private static GameSpeedManager instance;

    /**
     * synchronized keeps two threads from creating separate instances on first use.
     */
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
        // Saved before any request, so the chosen zone is remembered even when later steps fail or
        // are refused.
        PreferencesUtils.putString(context, gameId, gameZoneId);
        if (!update) {
            checkAuth(context, gameZoneId);
            return;
        }
        HttpRequest.getGameInfo(context, gameZoneId, new HttpListener() {
            @Override
            public void OnSuccess(String data, int code) {
                // An empty answer, or a failure, ends the flow with nothing shown.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                GameDetialBean bean = new Gson().fromJson(data, GameDetialBean.class);
                // update is always true on this path, so the game's page opens.
                Intent intent = new Intent(context, update ? ActivityDetials.class : GameSpeedActivity.class);
                intent.putExtra("game", bean);
                context.startActivity(intent);
            }

            @Override
            public void OnFail(String message, int code) {
            }
        });
    }

    /**
     * checkAuth refuses without a token (999: the login page opens) and without a real name (3:
     * the real-name dialog, then the check again).
     */
    private void checkAuth(final Context context, final String gameZoneId) {
        HttpRequest.checkAuth(context, gameZoneId, new HttpListener() {
            @Override
            public void OnSuccess(String data, int code) {
                openSpeed(context, gameZoneId);
            }

            @Override
            public void OnFail(String message, int code) {
                // Codes other than 999 and 3 end the flow without any message.
                if (code == 999) {
                    context.startActivity(new Intent(context, LoginMainActivity.class));
                } else if (code == 3) {
                    realNameAuth(context, gameZoneId);
                }
            }
        });
    }

    private void realNameAuth(final Context context, final String gameZoneId) {
        // The cast requires the context passed to speed to be an Activity on this path.
        final AuthDialog dialog = new AuthDialog((Activity) context, R.style.Dialog_Common);
        dialog.setSubmitListener(new AuthDialogListener() {
            @Override
            public void onSubmitUserInfo(String name, String id) {
                HttpRequest.realNameAuth(context, name, id, new HttpListener() {
                    @Override
                    public void OnSuccess(String data, int code) {
                        dialog.dismiss();
                        // The check runs again after a successful submission; if the server still
                        // answers 3, the dialog opens again.
                        checkAuth(context, gameZoneId);
                    }

                    @Override
                    public void OnFail(String message, int code) {
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Time left is pref left_time (1 while the account has VIP or pause time, from
     * MainActivity.initMemberId); a zone in its free window needs none.
     */
    private void openSpeed(final Context context, String gameZoneId) {
        HttpRequest.getGameInfo(context, gameZoneId, new HttpListener() {
            @Override
            public void OnSuccess(String data, int code) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                GameDetialBean bean = new Gson().fromJson(data, GameDetialBean.class);
                // The zone is blocked only when both hold: left_time is 0 (a missing value reads
                // as 0) and checkGameFree is false. A nonzero left_time or a free zone lets the
                // speed screen open.
                if (PreferencesUtils.getLong(context, "left_time", 0) == 0 && !Utils.checkGameFree(bean)) {
                    ToastUtil.showTextToast(context, "您还不是vip会员，请充值");
                    context.startActivity(new Intent(context, RechargeActivity.class));
                    return;
                }
                // The screen receives the bean fetched by this call, not an earlier copy.
                context.startActivity(new Intent(context, GameSpeedActivity.class).putExtra("game", bean));
            }

            @Override
            public void OnFail(String message, int code) {
            }
        });
    }
}
