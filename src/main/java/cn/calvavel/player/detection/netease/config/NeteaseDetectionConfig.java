/*
 * One shared, mutable holder of the stream details the detection reports; callers write its public
 * fields directly and reach it through getInstance.
 */
package cn.calvavel.player.detection.netease.config;

/**
 * What the network detection reports about the stream it watches: which room, play and user, the
 * streaming SDK, and the kinds of stream and source.
 */
public class NeteaseDetectionConfig {

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final NeteaseDetectionConfig instance = new NeteaseDetectionConfig();

    public int liveStreamType;
    public int liveSourceType;
    public int roomId;
    public int playId;
    public String uid;
    public String sdk_supplier;
    public String sdk_version;

    public static NeteaseDetectionConfig getInstance() {
        return instance;
    }
}
