/*
 * Stand-in for ShareSDK 2.x (cn.sharesdk), which no registry serves: only the members the app calls.
 * A sign-in and share service is not rebuilt here: getPlatform gives the stand-in platforms
 * (Platform), which report a share's outcome to the app's listener.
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

    public static Platform getPlatform(String name) {
        try {
            return (Platform) Class.forName(PLATFORMS.get(name)).newInstance();
        } catch (ReflectiveOperationException | NullPointerException e) {
            throw new IllegalArgumentException("no platform " + name, e);
        }
    }

    private static final java.util.Map<String, String> PLATFORMS = new java.util.HashMap<>();

    static {
        PLATFORMS.put("SinaWeibo", "cn.sharesdk.sina.weibo.SinaWeibo");
        PLATFORMS.put("QQ", "cn.sharesdk.tencent.qq.QQ");
        PLATFORMS.put("QZone", "cn.sharesdk.tencent.qzone.QZone");
        PLATFORMS.put("Wechat", "cn.sharesdk.wechat.friends.Wechat");
        PLATFORMS.put("WechatMoments", "cn.sharesdk.wechat.moments.WechatMoments");
    }
}
