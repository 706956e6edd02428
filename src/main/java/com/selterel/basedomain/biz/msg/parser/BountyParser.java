package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.GiftListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.entity.PollMsgBean;

public class BountyParser extends BaseParser<GiftListener> {

    @Override
    boolean parse(MsgOptions options, final PollMsgBean bean, final GiftListener listener) {
        if (bean == null) {
            return true;
        }
        notifyResult(new CallbackTask(bean.getDataSource()) {
            @Override
            public void run() {
                super.run();
                // The type is checked when the task runs. "bd-almost" goes to onGift and
                // "bd-achieved" to onFollow. Any other type queues a task that does nothing.
                if ("bd-almost".equals(bean.getType())) {
                    listener.onGift(bean);
                } else if ("bd-achieved".equals(bean.getType())) {
                    listener.onFollow(bean);
                }
            }
        });
        return true;
    }
}
