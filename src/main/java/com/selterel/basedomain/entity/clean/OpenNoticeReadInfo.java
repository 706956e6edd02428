/*
 * Serializable wrapper around a list of read notice ids. The constructor stores the given list and
 * the getter returns that same list, so the caller and this object share it. ArrayList does not
 * prevent duplicate ids.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 已读过的开屏公告 id，存在本地
 */
public class OpenNoticeReadInfo implements Serializable {
    private ArrayList<String> readList;

    public OpenNoticeReadInfo(ArrayList<String> readList) {
        this.readList = readList;
    }

    public ArrayList<String> getReadList() {
        return readList;
    }
}
