/*
 * Records one manager action as a bean: who acted (operator), on whom (touser), which action by
 * its type code, and whether it switches on or off. Nothing checks that type is one of the three
 * codes.
 */
package com.selterel.pkroom.pk.chat.entity;

import com.selterel.pkroom.pk.bean.user.SimpleUserRecord;

/**
 * A room manager action on a user: 1 kick, 2 room manager on or off, 3 block on or off.
 */
public class ToggleEntity {
    private SimpleUserRecord operator;
    private SimpleUserRecord touser;
    private boolean enable;
    private int type;

    public SimpleUserRecord getOperator() {
        return operator;
    }

    public void setOperator(SimpleUserRecord operator) {
        this.operator = operator;
    }

    public SimpleUserRecord getTouser() {
        return touser;
    }

    public void setTouser(SimpleUserRecord touser) {
        this.touser = touser;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
