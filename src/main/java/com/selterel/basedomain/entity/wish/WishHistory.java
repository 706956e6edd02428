/*
 * Read-only list of past wishes. Each item's progress is currentStep out of finishStep, for
 * example 3 of 10 gifts received.
 */
package com.selterel.basedomain.entity.wish;

import java.util.List;

/**
 * 愿望单历史
 */
public class WishHistory {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * 一个愿望：title 礼物，finishStep 目标数量，currentStep 已收到的数量，reward 奖励，
     * startTime 开始时间（"/Date(毫秒+时区)/"）
     */
    public static class ItemsBean {
        private String title;
        private int finishStep;
        private int currentStep;
        private double reward;
        /**
         * Kept as the raw server string, so callers must pull out the milliseconds themselves
         * before building a date.
         */
        private String startTime;

        public String getTitle() {
            return title;
        }

        public int getFinishStep() {
            return finishStep;
        }

        public int getCurrentStep() {
            return currentStep;
        }

        public double getReward() {
            return reward;
        }

        public String getStartTime() {
            return startTime;
        }
    }
}
