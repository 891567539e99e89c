/*
 * Fills each row of a country code list with the value of getZh(), read through getItem(position)
 * rather than from the item argument.
 */
package com.melnovio.dida.adapt;

import android.content.Context;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.melnovio.dida.R;
import com.melnovio.dida.bean.CodeBean;

import java.util.List;

public class CountryCodeAdapt extends CommonRecyclerAdapter<CodeBean> {

    private Context context;

    public CountryCodeAdapt(Context context, int layoutResId, List<CodeBean> list) {
        super(context, layoutResId, list);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper baseAdapterHelper, CodeBean item, final int position) {
        TextView tv_label = baseAdapterHelper.getView(R.id.label);
        tv_label.setText(getItem(position).getZh());

    }
}
