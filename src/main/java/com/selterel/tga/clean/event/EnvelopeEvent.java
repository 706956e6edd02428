/*
 * Mutable bean for one red envelope, filled through setters and read through getters with no
 * checks and no derived values. It implements Serializable but declares no serialVersionUID, so
 * the JVM derives one from the class shape: adding, removing or renaming a field changes it, and a
 * copy serialized before that change no longer deserializes.
 */
package com.selterel.tga.clean.event;

import java.io.Serializable;

/**
 * A red envelope the room received: its id, level, kind and state, when it arrived and when it
 * opens. Passed to the draw-result dialog as an argument, so it is Serializable.
 */
public class EnvelopeEvent implements Serializable {

    private int redEnvelopeId;
    private int level;
    private int status;
    private int type;
    /**
     * Both times are stored as given; this class never compares or converts them, so the unit is
     * whatever the code that fills them uses.
     */
    private long createTime;
    private long openTime;

    public int getRedEnvelopeId() {
        return redEnvelopeId;
    }

    public void setRedEnvelopeId(int redEnvelopeId) {
        this.redEnvelopeId = redEnvelopeId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }
}
