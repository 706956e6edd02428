/*
 * Deserialized activity-center list. items holds ItemsBean entries with read-only fields, and
 * ActivityCenterEntity copies each entry into a Serializable form.
 */
package com.selterel.basedomain.entity.clean;

import java.util.List;

/**
 * 活动中心的活动列表
 */
public class ActivityCenterBean {
    private List<ItemsBean> items;

    /**
     * Null until deserialized, so check it before iterating.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * 一个活动：status 0 未开始，1 进行中，2 已结束
     */
    public static class ItemsBean {
        private String id;
        private String title;
        /**
         * For example, 1 means ongoing. Values outside 0 to 2 are not rejected here.
         */
        private int status;
        private String targetUrl;
        private String time;
        private String imageUrl;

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
}
