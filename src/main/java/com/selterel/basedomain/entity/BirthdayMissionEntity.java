/*
 * Holds one birthday mission and its reward box as a tree of beans. The mission nests a
 * RewardsBean, which lists HostBean entries, and all three implement Serializable, so Java
 * serialization can write the whole graph.
 */
package com.selterel.basedomain.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 生日任务（bd-almost / bd-achieved）：id 任务ID，name 任务名称，stage 关卡，day 日期，progress 进度，step 步骤，
 * rewards 宝箱奖励
 */
public class BirthdayMissionEntity implements Serializable {
    /**
     * The serial version id is computed from the class shape, so adding, removing or retyping a
     * field here or in the nested beans stops older serialized copies from loading.
     */
    private int id;
    private String name;
    private int stage;
    /**
     * day is kept as text and never parsed, unlike the integer stage, progress and step.
     */
    private String day;
    private int progress;
    private int step;
    /**
     * rewards stays null when no box is set, so callers must check it before reading getHost.
     */
    private RewardsBean rewards;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public RewardsBean getRewards() {
        return rewards;
    }

    public void setRewards(RewardsBean rewards) {
        this.rewards = rewards;
    }

    /**
     * 宝箱：boxId 宝箱标识，host 主播获得的奖励
     */
    public static class RewardsBean implements Serializable {
        private String boxId;
        /**
         * Both nested classes are static, so they serialize without an outer instance; host is the
         * list passed to setHost, not a copy.
         */
        private List<HostBean> host;

        public String getBoxId() {
            return boxId;
        }

        public void setBoxId(String boxId) {
            this.boxId = boxId;
        }

        public List<HostBean> getHost() {
            return host;
        }

        public void setHost(List<HostBean> host) {
            this.host = host;
        }

        /**
         * 一项主播奖励：count 数量，description 描述，icon 图标
         */
        public static class HostBean implements Serializable {
            /**
             * count is an int with no range check, so zero or negative values are stored as given.
             */
            private int count;
            private String description;
            private String icon;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
