/*
 * Result of a gift send: a result code, an inventory count, a balance and a nested profile of the
 * send. The outer object is Parcelable and Serializable. Its ProfilesEntity is only Serializable,
 * so writeToParcel stores it with writeSerializable, inside the parcel, and the Parcel constructor
 * reads it back with readSerializable and a cast. The four values are written and read in the same
 * fixed order.
 */
package com.selterel.basedomain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SendGiftReqInfo implements Parcelable,Serializable {

    private int result;
    private int inventory;
    private double balance;
    /**
     * May be null; a null value goes through writeSerializable and comes back as null.
     */
    private ProfilesEntity profiles;



    public void setResult(int result) {
        this.result = result;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    /**
     * The int argument is widened to double when it is assigned to balance.
     */
    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setProfiles(ProfilesEntity profiles) {
        this.profiles = profiles;
    }

    public int getResult() {
        return result;
    }

    public int getInventory() {
        return inventory;
    }

    public double getBalance() {
        return balance;
    }

    public ProfilesEntity getProfiles() {
        return profiles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeInt(this.inventory);
        dest.writeDouble(this.balance);
        // Java serialization is used here because ProfilesEntity is Serializable and not
        // Parcelable.
        dest.writeSerializable(this.profiles);
    }

    public SendGiftReqInfo() {
    }

    /**
     * Mirrors writeToParcel step by step; changing the order in only one of the two methods shifts
     * every later value.
     */
    protected SendGiftReqInfo(Parcel in) {
        this.result = in.readInt();
        this.inventory = in.readInt();
        this.balance = in.readDouble();
        // The cast holds because writeToParcel only ever stores a ProfilesEntity or null in this
        // slot.
        this.profiles = (ProfilesEntity) in.readSerializable();
    }

    /**
     * Android looks this field up by name to rebuild instances from a parcel.
     */
    public static final Creator<SendGiftReqInfo> CREATOR = new Creator<SendGiftReqInfo>() {
        public SendGiftReqInfo createFromParcel(Parcel source) {
            return new SendGiftReqInfo(source);
        }

        public SendGiftReqInfo[] newArray(int size) {
            return new SendGiftReqInfo[size];
        }
    };

    /**
     * Per-send details. It must stay Serializable because the outer class writes it with
     * writeSerializable; every field it holds must therefore be serializable too.
     */
    public static class ProfilesEntity implements Serializable {

        /**
         * A long, unlike the other counters, which are ints.
         */
        private long point;
        private String sportRoomId;
        private String itemName;
        private int number;
        private String sendTime;
        private int[] newExp;
        private int newGrade;
        private int combo;
        private int vipType;

        public long getPoint() {
            return point;
        }

        public void setPoint(long point) {
            this.point = point;
        }

        public String getSportRoomId() {
            return sportRoomId;
        }

        public void setSportRoomId(String sportRoomId) {
            this.sportRoomId = sportRoomId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        /**
         * Returns the stored array itself, so changes made by a caller are visible in this object.
         */
        public int[] getNewExp() {
            return newExp;
        }

        public void setNewExp(int[] newExp) {
            this.newExp = newExp;
        }

        public int getNewGrade() {
            return newGrade;
        }

        public void setNewGrade(int newGrade) {
            this.newGrade = newGrade;
        }

        public int getCombo() {
            return combo;
        }

        public void setCombo(int combo) {
            this.combo = combo;
        }

        public int getVipType() {
            return vipType;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }
    }
}
