/*
 * VIP resource configuration with two lists: one entry per VIP type and one per exclusive emoji.
 * Each entry arrives with remote icon and resource URLs. filePath stays null until a caller sets
 * it through setFilePath. Configs has only a setter for filePath while Emojis has both, so only
 * emoji paths can be read back.
 */
package com.selterel.basedomain.entity.clean;

import java.util.List;

/**
 * VIP 资源配置（config/getvipres）：configs 各 VIP 类型的图标，emojis 专属表情
 */
public class VipConfigs {
    private List<Configs> configs;
    private List<Emojis> emojis;

    public List<Configs> getConfigs() {
        return configs;
    }

    public void setConfigs(List<Configs> configs) {
        this.configs = configs;
    }

    public List<Emojis> getEmojis() {
        return emojis;
    }

    public void setEmojis(List<Emojis> emojis) {
        this.emojis = emojis;
    }

    /**
     * 一种 VIP 类型的资源：iconUrl 图标，resUrl 资源包，filePath 下载后的本地路径
     */
    public static class Configs {
        private String id;
        private int type;
        private String iconUrl;
        private String resUrl;
        /**
         * Written by setFilePath but has no getter, so in Configs the local path cannot be read
         * back through a method.
         */
        private String filePath;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getResUrl() {
            return resUrl;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }

    /**
     * 一个专属表情：iconUrl 图标，resUrl 表情图，filePath 下载后的本地路径
     */
    public static class Emojis {
        private String id;
        private String iconUrl;
        private String resUrl;
        /**
         * getFilePath returns null for an emoji until setFilePath has been called on it.
         */
        private String filePath;

        public String getId() {
            return id;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getResUrl() {
            return resUrl;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }
}
