/*
 * Lists a game's zones as item_zone rows and colours the row whose server name equals the current
 * zone. The match is by text, so two zones with the same name are both coloured.
 */
package com.melnovio.dida.adapt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovio.dida.R;
import com.melnovio.dida.bean.MyGameBean;

import java.util.List;

/**
 * The zones of a game in the zone popup; the zone the row shows now is highlighted.
 */
public class GameZoneChoiceAdapter extends BaseAdapter {
    private final Context context;
    private final List<MyGameBean.GameZonesBean> list;
    /**
     * Name of the zone already chosen; if it matches no zone, no row is highlighted.
     */
    private final String currentZone;

    public GameZoneChoiceAdapter(Context context, List<MyGameBean.GameZonesBean> list, String currentZone) {
        this.context = context;
        this.list = list;
        this.currentZone = currentZone;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_zone, null);
        TextView tvName = view.findViewById(R.id.tv_name);
        String name = list.get(position).getServer_name();
        tvName.setText(name);
        // Both colours are set on every call because rows are recycled: a reused row would
        // otherwise keep the highlight of the row it showed last. colcor2 marks the match and
        // colcor3 the rest.
        tvName.setTextColor(context.getResources().getColor(name.equals(currentZone) ? R.color.colcor2 : R.color.colcor3));
        return view;
    }
}
