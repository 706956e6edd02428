/*
 * Carries one contributor's id, name, avatar, grade and amount, all fixed in the constructor; it
 * holds no ranking logic, so merging the amount into an existing rank is left to whoever
 * subscribes.
 */
package com.selterel.tga.clean.event;

/**
 * A contribution to add to the room's ranking: who gave it and how much.
 */
public class RankRefreshEvent {

    private String userId;
    private int grade;
    private String userName;
    /**
     * The amount of this single contribution, stored as given, with no check for zero or negative
     * values.
     */
    private int count;
    private String avatar;

    public RankRefreshEvent(String userId, int grade, String userName, int count, String avatar) {
        this.userId = userId;
        this.grade = grade;
        this.userName = userName;
        this.count = count;
        this.avatar = avatar;
    }

    public String getUserId() {
        return userId;
    }

    public int getGrade() {
        return grade;
    }

    public String getUserName() {
        return userName;
    }

    public int getCount() {
        return count;
    }

    public String getAvatar() {
        return avatar;
    }
}
