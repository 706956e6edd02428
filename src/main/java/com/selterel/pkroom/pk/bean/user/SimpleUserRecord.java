/*
 * Mutable record of a chat user, filled field by field through setters, that nests the family, fan
 * medal, stealth, pretty-number and task-medal beans. Most reads are plain getters. The display
 * name comes from getNickName, which asks isStealthy about the nested StealthyBean and then picks
 * either the stealth nickname or the username.
 */
package com.selterel.pkroom.pk.bean.user;

import java.util.List;

/**
 * The user a chat message names (sender, recipient, operator): identity, levels and the badges shown beside the name.
 */
public class SimpleUserRecord {
    private String uid;
    private String username;
    private String sex;
    private String avatar;
    private int grade;
    private String geocode;
    private int vipType;
    private int guardType;
    /**
     * isYearGuard() reads this flag and setIsYearGuard() sets it. It stays false unless set.
     */
    private boolean isYearGuard;
    private int nobleLevel;
    private int roomGrade;
    private FamilyBean family;
    private FanMedalBean medal;
    /**
     * Null when the message carried no stealth data, which isStealthy treats as not hidden.
     */
    private StealthyBean stealthy;
    private PrettyNumBean prettyNumber;
    /**
     * getTaskMedal returns this same list object, so changes a caller makes to it show here. The
     * list is null until setTaskMedal runs.
     */
    private List<TaskMedalBean> taskMedal;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setGeocode(String geocode) {
        this.geocode = geocode;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public boolean isYearGuard() {
        return isYearGuard;
    }

    public void setIsYearGuard(boolean isYearGuard) {
        this.isYearGuard = isYearGuard;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public int getRoomGrade() {
        return roomGrade;
    }

    public void setRoomGrade(int roomGrade) {
        this.roomGrade = roomGrade;
    }

    public void setFamily(FamilyBean family) {
        this.family = family;
    }

    public void setMedal(FanMedalBean medal) {
        this.medal = medal;
    }

    public StealthyBean getStealthy() {
        return stealthy;
    }

    public void setStealthy(StealthyBean stealthy) {
        this.stealthy = stealthy;
    }

    public void setPrettyNumber(PrettyNumBean prettyNumber) {
        this.prettyNumber = prettyNumber;
    }

    public List<TaskMedalBean> getTaskMedal() {
        return taskMedal;
    }

    public void setTaskMedal(List<TaskMedalBean> taskMedal) {
        this.taskMedal = taskMedal;
    }

    /**
     * A stealthy sender shows the nickname of its stealth state; everyone else shows the username.
     */
    public String getNickName() {
        // Falls back to username when the user is not stealthy, or is stealthy with a null
        // nickname. Example: hide true with nickname "X" gives "X", while hide true with a null
        // nickname gives username. username is itself null if never set.
        return isStealthy() && stealthy.getNickname() != null ? stealthy.getNickname() : username;
    }

    public boolean isStealthy() {
        // A null stealthy counts as not hidden, so records without stealth data never take the
        // stealth path.
        return stealthy != null && stealthy.isHide();
    }
}
