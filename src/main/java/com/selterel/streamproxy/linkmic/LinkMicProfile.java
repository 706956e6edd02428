/*
 * Serializable bundle for a link-mic session. The constructor takes the preview flag, role, user
 * and channel key, while the type, both push urls and the engine config are filled in later
 * through setters and stay null until then. Channel name and uid are not stored on the profile but
 * read from the nested User on every call. Since the User fields are final, moving to another
 * channel means setting a new User. Every field is a primitive, string, enum or serializable
 * class, so the whole profile serializes.
 */
package com.selterel.streamproxy.linkmic;

import com.selterel.streamproxy.config.LinkMicType;

import java.io.Serializable;

/**
 * What a link-mic pusher needs to join a channel: the local user and channel, the channel key,
 * the two publish urls (the raw stream and the merged one) and the engine settings.
 */
public class LinkMicProfile implements Serializable {

    private LinkMicType type;
    /**
     * True when the host feeds its own frames to the engine instead of the engine's camera.
     */
    private boolean customPreview;
    /**
     * Engine client role; 1 is the broadcaster.
     */
    private int role;
    private User user;
    private String channelKey;
    private String pushOriginUrl;
    private String pushMergeUrl;
    /**
     * Held by reference: setAgoraConfig stores the object itself, so later edits to that config
     * show through this profile.
     */
    private AgoraConfig agoraConfig;

    public LinkMicProfile(boolean customPreview, int role, User user, String channelKey) {
        this.customPreview = customPreview;
        this.role = role;
        this.user = user;
        this.channelKey = channelKey;
    }

    public void setType(LinkMicType type) {
        this.type = type;
    }

    public void setCustomPreview(boolean customPreview) {
        this.customPreview = customPreview;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Null until a user is set.
     */
    public String getChannelName() {
        return user == null ? null : user.channelName;
    }

    public String getUid() {
        // Returns null for a null user, and also when the user was built with a null uid.
        return user == null ? null : user.uid;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setPushOriginUrl(String pushOriginUrl) {
        this.pushOriginUrl = pushOriginUrl;
    }

    public String getPushOriginUrl() {
        return pushOriginUrl;
    }

    public void setPushMergeUrl(String pushMergeUrl) {
        this.pushMergeUrl = pushMergeUrl;
    }

    public String getPushMergeUrl() {
        return pushMergeUrl;
    }

    public void setAgoraConfig(AgoraConfig agoraConfig) {
        this.agoraConfig = agoraConfig;
    }

    public AgoraConfig getAgoraConfig() {
        return agoraConfig;
    }

    /**
     * The local user: the channel to join and the user's id in it.
     */
    public static class User implements Serializable {
        private final String channelName;
        private final String uid;

        public User(String channelName, String uid) {
            this.channelName = channelName;
            this.uid = uid;
        }
    }
}
