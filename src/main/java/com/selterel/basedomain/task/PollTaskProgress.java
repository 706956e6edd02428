/*
 * Turns one PollMsgBean from task polling into a flat progress snapshot. The constructor uses the
 * achieved-mission entity when taskAchieved is set and that entity exists, and forces progress to
 * 100. Otherwise it falls back to the tolerance entity and takes that entity's own progress. Room
 * id, name and domain are copied from the bean in both cases. Only stage, progress, room id and
 * day have getters.
 */
package com.selterel.basedomain.task;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.MsgMissionToleranceEntity;
import com.selterel.basedomain.entity.clean.TaskAchievedMissionEntity;

/**
 * 轮询任务返回的进度
 */
public class PollTaskProgress {

    private int id;
    private String name;
    private int stage;
    private int progress;
    private int roomId;
    private String day;
    private boolean taskAchieved;
    private String roomName;
    private String roomDomain;

    public PollTaskProgress(PollMsgBean pollMsgBean) {
        this(pollMsgBean, false);
    }

    /**
     * A null bean returns early and leaves every field at its default: ints 0, strings null,
     * taskAchieved false. If taskAchieved is true but the achieved entity is null, the tolerance
     * entity is used and taskAchieved stays true. If both entities are null, only the room fields
     * are filled.
     */
    public PollTaskProgress(PollMsgBean pollMsgBean, boolean taskAchieved) {
        if (pollMsgBean == null){
            return;
        }
        MsgMissionToleranceEntity msgMissionToleranceEntity = pollMsgBean.getMsgMissionToleranceEntity();
        TaskAchievedMissionEntity taskAchievedMissionEntity = pollMsgBean.getTaskAchievedMissionEntity();
        this.taskAchieved = taskAchieved;
        if (taskAchieved && taskAchievedMissionEntity != null){
            this.id = taskAchievedMissionEntity.getId();
            this.name = taskAchievedMissionEntity.getName();
            this.stage = taskAchievedMissionEntity.getStage();
            this.day = taskAchievedMissionEntity.getDay();
            this.progress = 100;
        }else if (msgMissionToleranceEntity != null){
            this.id = msgMissionToleranceEntity.getId();
            this.name = msgMissionToleranceEntity.getName();
            this.stage = msgMissionToleranceEntity.getStage();
            this.progress = msgMissionToleranceEntity.getProgress();
            this.day = msgMissionToleranceEntity.getDay();
        }
        this.roomId = pollMsgBean.getRoomId();
        this.roomName = pollMsgBean.getRoomName();
        this.roomDomain = pollMsgBean.getRoomDomain();
    }

    public int getStage() {
        return stage;
    }

    public int getProgress() {
        return progress;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getDay() {
        return day;
    }

}
