/*
 * Holds the result of exchanging coins for beans: a result code, a message, and the balances after
 * the exchange.
 */
package com.selterel.basedomain.entity;

/**
 * 元宝兑换龙豆的结果：code 为 0 表示成功（700002 未设置密码，700003 密码错误），
 * data 为兑换后的余额
 */
public class ExBeansResultInfo {
    private int code;
    private String message;
    /**
     * Null until deserialized, so check it before reading balances.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * xcoin 龙币余额，coin 元宝余额（分），leftExchangeCoin 今日还可兑换的数量
     */
    public static class DataBean {
        private double xcoin;
        /**
         * Counted in cents, as the comment above says. For example, 1250 stands for 12.50, while
         * xcoin is stored as a double.
         */
        private long coin;
        private int leftExchangeCoin;

        public double getXcoin() {
            return xcoin;
        }

        public long getCoin() {
            return coin;
        }

        public int getLeftExchangeCoin() {
            return leftExchangeCoin;
        }
    }
}
