/*
 * A hot search keyword with its order number. It can be passed both as a Parcelable and as a
 * Serializable; the two formats are separate, and both carry word and orderNo.
 */
package com.selterel.basedomain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SearchHotKeywords implements Parcelable,Serializable {
    /**
     * A fixed serial id keeps Java deserialization working when the class changes in ways that
     * stay compatible.
     */
    private static final long serialVersionUID = -5322806146882266363L;

    private String word;
    private int orderNo;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.word);
        dest.writeInt(this.orderNo);
    }

    public SearchHotKeywords() {
    }

    /**
     * Reads the string first and then the int, mirroring writeToParcel; a null word comes back as
     * null.
     */
    protected SearchHotKeywords(Parcel in) {
        this.word = in.readString();
        this.orderNo = in.readInt();
    }

    public static final Parcelable.Creator<SearchHotKeywords> CREATOR = new Parcelable.Creator<SearchHotKeywords>() {
        @Override
        public SearchHotKeywords createFromParcel(Parcel source) {
            return new SearchHotKeywords(source);
        }

        @Override
        public SearchHotKeywords[] newArray(int size) {
            return new SearchHotKeywords[size];
        }
    };


}
