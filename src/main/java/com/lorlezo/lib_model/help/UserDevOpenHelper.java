/*
 * Opens the user database through greenDAO's generated DevOpenHelper and replaces its upgrade step
 * with a migration of the note table that keeps its data.
 */
package com.lorlezo.lib_model.help;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lorlezo.lib_model.greendao.gen.TiKuNoteBeanDao;
import com.lorlezo.lib_model.greendao.gen.UserDaoMaster;

import org.greenrobot.greendao.database.StandardDatabase;

public class UserDevOpenHelper extends UserDaoMaster.DevOpenHelper {

    public UserDevOpenHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * Does not call super. An upgrade from version 0 or 1 migrates TiKuNoteBeanDao data through
     * MigrationHelper; for example, 1 to 2 migrates, while 2 to 3 does nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("userDao", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by migrating all tables data");
        if(oldVersion<=1){
            if (oldVersion < newVersion) {
                MigrationHelper.migrate(new StandardDatabase(db), TiKuNoteBeanDao.class);
            }
        }
    }
}
