/*
 * One task reward with fully mutable fields. It is Serializable so it can travel inside the list
 * of RewardWithIndexBean, and count has no range check, so zero or negative values pass through
 * unchanged.
 */
package com.selterel.basedomain.entity.clean.task;

import java.io.Serializable;

/**
 * 一项任务奖励：count 数量，description 描述，icon 图标
 */
public class RewardsBean implements Serializable {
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
