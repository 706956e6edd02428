/*
 * Serializable holder with one public, mutable count of published items.
 */
package com.selterel.livenet.bean.liveshop;

import java.io.Serializable;

public class PublishInfo implements Serializable {
    //已经发布的数量
    public int publishCount;
}
