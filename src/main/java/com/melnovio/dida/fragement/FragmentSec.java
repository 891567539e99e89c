/*
 * A second grid of recharge options, built on the same layout and adapter as FragmentFirst, that
 * forwards each tapped item and its position to RechargeActivity. It keeps no selection and does
 * not defer data: setPayData writes straight to the adapter, so it must be called only after
 * initview has created that adapter.
 */
package com.melnovio.dida.fragement;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.melnovio.dida.R;
import com.melnovio.dida.adapt.RechargeGrideviewAdapter;
import com.melnovio.dida.bean.RechargeBean;
import com.melnovio.dida.ui.RechargeActivity;
import com.melnovio.dida.view.MyGridView;

import java.util.List;
import java.util.Vector;

public class FragmentSec extends FragmentBase {
    @BindView(R.id.gridview)
    MyGridView gridview;
    private List<RechargeBean.ListBean> list = new Vector<>();
    private RechargeGrideviewAdapter adapter;
    private RechargeActivity rechargeActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setPayData(List<RechargeBean.ListBean> pList, RechargeActivity rechargeActivity) {
        list = pList;
        this.rechargeActivity = rechargeActivity;
        adapter.setData(list);
    }

    @Override
    protected void initdata() {

    }

    @Override
    public void initview() {
        adapter = new RechargeGrideviewAdapter(getContext(), list);
        gridview.setAdapter(adapter);
    }

    @Override
    public void initlistener() {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped cell, then sends the item at that position from list, the
                // same list last handed to the adapter.
                adapter.setSelectedPos(position);
                rechargeActivity.setGridClickData(list.get(position), position);
            }
        });
    }

    @Override
    public int getlaoutView() {
        return R.layout.fragment_first;
    }
}
