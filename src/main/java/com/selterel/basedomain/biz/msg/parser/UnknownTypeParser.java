/*
 * Forwards messages whose type appears in the legacy list from UnknownMsgTypes to onChatMsg,
 * relabelled as "new_type". All other types are ignored, and every path returns true.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.ChatMsgListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.biz.msg.common.UnknownMsgTypes;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.sputils.util.Logger2;

import java.util.List;

public class UnknownTypeParser extends BaseParser<ChatMsgListener> {

    /**
     * Filled from typeProvider on the first parse; while the provider returns null, the lookup
     * repeats on each call.
     */
    private List<String> unknownTypes;

    public UnknownMsgTypes typeProvider;

    public UnknownTypeParser(UnknownMsgTypes typeProvider) {
        this.typeProvider = typeProvider;
    }

    @Override
    public boolean parse(MsgOptions options, PollMsgBean bean, ChatMsgListener listener) {
        if (bean == null || listener == null) {
            return true;
        }

        if (unknownTypes == null) {
            unknownTypes = typeProvider.getLegacyMsgTypes();
        }

        String type = bean.getType();
        // Logs every incoming type, matched or not; the second log below fires only for matches.
        Logger2.error("unknownType====" + type + "," + bean);
        // Matching uses List.contains, so the type must equal an entry exactly, case included.
        if (unknownTypes == null || !unknownTypes.contains(type)) {
            return true;
        }

        Logger2.error("unknownType====" + type + "," + bean);
        // The type is rewritten before queuing, so onChatMsg sees "new_type" instead of the original
        // type.
        bean.setType("new_type");

        notifyResult(new CallbackTask(bean.getDataSource()) {
            @Override
            public void run() {
                super.run();
                listener.onChatMsg(bean);
            }
        });
        return true;
    }

}
