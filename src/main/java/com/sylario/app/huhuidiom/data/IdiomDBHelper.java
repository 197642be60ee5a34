/*
 * Opens the app's SQLite database and, the first time the database is created, builds the
 * tb_history table that HistoryDao reads and writes, one story per row.
 */
package com.sylario.app.huhuidiom.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class IdiomDBHelper extends SQLiteOpenHelper {
    private static final String TAG = "IdiomDBHelper";

    // 数据库名字
    private static final String IDIOM_DB_NAME = "idiom.db";
    // 当前数据库版本
    private static final int IDIOM_DB_VERSION = 1;

    public IdiomDBHelper(Context context) {
        // Passing null selects the default cursor factory; the fixed name and version decide which
        // file is opened and when onCreate runs.
        super(context, IDIOM_DB_NAME, null, IDIOM_DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate: ");
        // 创建历史记录表
        db.execSQL("create table tb_history(" +
                "_id integer primary key autoincrement, " +
                "historyStoryId integer, " +
                "historyTitle varchar," +
                "historyImage varchar," +
                "historyVipType integer," +
                "historyCateId integer," +
                "historyIntroduction varchar," +
                "historyFilename varchar," +
                "historyIsTry integer," +
                "historyIsLogin integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
