/*
 * Checked exception of the database code; ColumnInfo uses it to wrap reflection failures.
 */
package com.selterel.basedomain.xutils.exception;

/**
 * 数据库操作失败
 */
public class DbException extends Exception {

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
