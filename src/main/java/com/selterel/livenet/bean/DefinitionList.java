/*
 * Holds the stream addresses for a live room as parsed from a play-address JSON. A top-level
 * record carries defaults and flags, a list of play lines (Urls), and for each line a list of
 * quality entries (Definition). EntityMapper fills these objects, sorting each line's entries by
 * rate level and naming them either by position or through Def.rateLevelToDefinitionName. Format
 * supplies the extension strings the mapper groups entries by, and Def supplies the display names.
 * The list, Urls and Definition classes are Serializable, so a filled tree can go through Java
 * serialization.
 */
package com.selterel.livenet.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播的清晰度地址
 */
public class DefinitionList implements Serializable {

    /**
     * Stays -1 unless the parsed JSON carries inbandwidth, so -1 means the value was absent.
     */
    private double inbandwidth = -1;
    /**
     * False both when the JSON says false and when the key is missing, since the mapper reads it
     * with optBoolean.
     */
    private boolean isPtoP = false;
    /**
     * Play lines in JSON order, each with its own sorted and named quality list. The mapper always
     * sets this to a list, empty when parsing fails early.
     */
    private List<Urls> definitions;
    private int pushLiveStreamType;
    private int liveSourceType;
    /**
     * Zero when the JSON has no defaultLine key, which cannot be told apart from an explicit 0.
     */
    private int defaultLine;
    /**
     * Left at 0 when defaultRateLevel is absent. When it is present but unparseable, the mapper
     * stores 3 instead.
     */
    private int defaultRateLevel;
    /**
     * A flat quality list kept apart from the per-line lists in definitions.
     */
    private List<Definition> definition;

    private String rawData;     //保存原始的地址json
    /**
     * Not set during parsing; holds whatever entry is passed to setCurDefinition.
     */
    private Definition curDefinition;

    public int getLiveSourceType() {
        return liveSourceType;
    }

    public void setLiveSourceType(int liveSourceType) {
        this.liveSourceType = liveSourceType;
    }

    public List<Urls> getDefinitions() {
        return definitions;
    }

    public void setDefinitions(List<Urls> definitions) {
        this.definitions = definitions;
    }

    public int getPushLiveStreamType() {
        return pushLiveStreamType;
    }

    public void setPushLiveStreamType(int pushLiveStreamType) {
        this.pushLiveStreamType = pushLiveStreamType;
    }

    public int getDefaultLine() {
        return defaultLine;
    }

    public void setDefaultLine(int defaultLine) {
        this.defaultLine = defaultLine;
    }

    public int getDefaultRateLevel() {
        return defaultRateLevel;
    }

    public void setDefaultRateLevel(int defaultRateLevel) {
        this.defaultRateLevel = defaultRateLevel;
    }

    public List<Definition> getDefinition() {
        return definition;
    }

    public void setDefinition(List<Definition> definition) {
        this.definition = definition;
    }


    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public Definition getCurDefinition() {
        return curDefinition;
    }

    public void setCurDefinition(Definition curDefinition) {
        this.curDefinition = curDefinition;
    }

    public double getInbandwidth() {
        return inbandwidth;
    }

    public void setInbandwidth(double inbandwidth) {
        this.inbandwidth = inbandwidth;
    }

    public boolean isPtoP() {
        return isPtoP;
    }

    public void setPtoP(boolean isPtoP) {
        this.isPtoP = isPtoP;
    }

    /**
     * Prints the parsed line and level fields only. inbandwidth, isPtoP, rawData and curDefinition
     * are left out.
     */
    @Override
    public String toString() {
        return "DefinitionList{" +
                ", definitions=" + definitions +
                ", pushLiveStreamType=" + pushLiveStreamType +
                ", liveSourceType=" + liveSourceType +
                ", defaultLine=" + defaultLine +
                ", defaultRateLevel=" + defaultRateLevel +
                ", definition=" + definition +
                '}';
    }

    /**
     * One play line: its line type, the stream type it plays, and the quality entries for it. The
     * mapper copies playLiveStreamType into each entry of list.
     */
    public static class Urls implements Serializable {
        /**
         * lineType : 线路
         */

        private int lineType;
        private int playLiveStreamType;
        /**
         * Quality entries, reordered by the mapper so that rtmp, flv and m3u8 groups come after
         * any other extension, in that order.
         */
        private List<Definition> list;

        public List<Definition> getList() {
            return list;
        }

        public void setList(List<Definition> list) {
            this.list = list;
        }

        public int getLineType() {
            return lineType;
        }

        public void setLineType(int lineType) {
            this.lineType = lineType;
        }

