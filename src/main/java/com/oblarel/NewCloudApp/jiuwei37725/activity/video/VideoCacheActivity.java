/*
 * Shows a course's episodes as a multi-choice list and downloads the checked ones into one
 * external-storage folder. Each file name joins the course title, the episode title and the
 * zero-based index. The static single-thread executor queues the downloads so they run one at a
 * time. A shared counter and failure flag let the last finished request report the outcome of the
 * whole batch.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.video;

import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 视频缓存：把选中的剧集下载到本机，离线视频（MyVideoActivity）在同一目录按
 * "课程标题|剧集标题|序号.mp4" 读出
 */
public class VideoCacheActivity extends BaseActivity {

    /** 剧集逐个下载：xUtils 按保存路径的哈希给下载加锁，同时下载时不同的中文名会撞锁（download exists） */
    private static final PriorityExecutor ONE_BY_ONE = new PriorityExecutor(1, true);
    /**
     * Each entry is an episode title and a download URL separated by "§"; index 0 is the title and
     * index 1 the URL.
     */
    private String[] info;
    private String title;
    private ListView mListView;
    /**
     * Counts requests started and not yet finished, across batches. failed records whether any
     * error happened since the last download click.
     */
    private int loading;
    private boolean failed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_cache);
        info = getIntent().getStringArrayExtra("info");
        title = getIntent().getStringExtra("title");
        setLeftClick();
        setTitle(title);
        String[] names = new String[info.length];
        for (int i = 0; i < info.length; i++) {
            // Example: entry "Intro§<url>" at i = 0 is shown as "1. Intro". The display number is
            // one higher than the index used in the saved file name.
            names[i] = (i + 1) + ". " + info[i].split("\\§")[0];
        }
        mListView = (ListView) findViewById(R.id.video_cache_listview);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        findViewById(R.id.video_cache_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
    }

    private void download() {
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        // Every download goes into this fixed folder, created if absent.
        String cur_path = Environment.getExternalStorageDirectory() + "/ShenHeYuan";
        new File(cur_path).mkdirs();
        // Only the failure flag is reset. loading is kept because downloads from an earlier click
        // may still be running.
        failed = false;
        for (int i = 0; i < info.length; i++) {
            if (!checked.get(i)) {
                continue;
            }
            String[] ss = info[i].split("\\§");
            RequestParams params = new RequestParams(ss[1]);
            // Example: title "T", episode "B", i = 2 saves to "<folder>/T|B|2.mp4".
            params.setSaveFilePath(cur_path + "/" + title + "|" + ss[0] + "|" + i + ".mp4");
            // Auto-rename is off, so the file keeps exactly this name and the pieces can be split
            // back out when it is read.
            params.setAutoRename(false);
            params.setExecutor(ONE_BY_ONE);
            // Counted before enqueuing so the total covers every checked episode before any
            // callback can decrement it.
            loading++;
            x.http().get(params, new Callback.CommonCallback<File>() {
                @Override
                public void onSuccess(File file) {
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    failed = true;
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    // onFinished follows success, error or cancel alike, so the request that
                    // brings the count back to zero shows the single summary toast.
                    if (--loading == 0) {
                        showToast(failed ? "缓存失败" : "缓存完成");
                    }
                }
            });
        }
        // Here loading is zero only if nothing was checked and no earlier download is still
        // pending.
        showToast(loading == 0 ? "请选择要缓存的剧集" : "开始缓存");
    }
}
