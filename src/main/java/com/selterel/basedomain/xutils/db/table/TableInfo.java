/*
 * Describes how an entity class maps to a table, built once per class by reflection and then
 * cached. The constructor walks the class and its superclasses for storable fields, picks the id
 * field and wraps each field in a ColumnInfo; buildCreateSql then turns that list into a CREATE
 * TABLE statement. Instances are made only through get, which keeps one per class.
 */
package com.selterel.basedomain.xutils.db.table;

import com.selterel.basedomain.xutils.db.annotation.Column;
import com.selterel.basedomain.xutils.db.annotation.Id;
import com.selterel.basedomain.xutils.db.annotation.Table;
import com.selterel.basedomain.xutils.db.annotation.Unique;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实体类对应的表：表名、主键和各列。实体的非 static、非 transient 且类型受支持的字段（含父类的字段）都是列。
 */
public class TableInfo {

    /**
     * Shared by all callers and touched only inside the synchronized get, which keeps it
     * consistent across threads.
     */
    private static final Map<Class<?>, TableInfo> CACHE = new HashMap<>();

    private final Class<?> entityType;
    private final String tableName;
    private final ColumnInfo id;
    private final List<ColumnInfo> columns;

    private TableInfo(Class<?> entityType) {
        this.entityType = entityType;
        Table table = entityType.getAnnotation(Table.class);
        // Without a non-empty @Table name the class name is used with dots replaced, so a.b.User
        // becomes a_b_User.
        this.tableName = table != null && table.name().length() > 0
                ? table.name() : entityType.getName().replace('.', '_');

        List<Field> fields = new ArrayList<>();
        // Subclass fields are collected before superclass fields, so they come first in the column
        // order and win the id search below.
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                if (ColumnInfo.isSupported(field.getType())) {
                    fields.add(field);
                }
            }
        }

        Field idField = null;
        for (Field field : fields) {
            if (field.getAnnotation(Id.class) != null) {
                idField = field;
                break;
            }
        }
        // Fallback when no field carries @Id: the first field named id or _id becomes the key. If
        // neither exists, id stays null and the table gets no PRIMARY KEY.
        if (idField == null) {
            for (Field field : fields) {
                if ("id".equals(field.getName()) || "_id".equals(field.getName())) {
                    idField = field;
                    break;
                }
            }
        }

        ColumnInfo idColumn = null;
        List<ColumnInfo> list = new ArrayList<>();
        for (Field field : fields) {
            boolean isId = field == idField;
            ColumnInfo column = new ColumnInfo(field, columnName(field), isId, field.getAnnotation(Unique.class) != null);
            if (isId) {
                idColumn = column;
            }
            list.add(column);
        }
        this.id = idColumn;
        // Unmodifiable because the instance is cached and shared; the id column is in this list as
        // well.
        this.columns = Collections.unmodifiableList(list);
    }

    private static String columnName(Field field) {
        Id id = field.getAnnotation(Id.class);
        // The column name comes from @Id first, then @Column, then the field name; an empty name
        // in an annotation falls through to the next choice.
        if (id != null && id.column().length() > 0) {
            return id.column();
        }
        Column column = field.getAnnotation(Column.class);
        if (column != null && column.column().length() > 0) {
            return column.column();
        }
        return field.getName();
    }

    public static synchronized TableInfo get(Class<?> entityType) {
        TableInfo info = CACHE.get(entityType);
        if (info == null) {
            info = new TableInfo(entityType);
            CACHE.put(entityType, info);
        }
        return info;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * 没有主键时为 null
     */
    public ColumnInfo getId() {
        return id;
    }

    public List<ColumnInfo> getColumns() {
        return columns;
    }

    /**
     * 建表语句
     */
    public String buildCreateSql() {
        // Example: a long id and a @Unique String name give CREATE TABLE IF NOT EXISTS "t" ("id"
        // INTEGER PRIMARY KEY AUTOINCREMENT, "name" TEXT UNIQUE). Because of IF NOT EXISTS, an
        // existing table is left as it is even if the entity's fields changed.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName).append("\" (");
        boolean first = true;
        for (ColumnInfo column : columns) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append('"').append(column.getName()).append("\" ").append(column.getSqlType());
            // The id column gets PRIMARY KEY only, never UNIQUE, even when it also carries
            // @Unique.
            if (column.isId()) {
                sql.append(column.isAutoIncrement() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            } else if (column.isUnique()) {
                sql.append(" UNIQUE");
            }
        }
        return sql.append(')').toString();
    }
}
