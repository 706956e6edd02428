/*
 * Data model for a response carrying share text pools: an API version string and a DataBean whose
 * lists of share lines sit under numeric string keys in the JSON. Gson's SerializedName
 * annotations map each key, such as "6", onto the field of the matching name, such as pool6.
 */
package com.selterel.share.params;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SharedPool {

    private String apiVersion;
    private DataBean data;

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A key absent from the JSON leaves its list null, and SharedPoolProvider then hands out null
     * for that pool.
     */
    public static class DataBean {
        /**
         * Only the annotation string ties a field to its JSON key; renaming the field keeps the
         * mapping.
         */
        @SerializedName("6")
        private List<String> pool6;    //复合，通用
        @SerializedName("2")
        private List<String> pool2;    //主播分享
        @SerializedName("25")
        private List<String> pool25;    //条大分享
        @SerializedName("3")
        private List<String> pool3;     //限时活动
        @SerializedName("26")
        private List<String> pool26;     //直播间常驻入口
        @SerializedName("27")
        private List<String> pool27;     //直播间右侧签到中奖


        public List<String> getPool6() {
            return pool6;
        }

        public void setPool6(List<String> pool6) {
            this.pool6 = pool6;
        }

        public List<String> getPool2() {
            return pool2;
        }

        public void setPool2(List<String> pool2) {
            this.pool2 = pool2;
        }

        public List<String> getPool3() {
            return pool3;
        }

        public void setPool3(List<String> pool3) {
            this.pool3 = pool3;
        }

        public List<String> getPool25() {
            return pool25;
        }

        public void setPool25(List<String> pool25) {
            this.pool25 = pool25;
        }

        public List<String> getPool26() {
            return pool26;
        }

        public void setPool26(List<String> pool26) {
            this.pool26 = pool26;
        }

        public List<String> getPool27() {
            return pool27;
        }

        public void setPool27(List<String> pool27) {
            this.pool27 = pool27;
        }
    }
}
