/*
 * Maps the home column list response and also defines the "allclass" table each column is stored
 * in through ORMLite annotations. The status and msg fields come from DataClass as Strings.
 */
package com.oblarel.NewCloudApp.jiuwei37725.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * 全部类别（首页栏目）
 */
public class AllClassDataClass extends DataClass {

    /**
     * The list itself is not a table field; only its elements are persisted.
     */
    public List<AllClassDataInfo> data;

    /**
     * BaseDaoEnabled gives each row its own create, update and delete methods, which work only
     * after a DAO has been set on the object.
     */
    @DatabaseTable(tableName = "allclass")
    public static class AllClassDataInfo extends BaseDaoEnabled {
        /**
         * index is the primary key, so saving a row with an existing index replaces it rather than
         * adding another.
         */
        @DatabaseField(id = true)
        public int index;
        @DatabaseField
        public int sortid;
        /** 1 头条，2 地区，3 后台类别 */
        @DatabaseField
        public String type;
        /** 1 显示，0 隐藏 */
        @DatabaseField
        public int isSelector;
        @DatabaseField
        public String img;
        @DatabaseField
        public String app;
        @DatabaseField
        public String apptitle;
        @DatabaseField
        public String classID;
        @DatabaseField
        public String folderName;
        @DatabaseField
        public String tn;
        @DatabaseField
        public String folder;
        @DatabaseField
        public String id;
    }
}
