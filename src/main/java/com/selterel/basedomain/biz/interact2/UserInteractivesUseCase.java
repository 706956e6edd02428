/*
 * Loads a user's interaction list for one key from LiveApi and fills each entry's invite count
 * from a local database cache before passing the list on. createObservable sends interactKey. The
 * subscriber from createSubscriber looks up each InteractBean's hostInteractiveId in the
 * InteractInfo table through dbUtils and copies a cached count onto the bean. dbUtils is
 * field-injected, so it must be set, as UserInteractivesMembersInjector does, before any result
 * arrives. A null reply and any error end in onEmpty.
 */
package com.selterel.basedomain.biz.interact2;

import com.selterel.basedomain.api.LiveApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.db.InteractInfo;
import com.selterel.basedomain.entity.clean.interact.InteractBean;
import com.selterel.basedomain.entity.clean.interact.UserInteractivesBean;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.basedomain.xutils.db.sqlite.Selector;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class UserInteractivesUseCase extends RxUseCase<LiveApi, UserInteractivesUseCase.UserInteractivesParams, UserInteractivesUseCase.UserInteractivesCallback, UserInteractivesBean> {

    /**
     * Set by injection after construction, not by the constructor.
     */
    @Inject
    DbUtils dbUtils;

    public interface UserInteractivesCallback extends Callback2 {
        void onSuccess(List<InteractBean> data);

        void onEmpty();
    }

    public static class UserInteractivesParams extends RequestParams {
        /**
         * Sent unchanged to getUserInteractives.
         */
        public String interactKey;

        public UserInteractivesParams(String interactKey) {
            this.interactKey = interactKey;
        }
    }

    @Inject
    public UserInteractivesUseCase(LiveApi repository) {
        super(repository);
    }

    @Override
    public Observable<UserInteractivesBean> createObservable(final UserInteractivesParams requestValues,
                                                            UserInteractivesCallback callback) {
        return repository.getUserInteractives(requestValues.interactKey);
    }

    @Override
    public Subscriber<UserInteractivesBean> createSubscriber(final UserInteractivesParams requestValues, final UserInteractivesCallback callback) {
        return new WeakSubscriber<UserInteractivesBean>() {
            @Override
            public void handleNext(UserInteractivesBean bean) {
                super.handleNext(bean);
                if (null != callback) {
                    if (null == bean) {
                        callback.onEmpty();
                        return;
                    }
                    // Starts empty, so a reply whose getDatas is null still reaches onSuccess with
                    // no items instead of onEmpty.
                    List<InteractBean> datas = new ArrayList<>();
                    if (bean.getDatas() != null) {
                        // The server's own list is reused, and its beans are changed in place, not
                        // copied.
                        datas = bean.getDatas();
                        for (InteractBean interactBean : datas) {
                            // Matches the col_id column against the entry's hostInteractiveId; for
                            // example, id 7 with a cached row whose inviteCount is 3 sets that
                            // bean's count to 3.
                            Selector selector = Selector.from(InteractInfo.class)
                                    .where("col_id", "=", interactBean.getHostInteractiveId());
                            try {
                                // db 中有过该条数据的缓存，就 check & 更新邀请人总数
                                InteractInfo interactInfo = dbUtils.findFirst(selector);
                                // With no cached row, the count the server sent is kept.
                                if (interactInfo != null) {
                                    interactBean.setInviteCount(interactInfo.getInviteCount());
                                }
                            } catch (Exception e) {
                                // A failed lookup is printed and skipped, so the remaining entries
                                // are still filled.
                                e.printStackTrace();
                            }
                        }
                    }
                    callback.onSuccess(datas);
                }
            }

            @Override
            public void handleError(Throwable t) {
                super.handleError(t);
                if (null != callback) {
                    // Errors are reported the same way as a null reply.
                    callback.onEmpty();
                }
            }
        };
    }
}
