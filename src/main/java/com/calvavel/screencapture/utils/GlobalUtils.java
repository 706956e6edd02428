/*
 * Queries the device for encoder facts: the H.264 input colour format, found by scanning every
 * codec, and the processor count.
 */
package com.calvavel.screencapture.utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Device facts the encoders need.
 */
public class GlobalUtils {

    private static final String MIME_AVC = "video/avc";

    /**
     * The YUV 4:2:0 input format the device's H.264 encoder takes, semi-planar preferred; -1 when
     * no encoder offers one.
     */
    public static int getSupportedColorFormat() {
        // A planar format is only remembered while the scan goes on, because a semi-planar one
        // from any later AVC encoder still wins; the result stays -1 when neither turns up.
        int planar = -1;
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (!type.equalsIgnoreCase(MIME_AVC)) {
                    continue;
                }
                for (int format : info.getCapabilitiesForType(type).colorFormats) {
                    if (format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                        // The first semi-planar match ends the whole scan.
                        return format;
                    }
                    if (format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                        planar = format;
                    }
                }
            }
        }
        return planar;
    }

    public static int getCPUCores() {
        // The processors available to the JVM at this moment, which can be fewer than the device
        // has.
        return Runtime.getRuntime().availableProcessors();
    }
}
