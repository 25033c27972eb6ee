/*
 * Keeps downloaded papers in a local ORMLite table. The constructor makes sure the table exists
 * and obtains a DAO for DbUtilsModel. The three methods pass straight to that DAO and throw
 * SQLException to the caller.
 */
package com.oblarel.NewCloudApp.jiuwei37725.hepler;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.oblarel.NewCloudApp.jiuwei37725.model.DbUtilsModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * 离线试卷的本地存取
 */
public class DBManager {

    private Dao<DbUtilsModel, Integer> mDao;

    public DBManager(Context context) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            // createTableIfNotExists lets every DBManager construction run safely against an
            // already existing table.
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), DbUtilsModel.class);
            mDao = helper.getDao(DbUtilsModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<DbUtilsModel> queryAll() throws SQLException {
        return mDao.queryForAll();
    }

    public void insertText(DbUtilsModel item) throws SQLException {
        // Rows are keyed by the paper id, so saving a paper whose id is already stored overwrites
        // that row instead of adding a second one.
        mDao.createOrUpdate(item);
    }

    public void deleteById(int id) throws SQLException {
        mDao.deleteById(id);
    }
}
