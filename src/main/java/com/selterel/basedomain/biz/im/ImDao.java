/*
 * Declares the storage operations for IM contacts and messages (saving, updating, reading,
 * deleting and clearing) plus a listener hook for unread counts.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.db.ImUserInfo;
import com.selterel.basedomain.entity.clean.ImMessageBean;

import java.util.List;

public interface ImDao {

    void release();

    boolean updateUsers(List<ImUserInfo> sender);

    int updateUser(ImUserInfo imUserInfo, boolean isNewMessage);

    List<ImUserInfo> getAllUsers();

    void clearAll();

    void saveMessage(ImMessageBean messageBean);

    void saveMessages(List<ImMessageBean.MsgBean> imMessageBeans);

    List<ImMessageBean> getMessages(int limit);

    int saveUser(ImUserInfo user);

    boolean hasMessage(int uid);

    ImMessageBean getMessage(int uid, boolean fetchLatest);

    void deleteMessage(int uid);

    void setListener(ImDaoListener listener);


    /**
     * Receives unread count changes for one user uid; it is registered through setListener.
     */
    interface ImDaoListener {

        void onUnreadChanged(int uid, int unread);
    }


}
