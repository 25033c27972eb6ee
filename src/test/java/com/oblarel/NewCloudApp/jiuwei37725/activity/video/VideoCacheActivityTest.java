package com.oblarel.NewCloudApp.jiuwei37725.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.AppTest;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.MyVideoActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoCacheActivityTest extends AppTest {

    static final String V = "http://203.0.113.10/education/video/";

    @Test
    public void chosenEpisodesAreStoredListedPlayedAndDeleted() throws Exception {
        Intent intent = new Intent().putExtra("title", "审核员基础精讲").putExtra("info", new String[]{
                "第一讲 认证概论§" + V + "701-1.mp4", "第二讲 管理体系§" + V + "701-2.mp4", "第三讲 审核方法§" + V + "701-3.mp4"});
        VideoCacheActivity cache = Robolectric.buildActivity(VideoCacheActivity.class, intent).setup().get();
        ListView episodes = cache.findViewById(R.id.video_cache_listview);
        episodes.setItemChecked(2, true);
        cache.findViewById(R.id.video_cache_download).performClick();
        waitForToast("缓存完成");
        File stored = new File(Environment.getExternalStorageDirectory(), "ShenHeYuan/审核员基础精讲|第三讲 审核方法|2.mp4");
        assertEquals("episode 701-3 (stand-in video)\n", new String(Files.readAllBytes(stored.toPath()), "UTF-8"));

        MyVideoActivity offline = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        ListView list = offline.findViewById(R.id.my_video_listview);
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("审核员基础精讲", ((TextView) row.findViewById(R.id.item_online_title)).getText().toString());
        assertEquals("第3集  第三讲 审核方法", ((TextView) row.findViewById(R.id.item_online_total)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent play = shadowOf(offline).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals(stored.getPath(), play.getData().getPath());

        offline.findViewById(R.id.ivCommonRight).performClick();
        assertEquals("取消", text(offline, R.id.tvCommonRight));
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_online_delete).performClick();
        assertFalse(stored.exists());
        assertEquals(0, list.getCount());
    }
}
