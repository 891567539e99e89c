package com.melnovio.dida.ui.speed;

import com.melnovio.dida.bean.LineBean;

import java.util.List;

/**
 * Callbacks the speed screen receives: ACL result, loaded lines with status text, and the chosen
 * line.
 */
public interface SpeedImpl {
    void onAclResult(boolean success, String s);

    void onLinesLoaded(List<LineBean> data, String messagestr);

    void onLineChosen(LineBean data);
}
