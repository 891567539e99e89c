/*
 * Connects a SpeedImpl view with its own SpeedModel. View-facing methods forward straight to the
 * model, and the on* methods are called back by the model and passed to the view unchanged. The
 * constructor creates the model with this presenter, so both directions are wired before any call.
 */
package com.melnovio.dida.ui.speed.presenter;

import android.content.Context;
import android.widget.TextView;

import com.melnovio.dida.bean.GameDetialBean;
import com.melnovio.dida.bean.LineBean;
import com.melnovio.dida.ui.speed.SpeedImpl;
import com.melnovio.dida.ui.speed.model.SpeedModel;

import java.util.List;

public class SpeedPresenter {
    private SpeedImpl view;
    private SpeedModel model;

    public SpeedPresenter(SpeedImpl speedview) {
        this.view = speedview;
        this.model = new SpeedModel(this);
    }

    public void openSpeed(GameDetialBean game_info, LineBean data, Context activity) {
        model.openSpeed(game_info, data, activity);
    }

    public void getLine(GameDetialBean game_info, String pingInfo, Context activity) {
        model.getline(game_info, pingInfo, activity);
    }

    public void stopSpeed(GameDetialBean game_info, String mode, String port, Context activity) {
        model.stopSpeed(game_info, mode, port, activity);
    }

    public void updataGame(GameDetialBean game_info, Context activity) {
        model.updataGame(game_info, activity);
    }

    public void downAcl(Context activity, String url) {
        model.getacl(activity, url);
    }

    /**
     * Identical to downAcl; both fetch or reuse the ACL file for the given URL.
     */
    public void downAcl3(Context activity, String url) {
        model.getacl(activity, url);
    }


    public void onAclResult(boolean b, String messagestr) {
        view.onAclResult(b, messagestr);
    }

    /**
     * Only opens the popup; the selection arrives later through onLineChosen.
     */
    public void changeline(Context context, TextView content) {
        model.choiceline(context, content);
    }

    public void onLineChosen(LineBean data) {
        view.onLineChosen(data);
    }

    public void onLinesLoaded(List<LineBean> linglistdata, String messagestr) {
        view.onLinesLoaded(linglistdata, messagestr);
    }
}
