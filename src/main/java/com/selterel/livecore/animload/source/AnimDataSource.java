/*
 * Pairs a load request with the entity data built from it, typed by T.
 */
package com.selterel.livecore.animload.source;

/**
 * 动画数据源：由请求 model 构建出要加载的动画实体（单个或列表）
 */
public interface AnimDataSource<T> {

    /**
     * The entities built from the request; may be null when nothing matches.
     */
    T getData();

    AnimRequest getModel();
}
