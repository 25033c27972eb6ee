/*
 * Follows the offline cache from choosing episodes to deleting one. VideoCacheActivity is built
 * directly from an intent carrying a course title and "title§url" episode strings, and downloads
 * the checked rows into a folder on external storage. MyVideoActivity then lists, plays and
 * deletes those files.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.oblarel.NewCloudApp.jiuwei37725.AppTest;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.MyVideoActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoCacheActivityTest extends AppTest {

    static final String V = "http://203.0.113.10/education/video/";

    @Test
    public void chosenEpisodesAreStoredListedPlayedAndDeleted() throws Exception {
        // Each info entry joins an episode's title and its URL with §.
        Intent intent = new Intent().putExtra("title", "审核员基础精讲").putExtra("info", new String[]{
                "第一讲 认证概论§" + V + "701-1.mp4", "第二讲 管理体系§" + V + "701-2.mp4", "第三讲 审核方法§" + V + "701-3.mp4"});
        VideoCacheActivity cache = Robolectric.buildActivity(VideoCacheActivity.class, intent).setup().get();
        ListView episodes = cache.findViewById(R.id.video_cache_listview);
        episodes.setItemChecked(0, true);
        episodes.setItemChecked(2, true);
        cache.findViewById(R.id.video_cache_download).performClick();
        waitForToast("缓存完成");
        File dir = new File(Environment.getExternalStorageDirectory(), "ShenHeYuan");
        assertEquals(2, dir.list().length);
        // Row 1 is added to the checked rows before a second download.
        episodes.setItemChecked(1, true);
        cache.findViewById(R.id.video_cache_download).performClick();
        waitForToast("缓存完成");
        // Cached files are named course|episode|index, with a zero-based index: the third row, at
        // index 2, ends in "|2.mp4".
        File third = new File(dir, "审核员基础精讲|第三讲 审核方法|2.mp4");
        assertEquals("episode 701-3 (stand-in video)\n", new String(Files.readAllBytes(third.toPath()), "UTF-8"));

        Files.write(new File(dir, "holiday.mp4").toPath(), new byte[0]);   // a video not cached here: not listed
        MyVideoActivity offline = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        ListView list = offline.findViewById(R.id.my_video_listview);
        Set<String> rows = new TreeSet<>();
        // Rows go into a TreeSet, so the order in which the screen lists them does not matter.
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.item_online_title) + " " + text(row, R.id.item_online_total));
        }
        // The listing numbers episodes from one, so the file with index 2 shows as 第3集.
        assertEquals(new TreeSet<>(Arrays.asList("审核员基础精讲 第1集  第一讲 认证概论",
                "审核员基础精讲 第2集  第二讲 管理体系", "审核员基础精讲 第3集  第三讲 审核方法")), rows);
        // Listing order is not fixed by this test, so only the existence of whatever file position
        // 2 plays is checked.
        list.performItemClick(null, 2, 0);
        Intent play = shadowOf(offline).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        File played = new File(play.getData().getPath());
        assertTrue(played.exists());

        // The right-hand icon switches the list into delete mode; its label then reads 取消.
        offline.findViewById(R.id.ivCommonRight).performClick();
        assertEquals("取消", text(offline, R.id.tvCommonRight));
        list.getAdapter().getView(2, null, list).findViewById(R.id.item_online_delete).performClick();
        // Deleting row 2 removes the very file that was just played, and the list drops from three
        // rows to two.
        assertFalse(played.exists());
        assertEquals(2, list.getCount());
    }
}
