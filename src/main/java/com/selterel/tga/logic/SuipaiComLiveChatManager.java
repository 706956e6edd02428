/*
 * Polls the live chat API for one room in a loop. Each successful response schedules the next
 * request through the UI handler, waiting next seconds. When the response carries a list, it also
 * stores the server's from and next cursors and passes the messages on with evenly spread offsets.
 * Failures retry with a wait that grows by one second per attempt until it wraps to zero, which
 * stops polling. release clears both handlers and stops the worker thread so no further polls run.
 */
package com.selterel.tga.logic;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.selterel.tga.db.LiveChatMessage;
import com.selterel.tga.db.LiveChatMessageBundle;
import com.selterel.tga.net.api.ApiCallback;
import com.selterel.tga.net.api.ApiClient;
import com.selterel.tga.utils.PluLogUtil;

import java.util.List;

import okhttp3.y;

public class SuipaiComLiveChatManager extends BaseSuipaiChatMsgManager {

    /**
     * Cursor and wait in seconds taken from the server. Both start at 0, so the first request asks
     * with from 0 and next 0.
     */
    private long mFrom;
    private long mNext;

    public SuipaiComLiveChatManager(Context context, int roomId, int type, SuipaiChatRoom l) {
        super(context, roomId, type, l);
        this.mRoomId = roomId;
        this.msgType = type;
        // Only type 1 joins the room before fetching; other types just start polling.
        if (type == 1)
            joinInRoom();

        getMsg(mRoomId, mFrom, mNext);
    }

    @Override
    public void handSuipaiUIMessage(Message msg) {
        // Handles only what 0, the poll that pollMsg posts, by fetching again with the cursor
        // carried in the Bundle.
        switch (msg.what) {
            case 0:
                Bundle args = (Bundle) msg.obj;
                long from = args.getLong("from");
                long next = args.getLong("next");
                PluLogUtil.log("--handle msg from is " + from + " msg next is " + next);
                getMsg(mRoomId, from, next);
                break;
        }
    }

    public void pollMsg(Bundle args) {
        // After release this handler is null, so scheduling stops silently.
        if (mLiveUiHandler == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = args;
        long next = args.getLong("next");
        // Removing pending what-0 messages first keeps at most one poll queued, so overlapping
        // responses don't multiply the loop.
        mLiveUiHandler.removeMessages(0);
        // The delay is next seconds converted to milliseconds, so next 3 waits 3000 ms. Zero or
        // negative next falls back to one second.
        mLiveUiHandler.sendMessageDelayed(msg, next > 0 ? next * 1000 : 1000);
    }

    private void getMsg(int roomId, final long from, long next) {

        ApiClient.getInstance().getLiveChatMessages(roomId, from, next, new ApiCallback<LiveChatMessageBundle>() {
            @Override
            public void success(final LiveChatMessageBundle liveChatMessageBundle, y response) throws Exception {
                super.success(liveChatMessageBundle, response);

                mThreadHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        Bundle args = new Bundle();
                        args.putLong("from", liveChatMessageBundle.from);
                        args.putLong("next", liveChatMessageBundle.next);

                        // The next poll is scheduled before the messages are handled, using the
                        // server's cursor even when the list is null.
                        pollMsg(args);

                        if (liveChatMessageBundle.list != null) {
                            handleMessageList(liveChatMessageBundle.list, args);
                        }

                        PluLogUtil.log("-----from is " + mFrom + "  next is " + mNext + " server from is " + liveChatMessageBundle.from + "  server to is"
                                + " " + liveChatMessageBundle.next);

                        PluLogUtil.eLog("--------poll msg  success===");

                        mThreadHandler.removeCallbacks(this);
                    }
                });

            }

            @Override
            public void failure(int code, String message) throws Exception {
                super.failure(code, message);

                onPollMsgFailed();

                PluLogUtil.eLog("--------poll msg  fail===");
            }
        });
    }

    public void onPollMsgFailed() {

        // Consecutive failures raise the wait one second at a time: 0 becomes 1, then 2, up to 59.
        // The failure after that resets it to 0, and no retry is scheduled.
        if (mNext >= 59) {
            mNext = 0;
        } else {
            mNext += 1;
        }

        if (mNext > 0) {
            Bundle args = new Bundle();
            args.putLong("from", mFrom);
            args.putLong("next", mNext);
            pollMsg(args);
        }

    }

    private void handleMessageList(final List<LiveChatMessage> msgList, Bundle args) {

        final long next = args.getLong("next");
        final long from = args.getLong("from");
        // Math.abs stays negative only for Long.MIN_VALUE, the single case the check below turns
        // into 1.
        this.mNext = Math.abs(next);
        PluLogUtil.log("----");
        if (mNext < 0) {
            mNext = 1;
        }
        this.mFrom = from;

        final int size = msgList.size();

        long sub = 0;
        try {

            // Spreads offsets across the next interval. With next 3 and 10 messages, 3000 / 10
            // gives 300, so the offsets are 0, 300, and so on up to 2700. An empty list divides by
            // zero; the catch sets 0 and the loop then does nothing.
            sub = mNext * 1000 / size;

            if (size > 5) {
                sub = (long) Math.floor(sub);

            } else {
                // With five or fewer messages, every message gets offset 0.
                sub = 0;
            }

        } catch (Exception e) {
            PluLogUtil.log("-----chat manager exception is " + e.getMessage());
            sub = 0;

        }

        for (int i = 0; i < size; i++) {
            handleSingleMsg(msgList.get(i), i * sub);
        }
    }

    @Override
    public void release() {
        super.release();
        PluLogUtil.log("-----chat room relase handler");
        if (mLiveUiHandler != null) {
            // Dropping queued polls and nulling the handler turns pollMsg into a no-op from here
            // on.
            mLiveUiHandler.removeCallbacksAndMessages(null);
            mLiveUiHandler = null;
        }
        
        if(mThreadHandler != null){
            mThreadHandler.removeCallbacksAndMessages(null);
        }

        if (mHandlerThread != null) {
            // quit stops the worker looper without processing further messages.
            mHandlerThread.quit();
            mHandlerThread = null;
        }

    }
}
