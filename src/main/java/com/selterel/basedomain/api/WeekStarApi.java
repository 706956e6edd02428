/*
 * Fetches the week-star list; isCache is an int flag, not a boolean.
 */
package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.clean.WeekStarItem;

import java.util.List;

import rx.Observable;

public interface WeekStarApi extends BaseApi{
    Observable<List<WeekStarItem>> getWeekStars(int isCache);
}
