package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.ChargeListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * notice消息解析
 */

public class NoticeParser extends BaseParser<ChargeListener> {

    @Override
    boolean parse(MsgOptions options, final PollMsgBean bean, final ChargeListener chargeListener) {

        if (bean == null) {
            return true;
        }
        // chargeListener must be non-null; it is called after super.run() has forwarded the text.
        notifyResult(new CallbackTask(bean.getDataSource()){
            @Override
            public void run() {
                super.run();
                chargeListener.onCharge(bean);
            }
        });
        return true;
    }
}
