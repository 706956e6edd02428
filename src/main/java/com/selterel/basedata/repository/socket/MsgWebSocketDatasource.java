/*
 * Opens a WebSocket for the room configured by setRoom and turns each text frame into a parsed,
 * enriched PollMsgBean, which is offered to a bounded queue. A second subscription drains that
 * queue on the Android main thread into the registered callback. Calls must run in the order
 * setRoom, setCallback, observe, because setRoom builds the URL and the listener that openSocket
 * uses. The socket, the connected and reconnecting flags and the three subscriptions are shared
 * between the Rx pipelines and the socket listener callbacks. Poll errors, connect errors and
 * closes not started by the server call reconnect, and every successful connect restarts a 10 s
 * heartbeat.
 */
package com.selterel.basedata.repository.socket;

import android.util.Log;

import com.google.gson.Gson;
import com.selterel.basedata.repository.message.contract.MessageQueue;
import com.selterel.basedata.repository.message.contract.MessageSource;
import com.selterel.basedata.repository.message.queue.BoundedMessageQueue;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.view.UserView;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricher;
import com.selterel.basedomain.config.AppConstants;
import com.selterel.tga.db.HeartWs;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserType;
import com.selterel.basedomain.entity.clean.logger.LoggerReq;
import com.selterel.basedomain.rx.NonNullFilter;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.ErrorUtils;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.NumberConverter;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 消息组件-websocket入口
 */
public class MsgWebSocketDatasource implements MessageSource<PollMsgBean> {
    /**
     * Current connection. openSocket and reconnectSocket replace it and disconnect sets it to
     * null; the heartbeat keeps its own reference to the socket it was started with.
     */
    private WebSocket socket;
    /**
     * Created in setRoom and attached by openSocket, so observe before setRoom opens a socket with
     * a null URL and no listener.
     */
    private SocketListener socketListener;
    private String connectionUrl;
    private UserView.Callback<PollMsgBean> callback;
    private UserSession cookieProvider;
    /**
     * socket connection state
     */
    private AtomicBoolean connected = new AtomicBoolean();
    /**
     * Set while a reconnect is in flight so that listener callbacks and subscriber errors arriving
     * together start only one; cleared once the new socket is delivered or its stream is
     * unsubscribed.
     */
    private AtomicBoolean reconnecting = new AtomicBoolean();
    /**
     * Guards the null check and replacement of socket in reconnectSocket and disconnect.
     */
    private Object lock = new Object();

    /**
     * The heartbeat timer; poll carries socket frames into the queue and msg carries queued beans
     * to the callback. cancelAll ends all three.
     */
    private Subscription heartbeatSubscription;
    private Subscription pollSubscription;
    private Subscription msgSubscription;

    private NonNullFilter<PollMsgBean> nonNullFilter = new NonNullFilter<>();
    private ValidMessageFilter validFilter = new ValidMessageFilter();

    /**
     * Turns every error into a 10 s timer. retryWhen resubscribes upstream when the timer fires,
     * so connecting is retried without limit at a fixed 10 s delay until unsubscribed.
     */
    private Func1<Observable<? extends Throwable>, Observable<?>> retryHandler = new Func1<Observable<? extends Throwable>, Observable<?>>() {
        @Override
        public Observable<?> call(Observable<? extends Throwable> observable) {
            return observable.flatMap(new Func1<Throwable, Observable<Long>>() {
                @Override
                public Observable<Long> call(Throwable throwable) {
                    return Observable.timer(10, TimeUnit.SECONDS);
                }
            });
        }
    };

