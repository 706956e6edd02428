/*
 * Immutable value holding one share's content plus its platform code. The Builder collects the
 * content through chained setters, and build(code) copies the builder's current fields into a new
 * instance. One builder can therefore produce params for several codes, and later setter calls do
 * not change params already built. Fields never set stay at their defaults: null for the strings
 * and 0 for the share type.
 */
package com.selterel.share.params;

/**
 * What to share and where: the platform code (see SharePlatform), the share type and the content.
 */
public class PShareParams {

    private final int code;
    private final int type;
    private final String title;
    private final String text;
    private final String url;
    private final String titleUrl;
    private final String imgUrl;
    private final String imagePath;
    private final String site;

    /**
     * Private, so instances come only from Builder.build. The builder's fields are copied at this
     * moment.
     */
    private PShareParams(Builder builder, int code) {
        this.code = code;
        this.type = builder.shareType;
        this.title = builder.title;
        this.text = builder.text;
        this.url = builder.url;
        this.titleUrl = builder.titleUrl;
        this.imgUrl = builder.imgUrl;
        this.imagePath = builder.imagePath;
        this.site = builder.site;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getSite() {
        return site;
    }

    /**
     * The content of a share, kept to build the params of whichever platform is picked.
     */
    public static class Builder {
        /**
         * Stays 0 when setShareType is never called, unlike ShareAction, which passes -1 for a
         * missing type.
         */
        private int shareType;
        private String title;
        private String text;
        private String url;
        private String titleUrl;
        private String imgUrl;
        private String imagePath;
        private String site;

        /**
         * Each setter returns this so calls chain, e.g. new
         * Builder().setTitle(t).setUrl(u).build(0).
         */
        public Builder setShareType(int shareType) {
            this.shareType = shareType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
            return this;
        }

        public Builder setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public Builder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public Builder setSite(String site) {
            this.site = site;
            return this;
        }

        /**
         * The params for the platform of this code.
         */
        public PShareParams build(int code) {
            // Building twice with codes 0 and 2 gives two instances with the same content and
            // different codes.
            return new PShareParams(this, code);
        }
    }
}
