/*
 * Caches blocked users in a local database table with uid, username and a boolean block flag. It
 * uses a DbUtils handle taken once from the App singleton. The static helpers save, query and
 * delete rows. Every helper catches DbException, prints it and carries on, so callers get a
 * default result instead of an error.
 */
package com.selterel.tga.db;

import com.selterel.basedomain.xutils.db.annotation.Column;
import com.selterel.basedomain.xutils.db.annotation.Id;
import com.selterel.basedomain.xutils.db.annotation.Unique;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.basedomain.xutils.db.sqlite.Selector;
import com.selterel.basedomain.xutils.exception.DbException;
import com.selterel.tga.app.App;

import java.util.List;

/**
 * 屏蔽用户的缓存
 */

public class BlockUserInfo {

    public final static int BLOCK_NONE = 0;
    public final static int BLOCK_DAY = 1;
    public final static int BLOCK_FOREVER = 2;

    /**
     * uid is marked as both the table's id and unique, so each uid has at most one row.
     */
    @Id
    @Column(column = "uid")
    @Unique
    private String uid;
    @Column(column = "username")
    private String username;

    /**
     * Persisted in the column named block_type as a boolean; new objects start unblocked.
     */
    @Column(column = "block_type")
    private boolean hasBlock = false;


    /**
     * Obtained when the class is first initialised, so App.getInstance() must already return a
     * ready instance before any BlockUserInfo code runs.
     */
    private static final DbUtils db = App.getInstance().getDbUtils();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean getHasBlock() {
        return hasBlock;
    }

    public void setHasBlock(boolean hasBlock) {
        this.hasBlock = hasBlock;
    }

    /**
     * A null argument is ignored. A database failure is only printed, so the caller cannot tell
     * whether the row was written.
     */
    public static void saveOrUpdate(BlockUserInfo blockUserInfo) {
        if (blockUserInfo != null) {
            try {
                db.saveOrUpdate(blockUserInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the flag from the first row whose uid matches. No row, or a DbException, yields
     * false, so unknown users count as not blocked.
     */
    public static boolean hasBlocked(String uid) {
        try {
            BlockUserInfo info = db.findFirst(Selector.from(BlockUserInfo.class).where("uid", "=", uid));
            if (info != null) {
                return info.hasBlock;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除列表中的数据
     */

    public static void deleteAll(List<BlockUserInfo> infos) {
        // A null or empty list skips the database call entirely.
        if (infos != null && infos.size() > 0) {
            try {
                db.deleteAll(infos);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据uid删除一条数据
     */
    public static void delete(int uid) {
        // Finds the first row whose uid column matches the given int and deletes it. If no row
        // matches, nothing happens.
        try {
            BlockUserInfo info = db.findFirst(Selector.from(BlockUserInfo.class).where("uid", "=",uid));
            if (info != null) {
                db.delete(info);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
