/*
 * Wraps the interactive items an anchor can choose from, and the list is null until filled.
 */
package com.selterel.basedomain.entity.clean.interact;

import java.util.List;

/**
 * 主播可选的互动项目列表（room/GetUserInteractives）
 */
public class UserInteractivesBean {
    private List<InteractBean> datas;

    public List<InteractBean> getDatas() {
        return datas;
    }
}
