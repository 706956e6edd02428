/*
 * Buffers chat messages and hands them to its Callback in small batches on the Handler's thread,
 * so a burst does not flood the list. add builds each BaseMsgSpanBean's span on one background
 * thread, then enqueue puts the message in a pending list capped at 100 and starts the Handler.
 * Each Handler pass delivers one message, or everything pending once more than five wait. It
 * reschedules itself about every 66 ms while messages remain. pause stops the passes, resume
 * restarts them, and destroy clears the list and shuts down the background thread.
 */
package com.selterel.pkroom.pk.chatlist;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selterel.pkroom.pk.chat.span.BaseMsgSpanBean;
import com.selterel.pkroom.pk.chat.span.IMsgBean;
import com.selterel.utils.span.LogUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 一个固定时间队列，缓缓添加消息
 */

public class MessagePool<T extends IMsgBean> {
    /**
     * Written from the executor thread and read on the Handler thread, hence the synchronized
     * wrapper. Iteration must still hold its lock.
     */
    private List<T> pending = Collections.synchronizedList(new LinkedList<T>());
    private ExecutorService executor;
    private boolean destroyed;
    private boolean paused;
    public Callback<T> callback;

    /**
     * Must be created on a thread with a Looper, because the handler field uses the no-argument
     * Handler constructor, which binds to the current thread's Looper.
     */
    public MessagePool(Callback<T> callback) {
        this.callback = callback;
        // A single thread, so spans are built and enqueued in the order add was called.
        executor = Executors.newSingleThreadExecutor();
    }

    public void add(final T t) {
        if (t == null) {
            return;
        }
        if (t instanceof BaseMsgSpanBean) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    ((BaseMsgSpanBean) t).buildMsgSpan(callback.getContext(), callback.getTextSize());
                    // Messages whose span build leaves it null are dropped.
                    if (((BaseMsgSpanBean) t).getMsgSpan() != null) {
                        enqueue(t);
                    }
                }
            });
        } else {
            enqueue(t);
        }
    }

    private void enqueue(T t) {
        if (t != null) {
            addToPool(t);
            // hasMessages keeps at most one pass queued. While paused, messages only collect.
            if (!paused && !handler.hasMessages(1)) {
                handler.sendEmptyMessage(1);
            }
        }
    }

    private void addToPool(T t) {
        pending.add(t);
        // The oldest entries go first; for example, at 101 pending the first one is removed.
        if (pending.size() > 100) {
            // Manual iteration over a synchronizedList must hold its lock.
            synchronized (pending) {
                Iterator<T> i = pending.iterator();
                while (pending.size() > 100 && i.hasNext()) {
                    i.next();
                    i.remove();
                }
            }
        }
    }

    public interface Callback<T> {
        void onMessagesReady(List<T> msg);//消息加入池子

        void setHasMore(boolean more);//池子是否后续还有消息

        Context getContext();//数据处理放在非主线程，没法拿到context

        int getTextSize();
    }

    public void pause() {
        paused = true;
        // A null token removes every queued pass.
        handler.removeCallbacksAndMessages(null);
    }

    public void resume() {
        if (destroyed) {
            return;
        }
        paused = false;
        //有东西要处理
        if (!handler.hasMessages(1)) {
            handler.sendEmptyMessage(1);
        }
    }

    public void destroy() {
        destroyed = true;
        pending.clear();
        handler.removeCallbacksAndMessages(null);
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * 防卡顿，按固定时间间隔把池子里的消息交给列表
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.debug("Pool:" + pending.size());
            if (destroyed) {
                return;
            }
            try {
                int size = pending.size();
                if (size > 0) {
                    boolean weakConnect = msg.what == 2;
                    // Example: 3 pending gives one message this pass, and 8 pending gives all 8.
                    // When what is 2, the pass takes everything.
                    int n = weakConnect ? size : size > 5 ? size : 1;
                    List<T> subList = new LinkedList<>();
                    synchronized (pending) {
                        Iterator<T> i = pending.iterator();
                        int count = 0;
                        while (i.hasNext() && count < n) {
                            subList.add(i.next());
                            i.remove();
                            count++;
                        }
                    }
                    int length = subList.size();
                    LogUtil.debug("ChatlistPool:queue:" + length);
                    callback.onMessagesReady(subList);
                    // Receives true when fewer than 20 messages were delivered in this pass.
                    callback.setHasMore(length < 20);
                }

                if (!destroyed && !paused && pending.size() > 0 && !handler.hasMessages(1)) {
                    // 1000 / 15 is integer division giving 66 ms, about 15 passes a second.
                    handler.sendEmptyMessageDelayed(1, 1000 / 15);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
