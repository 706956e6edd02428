/*
 * Completed consecutive-activity task with its reward chest, mutable through a getter and setter
 * per field. It shares id, name, stage and day with MsgMissionToleranceEntity but has no progress
 * field. It adds a nested Rewards that holds a box id and the host's list of RewardsBean.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.clean.task.RewardsBean;

import java.io.Serializable;
import java.util.List;

/**
 * 连续活跃任务完成（mh-achieved）：任务信息和宝箱奖励
 */
public class TaskAchievedMissionEntity implements Serializable {
    private int id;
    private String name;
    private int stage;
    private String day;
    /**
     * Null when absent. Every object reached from here, including each RewardsBean, must be
     * Serializable, or Java serialization of this entity fails.
     */
    private Rewards rewards;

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

    public Rewards getRewards() {
        return rewards;
    }

    public void setRewards(Rewards rewards) {
        this.rewards = rewards;
    }

    /**
     * 宝箱：boxId 宝箱标识，host 主播获得的奖励
     */
    public static class Rewards implements Serializable {
        /**
         * Kept as text rather than a number, so compare it with equals.
         */
        private String boxId;
        private List<RewardsBean> host;

        public String getBoxId() {
            return boxId;
        }

        public void setBoxId(String boxId) {
            this.boxId = boxId;
        }

        public List<RewardsBean> getHost() {
            return host;
        }

        public void setHost(List<RewardsBean> host) {
            this.host = host;
        }
    }
}
