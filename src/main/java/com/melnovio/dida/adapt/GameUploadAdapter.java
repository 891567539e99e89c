/*
 * Shows a list of strings as item_zone rows, one row per entry with the entry as its text.
 */
package com.melnovio.dida.adapt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovio.dida.R;

import java.util.List;

/**
 * The zone names offered when asking for a game to be added.
 */
public class GameUploadAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;

    /**
     * Holds the caller's list rather than a copy, so changes to it show after
     * notifyDataSetChanged.
     */
    public GameUploadAdapter(Context context, List<String> list) {
        this.context = context;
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
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; otherwise a new row is inflated with no parent.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_zone, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(list.get(position));
        return view;
    }
}
