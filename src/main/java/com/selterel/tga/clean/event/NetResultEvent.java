/*
 * Event carrying a network status from RxNetUtil in a public field, also readable through
 * getResult.
 */
package com.selterel.tga.clean.event;

import com.selterel.sputils.rx.RxNetUtil;

/**
 * eventbus->NetResultEvent
 */
public class NetResultEvent {
    public RxNetUtil.NetStatus result;

    public RxNetUtil.NetStatus getResult() {
        return result;
    }
}
