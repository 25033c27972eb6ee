/*
 * JSON response shape in which data maps each group key to a list of question entries of the
 * PracticeModeModel kind.
 */
package com.oblarel.NewCloudApp.jiuwei37725.model;

import java.util.List;
import java.util.Map;

/**
 * 错题集：按题型（type1..type8）分组的错题
 */
public class ErrorListModel {

    private Map<String, List<PracticeModeModel.DataBean>> data;

    public Map<String, List<PracticeModeModel.DataBean>> getData() {
        return data;
    }
}
