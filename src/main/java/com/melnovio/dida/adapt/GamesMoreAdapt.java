/*
 * Binds game entries into recycler rows showing a rounded icon from the short image, a display
 * name, the server name as the description, and a free badge. It fills the same fields as
 * GameMoreAdapter, minus the button label.
 */
package com.melnovio.dida.adapt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.melnovio.dida.R;
import com.melnovio.dida.bean.GameTypeListBean;
import com.melnovio.dida.utils.GlideUtils;
import com.melnovio.dida.utils.Utils;

import java.util.List;

public class GamesMoreAdapt extends CommonRecyclerAdapter<GameTypeListBean> {
    private Context context;

    public GamesMoreAdapt(Context context, int layoutResId, List<GameTypeListBean> data) {


        super(context, layoutResId, data);

        this.context = context;

    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final GameTypeListBean item, final int position) {

        ImageView iv_icon = helper.getView(R.id.iv_icon);

        GlideUtils.LoadRoundImage(context, item.getShort_img(), iv_icon);

        String server_name = item.getServer_name();
        String alias_name = item.getAlias_name();
        // A non-empty alias replaces the name; a null or empty alias falls back to getName.
        if (TextUtils.isEmpty(alias_name)) {
            helper.setText(R.id.tv_name, item.getName());
        } else {
            helper.setText(R.id.tv_name, alias_name);
        }
        helper.setText(R.id.tv_desc, server_name);

        // The badge visibility is set on every bind, so a recycled row never keeps the previous
        // game's state.
        helper.getView(R.id.iv_free).setVisibility(Utils.checkGameFree1(item) ? View.VISIBLE : View.GONE);
    }

}
