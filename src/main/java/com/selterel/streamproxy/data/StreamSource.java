/*
 * Carries the settings for one push session: which streamer library, which video source, the push
 * URL, the view to render into, and several flags. Values are gathered on the nested Builder,
 * which starts from the TXC streamer and the CAMERA source, and build() copies them into a new
 * instance. After that only the URL and the hard-codec flag can change, through the two update
 * methods. The getters return the stored values as they are, with no checks.
 */
package com.selterel.streamproxy.data;

import android.text.TextUtils;

import com.selterel.streamproxy.config.SourceType;
import com.selterel.streamproxy.config.StreamerType;
import com.selterel.streamproxy.widget.LzStreamView;

import java.io.Serializable;

public class StreamSource implements Serializable {

    /**
     * 1、使用哪个推流库 {@link StreamerType}
     */
    private StreamerType streamerType;

    /**
     * 2、视频源，suface、camera、sceen
     */
    private SourceType sourceType;
    /**
     * 3、推流地址
     */
    private String streamUrl;
    /**
     * 5、Streamer需要使用的View
     */
    private LzStreamView streamView;

    /**
     * 6、是否是横屏推流，默认false 竖屏, SOURCE_CAMERA 、SOURCE_SCREEN适用
     */
    private boolean isLandSpace;
    /**
     * 7、是否使用硬解,false
     */
    private boolean isHardCodec;
    /**
     * 8、是否需要加载so库， false
     */
    private boolean isLoadLibrary;
    /**
     * 10、是否打印/保存日志，false
     */
    private boolean isLogEnabled;
    /**
     * 11、sdk的过滤域名
     */
    private String hostDomain;
    /**
     * 12、设置app的文件存放路径
     */
    private String appFilePath;


    /**
     * Stored as a plain Object and passed through untouched; nothing here checks its runtime type.
     */
    private Object streamProfile;

    /**
     * Stays 0 unless the builder sets it.
     */
    private int videoProfile;

    /**
     * Private, so build() is the only way to create one. Every builder field is copied, so later
     * builder calls do not change an instance already built, though both still point to the same
     * view and profile objects.
     */
    private StreamSource(Builder builder) {
        streamerType = builder.streamerType;
        sourceType = builder.sourceType;
        streamUrl = builder.streamUrl;
        streamView = builder.streamView;
        isLandSpace = builder.isLandSpace;
        isHardCodec = builder.isHardCodec;
        isLoadLibrary = builder.isLoadLibrary;
        isLogEnabled = builder.isLogEnabled;
        hostDomain = builder.hostDomain;
        appFilePath = builder.appFilePath;
        streamProfile = builder.streamProfile;
        videoProfile = builder.videoProfile;
    }

    public void updateStreamUrl(String streamUrl) {
        if (!TextUtils.isEmpty(streamUrl))
            this.streamUrl = streamUrl;
    }

    /**
     * Unlike the URL update, this always overwrites the flag.
     */
    public void updateHardCodec(boolean hardCodec) {
        this.isHardCodec = hardCodec;
    }

    public StreamerType getStreamerType() {
        return streamerType;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public String getStreamUrl() {
        return streamUrl;
    }


    public String getHostDomain() {
        return hostDomain;
    }

    public String getAppFilePath() {
        return appFilePath;
    }

    public LzStreamView getStreamView() {
        return streamView;
    }

    public boolean isLandSpace() {
        return isLandSpace;
    }

    public boolean isHardCodec() {
        return isHardCodec;
    }

    public boolean isLoadLibrary() {
        return isLoadLibrary;
    }

    public boolean isLogEnabled() {
        return isLogEnabled;
    }

    public Object getStreamProfile() {
        return streamProfile;
    }

    public int getVideoProfile() {
        return videoProfile;
    }

    /**
     * Unset fields keep their Java defaults (null, false, 0), apart from the streamer and source
     * types. The builder can be reused: each build() returns a separate instance from the current
     * values.
     */
    public static class Builder implements Serializable {
        private StreamerType streamerType = StreamerType.TXC;
        private SourceType sourceType = SourceType.CAMERA;
        private String streamUrl;
        private String hostDomain;
        private String appFilePath;
        private LzStreamView streamView;
        private boolean isLandSpace;
        private boolean isHardCodec;
        private boolean isLoadLibrary;
        private boolean isLogEnabled;

        private Object streamProfile;

        private int videoProfile;

        /**
         * Only four values can be read back from the builder; the others are available only on the
         * built object.
         */
        public StreamerType getStreamerType() {
            return streamerType;
        }

        public String getHostDomain() {
            return hostDomain;
        }

        public String getAppFilePath() {
            return appFilePath;
        }

        public boolean isLandSpace() {
            return isLandSpace;
        }

        /**
         * Passing null replaces the TXC default with null, because the setter does no check.
         */
        public Builder setStreamerType(StreamerType streamerType) {
            this.streamerType = streamerType;
            return this;
        }


        public Builder setSourceType(SourceType sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder setStreamUrl(String streamUrl) {
            this.streamUrl = streamUrl;
            return this;
        }

        public Builder setHostDomain(String hostDomain) {
            this.hostDomain = hostDomain;
            return this;
        }

        public Builder setAppFilePath(String appFilePath) {
            this.appFilePath = appFilePath;
            return this;
        }

        public Builder setStreamView(LzStreamView streamView) {
            this.streamView = streamView;
            return this;
        }

        public Builder setLandSpace(boolean landSpace) {
            isLandSpace = landSpace;
            return this;
        }

        public Builder setHardCodec(boolean hardCodec) {
            isHardCodec = hardCodec;
            return this;
        }

        public Builder setLoadLibrary(boolean loadLibrary) {
            isLoadLibrary = loadLibrary;
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            isLogEnabled = logEnabled;
            return this;
        }

        public Builder setStreamProfile(Object streamProfile) {
            this.streamProfile = streamProfile;
            return this;
        }

        public Builder setVideoProfile(int videoProfile) {
            this.videoProfile = videoProfile;
            return this;
        }

        /**
         * Nothing is validated here, so a missing URL or view is only noticed by whatever code
         * reads the result.
         */
        public StreamSource build() {
            return new StreamSource(this);
        }
    }
}
