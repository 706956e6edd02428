/*
 * Uids of contacts reported as online; null if the incoming data lacks the field.
 */
package com.selterel.basedomain.entity.clean;

import java.util.List;

/**
 * 在线的私信联系人
 */
public class OnlineUids {
    private List<Integer> onlineUids;

    public List<Integer> getOnlineUids() {
        return onlineUids;
    }
}
