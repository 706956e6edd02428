/*
 * Read-only list of anchor invites, each holding only a creation time.
 */
package com.selterel.basedomain.entity.clean;

import java.util.List;

/**
 * 主播招募邀请列表
 */
public class AnchorInviteList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一条邀请：createtime 邀请创建时间
     */
    public static class DataBean {
        /**
         * Stored as an int, so it cannot go above 2147483647.
         */
        private int createtime;

        public int getCreatetime() {
            return createtime;
        }
    }
}
