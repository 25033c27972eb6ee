/*
 * Opens PlayVideoListActivity with a folder id and title in its Intent, waits for that folder's
 * two videos, then taps the second and checks that PlayVideoActivity plays the matching video with
 * its title and intro.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.oblarel.NewCloudApp.jiuwei37725.AppTest;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PlayVideoListActivityTest extends AppTest {

    @Test
    public void aFoldersVideosListAndTheTappedOnePlays() {
        // The Intent names no component; buildActivity supplies the activity class.
        Intent intent = new Intent().putExtra("listId", "301").putExtra("listTitle", "考前冲刺");
        PlayVideoListActivity list = Robolectric.buildActivity(PlayVideoListActivity.class, intent).setup().get();
        ListView listView = list.findViewById(R.id.play_video_listview);
        waitFor("the folder's videos", () -> listView.getCount() == 2);
        assertEquals("考前冲刺", text(list, R.id.tvCommonTitle));
        // The list items are plain title strings, so getItemAtPosition returns the video's title
        // directly.
        assertEquals("真题讲评视频", listView.getItemAtPosition(1));

        listView.performItemClick(null, 1, 1);
        PlayVideoActivity play = next(list, PlayVideoActivity.class);
        GSYVideoPlayer player = play.findViewById(R.id.play_video_player);
        // The player must have received the second video's URL and already be in the playing
        // state, not merely prepared.
        assertEquals("http://203.0.113.10/education/video/article-2.mp4", player.getUrl());
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        assertEquals("真题讲评视频", player.getTitleTextView().getText().toString());
        assertEquals("历年真题的讲评。", text(play, R.id.play_video_intro).trim());
    }
}
