/*
 * Maps a list of sub-category tags, nested as data, then listClass, then tags.
 */
package com.oblarel.NewCloudApp.jiuwei37725.dataclass;

import java.util.List;

/**
 * 三级分类标签
 */
public class SecondClassDataClass extends DataClass {

    public SecondClassData data;

    /**
     * Callers read data.listClass, which stays null if absent.
     */
    public static class SecondClassData {
        public List<ListClassInfoSecond> listClass;
    }

    public static class ListClassInfoSecond {
        public String id;
        public String apptitle;
    }
}
