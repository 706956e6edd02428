package com.selterel.pkroom.pk.user;

import com.selterel.livenet.bean.FriendInvitationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存主播端已经被拒绝的好友
 */
public class FriendRefuseCache {

    /**
     * Static, so every instance shares this list and listener; reset() empties the list, but the
     * next instance reuses the same list object.
     */
    private static List<FriendInvitationEntity> refuseList = new ArrayList<>();
    private static FriendRefuseCache instance = null;
    private static OnChangeListener listener;

    public static FriendRefuseCache getInstance() {
        if (instance == null) {
            synchronized (FriendRefuseCache.class) {
                {
                    if (instance == null) {
                        instance = new FriendRefuseCache();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Records a refused id. A repeated id replaces its earlier entry and moves to the end of the
     * list. The listener is told after each add.
     */
    public synchronized void addRefusal(String id, Long currentTime) {
        FriendInvitationEntity friendEntity = new FriendInvitationEntity();
        friendEntity.setKey(id);
        friendEntity.setRefuseFriendStatus(true);
        friendEntity.setCurrentTime(currentTime);
        if (refuseList.size() > 0) {
            boolean repetition = false;
            for (int i = 0; i < refuseList.size(); i++) {
                FriendInvitationEntity refuseList = this.refuseList.get(i);
                String key = refuseList.getKey();
                if (friendEntity.getKey().equals(key)) {
                    this.refuseList.add(friendEntity);
                    this.refuseList.remove(refuseList);
                    repetition = true;
                    break;
                }
            }
            if (!repetition)
                this.refuseList.add(friendEntity);
        } else {
            refuseList.add(friendEntity);
        }
        if (listener != null)
            listener.onChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<FriendInvitationEntity> getRefusals() {
        return refuseList;
    }

    /**
     * Keys are compared as text, so a null key compares as "null".
     */
    public synchronized void removeRefusal(String id) {
        if (refuseList.size() > 0) {
            for (int i = 0; i < refuseList.size(); i++) {
                FriendInvitationEntity refuseList = this.refuseList.get(i);
                String key = "" + refuseList.getKey();
                if (id.equals(key))
                    this.refuseList.remove(refuseList);
            }
        }
    }

    /**
     * Empties the list, removes the listener and drops the instance.
     */
    public synchronized void reset() {
        if (refuseList != null) {
            refuseList.clear();
        }
        clearListener();
        instance = null;
    }

    public interface OnChangeListener {
        void onChanged();
    }

    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        if (listener != null) {
            listener = null;
        }
    }

}
