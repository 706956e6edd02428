package com.selterel.pkroom.pk.user;

import com.selterel.pkroom.pk.callback.PkPrepareListener;

/**
 * push模块初始化管理器
 */
public class PkPushManager {

    /**
     * -1 means unset; reset() restores these values.
     */
    private int mode = -1;
    private int roomId = -1;
    private int state = -1;
    private String currentUid = "";
    private FriendRefuseCache refuseCache;//拒接队列缓存
    private FriendInviteCache inviteCache;//邀请队列缓存
    private BeInvitedCache beInvitedCache;//被邀请队列缓存
    private static PkPushManager instance = null;
    private PkPrepareListener roomPk = null;

    /**
     * Reuses the shared cache singletons, so the caches outlive this manager unless reset() clears
     * them.
     */
    private PkPushManager(Builder builder) {
        this.roomPk = builder.pkRoom;
        refuseCache = FriendRefuseCache.getInstance();//初始化拒绝缓存队列
        inviteCache = FriendInviteCache.getInstance();//初始化邀请缓存队列
        beInvitedCache = BeInvitedCache.getInstance();//被邀请
    }

    /**
     * Throws until Builder.build() has run, and again after reset().
     */
    public static PkPushManager getInstance() {
        if (null == instance) {
            throw new NullPointerException("Please initialize PKPUSH first");
        }
        return instance;
    }

    public PkPrepareListener getRoomPk() {
        return roomPk;
    }

    public FriendRefuseCache getRefuseCache() {
        return refuseCache;
    }

    public FriendInviteCache getInviteCache() {
        return inviteCache;
    }

    public BeInvitedCache getBeInvitedCache() {
        return beInvitedCache;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setCurrentUid(String currentUid) {
        this.currentUid = currentUid;
    }

    public String getCurrentUid() {
        return currentUid;
    }

    public static final class Builder {

        PkPrepareListener pkRoom;

        public Builder withPkRoom(PkPrepareListener pkPrepare) {
            this.pkRoom = pkPrepare;
            return this;
        }

        /**
         * Only the first build creates the manager; later builds return the existing one and
         * ignore their own listener.
         */
        public PkPushManager build() {
            if (null == instance) {
                instance = new PkPushManager(this);
            }
            return instance;
        }
    }

    /**
     * 移除refuseCache的监听
     */
    public void clearRefuseCache() {
        if (refuseCache != null)
            refuseCache.clearListener();
    }

    /**
     * 移除beInvitedCache的监听
     */
    public void clearBeInvitedCache() {
        if (beInvitedCache != null)
            beInvitedCache.clearListener();
    }

    /**
     * Clears all three caches, cancelling any invite timers, then drops the instance, so
     * Builder.build() must run again before getInstance() works. currentUid is not reset.
     */
    public void reset() {
        refuseCache.reset();
        inviteCache.release();
        beInvitedCache.reset();
        mode = -1;
        roomId = -1;
        state = -1;
        instance = null;
    }

}
