/*
 * Wraps the Universal Image Loader singleton to show remote images in ImageView widgets with a
 * placeholder resource. Two option builders define a plain profile and a rounded-corner profile.
 * loadCircleImgUrl and the three-argument loadImgUrl taking a resource id pair one of these
 * profiles with a listener that puts the placeholder back whenever no bitmap arrives. The other
 * loadImgUrl overloads pass options straight through or use the loader's defaults. Every method is
 * static and goes through ImageLoader.getInstance(), which needs init() before any display call.
 */
package com.oblarel.NewCloudApp.jiuwei37725.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoadUtils {
    ImageLoader loader;
    //清除磁盘缓存
    public static void clearCach() {
        // Only the disk cache is cleared; bitmaps already held in the memory cache stay and can
        // still be shown.
        ImageLoader loader = ImageLoader.getInstance();
        loader.clearDiskCache();
    }
    //默认配置
    public static DisplayImageOptions createImageOptions(int reses){
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so an 800x600 image takes
        // about 0.96 MB rather than 1.92 MB, with no alpha channel. IN_SAMPLE_INT lets the decoder
        // subsample the source by a whole-number factor to fit the target view.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(reses)//加载中显示的图片
                .cacheInMemory(true)//内存缓存
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)//的展现大小
                .cacheOnDisk(true)//本地缓存
                .bitmapConfig(Bitmap.Config.RGB_565)//使用的加载模式
                .build();
        return  options;
    }
    //圆角图片的配置
    public static DisplayImageOptions createCircleImgOptions(int reses){
        //设置图片加载显示参数
        DisplayImageOptions circleImage = new DisplayImageOptions.Builder()
                .showImageOnLoading(reses)//加载中显示的图片
                .displayer(new RoundedBitmapDisplayer(20))//圆角
                .imageScaleType(ImageScaleType.NONE)//的展现大小
                .delayBeforeLoading(3)
                .cacheInMemory(true)//内存缓存
                .cacheOnDisk(true)//本地缓存
                .bitmapConfig(Bitmap.Config.RGB_565)//使用的加载模式
                .build();
        // Corners are rounded with a 20-pixel radius, the bitmap is not scaled (NONE), and loading
        // starts 3 ms after the request. Memory and disk caching and RGB_565 match the plain
        // profile.
        return circleImage;

    }
    //加载圆角图片
    public static void loadCircleImgUrl(String uri, final ImageView view, final int drawableResId) {
        // Besides the options' loading image, the listener itself sets drawableResId when loading
        // starts, on failure, and on completion when the decoded bitmap is null. A failed or empty
        // result therefore leaves the placeholder; a cancelled load changes nothing.
        ImageLoader loader = ImageLoader.getInstance();
        loader.displayImage(uri, view, createCircleImgOptions(drawableResId), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view1) {
                view.setImageResource(drawableResId);
            }
            @Override
            public void onLoadingFailed(String imageUri, View view1, FailReason failReason) {
                view.setImageResource(drawableResId);

            }
            @Override
            public void onLoadingComplete(String imageUri, View view1, Bitmap loadedImage) {
                // A non-null bitmap needs no action here because the loader displays it in the
                // view itself.
                if (loadedImage == null)  {
                    view.setImageResource(drawableResId);
                }
            }
            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    //加载方图片
    public static void loadImgUrl(String uri, final ImageView view, final int drawableResId) {
        ImageLoader loader = ImageLoader.getInstance();
        // Same placeholder handling as loadCircleImgUrl, but with the plain profile, so the image
        // keeps square corners.
        loader.displayImage(uri, view, createImageOptions(drawableResId), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view1) {
                view.setImageResource(drawableResId);
            }
            @Override
            public void onLoadingFailed(String imageUri, View view1, FailReason failReason) {
                view.setImageResource(drawableResId);

            }
            @Override
            public void onLoadingComplete(String imageUri, View view1, Bitmap loadedImage) {
                if (loadedImage == null)  {
                    view.setImageResource(drawableResId);
                }
            }
            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }
    //加载方图片
    public static void loadImgUrl(String uri, final ImageView view,DisplayImageOptions options) {
        ImageLoader loader = ImageLoader.getInstance();
        // Uses the caller's options as given and adds no listener, so what shows on failure
        // depends only on those options.
        loader.displayImage(uri, view, options);
    }
    //加载方图片
    public static void loadImgUrl(String uri, final ImageView view) {
        ImageLoader loader = ImageLoader.getInstance();
        // Uses the loader's configured default display options.
        loader.displayImage(uri, view);
    }
}
