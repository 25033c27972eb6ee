/*
 * One chapter entry in ModuleExameData's list, holding an id, title and classID as strings.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

/**
 * 一个章节
 */
public class DataBen {

    private String id;
    private String title;
    private String classID;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getClassID() {
        return classID;
    }
}
