/*
 * Maps the home category grid; each entry has an id, a name, a folder name and an image address.
 */
package com.oblarel.NewCloudApp.jiuwei37725.dataclass;

import java.util.List;

/**
 * 首页分类宫格（固定分类与非固定分类）
 */
public class FixedClassDataClass extends DataClass {

    public List<FixedClassData> data;

    /**
     * Every field is a String and stays null when absent.
     */
    public static class FixedClassData {
        public String id;
        public String appName;
        public String folderName;
        public String img;
    }
}
