/*
 * Turns each birthday mission poll message into a queued CallbackTask that, when run, routes it to
 * onBirthdayAlmost or onBirthdayAchieved by type. parse returns true in every case, and a null
 * message queues nothing.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.BirthdayMissionListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.entity.PollMsgBean;

public class BirthdayMissionParser extends BaseParser<BirthdayMissionListener> {

    @Override
    boolean parse(MsgOptions options, final PollMsgBean bean, final BirthdayMissionListener listener) {
        if (bean == null) {
            return true;
        }
        notifyResult(new CallbackTask(bean.getDataSource()) {
            @Override
            public void run() {
                super.run();
                // The type is checked when the task runs. "bd-almost" goes to onBirthdayAlmost and
                // "bd-achieved" to onBirthdayAchieved. Any other type queues a task that does nothing.
                if ("bd-almost".equals(bean.getType())) {
                    listener.onBirthdayAlmost(bean);
                } else if ("bd-achieved".equals(bean.getType())) {
                    listener.onBirthdayAchieved(bean);
                }
            }
        });
        return true;
    }
}
