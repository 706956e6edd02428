/*
 * One contributor entry on a ranking list. compareTo orders entries for sorting. time is set
 * locally rather than parsed and acts only as the tie-breaker.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.StealthyInfo;
import java.io.Serializable;

/**
 * 贡献榜的一项：userId 用户，count 贡献值，stealthy 隐身信息，time 本地解析时间
 */
public class RankItem implements Serializable, Comparable<RankItem> {
    private String userId;
    private String userName;
    private String avatar;
    private int count;
    private int newGrade;
    private StealthyInfo stealthy;
    /**
     * Has a setter but no getter and is read only by compareTo. If it is left at 0 on every item,
     * equal counts all compare as 0.
     */
    private long time;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getNewGrade() {
        return newGrade;
    }

    public void setNewGrade(int newGrade) {
        this.newGrade = newGrade;
    }

    public StealthyInfo getStealthy() {
        return stealthy;
    }

    public void setStealthy(StealthyInfo stealthy) {
        this.stealthy = stealthy;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Higher count first; on equal counts the earlier entry first.
     */
    @Override
    public int compareTo(RankItem other) {
        if (count != other.count) {
            // Uses explicit comparison instead of subtraction, which avoids int overflow; count
            // 500 against 300 gives -1, so 500 sorts first.
            return count > other.count ? -1 : 1;
        }
        // Equal counts fall back to ascending time: times 10 and 20 give -1, so the entry with
        // time 10 ranks first. Equal times return 0, so a stable sort keeps input order.
        return time < other.time ? -1 : (time == other.time ? 0 : 1);
    }
}
