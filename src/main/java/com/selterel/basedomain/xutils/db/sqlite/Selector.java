/*
 * Fluent query builder. from picks the entity class, where and and add conditions through a
 * WhereBuilder, and orderBy, limit and offset shape the result, after which DbUtils reads it back
 * through toSql and getArgs. Every setter changes this object and returns it, so a Selector reused
 * across calls keeps its earlier settings.
 */
package com.selterel.basedomain.xutils.db.sqlite;

import com.selterel.basedomain.xutils.db.table.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询条件：表、WHERE 条件、排序和分页
 */
public class Selector {

    private final Class<?> entityType;
    private WhereBuilder whereBuilder;
    private final List<String> orderBy = new ArrayList<>();
    private int limit = 0;
    private int offset = 0;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    /**
     * Replaces any earlier conditions instead of adding to them.
     */
    public Selector where(String columnName, String op, Object value) {
        this.whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            whereBuilder = WhereBuilder.b(columnName, op, value);
        } else {
            // Adds to the builder given to where(WhereBuilder) itself, so anyone else holding that
            // builder sees the new condition too.
            whereBuilder.and(columnName, op, value);
        }
        return this;
    }

    public Selector orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    /**
     * @param desc true 时按降序排列
     */
    public Selector orderBy(String columnName, boolean desc) {
        // Column names are quoted and calls accumulate, so orderBy("a", true) then orderBy("b")
        // gives ORDER BY "a" DESC, "b" ASC.
        orderBy.add("\"" + columnName + "\"" + (desc ? " DESC" : " ASC"));
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }

    /**
     * @param columns 要查询的列，如 "*" 或 "COUNT(*)"
     */
    public String toSql(String columns) {
        StringBuilder sql = new StringBuilder("SELECT ").append(columns)
                .append(" FROM \"").append(TableInfo.get(entityType).getTableName()).append('"');
        if (whereBuilder != null && whereBuilder.getWhereItemSize() > 0) {
            sql.append(" WHERE ").append(whereBuilder.getSql());
        }
        if (!orderBy.isEmpty()) {
            sql.append(" ORDER BY ");
            for (int i = 0; i < orderBy.size(); i++) {
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append(orderBy.get(i));
            }
        }
        // A limit of 0 or less writes no LIMIT and also drops the offset. For example, limit 10
        // with offset 20 gives LIMIT 10 OFFSET 20, while offset 20 alone is ignored.
        if (limit > 0) {
            sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        }
        return sql.toString();
    }

    public String[] getArgs() {
        // The arguments follow the order of the ? placeholders in the WHERE clause.
        return whereBuilder == null ? new String[0] : whereBuilder.getArgs().toArray(new String[0]);
    }
}
