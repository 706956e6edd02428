/*
 * A serializable bean with one mutable path field, which is null until set.
 */
package com.selterel.livecore.animload.entity;

import java.io.Serializable;

/**
 * 魔法礼物配置，rootPath 为解压后的动画目录
 */
public class MagicGiftConfig implements Serializable {

    private String rootPath;

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }
}
