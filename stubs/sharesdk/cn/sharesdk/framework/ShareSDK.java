/*
 * Stand-in for ShareSDK 2.x (cn.sharesdk), which no registry serves: only the members the app calls.
 * A sign-in and share service is not rebuilt here.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private static Context context;
    private static String appKey;

    public static void initSDK(Context ctx, String key) {
        context = ctx.getApplicationContext();
        appKey = key;
    }
}