    /**
     * Each socket becomes an open-ended stream of its text frames. validFilter drops frames, the
     * rest are parsed from JSON, nulls are removed and msgEnricher expands each bean.
     */
    private Observable.Transformer<WebSocket, PollMsgBean> socketTransformer = new Observable.Transformer<WebSocket, PollMsgBean>() {
        @Override
        public Observable<PollMsgBean> call(Observable<WebSocket> webSocketObservable) {
            return webSocketObservable.flatMap(new Func1<WebSocket, Observable<String>>() {
                @Override
                public Observable<String> call(WebSocket socket) {
                    return Observable.create(new WebSocketTextOnSubscribe(socket));
                }
            }).filter(validFilter)
                    .map(new Func1<String, PollMsgBean>() {
                        @Override
                        public PollMsgBean call(String s) {
                            // If parsing throws, an empty bean is returned instead of an error, so
                            // one malformed frame does not end the stream.
                            PollMsgBean bean = new PollMsgBean();
                            try {
                                Logger2.debug("wsdata=" + s);
                                JSONObject jsonObject = new JSONObject(s);
                                bean = bean.fromJson(jsonObject, s);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return bean;
                        }
                    })
                    .filter(nonNullFilter)
                    .flatMap(msgEnricher)
                    .doOnUnsubscribe(new Action0() {
                        @Override
                        public void call() {

                        }
                    });
        }
    };

    /**
     * Wraps each bean in a one-item observable and drops nulls. The useful work is the side effect
     * of offering each bean to publisher.
     */
    private Observable.Transformer<PollMsgBean, PollMsgBean> pollTransformer = new Observable.Transformer<PollMsgBean, PollMsgBean>() {
        @Override
        public Observable<PollMsgBean> call(Observable<PollMsgBean> pollMsgBeanObservable) {
            return pollMsgBeanObservable.flatMap(new Func1<PollMsgBean, Observable<PollMsgBean>>() {
                @Override
                public Observable<PollMsgBean> call(final PollMsgBean bean) {
                    return Observable.create(new Observable.OnSubscribe<PollMsgBean>() {
                        @Override
                        public void call(Subscriber<? super PollMsgBean> subscriber) {
                            subscriber.onNext(bean);
                            subscriber.onCompleted();
                        }
                    });
                }
            }).filter(nonNullFilter)
                    .doOnNext(new Action1<PollMsgBean>() {
                        @Override
                        public void call(PollMsgBean pollMsgBean) {
                            publisher.offer(pollMsgBean);
                        }
                    });
        }
    };

    /**
     * Bounded queue that decouples the socket pipeline (io thread) from dispatch (main thread);
     * getMessageStream exposes it.
     */
    private MessageQueue<PollMsgBean> publisher = new BoundedMessageQueue<>();

    private PollMsgEnricher msgEnricher;
    private int roomId;
    private Gson gson = new Gson();

    @Inject
    public MsgWebSocketDatasource(PollMsgEnricher msgEnricher, UserSession cookieProvider) {
        this.msgEnricher = msgEnricher;
        this.cookieProvider = cookieProvider;
    }

    /**
     * Runs the socket pipeline on io. onStart fires before any item, so the queue consumer in
     * dispatchMessages is subscribed before the first offer. Any error leads to reconnect, which
     * cancels everything and subscribes again.
     */
    private void subscribePoll(final Observable<PollMsgBean> observable) {
        pollSubscription = observable.subscribeOn(Schedulers.io())
                .compose(pollTransformer)
                .subscribe(new WeakSubscriber<PollMsgBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        dispatchMessages();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        reconnect();
                    }
                });
    }

    private void dispatchMessages() {
        // onBackpressureDrop discards beans if the main thread falls behind. Exceptions from the
        // callback are caught and logged, so one failing callback does not end the subscription.
        msgSubscription = getMessageStream()
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onMessage((PollMsgBean) o);
                    }

                    public void onMessage(PollMsgBean bean) {
                        super.onNext(bean);
                        try {
                            if (callback != null) {
                                callback.onResult(bean);
                            }
                        } catch (Exception e) {
                            Logger2.error("" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    /**
     * Cold stream: every subscription opens a new socket through createSocketObservable.
     */
    public Observable<PollMsgBean> getMessages() {
        return createSocketObservable()
                .compose(socketTransformer);
    }

    public Observable<PollMsgBean> getMessageStream() {
        return publisher.observe();
    }

    /**
     * The blocking connect runs on the subscribing thread (io via subscribePoll). On failure the
     * error goes to retryHandler, which tries again after 10 s.
     */
    private Observable<WebSocket> createSocketObservable() {
        return Observable.create(new Observable.OnSubscribe<WebSocket>() {
            @Override
            public void call(Subscriber<? super WebSocket> subscriber) {
                try {
                    socket = openSocket();
                    connected.set(true);
                    subscriber.onNext(socket);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).retryWhen(retryHandler);
    }

    private WebSocket openSocket() throws IOException, WebSocketException {
        // Closes any previous socket and clears connected first, so two connections never exist at
        // once.
        disconnect();
        String cookie = cookieProvider.getToken();
        // The session token goes in the Cookie header and the connect timeout is 10000 ms.
        // connect() blocks until the handshake finishes and throws if it fails.
        return new WebSocketFactory().setConnectionTimeout(10000).createSocket(connectionUrl)
                .addHeader("Cookie", cookie)
                .addListener(socketListener)
                .addExtension("permessage-deflate")
                .connect();
    }

    /**
     * With no socket, one is opened under double-checked locking. Otherwise recreate copies the
     * old socket's settings. That copy must come before closeSocket, because closeSocket clears
     * the old socket's headers, extensions and listeners.
     */
    private WebSocket reconnectSocket() throws IOException, WebSocketException {
        if (socket == null) {
            synchronized (lock) {
                if (socket == null) {
                    socket = openSocket();
                }
            }
        } else {
            WebSocket oldSocket = socket;
            socket = socket.recreate();
            closeSocket(oldSocket);
            socket.connect();
        }
        connected.set(true);
        return socket;
    }


    /**
     * WebSocket连接的时候发心跳包.每10s发一次.
     *
     * @param socket Socket连接.
     */
    private void onSocketConnected(final WebSocket socket) {
        // Runs on every connect, so each new connection gets a fresh heartbeat.
        startHeartbeat(socket);
    }

    private void startHeartbeat(final WebSocket socket) {
        // Cancels the previous timer first so only one heartbeat runs at a time.
        cancelHeartbeat();
        // Ticks at 0, 10, 20 s and so on. Ticks while connected is false are skipped, not queued.
        // The tick number is passed to HeartWs.createHeartWs, serialized with Gson and sent on an
        // io thread.
        heartbeatSubscription = Observable.interval(0, 10, TimeUnit.SECONDS)
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        return connected.get();
                    }
                })
                .map(new Func1<Long, String>() {
                    @Override
                    public String call(Long tick) {
                        HeartWs heartWs = HeartWs.createHeartWs(tick);
                        return gson.toJson(heartWs);
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.io())
                .subscribe(new WeakSubscriber<String>() {
                    @Override
                    public void handleNext(String s) {
                        super.handleNext(s);
                        socket.sendText(s);
                    }
                });
    }

    private void closeSocket(WebSocket socket) {
        if (socket != null) {
            // Listeners are removed before disconnect, so closing this socket does not reach
            // SocketListener.onDisconnected and start a reconnect.
            socket.clearListeners();
            socket.disconnect();
            socket.clearProtocols();
            socket.clearUserInfo();
            socket.clearExtensions();
            socket.clearHeaders();
        }
    }

    public void disconnect() {
        // Locked so it cannot interleave with reconnectSocket's null check. Setting connected to
        // false pauses heartbeat sends, but the timer keeps ticking.
        synchronized (lock) {
            if (socket != null) {
                closeSocket(socket);
                socket = null;
            }
        }
        connected.set(false);
    }

    private void cancelHeartbeat() {
        if (heartbeatSubscription != null && !heartbeatSubscription.isUnsubscribed()) {
            heartbeatSubscription.unsubscribe();
        }
    }

    private void cancelPoll() {
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
        }
    }

    private void cancelMsg() {
        if (msgSubscription != null && !msgSubscription.isUnsubscribed()) {
            msgSubscription.unsubscribe();
        }
    }

    /**
     * Stops the subscriptions only. The socket stays open unless disconnect is also called, as
     * onComplete does.
     */
    public void cancelAll() {
        cancelMsg();
        cancelPoll();
        cancelHeartbeat();
    }

    @Override
    public void onComplete() {
        cancelAll();
        disconnect();
    }

    @Override
    public void setCallback(UserView.Callback<PollMsgBean> callback) {
        this.callback = callback;
    }

    @Override
    public void setRoom(int roomId, String serverAddr, String port, UserType userType) {
        this.roomId = roomId;
        msgEnricher.setRoomId(roomId);
        // HOST users join hostGroup and all others join nonHostGroup.
        String debugValue = userType == UserType.HOST ? AppConstants.DebugConfig.hostGroup : AppConstants.DebugConfig.nonHostGroup;
        // Query parameters are room_id, group, hb=1, device, version and packageId, added after
        // the server address and port.
        connectionUrl = NumberConverter.concat("ws://", serverAddr,
                ":", port, "/?room_id=",
                roomId, "&group=" + debugValue + "&hb=1",
                "&device=", 4, "&version=", "4.5.7",
                "&packageId=", AppConstants.LiveConfig.packageId);
        Logger2.debug("connectionUrl=" + connectionUrl);
        // A new listener per call; only sockets opened after this call receive it.
        socketListener = new SocketListener();
    }

    @Override
    public void observe() {
        // Starts the whole pipeline; setRoom must have run first.
        subscribePoll(getMessages());
    }

    private void reconnect() {
        // An early return drops duplicate triggers while a reconnect is already in flight.
        if (reconnecting.get()) {
            return;
        }
        // Also cancels the dispatch subscription. The new poll subscription's onStart restarts it.
        cancelAll();
        reconnecting.set(true);
        // Unlike observe, this reuses the existing socket through recreate when there is one, and
        // retries every 10 s on failure.
        subscribePoll(Observable.create(new Observable.OnSubscribe<WebSocket>() {
            @Override
            public void call(Subscriber<? super WebSocket> subscriber) {
                try {
                    socket = reconnectSocket();
                    reconnecting.set(false);
                    subscriber.onNext(socket);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                reconnecting.set(false);
            }
        }).retryWhen(retryHandler).compose(socketTransformer));
    }

    /**
     * Routes connection lifecycle events to the heartbeat and to reconnection. Text frames are
     * consumed by the adapters that WebSocketTextOnSubscribe adds.
     */
    private class SocketListener extends WebSocketAdapter {

        @Override
        public void onTextMessage(WebSocket websocket, String message) throws Exception {
            super.onTextMessage(websocket, message);
        }


        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            super.onConnectError(websocket, exception);
            Log.e("MsgWebSocketDatasource", "onConnectError" + exception.getMessage());
            // Reconnects first. A LoggerReq with host, URL and error name is posted on EventBus
            // only when the socket, exception, URI and error are all present.
            reconnect();
            if (ErrorUtils.isNull(websocket, exception)) {

            } else if (ErrorUtils.isNull(websocket.getURI()) || ErrorUtils.isNull(exception.getError())) {

            } else {
                LoggerReq req = new LoggerReq(websocket.getURI().getHost(), websocket.getURI().toURL().toString(), exception.getError().name());
                EventBus.getDefault().post(req);
            }
        }

        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            Log.e("MsgWebSocketDatasource", "onConnected");
            onSocketConnected(websocket);
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            Log.e("MsgWebSocketDatasource", "onDisconnected" + closedByServer);
            // A close initiated by the server does not trigger a reconnect; any other close does.
            if (!closedByServer) {
                reconnect();
            }
        }
    }


}
