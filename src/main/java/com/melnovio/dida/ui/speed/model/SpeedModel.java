/*
 * Does the network, database and popup work behind the speed screen and reports every result back
 * through the SpeedPresenter passed to its constructor. Line lists come from HttpRequest.getLine
 * and are parsed with Gson from the "line_list" field of the JSON reply. The ACL file is looked up
 * in the app data directory under an md5-derived name and downloaded only when it is missing.
 * choiceline shows the lines stored in DbManager in a bottom popup, and start and cancel requests
 * pass a null listener, so their outcome never reaches the presenter.
 */
package com.melnovio.dida.ui.speed.model;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnovio.dida.R;
import com.melnovio.dida.adapt.LineMoreAdapt;
import com.melnovio.dida.bean.GameDetialBean;
import com.melnovio.dida.bean.LineBean;
import com.melnovio.dida.db.DbManager;
import com.melnovio.dida.http.HttpManager;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.ui.speed.presenter.SpeedPresenter;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.CatchExceptionHandler;
import com.melnovio.dida.utils.EncryptUtils;
import com.melnovio.dida.utils.Utils;
import com.melnovio.dida.view.RecyclerViewDivider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeedModel implements SpeedModelImpl {
    /**
     * Set once in the constructor; every onAclResult, onLinesLoaded and onLineChosen result leaves
     * this class through it.
     */
    private com.melnovio.dida.ui.speed.presenter.SpeedPresenter presenter;

    public SpeedModel(SpeedPresenter speedPresenter) {
        this.presenter = speedPresenter;
    }

    @Override
    public void openSpeed(GameDetialBean game_info, LineBean data, Context activity) {
        // The numeric port becomes a string by concatenation with "", for example 8080 becomes
        // "8080".
        HttpRequest.gameSpeed(activity, data.getEntrance_id(), data.getExport_id(), game_info.getGame_zone_id(), data.getLine_id(), data.getPort() + "", null);
    }

    /**
     * Cancelling uses the line id held in CacheBean rather than one passed in, so it cancels
     * whatever line was cached there.
     */
    @Override
    public void stopSpeed(GameDetialBean game_info, String mode, String port, Context activity) {
        //取消加速游戏
        HttpRequest.cancleSpeed(activity, game_info.getGame_zone_id(), CacheBean.getLineId(), port, mode, null);
    }

    @Override
    public void choiceline(Context context, TextView content) {
        // Read once; the click handler indexes this same list, so a clicked position always
        // matches the adapter row.
        List<LineBean> entities = DbManager.getInstance().getLineList();

        View antchorView = content;
        View ppuview = LayoutInflater.from(context).inflate(R.layout.popu_line, null);
        // Full width and content height, anchored to the bottom of the window that holds the given
        // TextView.
        PopupWindow popupWindowBotton = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowBotton.setContentView(ppuview);
        // A background drawable is set together with outside touchability so that touching outside
        // the popup can dismiss it.
        popupWindowBotton.setBackgroundDrawable(new ColorDrawable(0));
        popupWindowBotton.setOutsideTouchable(true);
        popupWindowBotton.setAnimationStyle(R.style.anim_menu_bottom);
        popupWindowBotton.setClippingEnabled(true);
        // The popup is shown before its RecyclerView is configured; the adapter is attached right
        // after and the list fills in place.
        popupWindowBotton.showAtLocation(antchorView, Gravity.BOTTOM, 0, 0);
        RecyclerView lineRecycle = ppuview.findViewById(R.id.recyleview);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        lineRecycle.setLayoutManager(llm);
        lineRecycle.setItemAnimator(new DefaultItemAnimator());
        lineRecycle.addItemDecoration(new RecyclerViewDivider(
                context, 0, Utils.dip2px(context, 1), context.getResources().getColor(R.color.colcor11)));
        LineMoreAdapt linemoreadapt = new LineMoreAdapt(context, R.layout.item_line, entities);
        lineRecycle.setAdapter(linemoreadapt);
        linemoreadapt.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View itemView, int position) {
                LineBean lineBean = entities.get(position);
                // The chosen line is reported first and the popup closed afterwards, so the view
                // receives the selection even while the popup is still dismissing.
                presenter.onLineChosen(lineBean);
                popupWindowBotton.dismiss();
            }
        });

    }

    @Override
    public void updataGame(GameDetialBean game_info, Context activity) {
    }

    @Override
    public void getline(GameDetialBean game_info, String pingInfo, Context context) {
        HttpRequest.getLine(context, game_info.getPerson_mode(), game_info.getGame_zone_id() + "", pingInfo, game_info.getServer_id() + "", new HttpListener() {
            @Override
            public void OnSuccess(String data, int code) {
                // The parsed list is copied into a fresh list, and the status code is passed as
                // text, for example 200 becomes "200".
                List<LineBean> linglistdata = new ArrayList<>();
                try {
                    JSONObject jo = new JSONObject(data);
                    String datastr = jo.getString("line_list");
                    Gson gson = new Gson();
                    List<LineBean> linglist = gson.fromJson(datastr, new TypeToken<List<LineBean>>() {
                    }.getType());
                    linglistdata.addAll(linglist);
                    presenter.onLinesLoaded(linglistdata, String.valueOf(code));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If the reply is not JSON or lacks "line_list", the exception is reported and
                    // onLinesLoaded is not called for this request.
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }
            }

            @Override
            public void OnFail(String data, int code) {
                // Failure hands over a null list and the message joined to the code, for example
                // "timeout" with 500 gives "timeout500".
                presenter.onLinesLoaded(null, data + code);
            }
        });
    }


    @Override
    public void getacl(Context context, String url_path) {
        // Each URL maps to one cached file named by its md5 plus ".acl"; when that file exists the
        // result is success with message "0" and no download happens.
        String s = EncryptUtils.md5(url_path) + ".acl";
        File file = new File(context.getApplicationInfo().dataDir, s);
        if (file.exists()) {
            presenter.onAclResult(true, "0");
        } else {
            HttpManager.downAcl(context, url_path, new HttpListener() {
                @Override
                public void OnSuccess(String data, int code) {
                    // On a fresh download the message is the HTTP code as text rather than "0".
                    presenter.onAclResult(true, String.valueOf(code));
                }

                @Override
                public void OnFail(String data, int code) {
                    presenter.onAclResult(false, data + code);
                }
            });

        }

    }
}
