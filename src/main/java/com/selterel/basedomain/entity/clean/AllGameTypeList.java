/*
 * Wraps the game category list under data. The list is null until set or deserialized, so check it
 * before iterating.
 */
package com.selterel.basedomain.entity.clean;

import java.util.List;

/**
 * 可开播的游戏分类列表
 */
public class AllGameTypeList {
    private List<AllGameTypeBean> data;

    public List<AllGameTypeBean> getData() {
        return data;
    }

    public void setData(List<AllGameTypeBean> data) {
        this.data = data;
    }
}
