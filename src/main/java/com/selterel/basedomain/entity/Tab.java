/*
 * A tab entry with template, id, icon, sort key, tag and name, passed between Android components
 * as a Parcelable. writeToParcel writes the six fields in declaration order, and the Parcel
 * constructor reads them back in that same order. CREATOR lets Android rebuild a Tab from a
 * parcel.
 */
package com.selterel.basedomain.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Tab implements Parcelable {

    private String template;
    private int id;
    private String icon;
    private String sortby;
    private String tag;
    private String name;

    @Override
    public String toString() {
        return "Tab{" +
                "template='" + template + '\'' +
                ", id=" + id +
                ", icon='" + icon + '\'' +
                ", sortby='" + sortby + '\'' +
                ", tag='" + tag + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSortby(String sortby) {
        this.sortby = sortby;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTemplate() {
        return template;
    }

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getSortby() {
        return sortby;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.template);
        dest.writeInt(this.id);
        dest.writeString(this.icon);
        dest.writeString(this.sortby);
        dest.writeString(this.tag);
        dest.writeString(this.name);
    }

    public Tab() {
    }

    /**
     * Reads the values back in the order writeToParcel wrote them; only CREATOR calls it.
     */
    protected Tab(Parcel in) {
        this.template = in.readString();
        this.id = in.readInt();
        this.icon = in.readString();
        this.sortby = in.readString();
        this.tag = in.readString();
        this.name = in.readString();
    }

    /**
     * Must stay a public static field named CREATOR for Android to unparcel Tab.
     */
    public static final Parcelable.Creator<Tab> CREATOR = new Parcelable.Creator<Tab>() {
        @Override
        public Tab createFromParcel(Parcel source) {
            return new Tab(source);
        }

        @Override
        public Tab[] newArray(int size) {
            return new Tab[size];
        }
    };
}
