/*
 * Builds each condition in two forms at once. sql has ? placeholders with args in the same order,
 * and literalSql has the values written in. append handles every column condition and turns a null
 * value into a null test without adding an argument. expr adds raw text to both forms and also
 * adds no argument.
 */
package com.selterel.basedomain.xutils.db.sqlite;

import android.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * WHERE 条件。条件里的值以参数（?）传给数据库；toString() 给出把值写进语句的形式，
 * 字符串按 SQL 规则转义，可以再交给 expr 拼进别的条件。
 */
public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final StringBuilder literalSql = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.append(null, columnName, op, value);
        return builder;
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        // The first condition gets no AND, so b() followed by and(...) still gives a valid clause.
        append(sql.length() == 0 ? null : "AND", columnName, op, value);
        return this;
    }

    /**
     * 直接拼接一段现成的条件
     */
    public WhereBuilder expr(String expr) {
        // Raw text adds no arguments, so it must not contain ? placeholders. A later and() call
        // joins with AND because sql is no longer empty.
        sql.append(' ').append(expr);
        literalSql.append(' ').append(expr);
        return this;
    }

    private void append(String conj, String columnName, String op, Object value) {
        if (conj != null) {
            sql.append(' ').append(conj).append(' ');
            literalSql.append(' ').append(conj).append(' ');
        }
        String column = "\"" + columnName + "\"";
        if (value == null) {
            // With a null value, = or is gives IS NULL, and !=, <> or is not gives IS NOT NULL.
            // Any other op, such as >, is written as > NULL.
            String nullOp = "=".equals(op) || "is".equalsIgnoreCase(op) ? " IS NULL"
                    : ("!=".equals(op) || "<>".equals(op) || "is not".equalsIgnoreCase(op) ? " IS NOT NULL" : " " + op + " NULL");
            sql.append(column).append(nullOp);
            literalSql.append(column).append(nullOp);
            return;
        }
        sql.append(column).append(' ').append(op).append(" ?");
        literalSql.append(column).append(' ').append(op).append(' ').append(literal(value));
        args.add(argOf(value));
    }

    static String argOf(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        if (value instanceof Date) {
            // Dates are passed as epoch milliseconds, so a Date at 1000 ms gives "1000".
            return String.valueOf(((Date) value).getTime());
        }
        return value.toString();
    }

    private static String literal(Object value) {
        if (value instanceof Number) {
            return value.toString();
        }
        if (value instanceof Boolean || value instanceof Date) {
            return argOf(value);
        }
        // Other values are quoted with inner quotes doubled, so it's becomes 'it''s'.
        return DatabaseUtils.sqlEscapeString(value.toString());
    }

    /**
     * 参数形式的条件，值为 ?
     */
    public String getSql() {
        return sql.toString().trim();
    }

    public List<String> getArgs() {
        return Collections.unmodifiableList(args);
    }

    public int getWhereItemSize() {
        // Reports only whether any condition exists, 0 or 1, not how many conditions there are.
        return sql.length() == 0 ? 0 : 1;
    }

    @Override
    public String toString() {
        return literalSql.toString().trim();
    }
}
