/*
 * Plays one video article passed in as a serializable extra and shows its title and HTML intro
 * below the player. The player starts at once, pauses with the activity, and all players are
 * released when the activity is destroyed.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.OnlineClassDataClass;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频文章：播放 videInfo 的视频，下面是标题和简介
 */
public class PlayVideoActivity extends BaseActivity {

    private StandardGSYVideoPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        // The intent must carry extras with a videInfo object, since the title, intro and video
        // URL all come from it.
        OnlineClassDataClass.OnlineClassListArtice info =
                (OnlineClassDataClass.OnlineClassListArtice) getIntent().getExtras().getSerializable("videInfo");
        setLeftClick();
        // The title fills both the common bar and the text under the player, and a null intro
        // becomes an empty string before Html.fromHtml.
        setTitle(info.title);
        ((TextView) findViewById(R.id.play_video_title)).setText(info.title);
        ((TextView) findViewById(R.id.play_video_intro)).setText(Html.fromHtml(info.intro == null ? "" : info.intro));
        mPlayer = findViewById(R.id.play_video_player);
        // ks_Video is the stream URL. The second argument asks the player to cache while playing,
        // and the null cache path leaves the location to the player's default.
        mPlayer.setUp(info.ks_Video, true, null, info.title);
        mPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player's own back button acts like the system back key.
                onBackPressed();
            }
        });
        mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fullscreen is opened on this activity, with the action bar and status bar flags
                // both true.
                mPlayer.startWindowFullscreen(PlayVideoActivity.this, true, true);
            }
        });
        mPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing with the activity stops playback when the screen goes to the background.
        mPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the video players when the screen goes away.
        GSYVideoPlayer.releaseAllVideos();
    }
}
