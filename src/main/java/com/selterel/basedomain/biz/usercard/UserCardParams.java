/*
 * Holds the user id and a name string for a user card request; UserCardUseCase converts the name
 * to an int and uses it as the room id.
 */
package com.selterel.basedomain.biz.usercard;

import com.selterel.basedomain.biz.usecase.RequestParams;

public class UserCardParams extends RequestParams {
    private int userId;
    private String name;

    public UserCardParams(int userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
