/*
 * Drives the course video screen through the shared test base. video() logs a user in, sets that
 * account's group and validity on the server, forces Wi-Fi, opens the online-learning list and
 * taps its second course, then returns the VideoActivity that the tap started. The first test
 * checks what the screen shows from the server's course data, and that picking an episode and
 * pressing the cache button change playback and open the cache screen. The second test checks that
 * favourites round-trip to the server's store and that every share target ends with a toast and a
 * closed dialog.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.widget.ListView;

import com.oblarel.NewCloudApp.jiuwei37725.AppTest;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class VideoActivityTest extends AppTest {

    static final String V = "http://203.0.113.10/education/video/";

    /** The video screen of the second course in the list, opened as a user with rights on Wi-Fi. */
    private VideoActivity video() {
        logIn("13900000072", "pass72");
        server.accounts.user("13900000072").groupName = "VIP会员";
        server.accounts.user("13900000072").vaildDays = "2099-12-31 00:00:00";
        // Set before open() so that the list and the tap below both run with a Wi-Fi connection in
        // place.
        OnlineLearnActivityTest.network(ConnectivityManager.TYPE_WIFI);
        OnlineLearnActivity online = OnlineLearnActivityTest.open();
        OnlineLearnActivityTest.tap(online, 1);
        // next() returns the activity that the tap on the list started, already created.
        return next(online, VideoActivity.class);
    }

    @Test
    public void theCoursesFirstEpisodePlaysAndTheTabsShowEpisodesIntroductionAndNotes() {
        VideoActivity video = video();
        GSYVideoPlayer player = video.findViewById(R.id.video);
        assertEquals(V + "702-1.mp4", player.getUrl());
        assertEquals("实务一 审核准备", OnlineLearnActivityTest.text(player.getTitleTextView()));
        // The player is already in the playing state right after the screen opens, with no tap
        // needed.
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        assertEquals("860次", text(video, R.id.hit));
        assertEquals("审核准备与现场审核。", text(video, R.id.introduce_fragment_text).trim());
        assertEquals("评分：4.5", text(video, R.id.record_source));
        ListView notes = video.findViewById(R.id.record_listview);
        // Notes arrive asynchronously, so the count is polled; reading it at once could see an
        // empty list.
        waitFor("the notes", () -> notes.getCount() == 2);
        // getView with a null convertView inflates a fresh row for row 0, so its name field can be
        // read without the list being laid out.
        assertEquals("学员丙", OnlineLearnActivityTest.text(notes.getAdapter().getView(0, null, notes).findViewById(R.id.item_record_name)));

        ListView episodes = video.findViewById(R.id.directory_listview);
        assertEquals(2, episodes.getCount());
        // Position 1 is the second episode; the same player object is then checked for the new URL
        // and title.
        episodes.performItemClick(null, 1, 1);
        assertEquals(V + "702-2.mp4", player.getUrl());
        assertEquals("实务二 现场审核", OnlineLearnActivityTest.text(player.getTitleTextView()));

        video.findViewById(R.id.video_cun).performClick();
        // The cache screen receives the course title and both of its episodes.
        VideoCacheActivity cache = next(video, VideoCacheActivity.class);
        assertEquals("审核实务串讲", text(cache, R.id.tvCommonTitle));
        assertEquals(2, ((ListView) cache.findViewById(R.id.video_cache_listview)).getCount());
    }

    @Test
    public void favouriteTogglesOnTheServerAndSharingShowsTheOutcome() {
        VideoActivity video = video();
        video.findViewById(R.id.video_menu12).performClick();
        waitForToast("收藏成功");
        String user = server.accounts.user("13900000072").userID;
        // Polled because the server's store may change after the toast has already shown.
        waitFor("the favourite", () -> server.courses.favourites.get(user).contains("7:702"));
        video.findViewById(R.id.video_menu12).performClick();
        waitForToast("取消收藏");
        // The set is fetched once and its isEmpty is then polled, so the wait passes only when
        // this same set object becomes empty.
        Set<String> favourites = server.courses.favourites.get(user);
        waitFor("the un-favourite", favourites::isEmpty);

        for (int id : new int[]{R.id.llQqShare, R.id.llSinaShare, R.id.llWeiXinShare, R.id.llFriendShare, R.id.llQzoneShare}) {
            // The share dialog is reopened on each pass, because a successful share closes it
            // (asserted at the end of the loop).
            video.findViewById(R.id.video_share).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(id).performClick();
            waitForToast("分享成功");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
