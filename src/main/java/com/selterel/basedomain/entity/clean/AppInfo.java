/*
 * Serializable holder whose only behavior reads the system clock anew on each call. It stores no
 * state.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/**
 * 应用运行信息的缓存项
 */
public class AppInfo implements Serializable {

    /**
     * 当前时间（毫秒）
     */
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
