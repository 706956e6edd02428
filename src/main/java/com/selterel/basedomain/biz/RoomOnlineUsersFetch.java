/*
 * Loads one page of a room's online users, drops the user named by the excluded id and delivers
 * the remaining list to an OnlineUsersCallback. fetchUsers wraps the request in retryWhen with
 * RetryWithDelay; fetchOnlineUsers flattens the page into single users, filters them through
 * OnlineUsersParam.isExcluded and collects them back with toList. The subscriber forwards both the
 * list and any error to the callback when one is given.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.OnlineUserApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.RoomOnlineUser;
import com.selterel.basedomain.rx.RetryWithDelay;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * - 拉取房间在线用户
 * - 过滤掉指定排除的用户，排除id为0时不过滤
 */
public class RoomOnlineUsersFetch extends RxUseCase<OnlineUserApi, RequestParams, Callback2, Object> {

    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback) {
        return createSubscriber((OnlineUsersParam) params, (OnlineUsersCallback) callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback) {
        return fetchUsers((OnlineUsersParam) params, (OnlineUsersCallback) callback);
    }

    @Inject
    public RoomOnlineUsersFetch(OnlineUserApi api) {
        super(api);
    }

    public Observable<List<RoomOnlineUser>> fetchUsers(final OnlineUsersParam params, final OnlineUsersCallback callback) {
        // Each retry that RetryWithDelay allows re-runs the whole request chain, including the
        // repository call.
        return fetchOnlineUsers(params).retryWhen(new RetryWithDelay(10));
    }

    public Observable<List<RoomOnlineUser>> fetchOnlineUsers(final OnlineUsersParam params) {
        // Only roomId and pageSize come from the params; the other two arguments are fixed here.
        return repository
                .getOnlineUsers(params.roomId, 0, params.pageSize, 1)
                .flatMap(new Func1<List<RoomOnlineUser>, Observable<RoomOnlineUser>>() {
                    @Override
                    public Observable<RoomOnlineUser> call(List<RoomOnlineUser> roomOnlineUsers) {
                        return toUsers(roomOnlineUsers);
                    }

                    public Observable<RoomOnlineUser> toUsers(List<RoomOnlineUser> users) {
                        return Observable.from(users);
                    }
                })
                .filter(new Func1<RoomOnlineUser, Boolean>() {
                    @Override
                    public Boolean call(RoomOnlineUser roomOnlineUser) {
                        return isNotExcluded(roomOnlineUser);
                    }

                    public Boolean isNotExcluded(RoomOnlineUser user) {
                        // Keeps a user unless isExcluded matches; toList then emits one list,
                        // empty if the page was empty or every user was removed.
                        return !params.isExcluded(user.getUserId());
                    }
                })
                .toList();
    }

    public Subscriber<List<RoomOnlineUser>> createSubscriber(final OnlineUsersParam params, final OnlineUsersCallback callback) {
        return new WeakSubscriber<List<RoomOnlineUser>>() {
            @Override
            public void onNext(List<RoomOnlineUser> roomOnlineUsers) {
                handleUsers(roomOnlineUsers);
            }

            public void handleUsers(List<RoomOnlineUser> users) {
                super.onNext(users);
                if (callback != null) {
                    callback.onUsers(users);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (callback != null) {
                    callback.onError(throwable);
                }
            }
        };
    }

    /**
     * bizCallbacks for online users changes
     */
    public interface OnlineUsersCallback extends Callback2 {
        void onUsers(List<RoomOnlineUser> users);

        void onError(Throwable throwable);
    }

    public static class OnlineUsersParam extends RequestParams {

        private int roomId;
        private int excludeId;
        private int pageSize;

        /**
         * The two-argument form sets excludeId to 0, which turns exclusion off.
         */
        public OnlineUsersParam(int roomId, int pageSize) {
            this(roomId, 0, pageSize);
        }

        public OnlineUsersParam(int roomId, int excludeId, int pageSize) {
            this.roomId = roomId;
            this.excludeId = excludeId;
            this.pageSize = pageSize;
        }

        public boolean isExcluded(int userId) {
            // Example: excludeId 0 never matches, even for user id 0; excludeId 42 removes only
            // user 42.
            return excludeId == userId && excludeId != 0;
        }
    }
}
