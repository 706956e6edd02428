/*
 * Maps a quality level to encoder presets and capture sizes, and loads the watermark picture
 * scaled to a width. Levels 1 to 3 and 4 to 6 pick the same qualities; the higher range only
 * changes the orientation.
 */
package com.calvavel.screencapture.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.calvavel.screencapture.media.MediaInterface;
import com.selterel.streamproxy.config.PresetConfig;

import java.io.File;

/**
 * Capture sizes and the watermark picture. A level is the chosen quality, 1 to 3 for portrait and
 * 4 to 6 for the same qualities in landscape.
 */
public class CaptureUtils {

    /**
     * Width, height, frame rate and bitrate for a level, larger side first: 1 and 4 are 848x480 at
     * 18 fps, 2 and 5 are 1280x720 at 20 fps, 3 and 6 are 1280x720 at 30 fps with a higher
     * bitrate. Any other level gets the 1280x720 20 fps preset.
     */
    public static int[] getStreamPreset(int level) {
        int[] preset;
        switch (level) {
            case 1:
            case 4:
                preset = PresetConfig.presetSd480Fps18;
                break;
            case 3:
            case 6:
                preset = PresetConfig.presetHd720Fps30;
                break;
            default:
                preset = PresetConfig.presetHd720Fps20High;
                break;
        }
        // Cloned, so a caller that edits the array leaves the shared PresetConfig table unchanged.
        return preset.clone();
    }

    /**
     * Width and height of the captured frame for the self capture. Levels map to 480x848, 544x960
     * and 720x1280 portrait; landscape levels, and mode 4, which mirrors to a PC, swap the sides.
     */
    public static int[] getCaptureSize(int level, int mode) {
        final int[] indexByQuality = {1, 3, 4};
        // Level 5 gives 4 % 3 = 1, so index 3, and the sides are swapped because 5 > 3. Level 0
        // and below clamp to quality 0, and level 7 wraps to quality 0.
        final int quality = Math.max(0, level - 1) % 3;
        final int index = indexByQuality[quality];
        final int width = MediaInterface.MediaBuildParameter.CAPTURE_WIDTH[index];
        final int height = MediaInterface.MediaBuildParameter.CAPTURE_HEIGHT[index];
        if (level > 3 || mode == 4) {
            return new int[]{height, width};
        }
        return new int[]{width, height};
    }

    /**
     * Decodes the picture at path scaled to the given width, keeping its shape. Null when there
     * is no picture.
     */
    public static Bitmap convertToBitmap(String path, float width) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null || width <= 0) {
            return source;
        }
        int targetWidth = Math.round(width);
        // The height follows the aspect ratio: a 1920x1080 source at width 480 gives 1080 * 480 /
        // 1920 = 270. It is at least 1, so a very wide picture still scales.
        int targetHeight = Math.max(1, Math.round(source.getHeight() * width / source.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
        // createScaledBitmap can hand back the source itself when the size is unchanged, and
        // recycling it then would free the returned bitmap.
        if (scaled != source) {
            source.recycle();
        }
        return scaled;
    }
}
