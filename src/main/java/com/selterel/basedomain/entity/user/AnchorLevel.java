/*
 * Grade plus experience marks. With exp [100, 150, 300], the anchor is 50 of 200 points through
 * the current level.
 */
package com.selterel.basedomain.entity.user;

import java.util.List;

/**
 * 主播等级
 */
public class AnchorLevel {
    /**
     * Experience marks: the current level's start, the anchor's experience, the next level's start.
     */
    private List<Integer> exp;
    private int grade;

    public List<Integer> getExp() {
        return exp;
    }

    public int getGrade() {
        return grade;
    }
}
