package com.selterel.basedomain.entity.clean.interact;

/**
 * 互动频道创建结果
 */
public class InteractChannelBean {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
