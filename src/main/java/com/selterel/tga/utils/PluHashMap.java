/*
 * A HashMap that implements Parcelable. writeToParcel writes no entries and the Parcel constructor
 * reads none, so no map contents are carried through a Parcel.
 */
package com.selterel.tga.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class PluHashMap<K,V> extends HashMap<K,V> implements Parcelable{


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    public PluHashMap() {

    }

    protected PluHashMap(Parcel in) {

    }

    /**
     * The platform uses this static field to rebuild instances from a Parcel; it delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<PluHashMap> CREATOR = new Creator<PluHashMap>() {
        @Override
        public PluHashMap createFromParcel(Parcel in) {
            return new PluHashMap(in);
        }

        @Override
        public PluHashMap[] newArray(int size) {
            return new PluHashMap[size];
        }
    };
}
