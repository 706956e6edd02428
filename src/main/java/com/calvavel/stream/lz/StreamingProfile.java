/*
 * Holds shared constants for streaming: the State values sent to StreamStateEvents, names of
 * codecs, encoders and capturers, reconnect and weak-network tuning numbers, face-action codes,
 * and per-quality video settings.
 */
package com.calvavel.stream.lz;

public class StreamingProfile {

    public static final String VERSION = "v1.0.0";

    /**
     * The states passed through StreamStateEvents callbacks, from connection progress to failures
     * and statistics.
     */
    public static enum State {
        CONNECTED,
        STREAMING,
        RECONNECT,
        DISCONNECTED,
        PERMISSION_REQUEST,
        CONFIG_SETTING_FAIL,
        UNKNOWN_OPEN_FAIL,
        OPEN_CAMERA_FAIL,
        UNKNOWN,
        BITRATE_DROP,
        BITRATE_RAISE,
        AV_FPS,
        AV_BITRATE,
        TOTAL_BITRATE,
        CAMERA_SWITCHED
    }

    // 输出类型
    public static final int OUTPUT_TYPE_RTMP = 1;
    /**
     * Only two output types are defined, with values 1 and 3; no constant here uses 2.
     */
    public static final int OUTPUT_TYPE_UDP = 3;
    // 视频编码格式
    public static final String VIDEO_CODEC_H264 = "H264";
    // 音频编码格式
    public static final String AUDIO_CODEC_AAC = "AAC";

    // 视频编码器
    public static final String VIDEO_ENCODER_X264 = "X264";
    /**
     * The video and audio MediaCodec names are the same string, so the name alone does not tell
     * which kind of encoder is meant.
     */
    public static final String VIDEO_ENCODER_MEDIACODEC = "MEDIACODEC";

    // 音频编码器
    public static final String AUDIO_ENCODER_FAAC = "FAAC";
    public static final String AUDIO_ENCODER_MEDIACODEC = "MEDIACODEC";

    // 视频采集器
    public static final String VIDEO_CAPTURER_CAMERA = "CAMERA";
    public static final String VIDEO_CAPTURER_SCREEN = "SCREEN";

    /***************************** 断网重连参数 ********************************/
    // 断网重连的最大次数
    public static final int RECONNECT_NUM = 20;
    // 重连间隔
    public static final int RECONNECT_INTERVAL = 6;

    /***************************** 弱网参数 ********************************/
    // 采样数量
    public static final int WEAK_NET_REMIND_NUM = 15;
    // 提醒间隔
    public static final int WEAK_NET_REMIND_INTERVAL = 2;
    // 采样输出时间间隔
    public static final int WEAK_NET_SAMPLING_INTERVAL = 3000;
    // 采样跳数
    public static final int WEAK_NET_SAMPLING_SKIP = 5;

    /***************************** 人脸动作 ********************************/
    public static final int FACE_NONE = 0;
    /**
     * Face-action codes run from 0 for none up to 11, one number for each action.
     */
    public static final int FACE_EYECLOSE = 1;
    public static final int FACE_MOUTHOPEN = 2;
    public static final int FACE_EYEBLINK = 3;
    public static final int FACE_SHAKEHEAD = 4;
    public static final int FACE_NODHEAD = 5;
    public static final int FACE_TURNLEFT = 6;
    public static final int FACE_TURNRIGHT = 7;
    public static final int FACE_TURNUP = 8;
    public static final int FACE_TURNDOWN = 9;
    public static final int FACE_ROLLLEFT = 10;
    public static final int FACE_ROLLRIGHT = 11;

    /***************************** 视频 ********************************/

    // 视频最小帧率
    public static final int VIDEO_MIN_FPS = 5;

    // 视频质量：宽、高、帧率、码率
    public static final int[] VIDEO_QUALITY_SELF_LOW = {848, 480, 15, 819200};
    /**
     * Each quality array holds, in order, width, height, frame rate and bitrate; the low quality,
     * for example, is 848x480 at 15 fps.
     */
    public static final int[] VIDEO_QUALITY_SELF_MIDDLE = {960, 540, 18, 1536000};
    public static final int[] VIDEO_QUALITY_SELF_HIGH = {1280, 720, 20, 2048000};

    public static final int[] PLU_FILTER_0 = {50, 50, 50,50};
    public static final int[] PLU_FILTER_1 = {30, 20, 55,65};
    public static final int[] PLU_FILTER_2 = {24, 16, 27,76};
    public static final int[] PLU_FILTER_3 = {0, 0, 58,78};
    public static final int[] PLU_FILTER_4 = {45, 44, 45,63};

    /******* 音频 *******/
    public static final int AUDIO_MIN_FPS = 0;//音频最小帧率

}
