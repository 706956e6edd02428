/*
 * Gift quantity option made Parcelable by hand. writeToParcel writes note, num, canInput, name and
 * giftId in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.selterel.basedomain.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼物的数量选项：note 选项说明，num 数量，canInput 是否可以手动输入数量，name / giftId 所属礼物
 */
public class Options implements Parcelable {
    private String note;
    private int num;
    private boolean canInput;
    private String name;
    private int giftId;

    public Options() {
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isCanInput() {
        return canInput;
    }

    public void setCanInput(boolean canInput) {
        this.canInput = canInput;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.note);
        dest.writeInt(this.num);
        // Stored as a byte: true becomes 1 and false 0. On reading, any nonzero byte counts as
        // true.
        dest.writeByte(this.canInput ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeInt(this.giftId);
    }

    /**
     * The read order must match writeToParcel exactly. num and giftId are both ints, so swapping
     * them would exchange their values without any error.
     */
    protected Options(Parcel in) {
        this.note = in.readString();
        this.num = in.readInt();
        this.canInput = in.readByte() != 0;
        this.name = in.readString();
        this.giftId = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild Options from a Parcel.
     */
    public static final Creator<Options> CREATOR = new Creator<Options>() {
        @Override
        public Options createFromParcel(Parcel source) {
            return new Options(source);
        }

        @Override
        public Options[] newArray(int size) {
            return new Options[size];
        }
    };
}
