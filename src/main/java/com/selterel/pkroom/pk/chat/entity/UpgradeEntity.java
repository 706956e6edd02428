/*
 * A plain holder of public fields: the user, the grade reached and a userType code.
 */
package com.selterel.pkroom.pk.chat.entity;

import com.selterel.pkroom.pk.bean.user.SimpleUserRecord;

/**
 * A user reaching a new grade.
 */
public class UpgradeEntity {
    public int grade;
    public int userType;
    public SimpleUserRecord user;
}
