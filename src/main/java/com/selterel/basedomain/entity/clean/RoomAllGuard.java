/*
 * Raw guard list for a room as received. Each GuardUserInfo supplies the userId and avatar that
 * GuardEntity copies. Its expiry times and online flag are what the caller uses to fill
 * GuardEntity's remaining fields.
 */
package com.selterel.basedomain.entity.clean;

import java.util.List;

/**
 * 房间的全部守护（guard/room）
 */
public class RoomAllGuard {
    private List<GuardUserInfo> items;

    public List<GuardUserInfo> getItems() {
        return items;
    }

    /**
     * 一个守护：expire 守护到期时间，yearExpire 年度守护到期时间（都是秒），online 是否在线
     */
    public static class GuardUserInfo {
        private int userId;
        private String avatar;
        private long expire;
        /**
         * Both expiries are in seconds, so a millisecond clock value must be divided by 1000
         * before comparing; for example, 5000 ms is 5 s.
         */
        private long yearExpire;
        private boolean online;

        public int getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getExpire() {
            return expire;
        }

        public long getYearExpire() {
            return yearExpire;
        }

        public boolean isOnline() {
            return online;
        }
    }
}
