/*
 * Represents one user in a room's online list, with profile, role and medal fields. getUserType
 * folds the admin, guard and VIP data into one of five ranks. Field names are capitalized, and
 * each setter's parameter has the same name as its field, so assignment goes through this.
 * MedalBean holds the user's medal as plain values.
 */
package com.selterel.basedomain.entity.clean;

/**
 * desc   :返回列表用户信息
 */
public class RoomOnlineUser {

    private int UserId;
    private String UserName;
    private int Grade;
    private int NewGrade;
    private String Avatar;
    private int VipType;
    private boolean IsHost;
    private boolean IsAdmin;
    private int JoinTime;
    private int GuardInfo;
    private MedalBean Medal;

    /**
     * Rank codes returned by getUserType. Their numeric order, 1 to 5, follows the order in which
     * the checks are tried.
     */
    public static final int ADMIN = 1;
    public static final int YEAR_GUARD = 2;
    public static final int COMMON_GUARD = 3;
    public static final int VIP = 4;
    public static final int COMMON = 5;

    public MedalBean getMedal() {
        return Medal;
    }

    public void setMedal(MedalBean Medal) {
        this.Medal = Medal;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public int getGrade() {
        return Grade;
    }

    public void setGrade(int Grade) {
        this.Grade = Grade;
    }

    public int getNewGrade() {
        return NewGrade;
    }

    public void setNewGrade(int NewGrade) {
        this.NewGrade = NewGrade;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public int getVipType() {
        return VipType;
    }

    public void setVipType(int VipType) {
        this.VipType = VipType;
    }

    public boolean isIsHost() {
        return IsHost;
    }

    public void setIsHost(boolean IsHost) {
        this.IsHost = IsHost;
    }

    public boolean isIsAdmin() {
        return IsAdmin;
    }

    public void setIsAdmin(boolean IsAdmin) {
        this.IsAdmin = IsAdmin;
    }

    public int getJoinTime() {
        return JoinTime;
    }

    public void setJoinTime(int JoinTime) {
        this.JoinTime = JoinTime;
    }

    public int getGuardInfo() {
        return GuardInfo;
    }

    public void setGuardInfo(int GuardInfo) {
        this.GuardInfo = GuardInfo;
    }

    public int getUserType() {
        // Checks run from the highest rank down, and the first match wins: IsAdmin, then GuardInfo
        // 2, then GuardInfo 1, then VipType above 0, otherwise COMMON. Example: IsAdmin false,
        // GuardInfo 1 and VipType 3 give COMMON_GUARD (3). A GuardInfo other than 1 or 2 falls
        // through to the VipType test.
        int type = COMMON;
        // Admin outranks everything, so an admin who is also a guard or VIP still gets ADMIN.
        if (IsAdmin) {
            type = ADMIN;
        } else if (GuardInfo == 2) {
            type = YEAR_GUARD;
        } else if (GuardInfo == 1) {
            type = COMMON_GUARD;
        } else if (VipType > 0) {
            type = VIP;
        }
        return type;
    }

    /**
     * Medal data made of roomid, domain, fan, level and name values, stored without checks.
     */
    public static class MedalBean {

        private int roomid;
        private String domain;
        private int fan;
        private int level;
        private String name;

        public int getRoomid() {
            return roomid;
        }

        public void setRoomid(int roomid) {
            this.roomid = roomid;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public int getFan() {
            return fan;
        }

        public void setFan(int fan) {
            this.fan = fan;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
