/*
 * Maps the home banner list; each item has an id, a title and a photo address.
 */
package com.oblarel.NewCloudApp.jiuwei37725.dataclass;

import java.util.List;

/**
 * 首页轮播图
 */
public class PhotoDataClass extends DataClass {

    public List<photoDataInfo> data;

    public static class photoDataInfo {
        public String id;
        public String title;
        public String photoUrl;
    }
}
