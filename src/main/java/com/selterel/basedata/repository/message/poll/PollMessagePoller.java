/*
 * Polls the chat API for one room and passes each received message, after the enricher, to the
 * registered callback on the Android main thread. A 500 ms interval ticks continuously, and the
 * filter lets a tick through when paused is set, or when no request is in flight and pollInterval
 * seconds have passed since the last poll started. Each response sets the next interval and the
 * lastFrom cursor, and its batch goes to ScheduledEmitter for timed emission. setRoom sets the
 * room used by the next request, observe restarts the stream from reset state, and onComplete
 * stops it.
 */
package com.selterel.basedata.repository.message.poll;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.api.ChatApi;
import com.selterel.basedata.repository.message.contract.MessageSource;
import com.selterel.basedomain.api.view.UserView;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricher;
import com.selterel.basedomain.entity.ChatListBean;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserType;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 消息轮询，后端每隔speed请求一次，返回一批消息，前端按照t时间请求一次
 */

public class PollMessagePoller implements MessageSource<PollMsgBean> {
    private static final String TAG = PollMessagePoller.class.getSimpleName();
    private ChatApi api;
    private int roomId;
    /**
     * Holds the running stream. observe replaces it after cancelling the old one through
     * onComplete.
     */
    private Subscription subscription;
    private UserView.Callback<PollMsgBean> listener;
    private PollMsgEnricher msgEnricher;
    private EntityMapper entityMapper;

    /**
     * requesting is true while a request is in flight. paused forces a request on the next tick.
     * lastPollTime is in ms since the stream started. pollInterval is in seconds. lastFrom is sent
     * with the next request.
     */
    private AtomicBoolean requesting = new AtomicBoolean();
    private volatile boolean paused;
    private volatile long lastPollTime;
    private volatile int pollInterval = 3;
    private volatile long lastFrom;

    @Inject
    public PollMessagePoller(HttpClientProvider clientProvider,
                             EntityMapper entityMapper,
                             PollMsgEnricher msgEnricher){
        Logger2.error(TAG + "======== init" );
        // The ChatApi service is created once here and reused for every poll.
        this.api = clientProvider.createService(ChatApi.class);
        this.entityMapper = entityMapper;
        this.msgEnricher = msgEnricher;
    }

