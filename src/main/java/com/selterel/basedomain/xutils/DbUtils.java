/*
 * Maps entity classes to SQLite tables and runs saves, updates, deletes and queries, with one
 * shared instance per database name. TableInfo describes a class's table and columns, and
 * ColumnInfo copies values between entities, ContentValues and Cursors. Selector and WhereBuilder
 * supply the query SQL and its ? arguments. Every entry point that touches an entity table first
 * calls prepare, which runs the create SQL the first time a table name is seen. SQLite runtime
 * errors come back wrapped in DbException.
 */
package com.selterel.basedomain.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selterel.basedomain.xutils.db.sqlite.Selector;
import com.selterel.basedomain.xutils.db.sqlite.WhereBuilder;
import com.selterel.basedomain.xutils.db.table.ColumnInfo;
import com.selterel.basedomain.xutils.db.table.TableInfo;
import com.selterel.basedomain.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 实体对象的 SQLite 存取。表在第一次用到某个实体类时创建；值都以参数传给数据库。
 */
public class DbUtils {

    /**
     * Holds one instance per database name for the whole process, and entries are never removed.
     */
    private static final Map<String, DbUtils> DAO_MAP = new HashMap<>();

    private final SQLiteDatabase database;
    /**
     * Table names this instance has already created, so prepare runs the create SQL only once per
     * table. dropTable and dropDb remove names, so the table is recreated on its next use.
     */
    private final Set<String> createdTables = new HashSet<>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * 打开（没有时创建）应用私有目录下名为 dbName 的数据库，同名数据库只打开一次。
     * 已有数据库的版本与 dbVersion 不同时，交给 upgradeListener 升级；没有 upgradeListener 时删除所有表。
     */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener upgradeListener) {
        // A repeated name reuses the open database, and the new context is not used in that case.
        DbUtils dao = DAO_MAP.get(dbName);
        if (dao == null) {
            SQLiteDatabase database = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            dao = new DbUtils(database);
            DAO_MAP.put(dbName, dao);
        }
        // This check runs on every create call, so a later call with another version upgrades the
        // shared instance again.
        int oldVersion = dao.database.getVersion();
        if (oldVersion != dbVersion) {
            // Version 0 means a new file. Old 0 and new 3 only stamps version 3, while old 2 and
            // new 3 first runs the listener or drops all tables.
            if (oldVersion != 0) {
                if (upgradeListener != null) {
                    upgradeListener.onUpgrade(dao, oldVersion, dbVersion);
                } else {
                    try {
                        dao.dropDb();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
            // This is reached only after the upgrade returns, so if onUpgrade throws, the old
            // version stays and the upgrade runs again next time.
            dao.database.setVersion(dbVersion);
        }
        return dao;
    }

    /**
     * Receives the shared instance from inside create. When a listener is given, create drops
     * nothing itself.
     */
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    /**
     * 插入一行。自增主键的实体插入后带上数据库生成的主键
     */
    public void save(Object entity) throws DbException {
        TableInfo table = prepare(entity.getClass());
        insert(table, entity);
    }

    /**
     * 有主键值时按主键替换整行，没有时插入
     */
    public void saveOrUpdate(Object entity) throws DbException {
        TableInfo table = prepare(entity.getClass());
        ColumnInfo id = table.getId();
        // A non-null id takes the REPLACE path, where SQLite deletes any row clashing on the key
        // or a unique column and inserts this entity whole.
        if (id != null && id.getIdValue(entity) != null) {
            try {
                database.replaceOrThrow(quote(table.getTableName()), null, toValues(table, entity, true));
            } catch (RuntimeException e) {
                throw new DbException(e);
            }
        } else {
            insert(table, entity);
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        // One transaction covers the list. A DbException skips setTransactionSuccessful, so the
        // whole batch rolls back and the exception propagates.
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdate(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * 按主键更新全部列
     */
    public void update(Object entity) throws DbException {
        TableInfo table = prepare(entity.getClass());
        // Throws before any SQL when there is no id column or its value is null.
        Object idValue = requireIdValue(table, entity);
        try {
            // All non-id columns are written, not only changed ones. An id with no matching row
            // updates nothing and raises no error.
            database.update(quote(table.getTableName()), toValues(table, entity, false),
                    quote(table.getId().getName()) + " = ?", new String[]{argOf(idValue)});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * 按主键删除
     */
    public void delete(Object entity) throws DbException {
        TableInfo table = prepare(entity.getClass());
        Object idValue = requireIdValue(table, entity);
        try {
            database.delete(quote(table.getTableName()), quote(table.getId().getName()) + " = ?",
                    new String[]{argOf(idValue)});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * 删除满足条件的行，whereBuilder 为 null 时删除全部
     */
    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableInfo table = prepare(entityType);
        // A builder with no conditions counts as none, so it deletes every row, just like null.
        String where = whereBuilder == null || whereBuilder.getWhereItemSize() == 0 ? null : whereBuilder.getSql();
        String[] args = where == null ? null : whereBuilder.getArgs().toArray(new String[0]);
        try {
            database.delete(quote(table.getTableName()), where, args);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        // The deletes share one transaction, so a failure rolls back the rows already deleted in
        // this call.
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                delete(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * 第一条满足条件的记录，没有时为 null
     */
    public <T> T findFirst(Selector selector) throws DbException {
        // limit(1) changes the caller's Selector, so reusing that Selector afterwards keeps the
        // limit of 1.
        List<T> list = query(selector.limit(1));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 全部满足条件的记录，没有时为空列表
     */
    public <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector);
    }

    public long count(Selector selector) throws DbException {
        prepare(selector.getEntityType());
        Cursor cursor = null;
        try {
            // Uses the same SQL with COUNT(*) as the columns. A limit applies to the single count
            // row, so limit 5 still counts every match, while a non-zero offset skips that row and
            // gives 0.
            cursor = database.rawQuery(selector.toSql("COUNT(*)"), selector.getArgs());
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void dropTable(Class<?> entityType) throws DbException {
        // Skips prepare, so a table that was never created just meets DROP TABLE IF EXISTS.
        TableInfo table = TableInfo.get(entityType);
        execNonQuery("DROP TABLE IF EXISTS " + quote(table.getTableName()));
        synchronized (createdTables) {
            createdTables.remove(table.getTableName());
        }
    }

    /**
     * 执行一条不返回结果的 SQL
     */
    public void execNonQuery(String sql) throws DbException {
        try {
            // Runs as given with no arguments, so any values must already be in the text, for
            // example from WhereBuilder.toString().
            database.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void dropDb() throws DbException {
        // Leaves out SQLite's sqlite_sequence table. All names are read and the cursor is closed
        // before any table is dropped.
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name <> ?",
                new String[]{"table", "sqlite_sequence"});
        List<String> names = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String name : names) {
            // Keeps Android's own tables whose names start with android_, such as
            // android_metadata.
            if (!name.startsWith("android_")) {
                execNonQuery("DROP TABLE IF EXISTS " + quote(name));
            }
        }
        synchronized (createdTables) {
            createdTables.clear();
        }
    }

    private TableInfo prepare(Class<?> entityType) throws DbException {
        TableInfo table = TableInfo.get(entityType);
        synchronized (createdTables) {
            if (createdTables.contains(table.getTableName())) {
                return table;
            }
        }
        // outside the lock: a transaction on another thread holds the connection while it waits
        // for this lock (CREATE TABLE IF NOT EXISTS may run twice)
        execNonQuery(table.buildCreateSql());
        synchronized (createdTables) {
            // The name is recorded only after the create SQL succeeded, so a failed create is
            // retried on the next call.
            createdTables.add(table.getTableName());
        }
        return table;
    }

    private void insert(TableInfo table, Object entity) throws DbException {
        ColumnInfo id = table.getId();
        // This is true only for an auto-increment id that is still unset. The id column is left
        // out so SQLite assigns it, and the returned row id is written back. For example, a new
        // row in a table whose highest id is 7 usually gets 8.
        boolean bindId = id != null && id.isAutoIncrement() && id.getIdValue(entity) == null;
        long rowId;
        try {
            rowId = database.insertOrThrow(quote(table.getTableName()), null, toValues(table, entity, !bindId));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        if (bindId) {
            // Reached only after a successful insert, so a failed insert leaves the id unset.
            id.setIdValue(entity, rowId);
        }
    }

    private ContentValues toValues(TableInfo table, Object entity, boolean withId) throws DbException {
        ContentValues values = new ContentValues();
        for (ColumnInfo column : table.getColumns()) {
            // Without withId, the id column is left out, both for auto-assigned inserts and for
            // update, where the id serves as the WHERE key.
            if (column.isId() && !withId) {
                continue;
            }
            column.putValue(values, entity);
        }
        return values;
    }

    private Object requireIdValue(TableInfo table, Object entity) throws DbException {
        ColumnInfo id = table.getId();
        // An entity type with no id column is treated the same as a null id.
        Object idValue = id == null ? null : id.getIdValue(entity);
        if (idValue == null) {
            throw new DbException("the id of " + entity.getClass().getName() + " is null");
        }
        return idValue;
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector) throws DbException {
        TableInfo table = prepare(selector.getEntityType());
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selector.toSql("*"), selector.getArgs());
            while (cursor.moveToNext()) {
                // Each row needs a no-argument constructor, which may be private. Without one, the
                // query fails with a DbException.
                Object entity = newInstance(table.getEntityType());
                for (ColumnInfo column : table.getColumns()) {
                    // Columns are matched by name, not position. A field with no column in the
                    // table keeps the entity's default value, for example one added after the
                    // table was first created.
                    int index = cursor.getColumnIndex(column.getName());
                    if (index >= 0) {
                        column.readValue(cursor, index, entity);
                    }
                }
                // Unchecked cast, so T must match the selector's entity type or reading the
                // elements later throws ClassCastException.
                result.add((T) entity);
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private static Object newInstance(Class<?> type) throws DbException {
        try {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static String argOf(Object value) {
        // Booleans become "1" or "0" and other values use toString, so callers must pass a
        // non-null value.
        return value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : value.toString();
    }

    private static String quote(String name) {
        // Double quotes let SQL keywords such as order serve as table or column names.
        return "\"" + name + "\"";
    }
}
