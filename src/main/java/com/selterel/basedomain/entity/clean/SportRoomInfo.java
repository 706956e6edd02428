/*
 * Pair of team rooms for a sports match. isValid checks that both are present, so test it before
 * reading either room's id, name or logo.
 */
package com.selterel.basedomain.entity.clean;

/**
 * 体育赛事的两支队伍各自的房间：roomA / roomB
 */
public class SportRoomInfo {
    private RoomInfo roomA;
    private RoomInfo roomB;

    public RoomInfo getRoomA() {
        return roomA;
    }

    public RoomInfo getRoomB() {
        return roomB;
    }

    /**
     * 两支队伍的房间都有时才有效
     */
    public boolean isValid() {
        // Returns false when either side is missing, for example roomA set and roomB null. It does
        // not check roomId, so a room with id 0 still counts as present.
        return roomA != null && roomB != null;
    }

    /**
     * 一支队伍的房间：roomId 房间号，name 队名，logo 队徽
     */
    public static class RoomInfo {
        private int roomId;
        private String name;
        private String logo;

        public int getRoomId() {
            return roomId;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }
}
