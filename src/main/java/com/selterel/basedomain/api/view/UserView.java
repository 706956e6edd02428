/*
 * Generic contract for a component bound to a room that reports typed results through its nested
 * Callback.
 */
package com.selterel.basedomain.api.view;

import com.selterel.basedomain.entity.UserType;

public interface UserView<T> {

    void setRoom(int roomId, String serverAddr, String port, UserType userType);

    void setCallback(Callback<T> callback);

    void onComplete();

    void observe();


    public interface Callback<T> {
        void onResult(T result);
    }
}
