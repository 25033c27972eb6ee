/*
 * JSON response shape holding a list of DataBen chapters.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

import java.util.List;

/**
 * 章节列表（paper/chapters）
 */
public class ModuleExameData {

    private List<DataBen> data;

    public List<DataBen> getData() {
        return data;
    }
}
