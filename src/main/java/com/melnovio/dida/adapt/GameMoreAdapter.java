/*
 * Binds each game entry into a recycler row for a list of games. The base adapter owns the row
 * list and calls onUpdate for every row it binds. Each bind loads the short image as a rounded
 * icon, picks a display name, shows the server name and a fixed button label, and sets a free
 * badge from a shared check.
 */
package com.melnovio.dida.adapt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnItemClick;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.melnovio.dida.R;
import com.melnovio.dida.bean.GameMsgBean;
import com.melnovio.dida.bean.GameTypeListBean;
import com.melnovio.dida.utils.GlideUtils;
import com.melnovio.dida.utils.Utils;

import java.util.List;

public class GameMoreAdapter extends CommonRecyclerAdapter<GameTypeListBean> {

    private Context context;
    private List<GameMsgBean> itemList;
    private String myLoacalGame;

    private OnItemClick itemClick;

    public GameMoreAdapter(Context context, int layoutResId, List<GameTypeListBean> data) {

        super(context, layoutResId, data);
        this.context = context;

    }

    public void setItemList(List<GameMsgBean> itemList) {
        this.itemList = itemList;
    }

    private static final int NORMAL_VIEW = 0;

    @Override
    public void onUpdate(BaseAdapterHelper helper, final GameTypeListBean item, final int position) {
        ImageView imageView1 = helper.getView(R.id.iv_icon);

        TextView textView2 = helper.getView(R.id.tv_name);
        TextView textView3 = helper.getView(R.id.tv_desc);

        TextView textView4 = helper.getView(R.id.button);

        GlideUtils.LoadRoundImage(context, item.getShort_img(), imageView1);
        textView4.setText("加速");

        // A non-empty alias takes precedence. A null or "" alias falls back to the plain name, so
        // an entry with alias "" and name "X" shows "X".
        if(TextUtils.isEmpty(item.getAlias_name())){
            textView2.setText(item.getName());
        }else{
            textView2.setText(item.getAlias_name());
        }
        textView3.setText(item.getServer_name());

        // GONE rather than INVISIBLE, so a game that fails the free check leaves no empty gap
        // where the badge would sit.
        helper.getView(R.id.iv_free).setVisibility(Utils.checkGameFree1(item)?View.VISIBLE:View.GONE);

    }
}
