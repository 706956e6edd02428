/*
 * Holds the raw stream URL, the publisher URL and the Agora settings, filled through the nested
 * Builder: set any of the three values in any order, then call build(). Unset values stay null,
 * and nothing is checked. Both classes are Serializable, so a non-null AgoraConfig must itself be
 * serializable for this object to be serialized.
 */
package com.selterel.linkmic.agora.model;

import com.selterel.streamproxy.linkmic.AgoraConfig;

import java.io.Serializable;

public class EngineConfig implements Serializable {

    private String rawStreamUrl;
    private String publisherUrl;
    private AgoraConfig agoraConfig;


    /**
     * Takes a snapshot of the builder's three references, so setting new values on the builder
     * afterwards does not change this instance.
     */
    public EngineConfig(Builder builder) {
        rawStreamUrl = builder.rawStreamUrl;
        publisherUrl = builder.publisherUrl;
        agoraConfig = builder.agoraConfig;
    }

    public String getRawStreamUrl() {
        return rawStreamUrl;
    }

    public String getPublisherUrl() {
        return publisherUrl;
    }

    public AgoraConfig getAgoraConfig() {
        return agoraConfig;
    }

    public static class Builder implements Serializable {

        private String rawStreamUrl;
        private String publisherUrl;
        private AgoraConfig agoraConfig;

        public Builder setRawStreamUrl(String rawStreamUrl) {
            this.rawStreamUrl = rawStreamUrl;
            return this;
        }

        public Builder setPublisherUrl(String publisherUrl) {
            this.publisherUrl = publisherUrl;
            return this;
        }

        public Builder setAgoraConfig(AgoraConfig agoraConfig) {
            this.agoraConfig = agoraConfig;
            return this;
        }

        public EngineConfig build() {
            return new EngineConfig(this);
        }
    }
}
