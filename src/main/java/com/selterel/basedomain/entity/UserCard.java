/*
 * Public mutable fields with no accessors. userId and roomId are ints, and balanceCount is text.
 */
package com.selterel.basedomain.entity;

/**
 * 用户名片
 */
public class UserCard {
    public int userId;
    public String avatar;
    public int grade;
    public String userName;
    public String phoneNum;
    public int roomId;
    public String balanceCount;
    public String sign;
}
