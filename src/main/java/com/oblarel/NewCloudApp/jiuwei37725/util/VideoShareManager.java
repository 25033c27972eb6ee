/*
 * Shares a video to Weibo, WeChat chat, WeChat Moments, QQ or QZone through ShareSDK. The link
 * comes in ready-made instead of being built from an id. Each public method fills a ShareParams,
 * the two WeChat ones through webpage. It then calls share, which sets a listener that posts the
 * outcome code to the caller's Handler and starts the platform share.
 */
package com.oblarel.NewCloudApp.jiuwei37725.util;

import android.os.Handler;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * 分享视频：与 CourseShareManager 同样的平台，链接为视频地址，图片为视频封面的网址；
 * 结果经 Handler 报告：200 成功，201 失败，202 取消
 */
public class VideoShareManager {

    public void shareToSinaWeibo(Handler handler, String url, String imageUrl) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        // Weibo receives the video link as its text, with no title.
        sp.setText(url);
        sp.setImageUrl(imageUrl);
        share(handler, SinaWeibo.NAME, sp);
    }

    public void shareToWechat(Handler handler, String title, String text, String url, String imageUrl) {
        share(handler, Wechat.NAME, webpage(title, text, url, imageUrl));
    }

    public void shareToWechatMoments(Handler handler, String title, String text, String url, String imageUrl) {
        share(handler, WechatMoments.NAME, webpage(title, text, url, imageUrl));
    }

    public void shareToQQ(Handler handler, String title, String text, String url, String imageUrl) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(title);
        // QQ and QZone carry the link as the title link. QZone also repeats it as the site address
        // beside a fixed site name.
        sp.setTitleUrl(url);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        share(handler, QQ.NAME, sp);
    }

    public void shareToQzne(Handler handler, String title, String text, String url, String imageUrl) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(url);
        sp.setSite("注册审核员");
        sp.setSiteUrl(url);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        share(handler, QZone.NAME, sp);
    }

    /**
     * Builds the web page share used by both WeChat targets, so the two differ only in the
     * platform name.
     */
    private SinaWeibo.ShareParams webpage(String title, String text, String url, String imageUrl) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setUrl(url);
        sp.setImageUrl(imageUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        return sp;
    }

    /**
     * The Handler gets only what, 200, 201 or 202, with no platform or error detail.
     */
    private void share(final Handler handler, String name, Platform.ShareParams sp) {
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                handler.sendEmptyMessage(201);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                handler.sendEmptyMessage(200);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                handler.sendEmptyMessage(202);
            }
        });
        platform.share(sp);
    }
}
