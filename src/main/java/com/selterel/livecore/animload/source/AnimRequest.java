/*
 * Plain mutable holder of one load request; callers set its public fields directly.
 */
package com.selterel.livecore.animload.source;

/**
 * 动画加载请求
 * type: 动画类型（3 大礼物，6 魔法礼物，其它为礼物帧动画）
 * data: 请求的数据，如 Gifts、礼物名、AnimEntity2 或 Pair
 * rootPath: 下载和缓存的根目录
 */
public class AnimRequest<T> {

    public int type;
    public T data;
    public String rootPath;
}
