/*
 * Holds one offline video entry: its thumbnail bitmap and file path, with plain getters and
 * setters.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.video;

import android.graphics.Bitmap;

/**
 * 离线视频：缩略图和文件路径
 */
public class Picture {

    private Bitmap bitmap;
    private String path;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
