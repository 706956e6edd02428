/*
 * Holds a list of user ids. result stays null when the reply lacks that field.
 */
package com.selterel.basedata.entity;

import java.util.List;

/**
 * Reply of activity/getuserids: {"result":[uid, ...]}.
 */
public class SpecialUserList {
    private List<Integer> result;

    public List<Integer> getResult() {
        return result;
    }
}
