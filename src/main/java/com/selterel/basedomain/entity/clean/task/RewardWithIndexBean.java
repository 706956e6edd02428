/*
 * Pairs a stage number with the rewards earned there. Both fields are settable so a caller can
 * build it locally, and because it is Serializable, RewardsBean is Serializable too.
 */
package com.selterel.basedomain.entity.clean.task;

import java.io.Serializable;
import java.util.List;

/**
 * 某一关（stage）获得的奖励列表
 */
public class RewardWithIndexBean implements Serializable {
    private int stage;
    private List<RewardsBean> rewards;

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public List<RewardsBean> getRewards() {
        return rewards;
    }

    public void setRewards(List<RewardsBean> rewards) {
        this.rewards = rewards;
    }
}
