package com.selterel.pkroom.pk.data;

import com.selterel.livenet.bean.RoomUserOnLineBean;
import com.selterel.pkroom.pk.chat.entity.PkPrepareEntity;
import com.selterel.pkroom.pk.frag.online.OnlineUserList;

import java.util.List;

/**
 * Holds the online user list and the match result for one PK.
 */
public class PkUserHolder {

    private OnlineUserList users;//在线用户
    private PkPrepareEntity prepareEntity;//匹配成功信息

    public PkUserHolder() {
        users = new OnlineUserList();
    }

    /**
     * A null list leaves the current users unchanged.
     */
    public void addUsers(List<RoomUserOnLineBean> list) {
        if (list != null)
            users.setUsers(list);
    }

    public void addUser(RoomUserOnLineBean user) {
        users.updateUser(user);
    }

    /**
     * Passes the id to setExcludedUserId instead of deleting an entry from the list.
     */
    public void removeUser(int userId) {
        if (users != null) {
            users.setExcludedUserId(userId);
        }
    }

    public List<RoomUserOnLineBean> getUsers() {
        return users.getUsers();
    }

    public PkPrepareEntity getPrepareEntity() {
        return prepareEntity;
    }

    public void setPrepareEntity(PkPrepareEntity prepareEntity) {
        this.prepareEntity = prepareEntity;
    }

    /**
     * Empties the users and forgets the match result.
     */
    public void clear() {
        users.clear();
        prepareEntity = null;
    }

}
