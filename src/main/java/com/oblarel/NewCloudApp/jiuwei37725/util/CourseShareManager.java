/*
 * Shares a course page link to Sina Weibo, Wechat chat, Wechat Moments, QQ and QZone through
 * ShareSDK, and reports the outcome to a Handler the caller supplies. Each public method fills a
 * SinaWeibo.ShareParams object with the caller's text, the launcher icon as image data and a link
 * built from the course id, then fetches the target Platform, attaches a listener and calls
 * share(). Every listener turns the three outcomes into empty messages: 200 on completion, 201 on
 * error and 202 on cancel. The caller's Handler reacts by switching on Message.what. No method
 * keeps state between calls.
 */
package com.oblarel.NewCloudApp.jiuwei37725.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.oblarel.NewCloudApp.jiuwei37725.R;

import java.util.HashMap;

public class CourseShareManager {

    private String imagePath = "image/shot.png";
    private String imageUrl = "";
    private String shareUrl = "http://www.course-site.example/m/Article/.html";

    /**
     * Sends only a text body, which is the course link itself, plus the launcher icon; no title or
     * separate URL is set. The id is appended as given, so id "42" yields a link ending in
     * show.asp?m=5&d=42.
     */
    public void shareToSinaWeibo(final Handler handler, final String id,final Context mContext) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setText("http://www.course-site.example/3g/show.asp?m=5&d="+id);
        // decodeResource runs synchronously on the calling thread and builds a new Bitmap on every
        // call.
        sp.setImageData(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher));
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        // The listener is attached before share() so that the outcome of this request reaches this
        // Handler. Posting empty messages lets the caller handle the result on the Handler's own
        // thread rather than inside the SDK callback.
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // 201 means failure; the action code and throwable are not forwarded, so the
                // Handler sees only the code.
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
        weibo.share(sp);
    }

    /**
     * Shares a web-page card to a Wechat chat. SHARE_WEBPAGE makes the card point at the course
     * link set below, with the title and text as its caption and the icon as image.
     */
    public void shareToWechat(final Handler handler,String title,String text,final String id,final Context mContext) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageData(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher));
        sp.setUrl("http://www.course-site.example/3g/show.asp?m=5&d="+id);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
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

    /**
     * Same fields and result codes as shareToWechat, but the Platform fetched is WechatMoments, so
     * the card goes to the Moments feed instead of a chat.
     */
    public void shareToWechatMoments(final Handler handler,String title,String text,final String id,final Context mContext) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setUrl("http://www.course-site.example/3g/show.asp?m=5&d="+id);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageData(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher));
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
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

    /**
     * QQ receives the course link through setTitleUrl rather than setUrl, and no share type is
     * set. Completion, error and cancel map to 200, 201 and 202 as for the other platforms.
     */
    public void shareToQQ(final Handler handler,String title,String text,final String id,final Context mContext) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl("http://www.course-site.example/3g/show.asp?m=5&d="+id);
        sp.setText(text);
        sp.setImageData(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher));
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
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

    /**
     * Like shareToQQ but for QZone, which also gets a site name and a site URL. The title URL and
     * the site URL are the same course link built from id.
     */
    public void shareToQzne(final Handler handler,String title,String text,final String id,final Context mContext) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl("http://www.course-site.example/3g/show.asp?m=5&d="+id);
        // Fixed site label; it is the same for every course and does not depend on title or text.
        sp.setSite("注册审核员");
        sp.setSiteUrl("http://www.course-site.example/3g/show.asp?m=5&d="+id);
        sp.setText(text);
        sp.setImageData(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher));
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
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
