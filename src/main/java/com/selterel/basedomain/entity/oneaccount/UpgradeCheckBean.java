/*
 * Groups a prompt (interval, status) and a reward (days, icon, vip). Both nested classes are
 * non-static inner classes, so each instance is tied to an enclosing UpgradeCheckBean.
 */
package com.selterel.basedomain.entity.oneaccount;

public class UpgradeCheckBean {

    public Prompt prompt;
    public Reward reward;

    public class Prompt {

        public long interval;
        public int status;
    }

    public class Reward {
        public int days;
        public String icon;
        public int vip;
    }
}
