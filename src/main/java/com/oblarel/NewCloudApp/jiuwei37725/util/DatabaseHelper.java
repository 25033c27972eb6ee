/*
 * Opens the app's SQLite database through ORMLite with one shared helper per process, and creates
 * the table for AllClassDataClass.AllClassDataInfo when the database file is first made. Callers
 * get the helper from getHelper, not from a constructor.
 */
package com.oblarel.NewCloudApp.jiuwei37725.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.AllClassDataClass;

import java.sql.SQLException;

/**
 * ORMLite 数据库
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "education.db";
    private static final int DB_VERSION = 1;
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Creates the single instance lazily under the class lock. It keeps the application context,
     * so the static field never holds an activity.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, AllClassDataClass.AllClassDataInfo.class);
        } catch (SQLException e) {
            // A failed table creation is only printed, and onCreate still returns normally.
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so raising DB_VERSION runs no migration and leaves existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
