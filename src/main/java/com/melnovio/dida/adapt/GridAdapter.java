/*
 * Supplies one cell per game to a GridView using a view holder. A cell is inflated only when no
 * recycled view is offered; its child views are looked up once and kept in the view's tag. Each
 * getView call then fills the icon, free badge, name and server from the game at that position.
 * HomeGameAdapter builds one of these on every bind for its horizontal row.
 */
package com.melnovio.dida.adapt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovio.dida.R;
import com.melnovio.dida.bean.GameTypeListBean;
import com.melnovio.dida.utils.GlideUtils;
import com.melnovio.dida.utils.Utils;

import java.util.List;

public class GridAdapter extends BaseAdapter {
    private List<GameTypeListBean> list;
    private Context mContext;
    private String name;

    public GridAdapter(Context context, List<GameTypeListBean> list) {
        mContext = context;
        this.list = list;
    }

    /**
     * Only replaces the list reference and sends no change notification, so a grid already using
     * this adapter redraws only when something else triggers it.
     */
    public void setData(List<GameTypeListBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        // Every item reports id 0, so ids cannot tell cells apart; click handlers have to use the
        // position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view;
        // A null convertView means there is no cell to reuse, so a new one is inflated and its
        // holder is stored as the tag. Otherwise the stored holder is read back, which avoids
        // repeating the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.game_item, null);
            holder.imageView = (ImageView) view.findViewById(R.id.iv_image);
            holder.content = (TextView) view.findViewById(R.id.tv_title);
            holder.server = (TextView) view.findViewById(R.id.tv_title2);
            holder.ivFree = (ImageView) view.findViewById(R.id.iv_free);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        GameTypeListBean listBean = list.get(position);
        GlideUtils.LoadRoundImage2(mContext, listBean.getShort_img(), holder.imageView);
        // Visibility is set on every call because a reused cell may still show the badge from a
        // different game.
        holder.ivFree.setVisibility(Utils.checkGameFree1(listBean) ? View.VISIBLE : View.GONE);

        holder.content.setText(listBean.getName());
        holder.server.setText(listBean.getServer_name());

        return view;
    }

    class ViewHolder {
        public ImageView imageView;
        public TextView content;
        public TextView server;
        public ImageView ivFree;
    }
}
