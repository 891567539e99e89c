/*
 * Fills a grid of recharge plans. Each cell shows the plan's name, sale price, duration,
 * struck-through original price, sale status and promotion label, using a view holder kept in the
 * cell's tag. One position is the selected plan: setSelectedPos stores it and redraws, and getView
 * gives that cell the blue background and every other cell grey. Currency symbols follow the
 * region flag, which is read from CacheBean on each getView call.
 */
package com.melnovio.dida.adapt;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovio.dida.R;
import com.melnovio.dida.bean.RechargeBean;
import com.melnovio.dida.utils.CacheBean;

import java.util.List;

public class RechargeGrideviewAdapter extends BaseAdapter {
    private List<RechargeBean.ListBean> list;
    private Context mContext;
    private String name;
    /**
     * Index of the highlighted plan, compared against positions in getView. A value outside
     * 0..count-1 leaves every cell grey.
     */
    private int pos = 0;

    public RechargeGrideviewAdapter(Context context, List<RechargeBean.ListBean> list) {
        mContext = context;
        this.list = list;
    }

    /**
     * Replacing the list keeps pos, so the same index stays highlighted in the new list.
     */
    public void setData(List<RechargeBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Sets the selected position and redraws, so only that cell gets the blue background. It
     * defaults to 0, so the first plan starts highlighted.
     */
    public void setSelectedPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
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
        // Every item reports id 0, so callers have to identify plans by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view;
        // A null convertView means a new cell is inflated and its holder stored as the tag;
        // otherwise the stored holder is reused and no lookups are repeated.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_recharge, null);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_sale_price = (TextView) view.findViewById(R.id.tv_sale_price);
            holder.tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holder.tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            holder.tv_actice = (TextView) view.findViewById(R.id.tv_actice);
            holder.tv_text = (TextView) view.findViewById(R.id.tv_text);
            holder.tv_fuhao = (TextView) view.findViewById(R.id.tv_fuhao);
            holder.rl_coutent = view.findViewById(R.id.rl_coutent);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        RechargeBean.ListBean bean = list.get(position);
        holder.tv_name.setText(bean.getName());
        holder.tv_sale_price.setText(String.valueOf(bean.getA_price()));
        // Type "12" means the times value counts hours, and any other type counts days. For
        // example, times 3 shows 畅玩3小时 for type "12" and 畅玩3天 otherwise.
        if (bean.getType().equals("12")) {
            holder.tv_desc.setText("畅玩" + bean.getTimes() + "小时");
        } else {
            holder.tv_desc.setText("畅玩" + bean.getTimes() + "天");
        }
        // In oversea mode both the symbol next to the sale price and the original-price text use
        // "$"; otherwise both use "￥".
        if (CacheBean.getIsOverSea()) {
            holder.tv_fuhao.setText("$");
            holder.tv_price.setText("原价 $" + bean.getO_price());
        } else {
            holder.tv_fuhao.setText("￥");
            holder.tv_price.setText("原价 ￥" + bean.getO_price());
        }
        // Only the exact string "1" counts as on sale; any other value, including null, shows the
        // stopped label.
        holder.tv_actice.setText("1".equals(bean.getOn_sale()) ? "售卖中" : "停止售卖");
        // Sets the paint's flags to strike-through alone, so the original price is crossed out.
        // This runs on every call, so recycled cells get it too.
        holder.tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // A null or empty marker falls back to the default promotion label.
        if (!TextUtils.isEmpty(bean.getActivity_marker())) {
            holder.tv_text.setText(bean.getActivity_marker());
        } else {
            holder.tv_text.setText("特惠促销");
        }

        // Only the cell whose position equals pos gets the blue background. Every other cell is
        // set to grey, which also clears a recycled cell that was previously blue.
        if (pos == position) {
            holder.rl_coutent.setBackground(mContext.getDrawable(R.drawable.bg_silde_blue));
        } else {
            holder.rl_coutent.setBackground(mContext.getDrawable(R.drawable.bg_silde_grey));

        }

        return view;
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_sale_price;
        public TextView tv_desc;
        public TextView tv_price;
        public TextView tv_actice;
        public TextView tv_text;
        public TextView tv_fuhao;
        public LinearLayout rl_coutent;
    }
}
