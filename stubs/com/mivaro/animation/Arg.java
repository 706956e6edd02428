/*
 * Stand-in for the gift-animation (LWF) player (not served): the caller's data that travels with
 * one animation and comes back in its events.
 */
package com.mivaro.animation;

public class Arg {
    private String tag;
    private String dataId;
    private Object dataObj;
    private int clickType;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public Object getData() {
        return dataObj;
    }

    public void setDataObj(Object dataObj) {
        this.dataObj = dataObj;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }
}
