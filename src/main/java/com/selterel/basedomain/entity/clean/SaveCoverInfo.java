/*
 * Reply to saving a cover, nested as data holding img1 and img2. data is null when the reply lacks
 * it, so check it before reading either image.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/**
 * 保存封面的结果：data 为保存后的电脑端封面 img1 和手机端封面 img2
 */
public class SaveCoverInfo implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String img1;
        private String img2;

        public String getImg1() {
            return img1;
        }

        public String getImg2() {
            return img2;
        }
    }
}
