/*
 * Contract for a per-type cache of user ids; some implementations return null from getIds when
 * they have no data.
 */
package com.selterel.basedata.repository.user.cache;

import java.util.List;

/**
 * description：用户类型缓存
 */
public interface UserCache {


    /**
     * 缓存设置类型用户列表
     */
    void setIds(List<Integer> values);


    /**
     * The implementations shown ignore roomId and return one list for all rooms.
     */
    List<Integer> getIds(int roomId);

    /**
     * 删除用户
     */
    boolean remove(int uid);

    /**
     * 添加用户
     */
    boolean add(int uid);


    /**
     * 是否需要更新缓存
     */
    boolean needsRefresh();


    void clear();


}