        public int getPlayLiveStreamType() {
            return playLiveStreamType;
        }

        public void setPlayLiveStreamType(int playLiveStreamType) {
            this.playLiveStreamType = playLiveStreamType;
        }
    }

    /**
     * A single stream address at one quality. The mapper fills url from the JSON's securityUrl and
     * format from resolution. It computes name itself rather than reading it from JSON.
     */
    public static class Definition implements Serializable {
        /**
         * ext : 文件格式
         * rateLevel : 清晰度等级
         */
        private String ext;
        private String format;
        private String name;
        private String url;
        private int rateLevel;
        private int playLiveStreamType;
        /**
         * Set only for a lone transcoded entry of one extension; otherwise stays null.
         */
        private String hint;    //额外提示信息


        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getRateLevel() {
            return rateLevel;
        }

        public void setRateLevel(int rateLevel) {
            this.rateLevel = rateLevel;
        }

        public int getPlayLiveStreamType() {
            return playLiveStreamType;
        }

        public void setPlayLiveStreamType(int playLiveStreamType) {
            this.playLiveStreamType = playLiveStreamType;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        /**
         * Leaves out hint.
         */
        @Override
        public String toString() {
            return "Definition{" +
                    "ext='" + ext + '\'' +
                    ", format='" + format + '\'' +
                    ", name='" + name + '\'' +
                    ", url='" + url + '\'' +
                    ", rateLevel=" + rateLevel +
                    ", playLiveStreamType=" + playLiveStreamType +
                    '}';
        }
    }

    /**
     * Extension strings matched with equals against Definition.ext when grouping. They are static
     * but not final, so reassigning one changes which entries the mapper groups.
     */
    public static class Format {

        public static String RTMP = "rtmp";
        public static String FLV = "flv";
        public static String M3U8 = "m3u8";
        public static String MP4 = "mp4";
    }

    /**
     * Display names for quality levels, plus lower-case TVK_ codes. FORMAT_MP4 carries the same
     * text as FORMAT_HD, so the two cannot be told apart once shown.
     */
    public static class Def {

        public static final String FORMAT_MSD = "流畅";
        public static final String FORMAT_SD = "标清";
        public static final String FORMAT_COM = "普清";
        public static final String FORMAT_HD = "高清";
        public static final String FORMAT_SHD = "超清";
        public static final String FORMAT_FHD = "蓝光";
        public static final String FORMAT_MP4 = "高清";
        public static final String TVK_FORMAT_HD = "hd";
        public static final String TVK_FORMAT_MP4 = "mp4";
        public static final String FORMAT_ORIGINAL = "原画";
        public static final String FORMAT_TRANSCOD = "转码";
        public static final String TVK_FORMAT_MSD = "msd";
        public static final String TVK_FORMAT_SD = "sd";
        public static final String TVK_FORMAT_SHD = "shd";
        public static final String TVK_FORMAT_FHD = "fhd";

        /**
         * Maps a rate level to a display name, using a table chosen by listSize. With exactly one
         * entry, levels 2 to 5 map to FORMAT_COM through FORMAT_FHD. With any other size, zero
         * included, levels 1 to 4 map to FORMAT_COM through FORMAT_FHD. So level 3 gives FORMAT_HD
         * for a size of 1 but FORMAT_SHD for a size of 5.
         */
        public static String rateLevelToDefinitionName(int listSize, int level) {
            String result;
            if (listSize == 1) {
                switch (level) {
                    case 2:
                        result = FORMAT_COM;
                        break;
                    case 3:
                        result = FORMAT_HD;
                        break;
                    case 4:
                        result = FORMAT_SHD;
                        break;
                    case 5:
                        result = FORMAT_FHD;
                        break;
                    // Reached by level 1 and by any level outside 2 to 5. The mapper handles a
                    // lone level 1 itself before calling here, so from the mapper this covers 0,
                    // negatives and levels above 5.
                    default:
                        result = FORMAT_SD;
                        break;
                }
            } else {
                switch (level) {
                    case 1:
                        result = FORMAT_COM;
                        break;
                    case 2:
                        result = FORMAT_HD;
                        break;
                    case 3:
                        result = FORMAT_SHD;
                        break;
                    case 4:
                        result = FORMAT_FHD;
                        break;
                    case 5:
                        result = FORMAT_ORIGINAL;
                        break;
                    // Levels 0, negative or above 5 also read as original quality, the same as
                    // level 5.
                    default:
                        result = FORMAT_ORIGINAL;
                        break;
                }
            }
            return result;
        }
    }
}
