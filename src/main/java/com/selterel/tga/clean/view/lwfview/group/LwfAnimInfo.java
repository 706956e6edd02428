/*
 * Plain data holder that pairs an animation name with display metrics and an untyped payload; all
 * fields are public and start as null.
 */
package com.selterel.tga.clean.view.lwfview.group;

import com.selterel.livecore.animload.entity.LwfDisplayMetrics;

public class LwfAnimInfo {

    public String animName;

    public LwfDisplayMetrics metrics;

    public Object payload;

    public LwfAnimInfo() {
    }

}
