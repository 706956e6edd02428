/*
 * Loads one page of blocked users from BlockUserApi and reports it through a typed callback.
 * createObservable passes the four Params fields straight to getBlockUsers. createSubscriber wraps
 * the result in a WeakSubscriber that sends a non-null list to onSuccess and a null list to
 * onEmpty. Both methods receive the same Params and callback pair.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.BlockUserApi;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.BlockUser;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 屏蔽的用戶列表
 */

public class BlockUserListUseCase extends RxUseCase<BlockUserApi, BlockUserListUseCase.Params, BlockUserListUseCase.Callback2, List<BlockUser>> {


    @Inject
    EntityMapper entityMapper;


    @Inject
    public BlockUserListUseCase(BlockUserApi remote) {
        super(remote);
    }

    @Override
    public Observable<List<BlockUser>> createObservable(Params params, Callback2 callback) {
        // Arguments go in the order name, page, pageSize, type; Params does no range checks, so
        // page and pageSize reach the API exactly as given.
        return repository.getBlockUsers(params.name,
                params.page,
                params.pageSize,
                params.type);
    }

    @Override
    public Subscriber<List<BlockUser>> createSubscriber(Params params, final Callback2 callback) {
        return new WeakSubscriber<List<BlockUser>>() {
            @Override
            public void handleNext(List<BlockUser> blockUsers) {
                super.handleNext(blockUsers);
                // A null callback drops the result after the base handler has seen it; an empty
                // but non-null list still goes to onSuccess, not onEmpty.
                if (callback == null) return;
                if (blockUsers != null) {
                    callback.onSuccess(blockUsers);
                } else {
                    callback.onEmpty();
                }
            }
        };
    }

    public interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {

        void onSuccess(List<BlockUser> blockUsers);

        void onEmpty();
    }

    /**
     * Public mutable fields that createObservable reads once, so they must be set before the use
     * case runs.
     */
    public static class Params extends RequestParams {
        public String name;
        public int page;
        public int pageSize;
        public int type;

        public Params(String name, int page, int pageSize, int type) {
            this.name = name;
            this.page = page;
            this.pageSize = pageSize;
            this.type = type;
        }
    }
}
