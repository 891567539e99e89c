/*
 * Provides a single-row section for a DelegateAdapter page: a title, a more button, an optional
 * tutorial link, and a GridView holding every game of the section in one line. setData swaps the
 * game list and asks for a rebind. onBindViewHolder then sizes the grid to one 80dp column per
 * game, installs a new GridAdapter over the same list, and wires clicks to the more screen, the
 * tutorial list and the speed call for the tapped game. The title labels the section and also
 * decides, together with the region flag, whether the tutorial link appears.
 */
package com.melnovio.dida.adapt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.melnovio.dida.R;
import com.melnovio.dida.bean.GameTypeListBean;
import com.melnovio.dida.ui.ActivityGameMore;
import com.melnovio.dida.ui.NoticeListActivity;
import com.melnovio.dida.utils.GameSpeedManager;
import com.melnovio.dida.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HomeGameAdapter extends DelegateAdapter.Adapter<HomeGameAdapter.HorizontalAdapterHolder> {
    private static final String TAG = "AnnounceAdapter";
    /**
     * Holds the views of the single section row, looked up once when the row is inflated.
     */
    static class HorizontalAdapterHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public GridView gridview;
        public ImageView iv_more;
        public LinearLayout ll_notice;

        public HorizontalAdapterHolder(View itemView) {
            super(itemView);
            gridview = itemView.findViewById(R.id.gridview);
            iv_more = itemView.findViewById(R.id.iv_more);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_notice = itemView.findViewById(R.id.ll_notice);

        }
    }

    private Context context;
    private String title;
    private boolean is_oversea;
    private LayoutHelper layoutHelper;
    /**
     * Starts empty, so a bind before setData draws a zero-width grid with no columns instead of
     * failing on a null list.
     */
    private List<GameTypeListBean> list=new ArrayList<>();
    private HorizontalAdapterHolder holder;
    /**
     * Stores only the context and the layout helper; the title and region flag are set by the
     * four-argument constructor that delegates here.
     */
    public HomeGameAdapter(Context context, LayoutHelper layoutHelper, RecyclerView.LayoutParams childLayoutParams) {
        super();
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    public HomeGameAdapter(Context context, LayoutHelper layoutHelper, String title, boolean is_oversea) {
        this(context, layoutHelper, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.title=title;
        this.is_oversea=is_oversea;
    }

    /**
     * Takes a raw List whose elements are later read as GameTypeListBean when cells are filled and
     * clicked. notifyDataSetChanged triggers a rebind, and the rebind builds the grid over the new
     * list.
     */
    public void setData(List list) {
        this.list= list;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public HorizontalAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the parent's layout params apply while
        // the RecyclerView adds the view itself.
        holder = new HorizontalAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_horizontal, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(HorizontalAdapterHolder holder, int position) {

        holder.tv_title.setText(title);

        // The region flag selects which title prefix shows the tutorial link. This method only
        // ever makes the link visible; for other titles the visibility comes from the layout.
        if (!is_oversea){
            if (title.startsWith("新游")){
                holder.ll_notice.setVisibility(View.VISIBLE);
            }
        }else {
            if (title.startsWith("影音")){
                holder.ll_notice.setVisibility(View.VISIBLE);
            }
        }

        //更多
        holder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent inent=new Intent(context, ActivityGameMore.class);
                // The section title is passed as the "type" extra, which tells the more screen
                // which section it was opened from.
                inent.putExtra("type",title);
                context.startActivity(inent);
            }
        });

        //操作指南
        holder.ll_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NoticeListActivity.class);
                intent.putExtra("title", "游戏教程");
                context.startActivity(intent);
            }
        });

        // The grid width is 80dp per game, converted to pixels. For example, if 80dp converts to
        // 160 px, five games give 800 px. Setting one column per game keeps all games on a single
        // line.
        int dp=Utils.dip2px(context, 80)*list.size();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.gridview.setLayoutParams(params);
        holder.gridview.setNumColumns(list.size());
        // A new GridAdapter is created over the current list on every bind, so the cells always
        // reflect the list last passed to setData.
        holder.gridview.setAdapter(new GridAdapter(context, list));

        holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes directly into list; this works because the grid's
                // adapter was built over this same list.
                GameSpeedManager.instance().speed(context, list.get(position).getGame_id(), list.get(position).getGame_zone_id());
            }
        });
    }

    @Override
    public int getItemCount() {


        // Always exactly one row: the whole section, with all of its games inside the grid.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A single fixed view type, so every row of this adapter uses the same holder class.
        return 1;
    }
}
