/*
 * Polls the online user list of one room and delivers each fresh list to a UserListCallback.
 * createObservable starts fetchUserListPolling, whose timer drives repeated calls to
 * fetchRoomUsers. createCallbacks supplies the subscriber that passes each list to onUserList.
 * Failed fetches are swallowed inside the polling stream, so the callback's onError does not fire
 * for a failed fetch, and the stream keeps emitting until the subscriber is disposed. Both
 * overrides cast the generic params and callback to this use case's own types.
 */
package com.selterel.pkroom.pk.usecase;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livenet.api.RoomUserRepository;
import com.selterel.livenet.bean.RoomUserListBean;
import com.selterel.livenet.bean.RoomUserOnLineBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GetRoomUserListUseCase extends BasePresenter2<RoomUserRepository, GetRoomUserListUseCase.GetRoomUserListReq, GetRoomUserListUseCase.UserListCallback, List<RoomUserOnLineBean>> {
    @Override
    public Observable createObservable(RequestParams params, RequestCallback options) {
        return fetchUserListPolling((GetRoomUserListReq) params, (UserListCallback) options);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback options) {
        return createObserver((GetRoomUserListReq) params, (UserListCallback) options);
    }

    // Reloads the room user list right away and then every 60 seconds
    public Observable<List<RoomUserOnLineBean>> fetchUserListPolling(final GetRoomUserListReq req, final UserListCallback callback) {
        // interval emits 0, 1, 2 and so on: the first tick fires at once, and later ticks come
        // every 60 seconds on RxJava's computation scheduler. The tick count is not passed to the
        // fetch. With flatMap, a fetch that takes longer than 60 seconds can overlap the next one.
        // Lists are then emitted in the order the fetches finish, not the order they started.
        return Observable.interval(0, 60, TimeUnit.SECONDS)
                .flatMap(new Function<Long, Observable<List<RoomUserOnLineBean>>>() {
                    @Override
                    public Observable<List<RoomUserOnLineBean>> apply(@NonNull Long aLong) throws Exception {
                        // req.roomId is read again on every tick, so a later change to it is
                        // picked up by the next poll. A failed poll is skipped, so it does not end
                        // the polling; the next tick fetches again.
                        return fetchRoomUsers(req).onErrorResumeNext(Observable.<List<RoomUserOnLineBean>>empty());
                    }
                });
    }

    public LoggingSubscriber<List<RoomUserOnLineBean>> createObserver(GetRoomUserListReq req, final UserListCallback callback) {
        return new LoggingSubscriber<List<RoomUserOnLineBean>>() {
            @Override
            public void onNext(List<RoomUserOnLineBean> o) {
                super.onNext(o);
                if (callback != null) {
                    // Called once per successful poll, for example at 0 s, 60 s and 120 s if each
                    // fetch succeeds. A failed poll produces no call at all.
                    callback.onUserList(o);
                }

            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                if (callback != null) {
                    callback.onError(error);
                }
            }
        };
    }

    private Observable<List<RoomUserOnLineBean>> fetchRoomUsers(final GetRoomUserListReq req) {
        // The first two arguments are fixed at 0 and 100 for every poll; only roomId changes
        // between requests.
        return ((RoomUserRepository) model).getRoomUsers(0, 100, req.roomId)
                .map(new Function<RoomUserListBean, List<RoomUserOnLineBean>>() {
                    @Override
                    public List<RoomUserOnLineBean> apply(@NonNull RoomUserListBean listBeanBaseBean) throws Exception {
                        // A null data list is rejected by RxJava 2 and becomes an error. The
                        // polling stream then skips it like any other failed fetch.
                        return listBeanBaseBean.getData();
                    }
                });
    }


    public interface UserListCallback extends RequestCallback {
        void onUserList(List<RoomUserOnLineBean> beans);

        void onError(Throwable error);
    }


    public static class GetRoomUserListReq extends RequestParams implements Serializable {

        public int roomId;

        public GetRoomUserListReq(int roomId) {
            this.roomId = roomId;
        }
    }
}
