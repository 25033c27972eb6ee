/*
 * Sets up the app-wide libraries once, when the process starts. These are the xUtils HTTP stack
 * used by every request in the activities, Universal Image Loader with default settings, and
 * Fresco.
 */
package com.oblarel.NewCloudApp.jiuwei37725;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

/**
 * 应用启动时初始化网络请求（也为 SPUtils 提供 Context）、图片加载和 Fresco
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Fresco keeps its image memory chunks in buffer memory and runs with native code turned
        // off. The config is built here so it can be handed to Fresco.initialize below.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build();
        Fresco.initialize(this, config, null, false);
    }
}
