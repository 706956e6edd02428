/*
 * Read-only pair of fan and follow counts for a user card. Nothing in the class assigns them.
 */
package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

/**
 * 关注信息
 */
public class FollowInfo implements Serializable {
    private int fansCount;
    private int followsCount;

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowsCount() {
        return followsCount;
    }
}
