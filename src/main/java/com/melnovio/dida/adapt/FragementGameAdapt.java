/*
 * Binds one row per game in the user's game list: icon, display name, selected server zone,
 * free-time badge, update button, speed button and up to four extra link buttons. The selected
 * zone is the first one unless a zone id saved in preferences under the game id matches, and that
 * zone drives the badge, the update check and the zone label. Row taps go to the ClickListener
 * passed in, with the adapter position and the zone name read back from the label at tap time.
 * Link buttons open either WebViewActivity or the default browser through openOutBow.
 */
package com.melnovio.dida.adapt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnovio.dida.R;
import com.melnovio.dida.bean.GameActiceBean;
import com.melnovio.dida.bean.MyGameBean;
import com.melnovio.dida.bean.PackageInfoBean;
import com.melnovio.dida.listener.ClickListener;
import com.melnovio.dida.ui.WebViewActivity;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.GlideUtils;
import com.melnovio.dida.utils.PreferencesUtils;
import com.melnovio.dida.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FragementGameAdapt extends CommonRecyclerAdapter<MyGameBean> {

    private Context context;

    /**
     * Receives every row action; this adapter only chooses which callback to call and with which
     * arguments.
     */
    private ClickListener click;

    public FragementGameAdapt(Context context, int layoutResId, ClickListener click) {
        super(context, layoutResId);
        this.context = context;
        this.click = click;
    }

    @Override
    public void onUpdate(BaseAdapterHelper baseAdapterHelper, MyGameBean item, final int position) {
        ImageView iv_image = baseAdapterHelper.getView(R.id.iv_icon);

        TextView tv_updata = baseAdapterHelper.getView(R.id.tv_updata);

        TextView tv_speed = baseAdapterHelper.getView(R.id.button);

        TextView tv_zone = baseAdapterHelper.getView(R.id.tv_zone);

        ImageView iv_free = baseAdapterHelper.getView(R.id.iv_free);

        LinearLayout ll_item = baseAdapterHelper.getView(R.id.ll_item);

        GlideUtils.LoadRoundImage(context, item.getShort_img(), iv_image);

        // Reset on every bind because a recycled row may still show the in-progress label from
        // another game.
        tv_speed.setText("加速");

        int checkpos = 0;

        // A non-empty alias name takes precedence over the game name.
        if (TextUtils.isEmpty(item.getAlias_name())) {
            baseAdapterHelper.setText(R.id.tv_name, item.getName());
        } else {
            baseAdapterHelper.setText(R.id.tv_name, item.getAlias_name());
        }

        List<MyGameBean.GameZonesBean> game_zones = item.getGame_zones();

        // At least one zone is required, since the first zone is read here as the default before
        // any size check.
        MyGameBean.GameZonesBean gameZonesBean = game_zones.get(0);

        String server_name = game_zones.get(0).getServer_name();

        String custom_url = item.getCustom_url();

        // Zone id remembered for this game, keyed by its game id; empty when none was saved.
        String svr_id = PreferencesUtils.getString(context, item.getGame_id(), "");

        // Every zone is checked for the "加速中" label and for a saved-zone match.
        if (game_zones.size() > 0) {
            for (int j = 0; j < game_zones.size(); j++) {

                if (!TextUtils.isEmpty(CacheBean.getGameid())) {
                    if (CacheBean.getGameid().equals(game_zones.get(j).getGame_zone_id())) {
                        // Marked as in progress when the cached game id equals any zone id of this
                        // game.
                        tv_speed.setText("加速中");
                    }
                }

                if (!TextUtils.isEmpty(svr_id)) {
                    if (svr_id.equals(game_zones.get(j).getGame_zone_id())) {
                        // On several matches the last one wins; checkpos records its index for the
                        // zone picker.
                        gameZonesBean = game_zones.get(j);
                        server_name = game_zones.get(j).getServer_name();
                        checkpos = j;
                    }
                }
            }
        }

        // No free start time hides the badge outright; otherwise Utils.checkGameFree decides from
        // the chosen zone.
        if (TextUtils.isEmpty(gameZonesBean.getFree_start_time())) {
            iv_free.setVisibility(View.GONE);
        } else {

            boolean b = Utils.checkGameFree(gameZonesBean);
            if (b) {
                iv_free.setVisibility(View.VISIBLE);
            } else {
                iv_free.setVisibility(View.GONE);
            }
        }

        // The ▼ suffix appears only when there is more than one zone to choose from; the click
        // handlers strip it off again, so "Asia | ▼" is passed on as "Asia".
        if (game_zones.size() > 1) {
            baseAdapterHelper.setText(R.id.tv_zone, server_name + " | ▼");
        } else {
            baseAdapterHelper.setText(R.id.tv_zone, server_name);
        }

        boolean needUpdata = false;

        if (!TextUtils.isEmpty(gameZonesBean.getProcess())) {
            // A process value containing | is not looked up, so no update is offered for it.
            if (!gameZonesBean.getProcess().contains("|")) {
                // Looks up installed apps matching the process name and compares the first match's
                // version code with the zone's game_version; for example, installed 120 against
                // "125" means an update is needed.
                List<PackageInfoBean> packageInfoBeans = Utils.queryFilterApp(true, "", gameZonesBean.getProcess());
                int appcode = 0;
                if (packageInfoBeans.size() > 0) {
                    try {
                        appcode = packageInfoBeans.get(0).getCode();

                        // A game_version that is not an integer throws here and is ignored,
                        // leaving needUpdata false.
                        int verisoncode = Integer.parseInt(gameZonesBean.getGame_version());
                        needUpdata = appcode < verisoncode;
                    } catch (Exception e) {

                    }
                }
            }
        }

        if (needUpdata) {
            // Even when the game is outdated, the update button shows only if CacheBean reports
            // download support.
            if (CacheBean.isSupportDownload()) {
                tv_updata.setVisibility(View.VISIBLE);
            } else {
                tv_updata.setVisibility(View.GONE);
            }

        } else {
            tv_updata.setVisibility(View.GONE);
        }

        LinearLayout ll_content = baseAdapterHelper.getView(R.id.ll_content);

        // custom_url holds a JSON array of link entries; the nested size checks show at most four,
        // so a fifth entry and any after it are not displayed.
        if (!TextUtils.isEmpty(custom_url)) {

            // These views come from a recycled row, so the buttons of an earlier bind are hidden
            // first and only this game's links are shown again.
            final TextView tv_text1 = baseAdapterHelper.getView(R.id.tv_text1);
            final TextView tv_text2 = baseAdapterHelper.getView(R.id.tv_text2);
            final TextView tv_text3 = baseAdapterHelper.getView(R.id.tv_text3);
            final TextView tv_text4 = baseAdapterHelper.getView(R.id.tv_text4);
            tv_text1.setVisibility(View.GONE);
            tv_text2.setVisibility(View.GONE);
            tv_text3.setVisibility(View.GONE);
            tv_text4.setVisibility(View.GONE);

            ll_content.setVisibility(View.VISIBLE);
            // data is final so the click listeners below can read it; each listener looks up its
            // entry when tapped.
            final List<GameActiceBean> data = new ArrayList<>();
            Gson gson = new Gson();
            data.addAll(gson.fromJson(custom_url, new TypeToken<List<GameActiceBean>>() {
            }.getType()));

            int size = data.size();
            if (size >= 1) {
                tv_text1.setVisibility(View.VISIBLE);
                tv_text1.setText(data.get(0).getName());

                tv_text1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A type of "0" opens the link inside WebViewActivity; any other type goes
                        // to the default browser.
                        if (data.get(0).getType().equals("0")) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("url", data.get(0).getUrl());
                            context.startActivity(intent);
                        } else {

                            openOutBow(data.get(0).getUrl());

                        }
                    }
                });


                if (size >= 2) {
                    tv_text2.setVisibility(View.VISIBLE);
                    tv_text2.setText(data.get(1).getName());
                    tv_text2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (data.get(1).getType().equals("0")) {
                                Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra("url", data.get(1).getUrl());
                                context.startActivity(intent);
                            } else {
                                openOutBow(data.get(1).getUrl());
                            }
                        }
                    });

                    if (size >= 3) {
                        tv_text3.setVisibility(View.VISIBLE);
                        tv_text3.setText(data.get(2).getName());
                        tv_text3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (data.get(2).getType().equals("0")) {
                                    Intent intent = new Intent(context, WebViewActivity.class);
                                    intent.putExtra("url", data.get(2).getUrl());
                                    context.startActivity(intent);
                                } else {
                                    openOutBow(data.get(2).getUrl());
                                }
                            }
                        });

                        if (size > 3) {
                            tv_text4.setVisibility(View.VISIBLE);
                            tv_text4.setText(data.get(3).getName());
                            tv_text4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (data.get(3).getType().equals("0")) {
                                        Intent intent = new Intent(context, WebViewActivity.class);
                                        intent.putExtra("url", data.get(3).getUrl());
                                        context.startActivity(intent);
                                    } else {
                                        openOutBow(data.get(3).getUrl());
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } else {
            // Without links the whole container is hidden, so the link buttons' earlier state does
            // not show.
            ll_content.setVisibility(View.GONE);
        }

        // A final copy is needed because the anonymous listener can only capture effectively final
        // locals.
        final int finalCheckPos = checkpos;
        tv_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hands the listener this row's label and update views together with the selected
                // zone index and the row position.
                click.onclick(tv_zone, finalCheckPos, tv_updata, position);
            }
        });


        tv_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zone name is read when tapped, not when bound, so it follows whatever the
                // label shows at that moment.
                click.gotoUpdata(position, tv_zone.getText().toString().replace(" | ▼", ""));
            }
        });

        tv_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.gotoSpeed(position, tv_zone.getText().toString().replace(" | ▼", ""));
            }
        });

        // Tapping anywhere on the row does the same as the speed button.
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.gotoSpeed(position, tv_zone.getText().toString().replace(" | ▼", ""));
            }
        });

    }


    /**
     * Opens url in the package reported as the default browser by turning that package's launch
     * intent into a VIEW intent; if the package has no launch intent, nothing happens.
     */
    public void openOutBow(String url) {
        String packName = Utils.getDefaultBrowserPackageName(context);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packName);
        if (intent != null) {
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            Uri content_uri_browsers = Uri.parse(url);
            intent.setData(content_uri_browsers);
            context.startActivity(intent);
        }
    }
}
