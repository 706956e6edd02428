/*
 * Serializable snapshot of one user as seen in a room. It holds the user and medal, VIP type, room
 * role and grade, and authority, block and follow info. It also holds guard and family details,
 * guard flags and a kickedOut value. Each getter returns the field as stored, and each setter
 * replaces it without checks.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.Guard;
import com.selterel.basedomain.entity.MedalBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.clean.common.Authority;
import com.selterel.basedomain.entity.clean.common.BlockInfo;
import com.selterel.basedomain.entity.clean.common.FollowInfo;

import java.io.Serializable;

public class UserCard implements Serializable {
    private UserBean user;
    private int vipType;
    private MedalBean medal;
    private int roomRole;
    private int roomGrade;
    private Authority authority;
    private BlockInfo blockInfo;
    private FollowInfo followInfo;
    private Guard guard;
    private Family family;
    private int kickedOut;

    public Guard getGuard() {
        return guard;
    }

    /**
     * Overloaded by setGuard(boolean) further down, and the two overloads write different fields.
     * setGuard(null) resolves to this Guard version because a primitive boolean cannot take null.
     */
    public void setGuard( Guard guard ) {
        this.guard = guard;
    }

    private boolean isGuard;//是否是直播间的守护
    private boolean isYearGuard;//是否是直播间的年度守护
    private boolean isInternal;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public MedalBean getMedal() {
        return medal;
    }

    public void setMedal(MedalBean medal) {
        this.medal = medal;
    }

    public int getRoomRole() {
        return roomRole;
    }

    public void setRoomRole(int roomRole) {
        this.roomRole = roomRole;
    }

    public BlockInfo getBlockInfo() {
        return blockInfo;
    }

    public void setBlockInfo(BlockInfo blockInfo) {
        this.blockInfo = blockInfo;
    }

    public int getKickedOut() {
        return kickedOut;
    }

    public void setKickedOut( int kickedOut ) {
        this.kickedOut = kickedOut;
    }

    public Authority getAuthority() {
        return authority;
    }

    public void setAuthority(Authority authority) {
        this.authority = authority;
    }

    public int getRoomGrade() {
        return roomGrade;
    }

    public void setRoomGrade( int roomGrade ) {
        this.roomGrade = roomGrade;
    }

    public FollowInfo getFollowInfo() {
        return followInfo;
    }

    public void setFollowInfo(FollowInfo followInfo) {
        this.followInfo = followInfo;
    }

    /**
     * Reads the boolean flag, not the guard object. A card can hold a Guard while isGuard is
     * false, because nothing here keeps the two in step.
     */
    public boolean isGuard() {
        return isGuard;
    }

    public void setGuard( boolean guard ) {
        isGuard = guard;
    }

    public boolean isYearGuard() {
        return isYearGuard;
    }

    public void setYearGuard( boolean yearGuard ) {
        isYearGuard = yearGuard;
    }


    public Family getFamily() {
        return family;
    }

    public void setFamily( Family family ) {
        this.family = family;
    }

}
