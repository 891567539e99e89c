/*
 * Lists the available lines with their name and latency. The row whose id matches the line id
 * cached in CacheBean is highlighted; when no id is cached, the first row is highlighted instead.
 */
package com.melnovio.dida.adapt;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.melnovio.dida.R;
import com.melnovio.dida.bean.LineBean;
import com.melnovio.dida.utils.CacheBean;

import java.util.List;

public class LineMoreAdapt extends CommonRecyclerAdapter<LineBean> {
    private Context context;

    public LineMoreAdapt(Context context, int layoutResId, List<LineBean> data) {

        super(context, layoutResId, data);

        this.context = context;

    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final LineBean item, final int position) {
        // Background and text colours are reset to the plain state on every bind, before the
        // highlight checks, so a recycled row that was highlighted does not stay highlighted.
        LinearLayout llContent = helper.getView(R.id.ll_content);
        llContent.setBackground(null);
        TextView textView3 =  helper.getView(R.id.tv_name);
        TextView textView4 =  helper.getView(R.id.tv_speed);
        textView3.setTextColor(context.getResources().getColor(R.color.colcor1));
        textView4.setTextColor(context.getResources().getColor(R.color.colcor1));
        // A row is highlighted when its line id equals the cached line id.
        if (item.getLine_id().equals(CacheBean.getLineId())){
            llContent.setBackground(context.getDrawable(R.drawable.bg_item_line));
            textView3.setTextColor(context.getResources().getColor(R.color.colcor2));
            textView4.setTextColor(context.getResources().getColor(R.color.colcor2));
        }
        // With no cached id, position 0 gets the highlight, so the list still shows a selected
        // line before the user picks one.
        if (TextUtils.isEmpty(CacheBean.getLineId())&&position==0){
            llContent.setBackground(context.getDrawable(R.drawable.bg_item_line));
            textView3.setTextColor(context.getResources().getColor(R.color.colcor2));
            textView4.setTextColor(context.getResources().getColor(R.color.colcor2));
        }


        helper.setText(R.id.tv_name, item.getName());
        // The latency label is the fixed prefix, then the ping value, then "ms". For example, a
        // ping of 35 ends in "35ms".
        helper.setText(R.id.tv_speed, "延迟" + item.getPing() + "ms");
    }

}
