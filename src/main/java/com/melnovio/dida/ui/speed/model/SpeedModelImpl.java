/*
 * Contract for the speed screen's data work, implemented by SpeedModel: starting and cancelling
 * speed-up, fetching lines and the ACL file, updating game data and showing the line picker.
 */
package com.melnovio.dida.ui.speed.model;

import android.content.Context;
import android.widget.TextView;

import com.melnovio.dida.bean.GameDetialBean;
import com.melnovio.dida.bean.LineBean;

public interface SpeedModelImpl {
    void openSpeed(GameDetialBean gameinfo, LineBean data, Context context);

    void getline(GameDetialBean game_info, String pingInfo, Context activity);

    void getacl(Context activity,String url);


    void stopSpeed(GameDetialBean game_info, String mode, String port, Context activity);

    void updataGame(GameDetialBean game_info, Context activity);

    void choiceline(Context context, TextView content);
}
