/*
 * ORMLite entity for the offline_paper table: the paper id, the raw question JSON as text, and a
 * title. DBManager reads and writes these rows.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 下载到本地的试卷：试卷 id、试题 JSON 原文、标题
 */
@DatabaseTable(tableName = "offline_paper")
public class DbUtilsModel {

    /**
     * id = true makes this the primary key, so DBManager's createOrUpdate replaces by it and
     * deleteById removes by it.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String text;
    @DatabaseField
    private String title;

    /**
     * ORMLite needs this no-argument constructor to build objects when it reads rows.
     */
    public DbUtilsModel() {
    }

    public DbUtilsModel(int id, String text, String title) {
        this.id = id;
        this.text = text;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
