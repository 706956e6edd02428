/*
 * Upgrades the local database schema step by step, keyed on the old and new version numbers. Each
 * version boundary the upgrade crosses drops or alters tables. Every DbException is caught and
 * printed, so a failing statement skips only the rest of its own try block and the upgrade
 * continues.
 */
package com.selterel.tga.app;

import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.basedomain.xutils.exception.DbException;
import com.selterel.sputils.util.Logger2;

public class DbMigration implements DbUtils.DbUpgradeListener {
    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        try {
            // Example: upgrading from 3 to 7 drops PushMessage, adds isOptions to the gifts table
            // and drops Match in this block. The later steps are skipped, because 3 is not below 3
            // or 2.
            if (oldVersion == 6 && newVersion >= 7) {
                db.execNonQuery("DROP TABLE PushMessage");
            }
            if(oldVersion < 6 && newVersion >= 6){
                db.execNonQuery("DROP TABLE PushMessage");
            }
            if(oldVersion < 5 && newVersion >= 5){
                db.execNonQuery("ALTER TABLE com_selterel_tga_db_Gifts ADD COLUMN isOptions int");
            }

            if (oldVersion < 4 && newVersion >= 4) {
                db.execNonQuery("DROP TABLE Match");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (oldVersion < 3 && newVersion >= 3) {
            try {
                db.execNonQuery("ALTER TABLE com_selterel_tga_db_Gifts ADD COLUMN beanCost boolean");

            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        if (oldVersion < 2) {
            try {
                db.execNonQuery("ALTER TABLE HomeStream ADD COLUMN isMatch boolean");
                db.execNonQuery("ALTER TABLE Match ADD COLUMN process VARCHAR(50)");
            } catch (DbException e) {
                Logger2.error("onUpgrade error:" + e.toString());
                e.printStackTrace();
            }
        }


    }
}
