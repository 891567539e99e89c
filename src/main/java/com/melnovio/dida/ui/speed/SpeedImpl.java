package com.melnovio.dida.ui.speed;

import com.melnovio.dida.bean.LineBean;

import java.util.List;

public interface SpeedImpl {
    void getAcl(boolean success, String s);

    void getLine(List<LineBean> data, String messagestr);

    void getchoiceLine(LineBean data);
}
