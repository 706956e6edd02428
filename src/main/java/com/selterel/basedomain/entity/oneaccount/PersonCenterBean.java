/*
 * Immutable event carrying one action tag that receivers compare as a string to decide what to do.
 */
package com.selterel.basedomain.entity.oneaccount;

/**
 * 个人中心发出的事件，tag 表示要执行的动作（如 "versionUpgrade" 检查更新、"pushLocation" 打开定位）
 */
public class PersonCenterBean {
    private final String tag;

    public PersonCenterBean(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
