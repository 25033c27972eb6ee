/*
 * Stand-in for ShareSDK 2.x (cn.sharesdk), which no registry serves: one share platform. No share
 * service is reached here: share() reports to the listener the app set, complete when the params
 * carry something to share (a text, title or link), an error otherwise.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    /** What a share sends; the keys are the names of the setters. */
    public static class ShareParams {
        final HashMap<String, Object> params = new HashMap<>();

        public void setText(String text) {
            params.put("text", text);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }
    }

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams sp) {
        if (listener == null) {
            return;
        }
        boolean content = false;
        for (String key : new String[]{"text", "title", "titleUrl", "url"}) {
            Object value = sp.params.get(key);
            content |= value != null && !value.toString().isEmpty();
        }
        if (content) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<>(sp.params));
        } else {
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
        }
    }
}
