/*
 * Serializable copy of one activity-center item. The constructor copies every field from an
 * ItemsBean once, and after that the object only exposes getters, so it never changes.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/**
 * 活动中心列表中展示的一个活动：status 0 未开始，1 进行中，2 已结束
 */
public class ActivityCenterEntity implements Serializable {
    private String id;
    private String title;
    private int status;
    private String targetUrl;
    private String time;
    private String imageUrl;

    /**
     * A null item throws NullPointerException. The Strings are copied as shared references, not
     * duplicated.
     */
    public ActivityCenterEntity(ActivityCenterBean.ItemsBean item) {
        this.id = item.getId();
        this.title = item.getTitle();
        this.status = item.getStatus();
        this.targetUrl = item.getTargetUrl();
        this.time = item.getTime();
        this.imageUrl = item.getImageUrl();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTime() {
        return time;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
