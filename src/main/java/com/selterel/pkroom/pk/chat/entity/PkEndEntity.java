/*
 * Holds the end-of-PK chat payload as a plain mutable bean extending BaseChatEntity: two
 * participant names, an int id, a list of result items, two long review values and a winner
 * string. Nothing here checks or derives values. Each getter returns what its setter last stored,
 * and unset fields keep Java defaults (null, 0, 0L).
 */
package com.selterel.pkroom.pk.chat.entity;

import java.util.List;

public class PkEndEntity extends BaseChatEntity {
    private String hostName;
    private String otherName;
    private int pkId;
    /**
     * The list reference is stored and returned as given, so changing that list after setResult
     * also changes what getResult shows.
     */
    private List<ResultItem> result;
    private long reviewDuration;
    private long reviewTime;
    private String winner;

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public int getPkId() {
        return pkId;
    }

    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    public long getReviewDuration() {
        return reviewDuration;
    }

    public void setReviewDuration(long reviewDuration) {
        this.reviewDuration = reviewDuration;
    }

    public long getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(long reviewTime) {
        this.reviewTime = reviewTime;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public List<ResultItem> getResult() {
        return result;
    }

    public void setResult(List<ResultItem> result) {
        this.result = result;
    }

    /**
     * One row of the result list, an int type paired with a long count; nothing stops two rows
     * from sharing a type.
     */
    public static class ResultItem {
        private long count;
        private int type;

        public long getCount() {
            return count;
        }

        public void setCount(long count) {
            this.count = count;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
