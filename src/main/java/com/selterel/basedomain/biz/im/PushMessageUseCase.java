/*
 * Loads in-station messages, keeps those of type 8 as push messages, saves them to
 * PushMessageStore and reports a page read back from the store. execute subscribes to
 * InStationMessageUseCase on the io scheduler, converts each emitted list and collects the results
 * in the shared pendingPushMessages list. On completion, or on an error after some data arrived,
 * clearAndReload saves and empties that list, then queries a page on the main thread.
 * queryMessages reads a page without fetching, and the add and remove methods pass single entities
 * straight to the store.
 */
package com.selterel.basedomain.biz.im;

import android.support.annotation.NonNull;

import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.CompositeUseCase;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.entity.clean.MyInStationMessageEntity;
import com.selterel.basedomain.entity.clean.PushMessageEntity;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PushMessageUseCase
        extends CompositeUseCase<PushMessageUseCase.PushMessageParams, PushMessageUseCase.PushMessageCallback> {
    /**
     * Also handed to the superclass; its observable is requested with a null callback.
     */
    private InStationMessageUseCase inStationRepository;
    /**
     * Field-injected after construction, so it is null inside the constructor.
     */
    @Inject
    PushMessageStore pushRepository;
    /**
     * Collects converted messages across onNext calls until clearAndReload saves and clears it. It
     * belongs to the instance, so overlapping runs share it.
     */
    private List<PushMessageEntity> pendingPushMessages;
    private PrefStore keyValueStore;

    @Inject
    public PushMessageUseCase(InStationMessageUseCase inStationRepository,
                              PrefStore keyValueStore) {
        super(inStationRepository);
        this.inStationRepository = inStationRepository;
        this.keyValueStore = keyValueStore;
    }


    @Override
    public void execute(PushMessageParams params, PushMessageCallback callback) {
        super.execute(params, callback);

        // The in-station fetch and the conversion run on the io scheduler. Results reach the
        // callback only through createCallback, never through the fetching use case.
        inStationRepository.createObservable(params, null)
                .map(new Func1<List<MyInStationMessageEntity>, List<PushMessageEntity>>() {
                    @Override
                    public List<PushMessageEntity> call(List<MyInStationMessageEntity> myInStationMessageEntities) {
                        ArrayList<PushMessageEntity> pushMessageEntities = new ArrayList<>();
                        convertMessages(myInStationMessageEntities,
                                pushMessageEntities);
                        return pushMessageEntities;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(createCallback(params, callback));
    }

    @NonNull
    private WeakSubscriber<List<PushMessageEntity>> createCallback(
            final PushMessageParams params, final PushMessageCallback callback) {
        return new WeakSubscriber<List<PushMessageEntity>>() {

            @Override
            public void handleError(Throwable e) {
                Logger2.error(e);
                // With nothing collected, the error goes to the callback. Otherwise the partial
                // data is still saved and a page reloaded, and the error itself is not reported.
                if (PushMessageUseCase.this.pendingPushMessages == null
                        || PushMessageUseCase.this.pendingPushMessages.size() <= 0) {
                    Logger2.error("callback.onErrorCall");
                    if (callback != null) {
                        callback.onError(e, params.mIsReload);
                    }
                } else {
                    if (callback != null) {
                        Logger2.error("delay error，有可能有数据");
                        clearAndReload(PushMessageUseCase.this.pendingPushMessages, callback);
                    }
                }
            }

            @Override
            public void handleNext(List<PushMessageEntity> entities) {
                Logger2.info("onSafeNext(List<PushMessageEntity> pushMessageEntities)");
                if (PushMessageUseCase.this.pendingPushMessages == null) {
                    PushMessageUseCase.this.pendingPushMessages = new ArrayList<>();
                }
                // A null or empty list only creates the buffer, so completion can still save and
                // reload.
                if (entities != null && entities.size() > 0) {
                    PushMessageUseCase.this.pendingPushMessages.addAll(entities);
                }
            }

            @Override
            public void handleCompleted() {
                super.handleCompleted();

                if (callback != null) {
                    Logger2.info("callback.onLoadSuccessCall(mPushMessageEntities");
                    clearAndReload(PushMessageUseCase.this.pendingPushMessages, callback);
                }
            }
        };
    }

    /**
     * Copies each type 8 entity field by field into a new push entity flagged as in-station data.
     * For example, input types [8, 2, 8] give two push entities.
     */
    private void convertMessages(List<MyInStationMessageEntity> entities,
                                 List<PushMessageEntity> pushMessageEntities) {
        if (entities != null) {
            for (MyInStationMessageEntity myInStationMessageEntity : entities) {
                //只保留类型为8的消息
                if (myInStationMessageEntity.getType() == 8) {
                    PushMessageEntity pushMessageEntity = new PushMessageEntity();
                    pushMessageEntity.setFromUid(myInStationMessageEntity.getFromUid());
                    pushMessageEntity.setFromNickName(myInStationMessageEntity.getFromNickName());
                    pushMessageEntity.setReceiveUid(myInStationMessageEntity.getReceiveUid());
                    pushMessageEntity.setReceiveNickName(myInStationMessageEntity
                            .getReceiveNickName());
                    pushMessageEntity.setType(myInStationMessageEntity.getType());
                    pushMessageEntity.setTitle(myInStationMessageEntity.getTitle());
                    pushMessageEntity.setContent(myInStationMessageEntity.getContent());
                    pushMessageEntity.setPic(myInStationMessageEntity.getPic());
                    pushMessageEntity.setUrl(myInStationMessageEntity.getUrl());
                    pushMessageEntity.setBMsg(myInStationMessageEntity.getbMsg());
                    pushMessageEntity.setReceiveDate(myInStationMessageEntity.getCreateTime());
                    pushMessageEntity.setInStationMessageId(myInStationMessageEntity.getId());
                    pushMessageEntity.isInstationDataTypeFlag = true;
                    pushMessageEntities.add(pushMessageEntity);
                }
            }
            // The stored update time is the createTime of the first input entity, whatever its
            // type; a null or empty list leaves the stored value unchanged.
            if (entities.size() > 0) {
                keyValueStore.putValue("inStationUpdateTime",
                        entities.get(0).getCreateTime());
            }
        }
    }

    /**
     * Reads one page from the store on the io scheduler and delivers it on the main thread without
     * fetching in-station messages. callback must not be null here.
     */
    public void queryMessages(final PushMessageParams params, final PushMessageCallback callback) {
        Observable.create(new Observable.OnSubscribe<List<PushMessageEntity>>() {
            @Override
            public void call(Subscriber<? super List<PushMessageEntity>> subscriber) {
                try {
                    List<PushMessageEntity> entities =
                            pushRepository.queryMessages(params.pageIndex,
                                    params.pageSize, params.conditions);
                    subscriber.onNext(entities);
                    subscriber.onCompleted();
                    Logger2.info("getListOrderByReceiveTime completed");
                } catch (Exception e) {
                    subscriber.onError(e);
                    Logger2.error("getListOrderByReceiveTime onError " + e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakSubscriber<List<PushMessageEntity>>() {
                    @Override
                    public void handleError(Throwable e) {
                        callback.onError(e, params.mIsReload);
                    }

                    @Override
                    public void handleNext(List<PushMessageEntity> entities) {
                        callback.onSuccess(entities, params.mIsReload);
                    }
                });
    }


    /**
     * Saving comes before clearing so the buffer's contents reach the store, and clearing keeps
     * the same entities from being saved again on a later run.
     */
    private void clearAndReload(final List<PushMessageEntity> messages,
                                final PushMessageCallback callback) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                pushRepository.saveAll(messages);
                messages.clear();

                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakSubscriber<Void>() {
                    @Override
                    public void handleNext(Void aVoid) {
                        // This store query runs on the main thread, after observeOn. It reads the
                        // inherited params field rather than the run's own params, so it pages
                        // with whatever that field holds when the save finishes.
                        if (!isUnsubscribed()) {
                            List<PushMessageEntity> entities =
                                    pushRepository.queryMessages(
                                            ((PushMessageParams) PushMessageUseCase.this.params).pageIndex,
                                            ((PushMessageParams) PushMessageUseCase.this.params).pageSize,
                                            ((PushMessageParams) PushMessageUseCase.this.params).conditions);
                            // A null page is reported as an empty list, so onSuccess always
                            // receives a list.
                            entities = (entities == null) ? new ArrayList<PushMessageEntity>() :
                                    entities;
                            callback.onSuccess(entities,
                                    ((PushMessageParams) PushMessageUseCase.this.params).mIsReload);
                        }
                    }
                });
    }

    /**
     * Writes straight to the store without touching the pending buffer.
     */
    public void addPushMessage(PushMessageEntity pushMessageEntity) {
        pushRepository.saveEntity(pushMessageEntity);
    }

    public void removePushMessage(PushMessageEntity pushMessageEntity) {
        pushRepository.deleteEntity(pushMessageEntity);
    }

    public long getLastPushTime() {
        return pushRepository.countUnread();
    }

    public interface PushMessageCallback extends Callback2 {

        void onError(Throwable e, boolean isReload);

        void onSuccess(List<PushMessageEntity> entities, boolean isReload);
    }

    /**
     * The paging values and conditions go unchanged to PushMessageStore.queryMessages.
     */
    public static class PushMessageParams extends RequestParams {
        public int pageIndex;
        public int pageSize;
        public Map<String, Object> conditions;
    }
}
