/*
 * Lists HandGameType names in TextViews and puts a hot icon on the left, with 10 px drawable
 * padding, when isRecommend is true. Rows are reused through a holder stored in the view tag, so
 * every bind sets the icon state explicitly.
 */
package com.selterel.tga.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selterel.basedomain.entity.HandGameType;
import com.selterel.tga.R;

import java.util.List;

public class HandGameTypeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<HandGameType> gameTypes;
    private Context context;

    public HandGameTypeAdapter(Context context, List<HandGameType> gameTypes) {
        this.context = context;
        this.gameTypes = gameTypes;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return gameTypes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the HandGameType at the position; getItemId returns the position itself.
        return gameTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HandGameTypeViewHolder holder;
        if (convertView == null) {
            holder = new HandGameTypeViewHolder();
            convertView = inflater.inflate(R.layout.item_handgame_type, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_type);
            convertView.setTag(holder);
        } else {
            holder = (HandGameTypeViewHolder) convertView.getTag();
        }

        // Reads the public gameName field directly, with no null handling.
        holder.nameView.setText(gameTypes.get(position).gameName);
        if (gameTypes.get(position).isRecommend) {
            // The icon goes in the first (left) drawable slot.
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hot, 0, 0, 0);
            if (holder.nameView.getCompoundDrawablePadding() != 10)
                holder.nameView.setCompoundDrawablePadding(10);
        } else {
            // Clearing both the icon and the padding keeps a reused row from showing the state of
            // a recommended item it displayed earlier.
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (holder.nameView.getCompoundDrawablePadding() != 0)
                holder.nameView.setCompoundDrawablePadding(0);
        }

        return convertView;
    }

    static class HandGameTypeViewHolder {
        TextView nameView;
    }
}
