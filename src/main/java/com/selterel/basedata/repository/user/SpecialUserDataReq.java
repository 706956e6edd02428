/*
 * Mutable pair of room id and user type that can serve as a hash map or set key through its equals
 * and hashCode.
 */
package com.selterel.basedata.repository.user;

import com.selterel.basedomain.entity.UserType;

/**
 * Key of a user-type refresh: equal when user type and room id are equal.
 */
public class SpecialUserDataReq {
    private int roomid;
    private UserType userType;

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SpecialUserDataReq)) {
            return false;
        }
        SpecialUserDataReq other = (SpecialUserDataReq) o;
        return roomid == other.roomid && userType == other.userType;
    }

    @Override
    public int hashCode() {
        // Example: roomid 5 with a null userType hashes to 31 * 5 + 0 = 155. Changing either field
        // while the object sits in a hash collection makes it unfindable.
        return 31 * roomid + (userType != null ? userType.hashCode() : 0);
    }
}
