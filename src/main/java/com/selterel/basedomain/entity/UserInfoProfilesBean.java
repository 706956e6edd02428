/*
 * Holds account profile figures such as balance, subscription counts, experience arrays, room
 * grade, certification, VIP type and expiry, and phone. UserInfoBean nests one of these and reads
 * phone and viptype from it. update merges a newer bean into this one field by field. The Parcel
 * constructor and writeToParcel carry only a subset of the fields, in a fixed order they share.
 */
package com.selterel.basedomain.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class UserInfoProfilesBean implements Parcelable {
    public String subscripted;
    public String domain;
    public String myliveroomcount;
    public int subscriptedcount;
    public String userbalance;
    /**
     * Stored and returned by reference. Neither the setter nor update copies the array, so
     * changing it through one bean changes every bean that holds it.
     */
    public long[]  userexp;

    public int  roomgrade;
    public int certification;  //是否实名
    public int isphoneaccount;

    public double xcoin;
    public int userbean;
    public int roomId;
    public String phone;

    public long[] newuserexp;

    public long[] anchorexp;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getSubscripted() {
        return subscripted;
    }

    public void setSubscripted(String subscripted) {
        this.subscripted = subscripted;
    }

    public String getDomain() {
        return domain;
    }

    public int getIsphoneaccount() {
        return isphoneaccount;
    }

    public void setIsphoneaccount(int isphoneaccount) {
        this.isphoneaccount = isphoneaccount;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getMyliveroomcount() {
        return myliveroomcount;
    }

    public void setMyliveroomcount(String myliveroomcount) {
        this.myliveroomcount = myliveroomcount;
    }

    public int getSubscriptedcount() {
        return subscriptedcount;
    }

    public void setSubscriptedcount(int subscriptedcount) {
        this.subscriptedcount = subscriptedcount;
    }

    public String getUserbalance() {
        return userbalance;
    }

    public void setUserbalance(String userbalance) {
        this.userbalance = userbalance;
    }

    public long[] getUserexp() {
        return userexp;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserexp(long[] userexp) {
        this.userexp = userexp;
    }

    public int getRoomgrade() {
        return roomgrade;
    }

    public int getUserbean() {
        return userbean;
    }

    public void setUserbean(int userbean) {
        this.userbean = userbean;
    }

    public double getXcoin() {
        return xcoin;
    }

    public void setXcoin(double xcoin) {
        this.xcoin = xcoin;
    }

    public int getCertification() {
        return certification;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }

    /**
     * Reads eleven fields in writeToParcel's order. roomId, phone, newuserexp, anchorexp, viptype
     * and vipexpire are not carried, so a parcelled copy has viptype 0, and UserInfoBean.isVip on
     * it returns false.
     */
    protected UserInfoProfilesBean(Parcel in) {
        subscripted = in.readString();
        domain = in.readString();
        myliveroomcount = in.readString();
        subscriptedcount = in.readInt();
        userbalance = in.readString();
        // createLongArray returns null when writeLongArray was given null, so a null userexp
        // survives the trip as null.
        userexp = in.createLongArray();
        roomgrade = in.readInt();
        userbean = in.readInt();
        certification = in.readInt();
        isphoneaccount = in.readInt();
        xcoin = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subscripted);
        dest.writeString(domain);
        dest.writeString(myliveroomcount);
        dest.writeInt(subscriptedcount);
        dest.writeString(userbalance);
        // Must match the constructor's read order, with the array between userbalance and
        // roomgrade on both sides.
        dest.writeLongArray(userexp);
        dest.writeInt(roomgrade);
        dest.writeInt(userbean);
        dest.writeInt(certification);
        dest.writeInt(isphoneaccount);
        dest.writeDouble(xcoin);
    }

    public static final Creator<UserInfoProfilesBean> CREATOR = new Creator<UserInfoProfilesBean>() {
        @Override
        public UserInfoProfilesBean createFromParcel(Parcel in) {
            return new UserInfoProfilesBean(in);
        }

        @Override
        public UserInfoProfilesBean[] newArray(int size) {
            return new UserInfoProfilesBean[size];
        }
    };

    public void setRoomgrade(int roomgrade) {
        this.roomgrade = roomgrade;
    }

    public void setViptype(int viptype) {
        this.viptype = viptype;
    }

    public int getViptype() {
        return viptype;
    }

    public void setVipexpire(long vipexpire) {
        this.vipexpire = vipexpire;
    }

    public long getVipexpire() {
        return vipexpire;
    }

    /**
     * Declared below the accessors and left out of the Parcel format, but copied by update.
     */
    public int viptype; // 1=男爵，2=公爵 10=一般会员（非体验会员）
    public long vipexpire;

    public UserInfoProfilesBean()
    {

    }

    public long[] getNewuserexp() {
        return newuserexp;
    }

    public void setNewuserexp(long[] newuserexp) {
        this.newuserexp = newuserexp;
    }

    public long[] getAnchorexp() {
        return anchorexp;
    }

    public void setAnchorexp(long[] anchorexp) {
        this.anchorexp = anchorexp;
    }

    /**
     * Copies every field from profilesBean except subscripted and isphoneaccount. A null argument
     * leaves this bean unchanged. The arrays are shared with profilesBean, not cloned.
     */
    public void update(UserInfoProfilesBean profilesBean)
    {
        if (profilesBean != null)
        {
            setViptype(profilesBean.getViptype());
            setVipexpire(profilesBean.getVipexpire());
            setDomain(profilesBean.getDomain());
            setSubscriptedcount(profilesBean.getSubscriptedcount());
            setMyliveroomcount(profilesBean.getMyliveroomcount());
            setUserexp(profilesBean.getUserexp());
            setNewuserexp(profilesBean.getNewuserexp());
            setAnchorexp(profilesBean.getAnchorexp());
            setUserbalance(profilesBean.getUserbalance());
            setRoomId(profilesBean.getRoomId());
            String newPhone = profilesBean.getPhone();
            // An empty or null phone in the newer bean keeps the current one. For example, a
            // stored number survives an update that carries an empty string.
            if(!TextUtils.isEmpty(newPhone)){
                setPhone(newPhone);
            }
            setRoomgrade(profilesBean.getRoomgrade());
            setCertification(profilesBean.getCertification());
            setUserbean(profilesBean.getUserbean());
            setXcoin(profilesBean.getXcoin());
        }
    }
}
