/*
 * Generic read-only wrapper. items is null until deserialization fills it.
 */
package com.selterel.basedomain.entity.clean;

import java.util.List;

/**
 * 列表类接口的 data 部分：{items: [...]}
 */
public class BaseListItem<T> {
    private List<T> items;

    public List<T> getItems() {
        return items;
    }
}
