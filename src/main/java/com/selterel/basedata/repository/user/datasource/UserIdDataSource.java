/*
 * Common contract for fetching a user id list by user type and room id.
 */
package com.selterel.basedata.repository.user.datasource;

import com.selterel.basedomain.entity.UserType;

import java.util.List;

import rx.Observable;

public interface UserIdDataSource {
    Observable<List<Integer>> getUserIds(UserType userType, int roomId);
}
