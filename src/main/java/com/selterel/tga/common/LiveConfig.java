/*
 * Process-wide mutable static settings for the current live session: platform, type, display mode,
 * push direction, orientation, aspect ratio and the stream address and id. No field has an
 * initializer, so until they are assigned they hold null, false or 0.0.
 */
package com.selterel.tga.common;

import com.selterel.basedomain.entity.LiveTypeInfo;
import com.selterel.basedomain.entity.clean.DisplayTypeInfo;
import com.selterel.basedomain.entity.clean.PushDirectionInfo;

public class LiveConfig {

    /**
     * 直播平台
     */
    public static String livePlatform;
    /**
     * 直播类型
     */
    public static LiveTypeInfo liveType;

    /***
     * 展现方式
     */
    public static DisplayTypeInfo displayType;
    /**
     * 推流方向
     */
    public static PushDirectionInfo pushDirection;

    public static boolean landscape;

    public static double ratioWidth;

    public static double ratioHeight;

    public static String streamUrl;

    public static String streamId;
}
