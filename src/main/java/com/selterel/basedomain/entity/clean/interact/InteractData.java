/*
 * Splits an anchor's interactive items into enabled and not-enabled lists, and every field has a
 * setter so a caller can assemble or regroup it. Either list is null until set, and moving an item
 * between them should also update its enable flag and adapterCategoryId.
 */
package com.selterel.basedomain.entity.clean.interact;

import java.util.List;

/**
 * 主播的互动项目：enabledDatas 已开启的，noEnabledDatas 未开启的，code 服务器结果码
 */
public class InteractData {
    private int code;
    private List<InteractBean> enabledDatas;
    private List<InteractBean> noEnabledDatas;

    public void setCode(int code) {
        this.code = code;
    }

    public List<InteractBean> getEnabledDatas() {
        return enabledDatas;
    }

    public void setEnabledDatas(List<InteractBean> enabledDatas) {
        this.enabledDatas = enabledDatas;
    }

    public List<InteractBean> getNoEnabledDatas() {
        return noEnabledDatas;
    }

    public void setNoEnabledDatas(List<InteractBean> noEnabledDatas) {
        this.noEnabledDatas = noEnabledDatas;
    }
}
