/*
 * Response listing the gifts that can be wished for, split into recommended and more lists. Both
 * inner item classes have the same five read-only fields, so code that handles both kinds must
 * treat them separately.
 */
package com.selterel.basedomain.entity.wish;

import java.util.List;

/**
 * 可以许愿的礼物（与 SaveWishResult 同一接口族，外层字段首字母大写）：Code 为 0 表示成功
 */
public class GetWishItems {
    private int Code;
    private String Message;
    private DataBean Data;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public DataBean getData() {
        return Data;
    }

    /**
     * recommend 推荐的礼物，more 其他礼物
     */
    public static class DataBean {
        /**
         * Either list is null when absent, so check before iterating.
         */
        private List<RecommendBean> recommend;
        private List<MoreBean> more;

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public List<MoreBean> getMore() {
            return more;
        }

        /**
         * Has the same fields as MoreBean but is a separate type, so a list of one can't be
         * assigned to the other.
         */
        public static class RecommendBean {
            /**
             * The price here is an int, while InteractBean keeps its price as a long.
             */
            private int costValue;
            private int id;
            private String key;
            private String name;
            private String title;

            public int getCostValue() {
                return costValue;
            }

            public int getId() {
                return id;
            }

            public String getKey() {
                return key;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * Gifts outside the recommendation, read-only like RecommendBean.
         */
        public static class MoreBean {
            private int costValue;
            private int id;
            private String key;
            private String name;
            private String title;

            public int getCostValue() {
                return costValue;
            }

            public int getId() {
                return id;
            }

            public String getKey() {
                return key;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
