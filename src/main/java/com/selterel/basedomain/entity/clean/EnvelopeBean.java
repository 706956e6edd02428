/*
 * Mutable push payload for one red envelope, with a getter and setter for every field, so it can
 * be parsed from a message and also built or updated locally. It holds the same six values as
 * JoinRoomMsg.DetailMsg, which a caller can copy across field by field.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/**
 * 红包推送：level 红包等级，open 开启方式（WEEK 每周开启 / INSTANT 即刻发放），redEnvelopeId 红包唯一标识，
 * status 领取状态（1 可领取，0 无法领取），type 红包类型（1 水晶红包，2 礼物红包，3 金钱红包），money 抽到的金额
 */
public class EnvelopeBean implements Serializable {
    private int level;
    /**
     * Kept as plain text such as WEEK or INSTANT rather than an enum, so any other value passes
     * through unchanged.
     */
    private String open;
    private int redEnvelopeId;
    private int status;
    private int type;
    /**
     * A double, so amounts are binary floating point; for example, 0.1 is not stored exactly.
     */
    private double money;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public int getRedEnvelopeId() {
        return redEnvelopeId;
    }

    public void setRedEnvelopeId(int redEnvelopeId) {
        this.redEnvelopeId = redEnvelopeId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
