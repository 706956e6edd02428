/*
 * Holds a host's mission as read-only data: tasks lists each task with its progress, and rewards
 * holds separate reward lists for the host and for viewers. The class has no constructor or
 * setter, so every field keeps its Java default (null lists and strings, 0 counts) until something
 * outside the class fills it. The nested types are Serializable, but HostMissionEntity itself is
 * not.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;
import java.util.List;

/**
 * 主播任务（挑战）：tasks 各项任务的进度，rewards 完成后主播和观众得到的奖励
 */
public class HostMissionEntity {
    /**
     * Returned by getTasks as the same list object, not a copy.
     */
    private List<Tasks> tasks;
    private Rewards rewards;

    public List<Tasks> getTasks() {
        return tasks;
    }

    public Rewards getRewards() {
        return rewards;
    }

    /**
     * 一项任务：achieve 已完成数，require 需要完成数
     * Serializable, as the task page keeps its tasks in its fragment arguments (and the reward
     * page its rewards).
     */
    public static class Tasks implements Serializable {
        private String title;
        private String description;
        private String icon;
        private int achieve;
        private int require;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public int getAchieve() {
            return achieve;
        }

        public int getRequire() {
            return require;
        }
    }

    /**
     * 奖励：host 主播的奖励，user 观众的奖励
     */
    public static class Rewards implements Serializable {
        /**
         * Host and user rewards use the same RewardItem shape; either list may be null when
         * nothing filled it.
         */
        private List<RewardItem> host;
        private List<RewardItem> user;

        public List<RewardItem> getHost() {
            return host;
        }

        public List<RewardItem> getUser() {
            return user;
        }
    }

    public static class RewardItem implements Serializable {
        private String description;
        private String icon;

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }
    }
}
