/*
 * Fetches feed data by feed id, a long last-feed cursor and a type.
 */
package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.clean.FeedInfo;

import rx.Observable;

public interface FeedApi extends BaseApi {
    Observable<FeedInfo> getFeed(int feedId, long lastFeedId, int type);

}
