/*
 * Lists AllGameTypeBean names in TextViews and adds a hot icon on the right, with 10 px drawable
 * padding, when getIsHot() equals "1". Rows are reused through a holder stored in the view tag.
 */
package com.selterel.tga.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selterel.basedomain.entity.clean.AllGameTypeBean;
import com.selterel.tga.R;

import java.util.List;

public class GameTypeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<AllGameTypeBean> games;

    public GameTypeAdapter(Context context, List<AllGameTypeBean> games) {
        this.games = games;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, unlike getItemId, which returns only the position.
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameTypeViewHolder holder;
        if (convertView == null) {
            holder = new GameTypeViewHolder();
            convertView = inflater.inflate(R.layout.item_handgame_type, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_type);
            convertView.setTag(holder);
        } else {
            holder = (GameTypeViewHolder) convertView.getTag();
        }

        holder.nameView.setText(games.get(position).getGameName());
        // Comparing the literal against the value tolerates null: any value other than "1",
        // including null, takes the no-icon branch.
        if ("1".equals(games.get(position).getIsHot())) {
            // The drawable goes in the third (right) slot of the left, top, right, bottom
            // arguments.
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_fenlei_remeng, 0);
            // The padding is written only when it differs, which avoids a redundant setter call on
            // reused rows.
            if (holder.nameView.getCompoundDrawablePadding() != 10)
                holder.nameView.setCompoundDrawablePadding(10);
        } else {
            // Reused rows must have the icon cleared; otherwise a non-hot item would keep the icon
            // left by an earlier hot item.
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (holder.nameView.getCompoundDrawablePadding() != 0)
                holder.nameView.setCompoundDrawablePadding(0);
        }

        return convertView;
    }



    static class GameTypeViewHolder {
        TextView nameView;
    }
}
