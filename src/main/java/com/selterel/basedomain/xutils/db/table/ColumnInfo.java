/*
 * Maps one entity field to one SQLite column through reflection: getSqlType picks the declared
 * column type, putValue turns the field's value into a ContentValues entry, and readValue turns a
 * cursor column back into a field value. For the id column, getIdValue treats an int or long key
 * of 0 as not yet assigned, and setIdValue writes the row id back after an insert. Booleans travel
 * as 1 / 0 and dates as epoch milliseconds in INTEGER columns, so putValue, readValue and
 * getSqlType must change together.
 */
package com.selterel.basedomain.xutils.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.selterel.basedomain.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * 实体的一个字段和它对应的列：负责 Java 值与 SQLite 值之间的转换
 */
public class ColumnInfo {

    private final Field field;
    private final String name;
    private final boolean id;
    private final boolean unique;

    ColumnInfo(Field field, String name, boolean id, boolean unique) {
        this.field = field;
        this.name = name;
        this.id = id;
        this.unique = unique;
        // Made accessible once here so getValue, setIdValue and readValue can reach private
        // fields; a reflection failure that still occurs is wrapped as DbException.
        field.setAccessible(true);
    }

    /**
     * 能存成列的字段类型
     */
    static boolean isSupported(Class<?> type) {
        // TableInfo skips fields of any other type, such as enums, collections or nested objects,
        // so they are never stored; every subclass of java.util.Date is accepted.
        return type.isPrimitive()
                || type == String.class
                || type == Integer.class || type == Long.class || type == Short.class || type == Byte.class
                || type == Boolean.class || type == Character.class
                || type == Float.class || type == Double.class
                || type == byte[].class
                || Date.class.isAssignableFrom(type);
    }

    public String getName() {
        return name;
    }

    public boolean isId() {
        return id;
    }

    public boolean isUnique() {
        return unique;
    }

    /**
     * int / long 主键由数据库自增
     */
    public boolean isAutoIncrement() {
        Class<?> type = field.getType();
        // A short, byte or String key is a primary key but not auto-incremented, so buildCreateSql
        // gives it a plain PRIMARY KEY.
        return id && (type == int.class || type == long.class || type == Integer.class || type == Long.class);
    }

    public String getSqlType() {
        Class<?> type = field.getType();
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        // Everything else lands here: boolean, byte, short, int, long and Date fields, all of
        // which putValue writes as whole numbers.
        return "INTEGER";
    }

    public Object getValue(Object entity) throws DbException {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /**
     * 主键的值。自增主键为 0 时视为还没有主键，返回 null
     */
    public Object getIdValue(Object entity) throws DbException {
        Object value = getValue(entity);
        // Example: a new entity whose long id is still 0 yields null, meaning no key yet, and an
        // id of 7 yields 7; a String key is returned unchanged. The Number cast holds because
        // isAutoIncrement admits only int and long types.
        if (value != null && isAutoIncrement() && ((Number) value).longValue() == 0) {
            return null;
        }
        return value;
    }

    public void setIdValue(Object entity, long rowId) throws DbException {
        Class<?> type = field.getType();
        try {
            if (type == int.class || type == Integer.class) {
                // The int cast keeps only the low 32 bits of rowId; long keys take it whole, and
                // any other field type is handed a boxed Long.
                field.set(entity, (int) rowId);
            } else {
                field.set(entity, rowId);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /**
     * 把值写进 ContentValues，布尔值存成 1 / 0，日期存成毫秒数
     */
    public void putValue(ContentValues values, Object entity) throws DbException {
        Object value = getValue(entity);
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Boolean) {
            values.put(name, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(name, ((Date) value).getTime());
        } else if (value instanceof Character) {
            values.put(name, value.toString());
        } else if (value instanceof Float || value instanceof Double) {
            values.put(name, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(name, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            values.put(name, (byte[]) value);
        } else {
            // Given the types isSupported admits, only String values reach this branch.
            values.put(name, value.toString());
        }
    }

    /**
     * 从游标的 index 列读出值写到实体上，NULL 不改变字段的默认值
     */
    public void readValue(Cursor cursor, int index, Object entity) throws DbException {
        // A NULL column leaves the field untouched, so it keeps whatever the entity's constructor
        // or initializer set.
        if (cursor.isNull(index)) {
            return;
        }
        Class<?> type = field.getType();
        Object value;
        if (type == int.class || type == Integer.class) {
            value = cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            value = cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            value = cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            value = (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            // Any stored value other than 1, such as 2, reads as false.
            value = cursor.getInt(index) == 1;
        } else if (type == float.class || type == Float.class) {
            value = cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            value = cursor.getDouble(index);
        } else if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            // A char column holds text; its first character is taken, and an empty string gives
            // '\0'.
            value = s.length() > 0 ? s.charAt(0) : '\0';
        } else if (type == byte[].class) {
            value = cursor.getBlob(index);
        } else if (Date.class.isAssignableFrom(type)) {
            long time = cursor.getLong(index);
            // The java.sql subclasses are rebuilt as their own type so the value matches the
            // field's declared type; any other Date type gets a plain java.util.Date from the
            // stored milliseconds.
            value = type == java.sql.Date.class ? new java.sql.Date(time)
                    : type == java.sql.Timestamp.class ? new java.sql.Timestamp(time)
                    : type == java.sql.Time.class ? new java.sql.Time(time) : new Date(time);
        } else {
            value = cursor.getString(index);
        }
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }
}
