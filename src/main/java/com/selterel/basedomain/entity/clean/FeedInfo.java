/*
 * Subscription counts for a room as received. Only increaseFeed has a setter, so a caller can
 * adjust the new-subscriber delta while the total and the recent list stay as parsed.
 */
package com.selterel.basedomain.entity.clean;

import java.util.List;

/**
 * 房间订阅情况：count 订阅总数，increaseFeed 与上次相比新增的订阅数，lastSubscribers 最近订阅的用户
 */
public class FeedInfo {
    private int count;
    private int increaseFeed;
    private List<String> lastSubscribers;

    public int getCount() {
        return count;
    }

    public int getIncreaseFeed() {
        return increaseFeed;
    }

    public void setIncreaseFeed(int increaseFeed) {
        this.increaseFeed = increaseFeed;
    }

    public List<String> getLastSubscribers() {
        return lastSubscribers;
    }
}
