/*
 * Holds one line of gift income: a title plus a count and an income, both stored as doubles. It is
 * Parcelable so it can be passed between Android components.
 */
package com.selterel.tga.db;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftIncomeInfo implements Parcelable {

    private String title;
    private double itemCount;
    private double itemIncome;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getItemCount() {
        return itemCount;
    }

    public void setItemCount(double itemCount) {
        this.itemCount = itemCount;
    }

    public double getItemIncome() {
        return itemIncome;
    }

    public void setItemIncome(double itemIncome) {
        this.itemIncome = itemIncome;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes title, then count, then income. The Parcel constructor reads them in the same
        // order, so both must change together.
        dest.writeString(this.title);
        dest.writeDouble(this.itemCount);
        dest.writeDouble(this.itemIncome);
    }

    /**
     * Public no-argument constructor for filling the object through setters.
     */
    public GiftIncomeInfo() {
    }

    protected GiftIncomeInfo(Parcel in) {
        this.title = in.readString();
        this.itemCount = in.readDouble();
        this.itemIncome = in.readDouble();
    }

    /**
     * CREATOR required by Parcelable; it delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<GiftIncomeInfo> CREATOR = new Parcelable.Creator<GiftIncomeInfo>() {
        @Override
        public GiftIncomeInfo createFromParcel(Parcel source) {
            return new GiftIncomeInfo(source);
        }

        @Override
        public GiftIncomeInfo[] newArray(int size) {
            return new GiftIncomeInfo[size];
        }
    };
}
