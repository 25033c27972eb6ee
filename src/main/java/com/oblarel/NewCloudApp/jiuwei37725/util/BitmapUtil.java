/*
 * Decodes an image file at reduced size by passing a sample factor to BitmapFactory.
 */
package com.oblarel.NewCloudApp.jiuwei37725.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片读取
 */
public class BitmapUtil {

    public static Bitmap decodeFile(String path, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A factor of 4 decodes at a quarter of the width and height, which is one sixteenth of
        // the pixels; BitmapFactory returns null when the file can't be decoded.
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
