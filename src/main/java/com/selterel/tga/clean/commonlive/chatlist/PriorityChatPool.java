/*
 * Buffers chat items and releases them to a Listener in priority order and in batches. addItem
 * sends instant items straight to onItem. Other items are inserted into a synchronized list
 * ordered by descending priority, which is trimmed back toward 100 by dropping priority-0 items
 * from its head. flushHandler drains the list: each what 1 message hands a batch to onBatch, then
 * calls onBatchDone, then re-posts itself after 66 ms while items remain.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import android.os.Handler;
import android.os.Message;

import com.selterel.basedomain.entity.PriorityChatItem;
import com.selterel.sputils.util.Logger2;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PriorityChatPool<T extends PriorityChatItem> {

    private boolean busy;
    private boolean stopped;

    public Listener<T> listener;


    /**
     * The head holds the highest priority, and flushes take items from the head.
     */
    private List<T> items = Collections.synchronizedList(new LinkedList<T>());
    /**
     * A Handler created without a Looper argument binds to the looper of the constructing thread,
     * so batch callbacks run on that thread.
     */
    private Handler flushHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.error("Pool:" + items.size());
            if (stopped) return;
            try {

                int size = items.size();
                if (size > 0) {
                    // A what 2 message drains everything. A what 1 message drains everything when
                    // more than 5 items are waiting, otherwise just one. Example: 3 waiting gives
                    // a batch of 1; 8 waiting gives a batch of 8.
                    int tryQueue = msg.what == 2 ? size : (size > 5 ? size : 1);
                    List<T> queue = new LinkedList<>();
                    Iterator<T> iterator = items.iterator();
                    int curLayer = 0;
                    while (iterator.hasNext() && curLayer < tryQueue) {
                        queue.add(iterator.next());
                        // Removing through the iterator takes each item out of the pool as it is
                        // copied into the batch.
                        iterator.remove();
                        curLayer++;
                    }
                    int queueCount = queue.size();

                    Logger2.error("ChatlistPool:queue:" + queueCount);
                    listener.onBatch(queue);
                    //单次抛出的消息少于20条时平滑滚动，否则直接定位
                    listener.onBatchDone(!(queueCount >= 20));
                }
                // Re-posts only when no what 1 message is pending, matching the same check in
                // addItem, so two flushes do not stack.
                if (!stopped && !busy && items.size() > 0 && !flushHandler.hasMessages(1)) {
                    flushHandler.sendEmptyMessageDelayed(1, 66);
                }

            } catch (Exception e) {
                // An exception ends this flush without re-posting; the next addItem restarts the
                // loop.
                e.printStackTrace();
            }
        }
    };


    public PriorityChatPool(Listener<T> listener) {
        this.listener = listener;
    }

    /**
     * Null items are ignored.
     */
    void addItem(T chat) {
        if (chat == null) {
            return;
        }
        if (chat.isInstant()) {
            listener.onItem(chat);
        } else {
            insertSorted(chat);
            // Posted with no delay, so after a quiet period the first item goes out on the next
            // looper pass, alone unless more than 5 are waiting.
            if (!busy && !flushHandler.hasMessages(1)) {
                flushHandler.sendEmptyMessage(1);
            }
        }
    }

    private void insertSorted(T chat) {
        if (chat.getPriority() > 0) {
            int insertPos = 0;
            Iterator<T> iterator = items.iterator();
            // Counts the leading items whose priority is at least the new one's, placing the new
            // item after its equals. Example: priorities 5,3,0 and a new 3 give position 2,
            // producing 5,3,3,0.
            while (iterator.hasNext() && iterator.next().getPriority() >= chat.getPriority()) {
                insertPos++;
            }

            items.add(insertPos, chat);
        } else {
            // Priority 0 or below goes to the tail in arrival order.
            items.add(chat);
        }
        // Only priority-0 items are dropped, oldest first; if too few exist, the list stays above
        // 100. Example: with 101 items and the oldest priority-0 item at index 4, only that item
        // is removed.
        if (items.size() > 100) {
            Iterator<T> iterator = items.iterator();
            while (items.size() > 100 && iterator.hasNext()) {
                int priority = iterator.next().getPriority();
                if (priority == 0) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * onItem runs on the thread that calls addItem; onBatch and onBatchDone run on flushHandler's
     * thread.
     */
    public interface Listener<T> {

        /**
         * 直接分发即时消息
         */
        void onItem(T item);

        /**
         * 分批次插入消息到列表
         */
        void onBatch(List<T> items);

        /**
         * 本轮批次结束
         */
        void onBatchDone(boolean smoothScroll);

    }
}
