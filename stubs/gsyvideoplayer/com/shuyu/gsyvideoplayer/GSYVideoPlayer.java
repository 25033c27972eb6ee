/*
 * Stand-in for GSYVideoPlayer 1.x (com.shuyu.gsyvideoplayer), which no registry serves: only the
 * members the app calls. A renderer is not rebuilt here: this plain view takes the URL and title,
 * and starts, pauses, goes full screen and releases, showing its title and state.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    private static final List<GSYVideoPlayer> PLAYERS = new ArrayList<>();

    protected String mUrl;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff000000);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(0xffffffff);
        addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_media_previous);
        addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Object... objects) {
        mUrl = url;
        mCurrentState = CURRENT_STATE_NORMAL;
        mTitleTextView.setText(objects != null && objects.length > 0 ? String.valueOf(objects[0]) : "");
        return true;
    }

    public void startPlayLogic() {
        synchronized (PLAYERS) {
            if (!PLAYERS.contains(this)) {
                PLAYERS.add(this);
            }
        }
        // Only the state changes and nothing is fetched or shown, whereas the library opens the
        // URL and plays it.
        mCurrentState = CURRENT_STATE_PLAYING;
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mCurrentState = CURRENT_STATE_PAUSE;
        }
    }

    public static void releaseAllVideos() {
        synchronized (PLAYERS) {
            for (GSYVideoPlayer player : PLAYERS) {
                player.mCurrentState = CURRENT_STATE_NORMAL;
            }
            PLAYERS.clear();
        }
    }

    public String getUrl() {
        return mUrl;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /**
     * This setter and the ones below it do nothing in this stub, while the library uses them for
     * touch gestures, locking, the Wi-Fi tip, automatic rotation, the full-screen animation and
     * seeking.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setNeedLockFull(boolean needLockFull) {
    }

    public void setSeekRatio(float seekRatio) {
    }
}
