/*
 * Describes one change of the on-screen stage effect, which StreamProxy.addStage hands to the
 * engine. The event decides the path: gift events are queued and applied in order, and all others
 * go straight through. The two helpers split events into showing and hiding ones, and every event
 * falls into exactly one of them.
 */
package com.selterel.streamproxy.config;

import java.util.List;

/**
 * 舞台（贴图）效果配置。rootPath 与 groupName 指向已解压的贴图资源，stages 列出其中的每一项。
 */
public class StagesConfig {

    public enum EVENT {
        EVENT_NORMAL,   //切换到新的舞台效果
        EVENT_OPEN,     //打开人脸检测
        EVENT_CLOSE,    //关闭舞台
        EVENT_CLEAR,    //清除舞台
        EVENT_GIFT      //礼物触发的舞台效果，播放frames帧
    }

    /**
     * Defaults to NORMAL, so a config built without setting event shows its stage and skips the
     * gift queue.
     */
    public EVENT event = EVENT.EVENT_NORMAL;

    public String rootPath;

    public String groupName;

    /**
     * Only gift stages read it: the number of frames the gift stays on screen.
     */
    public int frames;

    public List<StageBean> stages;

    /**
     * A stage is shown after NORMAL, OPEN and GIFT events.
     */
    public boolean isShowStage() {
        return event == EVENT.EVENT_NORMAL || event == EVENT.EVENT_OPEN || event == EVENT.EVENT_GIFT;
    }

    /**
     * CLOSE and CLEAR both take the stage away.
     */
    public boolean isHideStage() {
        return event == EVENT.EVENT_CLOSE || event == EVENT.EVENT_CLEAR;
    }

    /**
     * One item of a stage. A packed item comes as a json description plus a png, any other item
     * as a folder.
     */
    public static class StageBean {
        public int type;
        public int zOrder;
        public String name;
        public boolean pack;
        public String json;
        public String png;
        public String fold;
    }
}
