/*
 * Backs a ListView-style list of AdminUser rows showing a name, the user id and an unblock label,
 * reusing inflated rows through a holder kept in each row's tag. Tapping the unblock label passes
 * that row's user id, as a string, to the registered OnUnblockListener.
 */
package com.selterel.tga.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selterel.tga.db.AdminUser;

import java.util.ArrayList;

public class BlockUserAdapter extends BaseAdapter {

    private ArrayList<AdminUser> users;
    private Context context;
    private LayoutInflater inflater;

    public BlockUserAdapter(Context context, ArrayList<AdminUser> users) {
        this.users = users;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so the rows cannot be read back through getItem; getView reads the
        // users list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BlockUserViewHolder holder;
        if (convertView == null) {
            holder = new BlockUserViewHolder();
            // Inflated with a null parent, so layout params declared on the item's root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_block_user, null);
            holder.userNameView = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.blockTimeView = (TextView) convertView.findViewById(R.id.tv_block_time);
            holder.unblockView = (TextView) convertView.findViewById(R.id.tv_unblock);
            convertView.setTag(holder);
        } else {
            holder = (BlockUserViewHolder) convertView.getTag();
        }

        AdminUser user = users.get(position);
        holder.userNameView.setText(user.getUserName());
        // The view named for block time is given the user id as text.
        holder.blockTimeView.setText(user.getUserId() + "");
        holder.unblockView.setText(context.getString(R.string.user_unblock));
        // A new listener is set on every bind and replaces the one from the row's previous use, so
        // the captured position always matches the row now shown.
        holder.unblockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, or an empty list at click time, the click does nothing.
                if (listener == null || users.size() == 0)
                    return;
                listener.onUnblock(users.get(position).getUserId() + "");
            }
        });

        return convertView;
    }

    /**
     * Null until setOnUnblockListener is called; until then, clicks are ignored.
     */
    private OnUnblockListener listener;

    public void setOnUnblockListener(OnUnblockListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the user id converted to a decimal string.
     */
    public interface OnUnblockListener {
        void onUnblock(String userId);
    }

    static class BlockUserViewHolder {
        TextView userNameView;
        TextView blockTimeView;
        TextView unblockView;
    }
}