    public Observable<PollMsgBean> buildPollStream() {
        // Ticks every 500 ms from subscription and never completes on its own, so the stream ends
        // only when it is unsubscribed.
        return Observable.interval(500, TimeUnit.MILLISECONDS)
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long tick) {
                        // Elapsed ms since subscription: tick 6 gives 3000 ms. With pollInterval 3
                        // and lastPollTime 0, an unpaused stream first requests at tick 6.
                        long current = tick * 500;
                        Logger2.error(TAG + PollMessagePoller.this + "======== interval" );
                        // 暂停后立即请求，否则在无请求进行且间隔已到时请求
                        if (paused || (!requesting.get() && (lastPollTime + pollInterval * 1000 <= current))) {
                            // Consuming the flag here limits each reset to one forced request.
                            paused = false;
                            // The wait is counted from when a request starts, not when it returns.
                            // A request at 3000 ms that returns next 5 makes 8000 ms the first
                            // eligible tick, if the request has finished by then.
                            lastPollTime = current;
                            return true;
                        }
                        return false;
                    }
                })
                .flatMap(new Func1<Long, Observable<List<PollMsgBean>>>() {
                    @Override
                    public Observable<List<PollMsgBean>> call(Long Tick) {
                        Logger2.error(TAG + PollMessagePoller.this + "======== request" );
                        // roomId, lastFrom and pollInterval are read when each request starts, so
                        // changes take effect from the next poll without restarting.
                        return api.getMessages(roomId, lastFrom, pollInterval)
                                .map(new Func1<String, ChatListBean>() {
                                    @Override
                                    public ChatListBean call(String toString) {
                                        Logger2.error(TAG + PollMessagePoller.this + "===========" + "msg " + toString );
                                        // A null result is not an error here, because the later
                                        // map turns it into an empty batch.
                                        return entityMapper.convertPollMsg(toString);
                                    }
                                })
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        // Set when the request is subscribed, which also happens
                                        // each time a retry resubscribes. While it is set, only a
                                        // paused tick can start another request.
                                        requesting.set(true);
                                    }
                                })
                                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Observable<? extends Throwable> errors) {
                                        return errors.flatMap(new Func1<Throwable, Observable<?>>() {
                                            @Override
                                            public Observable<?> call(Throwable throwable) {
                                                // Any error in the request or its conversion
                                                // resubscribes after 3 s with no retry limit. The
                                                // retry sends the same roomId, lastFrom and
                                                // interval, since those arguments were fixed when
                                                // this call was made.
                                                pollInterval = 3;
                                                // With lastPollTime at 0, the first tick after a
                                                // successful retry polls as soon as elapsed stream
                                                // time reaches pollInterval seconds, which is
                                                // usually at once.
                                                lastPollTime = 0;
                                                return Observable.timer(3, TimeUnit.SECONDS);
                                            }
                                        });
                                    }
                                })
                                .map(new Func1<ChatListBean, List<PollMsgBean>>() {
                                    @Override
                                    public List<PollMsgBean> call(ChatListBean chatListBean) {
                                        if (chatListBean != null) {
                                            int next = chatListBean.getNext();
                                            long from = chatListBean.getFrom();
                                            // A negative next becomes 1 s, and next 0 lets the
                                            // first tick after this response poll again.
                                            pollInterval = next >= 0 ? next : 1;
                                            lastFrom = from;
                                        }
                                        // Cleared only here, after a response. A null bean leaves
                                        // the interval and cursor as they were and gives an empty
                                        // batch.
                                        requesting.set(false);
                                        return chatListBean != null ? chatListBean.getMsgs() : new ArrayList<PollMsgBean>();
                                    }
                                });
                    }
                })
                .flatMap(new Func1<List<PollMsgBean>, Observable<PollMsgBean>>() {
                    @Override
                    public Observable<PollMsgBean> call(List<PollMsgBean> pollMsgBeen) {
                        // Spreads this batch over pollInterval seconds, using the value just taken
                        // from the response.
                        return Observable.create(new ScheduledEmitter<PollMsgBean>(pollInterval, pollMsgBeen));
                    }
                })
                .flatMap(msgEnricher)
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        Logger2.error(TAG + PollMessagePoller.this + "==========unsub" );
                    }
                });
    }

    @Override
    public void onComplete() {
        Logger2.error(TAG + this + " release" );
        // onComplete cancels the stream, and resetState sets paused, so the next observe requests
        // immediately.
        if (subscription != null) {
            // Cancels the interval, any request or retry timer in flight, and the emitters still
            // working through earlier batches.
            subscription.unsubscribe();
        }
        resetState();
    }

    @Override
    public void setCallback(UserView.Callback<PollMsgBean> listener) {
        // Only stored. The subscriber reads this field for each message, so a new callback applies
        // without restarting.
        this.listener = listener;
    }

    private void resetState(){
        // Clears a flag left set by a request that was cancelled mid-flight.
        requesting.set(false);
        // With paused set, the first tick after a restart requests immediately instead of waiting
        // pollInterval seconds.
        paused = true;
        lastPollTime = 0;
        pollInterval = 3;
        // Drops the cursor of the previous stream, so the first request after a restart sends 0.
        lastFrom = 0;
    }

    @Override
    public void setRoom(int roomId, String serverAddr, String port, UserType userType) {
        // roomId is read at each request, so a new room applies from the next poll.
        this.roomId = roomId;
        // 房间号放入controller
        msgEnricher.setRoomId(roomId);
    }

    @Override
    public void observe() {
        // Stopping any running stream first keeps repeated observe calls from running two polls,
        // and it resets state so the first tick polls.
        onComplete();
        // Requests run off the main thread, and observeOn moves delivery so the callback runs on
        // the main thread.
        subscription = buildPollStream()
                .subscribeOn(Schedulers.io())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        Logger2.error(TAG + PollMessagePoller.this + " unsub" );
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakSubscriber<PollMsgBean>() {
                    @Override
                    public void onNext(PollMsgBean pollMsgBean) {
                        super.onNext(pollMsgBean);
                        Logger2.error(TAG + PollMessagePoller.this + "=========" + pollMsgBean);
                        // Catching here keeps one failing callback from ending the stream.
                        try{
                            if (listener != null) {
                                listener.onResult(pollMsgBean);
                            }
                        }catch (Exception e ){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors are retried inside the stream, so this is reached by
                        // later failures, such as in the enricher or emitter. Polling then stays
                        // stopped until observe is called again.
                        e.printStackTrace();
                        Logger2.error(TAG + PollMessagePoller.this+ "---" + e);
                    }
                });
    }
}
