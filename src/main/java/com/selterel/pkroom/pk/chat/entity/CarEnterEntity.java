/*
 * Read-only vehicle entry with no setters. It holds the vehicle name and a nested User.
 */
package com.selterel.pkroom.pk.chat.entity;

import com.selterel.pkroom.pk.bean.user.StealthyBean;

/**
 * A user entering the room in a vehicle: the vehicle's name and the user.
 */
public class CarEnterEntity {
    private String name;
    private User user;

    public String getName() {
        return name;
    }

    public User getUser() {
        return user;
    }

    /**
     * The user as the vehicle message carries it.
     */
    public static class User {
        private String uid;
        private String username;
        private int newGrade;
        private StealthyBean stealthy;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public int getNewGrade() {
            return newGrade;
        }

        /**
         * A missing stealthy object counts as visible, and only hide true returns true. stealthy
         * has no getter here, so the stealth nickname is not reachable through this class.
         */
        public boolean isStealthy() {
            return stealthy != null && stealthy.isHide();
        }
    }
}
