/*
 * Shows the friends who sent PK invitations as a row of avatars with one selected item.
 * updateFriends keeps only invitations younger than 30 seconds and stores each one's remaining
 * milliseconds, and every bind recomputes that time, starts a countdown timer and stores it by
 * user id. Selection lives in clickedPosition, drawn as an orange avatar border; a tap updates it
 * and tells the listener, and the first bind of row 0 auto-selects it once, until
 * rollbackSelection or clearSelection re-arms that.
 */
package com.selterel.pkroom.pk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.livenet.bean.BeInvitedFriendEntity;
import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.util.LevelIconLoader;
import com.selterel.pkroom.pk.util.TickTimer;
import com.selterel.pkroom.pk.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友列表，显示发起邀请的好友队列
 */

public class FriendIconAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BeInvitedFriendEntity> friends;
    private IconClickListener listener;
    /**
     * Index of the highlighted row; starts at 0 so the first friend is highlighted by default.
     */
    private int clickedPosition = 0;
    /**
     * Only ever 0 or -1: 0 means the next bind of row 0 fires the listener automatically, -1 means
     * that already happened.
     */
    private int pendingPosition = 0;
    /**
     * Countdown timers keyed by the friend's uid as text; a later put for the same uid replaces
     * the mapping.
     */
    private Map<String,TickTimer> countdowns = new HashMap<>();
    private EmptyListener emptyListener;

    /**
     * onCreateViewHolder() & onBindViewHolder()
     * onCreateViewHolder()&onBindViewHolder()   当重绘该条item时，会出现两次回调，一次创建一次绑定，意味着创建和绑定函数会被调用多次
     * onBindViewHolder(RecyclerView.ViewHolder holder, int position)    当普通刷新时，执行
     * onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads)    当局部刷新时，执行
     * 当带Payloads参数的函数不重写时，会默认调用无Payloads参数的绑定函数
     */

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView's binding always goes through the three-argument overload, which this class
        // overrides, so this one is reached only by direct calls and binds nothing.
        bindIconHolder((FriendIconAdapter.IconViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindIconHolderPayloads((FriendIconAdapter.IconViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateIconHolder(parent, viewType);
    }

    public FriendIconAdapter(Context context) {
        this.context = context;
        this.friends = new ArrayList<>();
    }

    public IconViewHolder inflateIconHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lzpk_item_pk_friend_icon, parent, false);
        return new IconViewHolder(view);
    }

    /**
     * 不做处理，绑定在bindIconHolderPayloads中完成
     */
    public void bindIconHolder(final IconViewHolder holder, final int position) {
    }

    /**
     * 绑定好友头像、名字和选中状态，并启动倒计时
     */
    public void bindIconHolderPayloads(final IconViewHolder vh, final int position, List payloads){

        BeInvitedFriendEntity entity = getFriends().get(position);
        if (entity != null) {
            // 倒计时, from the time left now: a row is bound again on each pick, long after
            // updateFriends worked out diffTime
            long diffTime = System.currentTimeMillis() - entity.getTime();
            // Remaining time is 30000 ms minus the invitation's age, floored at 0: invited 12000
            // ms ago gives 18000, invited 45000 ms ago gives 0 and no timer is started.
            entity.setDiffTime(diffTime - 30000 < 0 ? Math.abs(diffTime - 30000) : 0L);
            if(entity.getDiffTime() > 0 ){
                // Ticks every 1000 ms for the remaining time.
                TickTimer timer = new TickTimer(entity.getDiffTime(),1000);
                timer.start();
                putCountdown("" + entity.getUid(),timer);
            }

            String avatar = entity.getAvatar();
            String name = entity.getUsername();
            if (!TextUtils.isEmpty(avatar)) {
                LevelIconLoader.getInstance().loadLevelImage(vh.avatar, avatar);
            } else {
                // Friends without an avatar get a local placeholder through the same loader.
                LevelIconLoader.getInstance().loadLevelImage(vh.avatar, "res:///" + R.mipmap.icon_pk_default);
            }

            // 用户名字
            if (!TextUtils.isEmpty(name)) {
                vh.nameText.setText(name);
            }

            // SDraweeView Border
            if (clickedPosition == position) {
                // Exactly one row gets the border, the one whose index equals clickedPosition;
                // every other row has its border cleared because holders are reused.
                applyAvatarBorder(vh.avatar, 1);
            } else {
                applyAvatarBorder(vh.avatar, 0);
            }
        }

        // The click captures the bound position; with no listener set a tap does nothing, not even
        // change the highlight.
        vh.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    clickedPosition = position;
                    listener.onIconClick(vh.root, position);
                }
            }
        });

        // 自动设置选中index
        if (position == pendingPosition && listener != null)
            if(pendingPosition == 0){
                // Because pendingPosition is only 0 or -1, this branch runs only for row 0 and
                // only once; it calls the listener as a tap would, but leaves clickedPosition as
                // it is.
                pendingPosition = -1;   // 置为-1后不再自动选中
                listener.onIconClick(vh.root, position);
            }
    }

    public interface IconClickListener {
        void onIconClick(RelativeLayout root, int position);
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    /**
     * @param list 刷新的新数据
     */
    public void updateFriends(List<BeInvitedFriendEntity> list) {

        // A null or empty input calls the empty listener; a non-empty input is filtered even if
        // every entry then expires.
        if(list != null && list.size() > 0){

            // Expired entries are removed from the caller's list itself; decrementing size and i
            // makes the loop re-check the element that shifted into index i.
            for(int i = 0,size = list.size(); i < size; i++){
                BeInvitedFriendEntity entity = list.get(i);
                entity.setDiffTime(0L);

                Long time = entity.getTime();
                Long serverTime = System.currentTimeMillis();
                long diffTime = serverTime - time;
                Log.e("test","diffTime = " + diffTime + " servierTime = " + serverTime + " time = " + time + " UID = " + entity.getUid());
                // diffTime 超过30s不显示判断
                if (diffTime - 30000 < 0) {
                    // Example: an invitation 5000 ms old keeps 25000 ms left, while one 30000 ms
                    // or older is dropped.
                    entity.setDiffTime(Math.abs(diffTime - 30000));
                } else {
                    // 超过30s的邀请从列表中移除
                    list.remove(entity);
                    size --;
                    i --;
                }
            }
        }else{
            if(emptyListener != null){
                emptyListener.onEmpty();
            }
        }
        // The adapter's list is replaced wholesale; a null input simply empties it.
        friends.clear();
        if (list != null) {
            friends.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<BeInvitedFriendEntity> getFriends() {
        return friends;
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatar;
        public TextView nameText;
        public RelativeLayout root;

        public IconViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.sdv_host_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_host_name);
            root = (RelativeLayout) itemView;
        }
    }

    /**
     * 回退选中位置
     */
    public void rollbackSelection() {
        pendingPosition = 0;
        // Moves the highlight back one row, clamped at 0 (3 becomes 2, 0 stays 0), and re-arms the
        // automatic selection of row 0.
        clickedPosition--;
        if (clickedPosition < 0) {
            clickedPosition = 0;
        }
    }

    /**
     * 当前选中的位置
     */
    public int getClickedPosition() {
        return clickedPosition;
    }

    public void clearSelection() {
        pendingPosition = 0;
        // Resets both the highlight and the automatic selection so row 0 is picked again on its
        // next bind.
        clickedPosition = 0;    // 底部索引设为0
    }


    public void setListener(final IconClickListener listener) {
        this.listener = listener;

    }


    public void putCountdown(String UID, TickTimer timer){
        countdowns.put(UID,timer);
    }

    /**
     * Scans every entry and returns the timer stored for this uid, or null if none; the uid must
     * be non-null whenever the map has entries.
     */
    public TickTimer findCountdown(String UID){

        TickTimer timer = null;
        if(countdowns.size() > 0){
            for(Map.Entry<String,TickTimer> iterator : countdowns.entrySet()){
                timer = UID.equals(iterator.getKey()) ? iterator.getValue() : timer;
            }
        }
        return timer;
    }

    public interface EmptyListener {
        void onEmpty();
    }

    public void setEmptyListener(EmptyListener listener){
        this.emptyListener = listener;
    }

    /**
     * 应用头像边框
     *
     * @param flag 非0选中，0未选中
     */
    public void applyAvatarBorder(SimpleDraweeView view, int flag) {
        // The hierarchy's own rounding params are edited and set back, so the rounding is kept and
        // only the border changes.
        RoundingParams params = view.getHierarchy().getRoundingParams();
        if (flag != 0) {
            // Selected rows get a 1 dp border converted to pixels; deselected rows keep the colour
            // but get width 0, which hides the border.
            params.setBorderWidth(UiUtils.dpToPx(context, 1.0F)); // 配置描边的宽度
            params.setBorderColor(Color.parseColor("#ff7e00")); // 配置描边的颜色
        } else {
            params.setBorderWidth(0.0F); // 配置描边的宽度
        }
        view.getHierarchy().setRoundingParams(params);
    }

}
