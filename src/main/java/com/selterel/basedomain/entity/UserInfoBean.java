/*
 * Holds the logged-in account's session and profile data: the login flag, ids, tokens, grades, a
 * nested profile bean and reward-claim timestamps. Most fields are public and also have getters
 * and setters, so both routes read and write the same state. Phone number and VIP status come from
 * the nested profiles bean, and setPhoneNum creates that bean on demand. writeToParcel and the
 * Parcel constructor must stay in step field by field. bindStatus, isCertification, sign, isHost,
 * userType and the stealth data are not carried.
 */
package com.selterel.basedomain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UserInfoBean implements Parcelable, Serializable {
    public boolean isLogin;
    public String pluID;
    public String pluGuest;
    public String cnz_guid;
    public String session_id;
    public String uid;
    public String avatar;
    /**
     * Still written to and read from the Parcel and printed by toString, alongside newGrade.
     */
    @Deprecated
    public int grade;
    public String username;
    public String nickname;
    public String openid;
    public String access_token;
    public int newGrade;
    public String sign;
    public boolean isCertification;//是否实名认证
    /**
     * May be null; in that case getPhoneNum returns null and isVip returns false, while
     * setPhoneNum creates an empty one.
     */
    public UserInfoProfilesBean profiles;
    /**
     * Boxed, so getSex can return null; callers that unbox it to int must check first.
     */
    public Integer sex;    //性别 0-保密 1-男 2-女
    public Integer geocode;//公聊频道

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    /**
     * Not written to the Parcel, so a parcelled copy reads back 0 here rather than the -1 listed
     * for unbound.
     */
    private int bindStatus;// 是否绑定姓名和手机号 -1表示未绑定 0表示实名未绑定手机  1表示手机无卡号绑定姓名  2表示手机有卡号确认用户身份 3原未绑定手机，绑定手机号成功，但检测不符合首次充值条件 4表示绑定成功

    public long nextGetDragonPeasTime;//下次领取时间，时间戳
    public long currentGetDragonPeasTime;//当前时间
    public int getDragonPeasFrequency;//最近90天，领取龙豆的次数
    /**
     * Only readable through getUserStealthly, with no setter in this class. It is not parcelled
     * and toString does not print it.
     */
    private UserStealthly stealthy;
    public UserStealthly getUserStealthly(){
        return stealthy;
    }
    public boolean isFirstGetDragonPeas;//是否首充
    private int hostRoomId;//主播间号

    private boolean isHost; //登录的账号是否为主播
    private UserType userType;

    /**
     * Omits isCertification, bindStatus, isFirstGetDragonPeas, hasAgreeAgreement, isHost, userType
     * and the stealth data, so log lines will not show them.
     */
    @Override
    public String toString() {
        return "UserInfoBean{" +
                "isLogin=" + isLogin +
                ", pluID='" + pluID + '\'' +
                ", pluGuest='" + pluGuest + '\'' +
                ", cnz_guid='" + cnz_guid + '\'' +
                ", session_id='" + session_id + '\'' +
                ", uid='" + uid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", grade=" + grade +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", openid='" + openid + '\'' +
                ", access_token='" + access_token + '\'' +
                ", newGrade=" + newGrade +
                ", sign='" + sign + '\'' +
                ", isCertification=" + isCertification +
                ", profiles=" + profiles +
                ", sex=" + sex +
                ", geocode=" + geocode +
                ", nextGetDragonPeasTime=" + nextGetDragonPeasTime +
                ", currentGetDragonPeasTime=" + currentGetDragonPeasTime +
                ", getDragonPeasFrequency=" + getDragonPeasFrequency +
                ", hostRoomId=" + hostRoomId +
                '}';
    }

    /**
     * 用户领取过龙豆后是否已同意签署规则
     */
    public boolean hasAgreeAgreement;

    /**
     * Reads in exactly writeToParcel's order: the login byte, the ten strings, newGrade, the
     * profiles bean, boxed sex and geocode, grade, the reward fields, hostRoomId and the agreement
     * byte. Booleans come back as bytes, with any non-zero value meaning true. Moving one read
     * without the matching write shifts every later field.
     */
    protected UserInfoBean(Parcel in) {
        isLogin = in.readByte() != 0;
        pluID = in.readString();
        pluGuest = in.readString();
        cnz_guid = in.readString();
        session_id = in.readString();
        uid = in.readString();
        avatar = in.readString();
        username = in.readString();
        nickname = in.readString();
        openid = in.readString();
        access_token = in.readString();
        newGrade = in.readInt();
        // Returns null when profiles was null at write time, because writeParcelable records a
        // null marker in that case.
        profiles = in.readParcelable(UserInfoProfilesBean.class.getClassLoader());
        sex = (Integer) in.readValue(Integer.class.getClassLoader());
        geocode = (Integer) in.readValue(Integer.class.getClassLoader());
        grade = in.readInt();
        nextGetDragonPeasTime = in.readLong();
        currentGetDragonPeasTime = in.readLong();
        getDragonPeasFrequency = in.readInt();
        isFirstGetDragonPeas = in.readByte() != 0;
        hostRoomId = in.readInt();
        hasAgreeAgreement = in.readByte() != 0;
    }

    public UserInfoBean() {
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getGeocode() {
        return geocode;
    }

    public void setGeocode(Integer geocode) {
        this.geocode = geocode;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public boolean isCertification() {
        return isCertification;
    }

    public void setCertification(boolean certification) {
        isCertification = certification;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getPluID() {
        return pluID;
    }

    public void setPluID(String pluID) {
        this.pluID = pluID;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getPluGuest() {
        return pluGuest;
    }

    public void setPluGuest(String pluGuest) {
        this.pluGuest = pluGuest;
    }

    public String getCnz_guid() {
        return cnz_guid;
    }

    public void setCnz_guid(String cnz_guid) {
        this.cnz_guid = cnz_guid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getNewGrade() {
        return newGrade;
    }

    public void setNewGrade(int newGrade) {
        this.newGrade = newGrade;
    }

    public UserInfoProfilesBean getProfiles() {
        return profiles;
    }

    public void setProfiles(UserInfoProfilesBean profiles) {
        this.profiles = profiles;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getPhoneNum() {
        return profiles == null ? null : profiles.getPhone();
    }

    /**
     * Creates an empty profiles bean when none exists, so the phone is always stored; the other
     * profile fields then stay at their defaults.
     */
    public void setPhoneNum(String phoneNum) {
        if (profiles == null) {
            profiles = new UserInfoProfilesBean();
        }
        profiles.setPhone(phoneNum);
    }

    public boolean isFirstGetDragonPeas() {
        return isFirstGetDragonPeas;
    }

    public void setFirstGetDragonPeas(boolean firstGetDragonPeas) {
        isFirstGetDragonPeas = firstGetDragonPeas;
    }

    public boolean isHasAggreeAgreement() {
        return hasAgreeAgreement;
    }

    public void setHasAggreeAgreement(boolean hasAggreeAgreement) {
        this.hasAgreeAgreement = hasAggreeAgreement;
    }

    /**
     * Delegates to the profile's viptype, so values such as 1, 2 or 10 give true, and a missing
     * profiles bean or a viptype of 0 gives false.
     */
    public boolean isVip() {
        return profiles != null && profiles.getViptype() > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 or 0, because the constructor reads a byte and
        // compares it with zero.
        dest.writeByte((byte) (isLogin ? 1 : 0));
        dest.writeString(pluID);
        dest.writeString(pluGuest);
        dest.writeString(cnz_guid);
        dest.writeString(session_id);
        dest.writeString(uid);
        dest.writeString(avatar);
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeString(openid);
        dest.writeString(access_token);
        dest.writeInt(newGrade);
        // Writes the profile's class name and then its own fields, or only a null marker when
        // profiles is null.
        dest.writeParcelable(profiles, flags);
        // sex and geocode are written as values, so a null is kept and reads back as null.
        dest.writeValue(sex);
        dest.writeValue(geocode);
        // Written after the boxed sex and geocode, matching the constructor's read position rather
        // than the field's place in the declarations.
        dest.writeInt(grade);
        dest.writeLong(nextGetDragonPeasTime);
        dest.writeLong(currentGetDragonPeasTime);
        dest.writeInt(getDragonPeasFrequency);
        dest.writeByte((byte) (isFirstGetDragonPeas ? 1 : 0));
        dest.writeInt(hostRoomId);
        dest.writeByte((byte) (hasAgreeAgreement ? 1 : 0));
    }

    /**
     * Hands each Parcel to the protected constructor; newArray only allocates a typed array.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    public int getHostRoomId() {
        return hostRoomId;
    }

    public void setHostRoomId(int hostRoomId) {
        this.hostRoomId = hostRoomId;
    }

    /**
     * Not parcelled, so a parcelled copy reports false.
     */
    public boolean isHost() {
        return isHost;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    /**
     * Unlike UserBean, this field has no default, so it returns null until setUserType is called.
     */
    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }
}
