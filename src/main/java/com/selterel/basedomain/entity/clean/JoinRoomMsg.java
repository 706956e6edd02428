/*
 * History message returned when joining a room. It is both Parcelable, for passing between Android
 * components, and Serializable. The outer object writes its type string and then delegates to
 * DetailMsg, which writes the red-envelope fields into the parcel. Each Parcel constructor must
 * read values in exactly the order writeToParcel wrote them, and the CREATOR fields let Android
 * rebuild either type from a parcel.
 */
package com.selterel.basedomain.entity.clean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 进入房间时返回的历史消息：type 消息类型，msg 消息内容
 */
public class JoinRoomMsg implements Parcelable, Serializable {
    private String type;
    private DetailMsg msg;

    public String getType() {
        return type;
    }

    public DetailMsg getMsg() {
        return msg;
    }

    /**
     * 红包消息的内容：type 红包类型，open 开启方式，money 金额，level 等级，redEnvelopeId 红包标识，status 领取状态
     */
    public static class DetailMsg implements Parcelable, Serializable {
        private int type;
        private String open;
        private double money;
        private int level;
        private int redEnvelopeId;
        private int status;

        public int getType() {
            return type;
        }

        public String getOpen() {
            return open;
        }

        public double getMoney() {
            return money;
        }

        public int getLevel() {
            return level;
        }

        public int getRedEnvelopeId() {
            return redEnvelopeId;
        }

        public int getStatus() {
            return status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes in the order type, open, money, level, redEnvelopeId, status. The Parcel
            // constructor below reads the same sequence, so a new field must be added at the same
            // position in both.
            dest.writeInt(this.type);
            dest.writeString(this.open);
            dest.writeDouble(this.money);
            dest.writeInt(this.level);
            dest.writeInt(this.redEnvelopeId);
            dest.writeInt(this.status);
        }

        /**
         * Reads by position, not by name: swapping the reads of level and redEnvelopeId would give
         * each field the other's int, with no error raised.
         */
        protected DetailMsg(Parcel in) {
            this.type = in.readInt();
            this.open = in.readString();
            this.money = in.readDouble();
            this.level = in.readInt();
            this.redEnvelopeId = in.readInt();
            this.status = in.readInt();
        }

        /**
         * Android looks up this static field by name when unparceling, including when JoinRoomMsg
         * calls readParcelable.
         */
        public static final Creator<DetailMsg> CREATOR = new Creator<DetailMsg>() {
            @Override
            public DetailMsg createFromParcel(Parcel source) {
                return new DetailMsg(source);
            }

            @Override
            public DetailMsg[] newArray(int size) {
                return new DetailMsg[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        // writeParcelable records the class name before the fields. A null msg is written as null,
        // and readParcelable then returns null.
        dest.writeParcelable(this.msg, flags);
    }

    protected JoinRoomMsg(Parcel in) {
        this.type = in.readString();
        // Passing DetailMsg's class loader lets readParcelable resolve the recorded class name to
        // the app's own class.
        this.msg = in.readParcelable(DetailMsg.class.getClassLoader());
    }

    public static final Creator<JoinRoomMsg> CREATOR = new Creator<JoinRoomMsg>() {
        @Override
        public JoinRoomMsg createFromParcel(Parcel source) {
            return new JoinRoomMsg(source);
        }

        @Override
        public JoinRoomMsg[] newArray(int size) {
            return new JoinRoomMsg[size];
        }
    };
}
