/*
 * Lists friends that can be invited to a PK, each row with an avatar, a name and an invite button.
 * Whether the button is usable depends on the friend's invite status and on two caches: sent
 * invitations lock a friend for 30 s and refusals for 300 s. applyInvitationTimeouts writes the
 * time left and a refusal flag into each entity, and binding restarts a per-uid TickTimer from the
 * invitation cache that greys the button with a seconds countdown until it finishes.
 * refreshCountdowns sends payload updates for rows still inside a refusal countdown.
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
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.livenet.bean.BeInvitedFriendEntity;
import com.selterel.livenet.bean.FriendInvitationEntity;
import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.user.FriendRefuseCache;
import com.selterel.pkroom.pk.user.PkPushManager;
import com.selterel.pkroom.pk.util.LevelIconLoader;
import com.selterel.pkroom.pk.util.TickTimer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * PK好友列表的Adapter
 */

public class InvitedFriendAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BeInvitedFriendEntity> friends;
    /**
     * Re-fetched on every holder creation and used only there.
     */
    private LayoutInflater inflater;
    private InviteClickListener listener;

    public InvitedFriendAdapter(Context context) {
        this.context = context;
        this.friends = new ArrayList<>();
    }

    /**
     * onCreateViewHolder() & onBindViewHolder()
     * 当屏幕有item出现时，会出现两次回调，一次创建一次绑定，意味着创建和绑定函数会被调用多次
     */

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.lzpk_item_pk_friend, parent, false);
        return new FriendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder gholder, final int position, List payloads) {
        final FriendViewHolder holder = (FriendViewHolder) gholder;
        final BeInvitedFriendEntity entity = friends.get(position);
        if(entity != null){
            String avatar = entity.getAvatar();
            String name = entity.getUsername();

            // 倒计时: the timer of the friend this row showed before stops ticking on it
            TickTimer timer1 = (TickTimer) holder.inviteButton.getTag();
            // The tick listener of the timer this holder showed before is detached, so a recycled
            // row stops receiving another friend's countdown text.
            if(timer1 != null){
                timer1.setTickListener(null);
                holder.inviteButton.setTag(null);
            }
            // Status 0 marks a friend who cannot be invited: the alternate name and the reason
            // text are shown and the button is disabled; any other value shows the plain name and
            // enables it.
            if(entity.getInviteStatus() == 0){
                holder.primaryName.setVisibility(View.GONE);
                holder.secondaryName.setVisibility(View.VISIBLE);
                holder.reasonText.setVisibility(View.VISIBLE);
                // 邀请按钮状态更新为不可点击
                updateInviteButton(1,holder.inviteButton);
            }else{
                holder.primaryName.setVisibility(View.VISIBLE);
                holder.secondaryName.setVisibility(View.GONE);
                holder.reasonText.setVisibility(View.GONE);
                // 邀请按钮状态更新为可点击
                updateInviteButton(2,holder.inviteButton);
            }

            if (!TextUtils.isEmpty(avatar)) {
                LevelIconLoader.getInstance().loadLevelImage(holder.avatar, avatar);
            } else {
                LevelIconLoader.getInstance().loadLevelImage(holder.avatar, "res:///" + R.mipmap.icon_pk_default);
            }

            // 用户名字
            if (!TextUtils.isEmpty(name)) {
                // Both name views get the text, since which one is visible depends on the invite
                // status.
                holder.primaryName.setText(name);
                holder.secondaryName.setText(name);
            }

            // 已有倒计时的好友重新开始倒计时, from the time left now: it is worked out again from the
            // caches as updateFriends does, since a row can be bound again long after that
            entity.setDiffTime(0L);
            // The invitation pass runs first and the refusal pass second; a non-empty refusal
            // cache resets the refusal flag and overwrites the time for a uid it holds, otherwise
            // the invitation result stands. Example: invited 12 s ago gives 18000 ms; refused 60 s
            // ago gives 240000 ms with the flag set.
            applyInvitationTimeouts(applyInvitationTimeouts(Collections.singletonList(entity), PkPushManager.getInstance()
                    .getInviteCache().getInvitations(), 1), FriendRefuseCache.getInstance().getRefusals(), 2);
            // A countdown is restarted only when the invitation cache already holds a timer for
            // this uid; the old timer is cancelled and the new one replaces it in the cache and is
            // tagged on the button for the detach step above.
            TickTimer timer = PkPushManager.getInstance().getInviteCache().getTimer("" + entity.getUid());
            if(timer != null && entity.getDiffTime() > 0){
                timer.cancelTimer();
                TickTimer timer2 = new TickTimer(entity.getDiffTime(),1000);
                timer2.start();
                PkPushManager.getInstance().getInviteCache().putTimer("" + entity.getUid(),timer2);
                holder.inviteButton.setTag(timer2);
                timer2.setTickListener(new TickTimer.TickListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // 被拒绝的好友倒计时中不显示剩余秒数
                        if(entity.getRefuseFriendStatus()){
                            // While counting down the button stays disabled and grey; refused
                            // friends keep the plain label, others show whole seconds left, e.g.
                            // 17800 ms gives "17s" through integer division.
                            holder.inviteButton.setClickable(false);
                            holder.inviteButton.setTextColor(Color.parseColor("#bbbbbb"));
                            holder.inviteButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_pk_friend_bg));
                            holder.inviteButton.setText("邀请");
                        }else{
                            holder.inviteButton.setClickable(false);
                            holder.inviteButton.setTextColor(Color.parseColor("#bbbbbb"));
                            holder.inviteButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_pk_friend_bg));
                            holder.inviteButton.setText((millisUntilFinished / 1000) + "s");
                        }
                    }

                });
                timer2.setFinishListener(new TickTimer.FinishListener() {
                    @Override
                    public void onFinished() {
                        // On finish the button is enabled again and the uid leaves the invitation
                        // cache, so later binds find no invitation for it.
                        holder.inviteButton.setClickable(true);
                        holder.inviteButton.setTextColor(Color.parseColor("#ffffff"));
                        holder.inviteButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_pk_invite));
                        holder.inviteButton.setText("邀请");
                        PkPushManager.getInstance().getInviteCache().removeInvitation("" + entity.getUid());
                    }
                });
            }

            // setOnClickListener makes the button clickable again, so the state set above is kept
            boolean clickable = holder.inviteButton.isClickable();
            // Setting a click listener re-enables clicking, so the state saved just before is put
            // back right after.
            holder.inviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are forwarded only while the button is clickable, the uid is non-null
                    // and a listener is set; the position is the one captured at bind time.
                    if(holder.inviteButton.isClickable()){
                        Log.e("test","button.isClickable() = " + holder.inviteButton.isClickable());
                        if(entity != null && entity.getUid() != null && listener != null)
                            listener.onInviteClick(holder.inviteButton, entity, position);
                    }
                }
            });
            holder.inviteButton.setClickable(clickable);
        }
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    /**
     * 更新邀请按钮状态
     * @param inviteStatus 1、不可邀请 2、可以邀请
     */
    public void updateInviteButton(int inviteStatus,Button inviteBt){
        // The label is reset in both states, clearing any seconds text left by a countdown.
        inviteBt.setText("邀请");
        if(inviteStatus == 1){
            inviteBt.setClickable(false);
            inviteBt.setTextColor(Color.parseColor("#bbbbbb"));
            inviteBt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_pk_friend_bg));
        }else{
            inviteBt.setClickable(true);
            inviteBt.setTextColor(Color.parseColor("#ffffff"));
            inviteBt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_pk_invite));
        }
    }

    public void setListener(final InviteClickListener listener) {
        this.listener = listener;
    }

    public class FriendViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatar;
        public TextView primaryName;
        public TextView secondaryName;
        public TextView reasonText;
        public Button inviteButton;

        public FriendViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.sdv_host_icon);
            primaryName = (TextView) itemView.findViewById(R.id.tv_host_name1);
            secondaryName = (TextView) itemView.findViewById(R.id.tv_host_name2);
            reasonText = (TextView) itemView.findViewById(R.id.tv_not_support_reason);
            inviteButton = (Button) itemView.findViewById(R.id.btn_pk_invite);
        }
    }

    public interface InviteClickListener {
        void onInviteClick(Button button, BeInvitedFriendEntity model, int position);
    }

    public List<BeInvitedFriendEntity> getFriends() {
        return friends;
    }

    public void updateFriends(List<BeInvitedFriendEntity> list) {

        // The given entities are passed through both caches, which updates their times and flags
        // in place, then copied into the adapter's list.
        List<BeInvitedFriendEntity> tempList = applyInvitationTimeouts(list, PkPushManager.getInstance().getInviteCache().getInvitations(),1);
        tempList = applyInvitationTimeouts(tempList, FriendRefuseCache.getInstance().getRefusals(),2);
        friends.clear();
        friends.addAll(tempList);
        notifyDataSetChanged();
    }

    /**
     * 根据缓存中的时间计算好友的剩余倒计时，超时的缓存会被移除
     * @param workTime 1、邀请缓存(30s) 2、拒绝缓存(300s)
     */
    private List<BeInvitedFriendEntity> applyInvitationTimeouts(List<BeInvitedFriendEntity> list,List<FriendInvitationEntity> mInvitations,int workTime) {
        // With an empty cache nothing is changed, including each entity's time and refusal flag;
        // otherwise every entity's refusal flag is first cleared, then set again only by a live
        // refusal entry.
        if(mInvitations.size() > 0){
            for (int i =0; i < list.size();i++) {
                BeInvitedFriendEntity entity = list.get(i);
                entity.setRefuseFriendStatus(false);
                int size = mInvitations.size();
                String UID = entity.getUid() + "";
                for(int j = 0; j < size; j++){
                    FriendInvitationEntity mInvitation = mInvitations.get(j);
                    String key = mInvitation.getKey();
                    if(UID.equals(key)){
                        // 有缓存的时候需要判断时间
                        long diffTime = PkPushManager.getInstance().getRoomPk().getServerTime() - mInvitation.getCurrentTime();
                        if(workTime == 1){
                            // 减30秒倒计时
                            if (diffTime - 30000 < 0) {
                                Log.e("test","倒计时" + (diffTime - 30000));
                                // Example: an invitation 12000 ms old leaves 18000 ms; one 30000
                                // ms or older is removed from the cache and its time set to 0.
                                entity.setDiffTime(Math.abs(diffTime - 30000));
                            } else {
                                Log.e("test","倒计时30s移除" + (diffTime - 30000));
                                // 超过30s移除缓存key
                                PkPushManager.getInstance().getInviteCache().removeInvitation(key);
                                size --;
                                entity.setDiffTime(0L);
                            }
                        }else if(workTime == 2){
                            // 减5分钟倒计时
                            if (diffTime - 300000 < 0) {
                                // Example: a refusal 60000 ms old leaves 240000 ms and marks the
                                // friend as refused; one 300000 ms or older is removed from the
                                // refusal cache.
                                entity.setDiffTime(Math.abs(diffTime - 300000));
                                entity.setRefuseFriendStatus(true);
                            } else {

                                if(PkPushManager.getInstance() != null){
                                    PkPushManager.getInstance().getRefuseCache().removeRefusal(key);
                                }
                                size --;
                                entity.setDiffTime(0L);
                            }
                        }
                    }
                }
            }
        }
        // The same list instance is returned, its entities updated in place.
        return list;
    }

    /**
     * 刷新仍处于拒绝倒计时中的好友
     */
    public void refreshCountdowns(List<BeInvitedFriendEntity> list,List<FriendInvitationEntity> mInvitations,int position){

        // Only the refusal pass is run here, so a friend without a live refusal comes out with the
        // flag cleared and is not refreshed.
        List<BeInvitedFriendEntity> tempList = applyInvitationTimeouts(list, mInvitations,2);
        for (int i = 0;i < tempList.size(); i++){
            BeInvitedFriendEntity entity = tempList.get(i);
            if(entity != null && entity.getDiffTime() > 0 && entity.getRefuseFriendStatus()){
                // The index comes from the passed list and is used as the adapter position;
                // passing the entity as payload sends the row through the partial-bind overload.
                notifyItemChanged(i, entity);
            }
        }
    }
}
