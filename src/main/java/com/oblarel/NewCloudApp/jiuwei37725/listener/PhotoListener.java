/*
 * Process-wide singleton that holds one OnPhotoListener. A screen stores itself in
 * mOnPhotoListener, and the activity that receives onActivityResult calls album or deal on it.
 * Setting the field replaces any earlier listener.
 */
package com.oblarel.NewCloudApp.jiuwei37725.listener;

import android.content.Intent;

/**
 * 选图、裁剪结果的回调，由收到 onActivityResult 的界面转交
 */
public class PhotoListener {

    private static final PhotoListener instance = new PhotoListener();

    /**
     * Only one receiver exists at a time; it is null until some screen assigns it.
     */
    public OnPhotoListener mOnPhotoListener;

    public static PhotoListener getInstance() {
        return instance;
    }

    public interface OnPhotoListener {
        /** 相册选好了图片（请求码 20） */
        void album(Intent data);

        /** 裁剪完成（请求码 10） */
        void deal();
    }
}
