/*
 * Shares an article to Weibo, WeChat chat, WeChat Moments, QQ or QZone through ShareSDK. Each
 * public method turns the article id into a page link with link, fills a ShareParams with that
 * link plus title, text and image as the platform takes them, then calls share. share sets a
 * result listener on the platform and starts the share, so the outcome reaches the caller later as
 * an empty message on its Handler.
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
 * 分享文章：每个方法分享到一个平台，图片用文章的图片地址；结果通过 Handler 告知：
 * 200 成功，201 失败，202 取消（与 CourseShareManager 相同）
 */
public class ShareManager {

    /**
     * Base of every shared link. link appends the id and ".html", so id 42 gives this base
     * followed by "42.html".
     */
    private String shareUrl = "http://www.edu-portal.example/m/Article/";

    private String link(String id) {
        return shareUrl + id + ".html";
    }

    public void shareToSinaWeibo(final Handler handler, final String id, String imageUrl) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        // Weibo gets the link only inside its text, with no title or separate Url.
        sp.setText(link(id));
        sp.setImageUrl(imageUrl);
        share(handler, SinaWeibo.NAME, sp);
    }

    public void shareToWechat(final Handler handler, String title, String text, final String id, String imageUrl) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        sp.setUrl(link(id));
        // The WeChat targets share a web page with title, text and image, pointing at the link set
        // by setUrl.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        share(handler, Wechat.NAME, sp);
    }

    public void shareToWechatMoments(final Handler handler, String title, String text, final String id, String imageUrl) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        sp.setUrl(link(id));
        sp.setShareType(Platform.SHARE_WEBPAGE);
        share(handler, WechatMoments.NAME, sp);
    }

    public void shareToQQ(final Handler handler, String title, String text, final String id, String imageUrl) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(title);
        // QQ carries the link as the title link rather than through setUrl.
        sp.setTitleUrl(link(id));
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        share(handler, QQ.NAME, sp);
    }

    public void shareToQzne(final Handler handler, String title, String text, final String id, String imageUrl) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(link(id));
        // QZone also gets a fixed site name, and the same link again as the site address.
        sp.setSite("注册审核员");
        sp.setSiteUrl(link(id));
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        share(handler, QZone.NAME, sp);
    }

    /**
     * Each outcome arrives as a message with only a what code and no data, so the Handler cannot
     * tell which platform answered or why a share failed. The Handler runs the message on its own
     * Looper thread.
     */
    private void share(final Handler handler, String platformName, Platform.ShareParams sp) {
        Platform platform = ShareSDK.getPlatform(platformName);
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
