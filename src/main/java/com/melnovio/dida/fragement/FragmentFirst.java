/*
 * Shows recharge options in a grid and reports the chosen option to RechargeActivity. setPayData
 * supplies the list and the activity and may run before or after initview. If the adapter does not
 * exist yet, the list is stored and used when initview builds it. A tap records the position,
 * highlights it and forwards the item.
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

public class FragmentFirst extends FragmentBase {
    @BindView(R.id.gridview)
    MyGridView gridview;
    private List<RechargeBean.ListBean> list = new Vector<>();
    private RechargeGrideviewAdapter adapter;
    private RechargeActivity rechargeActivity;
    /**
     * Starts at 0, so calling updateRechargeData before any tap reports the first item.
     */
    private int selectPostion=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setPayData(List<RechargeBean.ListBean> pList, RechargeActivity rechargeActivity) {
        list = pList;
        this.rechargeActivity = rechargeActivity;
        if (adapter != null) {
            adapter.setData(list);
        }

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
                selectPostion=position;
                adapter.setSelectedPos(position);
                updateRechargeData();
            }
        });
    }

    /**
     * Can also be called from outside to send the current choice again. A null or empty list
     * returns without reaching rechargeActivity, which setPayData must have set before a non-empty
     * list is sent.
     */
    public void updateRechargeData(){
        if (list==null||list.isEmpty()){
            return;
        }
        rechargeActivity.setGridClickData(list.get(selectPostion),selectPostion);
    }

    @Override
    public int getlaoutView() {
        return R.layout.fragment_first;
    }
}
