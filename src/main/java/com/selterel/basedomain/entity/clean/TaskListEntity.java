/*
 * Groups a task list into tabs and the tasks shown under them, both as nested Serializable classes
 * with public fields. The two lists are independent: no method here matches a task's tabId to a
 * tab's id. Both lists stay null until their setters run.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;
import java.util.List;

public class TaskListEntity implements Serializable {
    private List<MissionTableList> missionTabList;
    private List<BasicTaskEntity> missionViewModelList;

    public List<MissionTableList> getMissionTabList() {
        return missionTabList;
    }

    public void setMissionTabList( List<MissionTableList> missionTabList ) {
        this.missionTabList = missionTabList;
    }

    public List<BasicTaskEntity> getMissionViewModelList() {
        return missionViewModelList;
    }

    public void setMissionViewModelList( List<BasicTaskEntity> missionViewModelList ) {
        this.missionViewModelList = missionViewModelList;
    }

    public static class MissionTableList implements Serializable {
        public int id;
        public String tabName;
        public int type;
        public boolean hideWhenFinished;
        public String beginTime;
        public String endTime;
        public int tabIndex;
    }

    public static class BasicTaskEntity implements Serializable {
        public int id;
        public int currentStage;
        public int tabId;
        public String title;
        public String icon;
        public String serverName;
        public int serverId;
        public String gameName;
        public String gameCname;
        public int minGrade;
        public int finishStep;
        public int currentStep;
        public String description;

        public boolean hasReward;
        public int rewardType;
        public int rewardCount;
        public String rewardItemName;

        public String entryUrl;
        public String entryDescription;

        public String missionCondition;
        public int missionIndex;


        public String rewardItemTitle;

        /**
         * Package-private with no accessor, so only code in this package can reach it. It is null
         * until assigned.
         */
        List<GameInnerMission> items;


        /**
         * Starts false on every new task instance.
         */
        @ExcludeField
        public boolean flagObtainedReward = false;

        /**
         * A non-static inner class, so each instance keeps a hidden reference to its enclosing
         * BasicTaskEntity. Serializing one with Java serialization therefore writes that outer
         * task too.
         */
        class GameInnerMission implements Serializable {
            public int taskId;
            public String icon;
            public String signTime;
            public int rewardType;
            public int rewardItemCount;
            public String rewardItemName;
            public int rewardItemId;
            public int rewardBagId;
        }
    }
}
