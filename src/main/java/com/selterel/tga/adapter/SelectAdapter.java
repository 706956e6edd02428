/*
 * Binds a list of mixed entity types into two-line rows for a selection list. T is unbounded, so
 * getView decides what to show with an instanceof chain over six known types. Each match copies a
 * title field into the first line. Five of the types also copy a subtitle into the second line.
 */
package com.selterel.tga.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selterel.basedomain.entity.LiveTypeInfo;
import com.selterel.basedomain.entity.clean.DisplayTypeInfo;
import com.selterel.basedomain.entity.clean.LiveDevice;
import com.selterel.basedomain.entity.clean.PushDirectionInfo;
import com.selterel.basedomain.entity.clean.PushLineInfo;
import com.selterel.tga.R;
import com.selterel.tga.view.SelectView;

import java.util.List;

public class SelectAdapter<T> extends BaseAdapter {

    private List<T> items;

    private Context context;

    private LayoutInflater inflater;

    public SelectAdapter(Context context, List<T> items, View footerView) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers must read entries from their own list rather than through the
        // adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectViewHolder holder;
        // Holder pattern: both text views are looked up once per inflated row and reused through
        // the tag on recycled rows.
        if (convertView == null) {
            holder = new SelectViewHolder();
            convertView = inflater.inflate(R.layout.item_select, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_text1);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.item_text2);
            convertView.setTag(holder);
        } else {
            holder = (SelectViewHolder) convertView.getTag();
        }

        T item = items.get(position);
        // A null entry leaves the row unbound, showing whatever it was inflated or recycled with.
        if (item == null) return convertView;

        // Types are tested in this order and the first match binds; an item of none of these types
        // leaves both text views untouched.
        if (item instanceof DisplayTypeInfo) {
            DisplayTypeInfo t = (DisplayTypeInfo) items.get(position);
            holder.titleView.setText(t.content);
            // DisplayTypeInfo rows hide the second line, so only the title is visible.
            holder.subtitleView.setVisibility(View.GONE);
        } else if (item instanceof PushLineInfo) {
            PushLineInfo t = (PushLineInfo) items.get(position);
            holder.titleView.setText(t.line);
            holder.subtitleView.setText(t.lineEn);
        } else if (item instanceof LiveTypeInfo) {
            LiveTypeInfo t = (LiveTypeInfo) items.get(position);
            holder.titleView.setText(t.name);
            holder.subtitleView.setText(t.english);
        } else if (item instanceof PushDirectionInfo) {
            PushDirectionInfo t = (PushDirectionInfo) items.get(position);
            holder.titleView.setText(t.content);
            holder.subtitleView.setText(t.contentEn);
        } else if (item instanceof LiveDevice) {
            LiveDevice t = (LiveDevice) items.get(position);
            holder.titleView.setText(t.content);
            holder.subtitleView.setText(t.contentEn);
        } else if (item instanceof SelectView.Item) {
            SelectView.Item t = (SelectView.Item) items.get(position);
            holder.titleView.setText(t.label);
            holder.subtitleView.setText(t.value);
        }

        return convertView;
    }


    static class SelectViewHolder {
        TextView titleView;
        TextView subtitleView;
    }

}
