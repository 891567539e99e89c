/*
 * Runs once per launch and decides where the app goes. initData restores a saved server address,
 * then either waits for the terms dialog or goes straight to loadConfig. loadConfig ends in goNext
 * on success and on failure alike, so a failing config request still leads on, and applyConfig
 * runs only for a non-empty answer. first_start is read in initData and again in goNext but
 * written only in goNext, so it stays true until a config answer has arrived after the terms.
 */
package com.melnovio.dida.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.melnovio.dida.Constant;
import com.melnovio.dida.MainActivity;
import com.melnovio.dida.MyApplication;
import com.melnovio.dida.R;
import com.melnovio.dida.dialog.ServiceDialog;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.CatchExceptionHandler;
import com.melnovio.dida.utils.PreferencesUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher. On the first start the terms (ServiceDialog) must be agreed, refusing closes the
 * app. Then: the server address from pref "netIP" (in this debug build also the host of Constant's
 * pages and downloads), the config (config/getConfig) into CacheBean and
 * the area pings (pref "ipping"), and the first-run guide or the main screen. The first start also
 * reports the install for the channel.
 */
public class SplashActivity extends BaseActivity {
    /** true until the terms have been agreed once. */
    public static final String FIRST_START = "first_start";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initData() {
        // An empty or missing netIP leaves CacheBean and Constant with their current values.
        String netIp = PreferencesUtils.getString(this, "netIP", "");
        if (!TextUtils.isEmpty(netIp)) {
            CacheBean.setNetIp(netIp);
            if (!Constant.IS_RELEASE) {
                Constant.setHost(netIp);
            }
        }
        // A missing first_start reads as true, so a fresh install shows the terms.
        if (PreferencesUtils.getBoolean(this, FIRST_START, true)) {
            ServiceDialog dialog = new ServiceDialog(this);
            dialog.setOnActionListener(new ServiceDialog.OnActionListener() {
                @Override
                public void onAgreeClickListener() {
                    // Only the agree callback is set here, so agreement is the only path from the
                    // dialog into loadConfig.
                    loadConfig();
                }
            });
            dialog.show();
        } else {
            loadConfig();
        }
    }

    @Override
    protected void initlistener() {
    }

    private void loadConfig() {
        HttpRequest.getConfig(this, new HttpListener() {
            @Override
            public void OnSuccess(String data, int code) {
                // An empty body skips the config but still moves on.
                if (!TextUtils.isEmpty(data)) {
                    applyConfig(data);
                }
                goNext();
            }

            @Override
            public void OnFail(String message, int code) {
                goNext();
            }
        });
    }

    /**
     * Keys: host (the Apihost header), is_oversea / support_ad / payment_model ("1" = yes),
     * qq_jump_info ("label key"), customer_mobile (a URI), filter_package (packages never listed),
     * filter_symbol (extra characters allowed in app names), ping_time (heartbeat seconds),
     * area_ip (the area addresses to ping: area_id, area_ip, type).
     */
    private void applyConfig(String data) {
        try {
            JSONObject config = new JSONObject(data);
            // optString and optInt fall back to the given default, so a missing host or ping_time
            // keeps the cached value. The yes/no keys read as false when missing, because
            // optString then returns an empty string.
            CacheBean.setHost(config.optString("host", CacheBean.getHost()));
            CacheBean.setIsOverSea("1".equals(config.optString("is_oversea")));
            CacheBean.setSupportAd("1".equals(config.optString("support_ad")));
            CacheBean.setPaymentModel("1".equals(config.optString("payment_model")));
            CacheBean.setQqJumpInfo(config.optString("qq_jump_info"));
            CacheBean.setCustomer_mobile(config.optString("customer_mobile"));
            CacheBean.setPingTime(config.optInt("ping_time", CacheBean.getPingTime()));
            // Written every time, so a missing filter_symbol stores an empty string over the
            // earlier value.
            PreferencesUtils.putString(this, Constant.FILTER_SYMBOL, config.optString("filter_symbol"));
            JSONArray packages = config.optJSONArray("filter_package");
            // Without filter_package the cached list is left as it was; an empty array makes it an
            // empty list.
            if (packages != null) {
                List<String> filter = new ArrayList<>();
                for (int i = 0; i < packages.length(); i++) {
                    filter.add(packages.getString(i));
                }
                CacheBean.setFilterPackage(filter);
            }
            JSONArray areaIp = config.optJSONArray("area_ip");
            if (areaIp != null) {
                ((MyApplication) getApplication()).getping(areaIp.toString());
            }
        } catch (JSONException e) {
            // A JSONException stops the remaining steps, but the values set before it stay
            // applied, and the caller still runs goNext.
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
    }

    private void goNext() {
        if (PreferencesUtils.getBoolean(this, FIRST_START, true)) {
            // The install report and the flag change happen only on this first pass. Clearing the
            // flag here makes later launches skip both the terms and the guide.
            HttpRequest.install(this);
            PreferencesUtils.putBoolean(this, FIRST_START, false);
            startActivity(new Intent(this, WelcomeGuideActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // The splash closes itself, so back from the next screen doesn't return to it.
        finish();
    }
}
