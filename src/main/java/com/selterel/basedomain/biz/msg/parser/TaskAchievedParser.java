/*
 * Delivers task-achieved messages to a BaseMsgListener in one queued task. That task calls
 * onNormal, then onSpecial when the rewards carry a box id, then onSystem. The mission-entity and
 * room-id checks run inside the task, so they read options and the bean when the task runs, not
 * when parse is called.
 */
package com.selterel.basedomain.biz.msg.parser;

import android.text.TextUtils;

import com.selterel.basedomain.biz.msg.listener.BaseMsgListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.TaskAchievedMissionEntity;

public class TaskAchievedParser extends BaseParser<BaseMsgListener> {

    @Override
    boolean parse(MsgOptions options, PollMsgBean bean, BaseMsgListener listener) {
        if (bean == null || listener == null) {
            return true;
        }

        notifyResult(new CallbackTask(bean.getDataSource()) {
            @Override
            public void run() {
                super.run();
                listener.onNormal(bean);

                TaskAchievedMissionEntity taskAchievedMissionEntity = bean.getTaskAchievedMissionEntity();
                // onNormal always fires. The special and system callbacks follow only when a
                // mission entity exists and options.getRoomId() equals the message's room id.
                if (taskAchievedMissionEntity == null || options.getRoomId() != bean.getRoomId())
                    return;

                String boxId = taskAchievedMissionEntity.getRewards().getBoxId();
                // A box id counts only when it is non-empty and is not the text "null" after
                // trimming and lower-casing, so " NULL " is skipped.
                if (!TextUtils.isEmpty(boxId) && !"null".equals(boxId.trim().toLowerCase())) {
                    listener.onSpecial(bean);
                }

                listener.onSystem(bean);
            }
        });
        return true;
    }
}
