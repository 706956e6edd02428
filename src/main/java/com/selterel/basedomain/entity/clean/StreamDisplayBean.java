/*
 * Holds one set of stream display settings: a definition label, a video profile, and two parallel
 * groups of numbers marked by the ks and qn prefixes. Each field is public and also has a getter
 * and setter, so callers may use either. The accessors only read and write the field, with no
 * checks.
 */
package com.selterel.basedomain.entity.clean;

public class StreamDisplayBean {

    /**
     * definition : HD
     * ksAudioVbr : 64
     * ksDpi : 1280
     * ksVideoVbr : 1000
     * ksfps : 25
     * qnAudioVbr : 64
     * qnDpi : 5
     * qnVideoVbr : 128
     * videoProfile : normal
     */

    public String definition;
    /**
     * The ks group has audio rate, dpi, video rate and fps. The qn group has the first three but
     * no fps field, so code that handles both groups must treat frame rate separately.
     */
    public int ksAudioVbr;
    public int ksDpi;
    public int ksVideoVbr;
    public int ksfps;
    public int qnAudioVbr;
    public int qnDpi;
    public int qnVideoVbr;
    public String videoProfile;

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public int getKsAudioVbr() {
        return ksAudioVbr;
    }

    public void setKsAudioVbr(int ksAudioVbr) {
        this.ksAudioVbr = ksAudioVbr;
    }

    public int getKsDpi() {
        return ksDpi;
    }

    public void setKsDpi(int ksDpi) {
        this.ksDpi = ksDpi;
    }

    public int getKsVideoVbr() {
        return ksVideoVbr;
    }

    public void setKsVideoVbr(int ksVideoVbr) {
        this.ksVideoVbr = ksVideoVbr;
    }

    public int getKsfps() {
        return ksfps;
    }

    public void setKsfps(int ksfps) {
        this.ksfps = ksfps;
    }

    public int getQnAudioVbr() {
        return qnAudioVbr;
    }

    public void setQnAudioVbr(int qnAudioVbr) {
        this.qnAudioVbr = qnAudioVbr;
    }

    public int getQnDpi() {
        return qnDpi;
    }

    public void setQnDpi(int qnDpi) {
        this.qnDpi = qnDpi;
    }

    public int getQnVideoVbr() {
        return qnVideoVbr;
    }

    public void setQnVideoVbr(int qnVideoVbr) {
        this.qnVideoVbr = qnVideoVbr;
    }

    public String getVideoProfile() {
        return videoProfile;
    }

    public void setVideoProfile(String videoProfile) {
        this.videoProfile = videoProfile;
    }
}
