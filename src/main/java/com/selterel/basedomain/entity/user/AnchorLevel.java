package com.selterel.basedomain.entity.user;

/**
 * 主播等级
 */
public class AnchorLevel {
    private long exp;
    private int grade;

    public long getExp() {
        return exp;
    }

    public int getGrade() {
        return grade;
    }
}
