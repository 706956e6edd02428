/*
 * Base for message parsers: each subclass's parse inspects a PollMsgBean and queues Runnable tasks
 * through notifyResult, which passes them to the MsgParserManager's executor. The manager and a
 * typed callback are set through setters and shared by every task the parser creates.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.TextListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.sputils.util.Logger2;

/**
 * <p/>
 * 消息解析基类
 */

public abstract class BaseParser<T extends TextListener> {

    protected MsgParserManager listener;

    protected T callback;

    public void setListener(MsgParserManager listener) {
        this.listener = listener;
    }

    public void setCallback(T callback) {
        this.callback = callback;
    }

    abstract boolean parse(MsgOptions options, PollMsgBean msgBean, T callback);


    /**
     * Tasks are discarded while no manager is set, so setListener must be called before parse for
     * anything to be delivered.
     */
    protected void notifyResult(Runnable runnable) {
        Logger2.error("MsgParser====notifyResult");
        if (listener != null) {
            listener.runOnExecutor(runnable);
        }
    }

    /**
     * Calls onText on the callback field, not on the listener given to parse; subclass tasks that
     * call super.run() send the data source text this way first.
     */
    protected class CallbackTask implements Runnable {
        String message;
        public CallbackTask(String message) {
            this.message = message;
        }

        @Override
        public void run() {
            callback.onText(message);
        }
    }
}
