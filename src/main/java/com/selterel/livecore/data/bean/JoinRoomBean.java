/*
 * Declares a nested mission type that is parcelable but has no fields, so writing it to a parcel
 * records nothing.
 */
package com.selterel.livecore.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JoinRoomBean {


    public static class MissionBean implements Parcelable

    {


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }
}
