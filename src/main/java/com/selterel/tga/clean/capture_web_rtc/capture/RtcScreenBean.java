/*
 * Holds the video and room settings for one cast session. The page reads it as a Serializable
 * intent extra, logs it through toString, and stores it in CaptureState so a page reopened during
 * a running capture can reuse it. The room name is also used as the stream URL when capture
 * starts.
 */
package com.selterel.tga.clean.capture_web_rtc.capture;

import java.io.Serializable;

/**
 * @描述：视频参数实体类
 */

public class RtcScreenBean implements Serializable{

    /**
     * Width and height default to zero and keep that value until a setter is called.
     */
    private int video_height =0;
    private int video_width =0;
    /**
     * Unless set, a bean uses 30 fps, 5000 bps, hard coding on and FEC off.
     */
    private int video_fps =30;
    private int video_bps =5000;
    private boolean video_hard_code=true ;
    private boolean video_fec = false;
    /**
     * The string fields default to empty rather than null, so toString and the stream URL never
     * get null from an unset field.
     */
    private String video_code_type="";
    private String room_id="";
    /**
     * The page passes this value to CaptureState as the stream URL.
     */
    private String romm_name="";

    @Override
    public String toString() {
        // Prints every field, and the page logs this whenever the extra is read.
        return "RtcScreenBean{" +
                "video_height=" + video_height +
                ", video_width=" + video_width +
                ", video_fps=" + video_fps +
                ", video_bps=" + video_bps +
                ", video_hard_code=" + video_hard_code +
                ", video_fec=" + video_fec +
                ", video_code_type='" + video_code_type + '\'' +
                ", room_id='" + room_id + '\'' +
                ", romm_name='" + romm_name + '\'' +
                '}';
    }

    public void setVideo_code_type(String video_code_type) {
        this.video_code_type = video_code_type;
    }

    public String getVideo_code_type() {
        return video_code_type;
    }

    public void setVideo_height(int video_height) {
        this.video_height = video_height;
    }

    public void setVideo_width(int video_width) {
        this.video_width = video_width;
    }

    public void setVideo_fps(int video_fps) {
        this.video_fps = video_fps;
    }

    public void setVideo_bps(int video_bps) {
        this.video_bps = video_bps;
    }

    public void setVideo_hard_code(boolean video_hard_code) {
        this.video_hard_code = video_hard_code;
    }

    public void setVideo_fec(boolean video_fec) {
        this.video_fec = video_fec;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setRomm_name(String romm_name) {
        this.romm_name = romm_name;
    }

    public int getVideo_height() {
        return video_height;
    }

    public int getVideo_width() {
        return video_width;
    }

    public int getVideo_fps() {
        return video_fps;
    }

    public int getVideo_bps() {
        return video_bps;
    }

    public boolean isVideo_hard_code() {
        return video_hard_code;
    }

    public boolean isVideo_fec() {
        return video_fec;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRomm_name() {
        return romm_name;
    }
}
