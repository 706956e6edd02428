package com.selterel.pkroom.pk.user;

import com.selterel.livenet.bean.FriendInvitationEntity;
import com.selterel.pkroom.pk.util.TickTimer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the ids invited by this side and one countdown timer per id. Unlike the other caches, its
 * fields belong to the instance, so release() discards them along with it.
 */
public class FriendInviteCache {

    private List<FriendInvitationEntity> friendInvitations = new ArrayList<>();
    private static FriendInviteCache instance = null;
    private Map<String, TickTimer> timers = new HashMap<>();

    public static FriendInviteCache getInstance() {
        if (instance == null) {
            synchronized (FriendInviteCache.class) {
                {
                    if (instance == null) {
                        instance = new FriendInviteCache();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * A repeated id replaces its earlier entry and moves to the end of the list. A new entry
     * always starts unrefused.
     */
    public synchronized void addInvitation(String id, Long currentTime) {
        FriendInvitationEntity entity = new FriendInvitationEntity();
        entity.setKey(id);
        entity.setRefuseFriendStatus(false);
        entity.setCurrentTime(currentTime);
        if (friendInvitations.size() > 0) {
            boolean repetition = false;
            for (int i = 0; i < friendInvitations.size(); i++) {
                FriendInvitationEntity refuseList = friendInvitations.get(i);
                String key = refuseList.getKey();
                if (entity.getKey().equals(key)) {
                    friendInvitations.remove(refuseList);
                    friendInvitations.add(entity);
                    repetition = true;
                    break;
                }
            }
            if (!repetition)
                friendInvitations.add(entity);
        } else {
            friendInvitations.add(entity);
        }
    }

    public List<FriendInvitationEntity> getInvitations() {
        return friendInvitations;
    }

    public synchronized void removeInvitation(String id) {
        if (friendInvitations.size() > 0) {
            for (int i = 0; i < friendInvitations.size(); i++) {
                FriendInvitationEntity refuseList = friendInvitations.get(i);
                String key = "" + refuseList.getKey();
                if (id.equals(key))
                    friendInvitations.remove(refuseList);
            }
        }
    }

    /**
     * Replaces any timer already stored for the id; the old timer is not cancelled here.
     */
    public synchronized void putTimer(String id, TickTimer timer) {
        timers.remove(id);
        timers.put(id, timer);
    }

    /**
     * Returns null when no timer is stored for the id.
     */
    public synchronized TickTimer getTimer(String id) {
        TickTimer timer = null;
        if (timers.size() > 0) {
            for (Map.Entry<String, TickTimer> entry : timers.entrySet()) {
                if (id.equals(entry.getKey())) {
                    timer = entry.getValue();
                    break;
                }
            }
        }
        return timer;
    }

    /**
     * Cancels every stored timer but keeps them in the map; clearTimers() also empties the map.
     */
    public void cancelTimers() {
        if (timers.size() > 0) {
            for (Map.Entry<String, TickTimer> entry : timers.entrySet()) {
                TickTimer value = entry.getValue();
                if (value != null) {
                    value.cancelTimer();
                }
            }
        }
    }

    public void clearTimers() {
        if (timers != null) {
            cancelTimers();
            timers.clear();
        }
    }

    /**
     * Cancels all timers before dropping the map, then drops the instance so the next
     * getInstance() starts empty. The fields are set to null, so this object must not be used
     * afterwards.
     */
    public void release() {
        if (friendInvitations != null) {
            friendInvitations.clear();
            friendInvitations = null;
        }
        if (timers != null) {
            clearTimers();
            timers = null;
        }
        if (instance != null) {
            instance = null;
        }
    }
}
