package com.selterel.pkroom.pk.user;

import android.text.TextUtils;

import com.selterel.livenet.bean.BeInvitedFriendEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 被邀请队列缓存
 */
public class BeInvitedCache {

    /**
     * Static, so every instance shares this list and listener, including an instance created after
     * reset().
     */
    private static List<BeInvitedFriendEntity> invitedList = new ArrayList<>();
    private static BeInvitedCache instance = null;
    private static OnChangeListener listener;

    /**
     * Creates the shared instance lazily; the second null check inside the lock keeps two threads
     * from both creating one.
     */
    public static BeInvitedCache getInstance() {
        if (instance == null) {
            synchronized (BeInvitedCache.class) {
                {
                    if (instance == null) {
                        instance = new BeInvitedCache();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * 增加邀请
     */
    public synchronized void addInvitation(String id, Long currentTime, String avatar, int grade, String username) {
        BeInvitedFriendEntity friendEntity = new BeInvitedFriendEntity();
        if (!TextUtils.isEmpty(id))
            friendEntity.setUid(Long.parseLong(id));
        // Time of receipt on this device; the caller's time is kept separately in currentTime.
        friendEntity.setTime(System.currentTimeMillis());
        friendEntity.setAvatar(avatar);
        friendEntity.setNewGrade(grade);
        friendEntity.setUsername(username);
        friendEntity.setKey(id);
        friendEntity.setCurrentTime(currentTime);
        if (invitedList.size() > 0) {
            boolean repetition = false;
            for (int i = 0; i < invitedList.size(); i++) {
                BeInvitedFriendEntity refuseList = invitedList.get(i);
                String key = refuseList.getKey();
                if (friendEntity.getKey().equals(key)) {
                    invitedList.add(friendEntity);
                    invitedList.remove(refuseList);
                    repetition = true;
                    break;
                }
            }
            if (!repetition)
                invitedList.add(friendEntity);
        } else {
            invitedList.add(friendEntity);
        }
        if (listener != null)
            listener.onChanged();
    }

    /**
     * 获取邀请队列
     */
    public List<BeInvitedFriendEntity> getInvitedList() {
        return invitedList;
    }

    /**
     * 删除邀请
     */
    public synchronized void removeInvitation(String id) {
        if (invitedList.size() > 0) {
            for (int i = 0; i < invitedList.size(); i++) {
                BeInvitedFriendEntity refuseList = invitedList.get(i);
                String key = "" + refuseList.getKey();
                if (id.equals(key))
                    invitedList.remove(refuseList);
            }
        }
    }

    /**
     * 重置数据
     */
    public synchronized void reset() {
        if (invitedList != null) {
            invitedList.clear();
            instance = null;
        }
        clearListener();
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

    public boolean hasListener() {
        return listener != null;
    }

}
