/*
 * Lists offline videos cached as files in a folder on external storage and lets the user play or
 * delete them. loadCachedVideos scans that folder, keeps only names of the form
 * title|episode|index.mp4, and fills listPictures with each file's path and a small thumbnail. Two
 * adapters wrap that same list: MyVideoAdapter for browsing, whose rows open the file in an
 * external player, and DeleteAdapter for delete mode. The title-bar icon and the cancel text
 * switch between them. A delete removes the file, rescans the folder into the shared list and
 * redraws.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.video.Picture;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyVideoActivity extends BaseActivity {
    private ImageView mLeftImg;
    private TextView mTitle;
    private ImageView mRight;
    private TextView mRightText;
    private ListView mListView;
    /**
     * Shared by both adapters and rebuilt in place by loadCachedVideos. Keeping the same list
     * object is what lets either adapter see a rescan.
     */
    private List<Picture> listPictures = new ArrayList<>();
    private MyVideoAdapter adapter;
    /**
     * Resolved once, when the class loads, from the external storage root.
     */
    private static String cur_path = Environment.getExternalStorageDirectory() + "/ShenHeYuan";
    /**
     * Message 0 redraws both adapters at once, since both wrap listPictures.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    adapter.notifyDataSetChanged();
                    mDeleteAdapter.notifyDataSetChanged();
                    break;

            }
        }
    };
    private DeleteAdapter mDeleteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        mLeftImg = findViewById(R.id.ivCommonTitleBack);
        mTitle = findViewById(R.id.tvCommonTitle);
        mRight = findViewById(R.id.ivCommonRight);
        mRightText = findViewById(R.id.tvCommonRight);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("离线视频");
        mRight.setImageResource(R.drawable.delete);
        mRight.setVisibility(View.VISIBLE);
        // This listener is replaced further down by the mode-switch listener, so a tap on the icon
        // does not finish the screen.
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs before the adapters are built, so the first layout already shows the scanned list.
        loadCachedVideos();
        mListView = findViewById(R.id.my_video_listview);
        adapter = new MyVideoAdapter(listPictures);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listPictures directly. This matches the row because the adapter
                // wraps that same list.
                playVideo(listPictures.get(position).getPath());
            }
        });
        mDeleteAdapter = new DeleteAdapter(listPictures);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Entering delete mode turns the icon into a cancel text and switches the list
                    // to DeleteAdapter. The tvCommonRight case reverses both.
                    case R.id.ivCommonRight:
                        mRightText.setText("取消");
                        mRightText.setVisibility(View.VISIBLE);
                        mRight.setVisibility(View.GONE);
                        mListView.setAdapter(mDeleteAdapter);
                        break;
                    case R.id.tvCommonRight:
                        mRight.setVisibility(View.VISIBLE);
                        mRightText.setVisibility(View.GONE);
                        mListView.setAdapter(adapter);
                        break;
                }
            }
        };
        // Replaces the finish listener set on mRight earlier.
        mRight.setOnClickListener(listener);
        mRightText.setOnClickListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    private void loadCachedVideos() {

        // Cleared first so that a rescan after a delete does not duplicate entries.
        listPictures.clear();

        File file = new File(cur_path);
        // A missing folder, or one that cannot be listed, leaves the list empty.
        if (file.exists() && file.listFiles() != null) {

            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0, iFileLength = files.length; i < iFileLength; i++) {
                    if (files[i].isDirectory()) {
                        continue;
                    }
                    String filename = files[i].getName();
                    // The name is trimmed and lower-cased only for this test. Algebra|Intro|0.mp4
                    // matches. Intro.mp4 does not, and neither does a|b|x.mp4, because at least
                    // two bars are needed and only digits may sit between the last bar and .mp4.
                    if (filename.trim().toLowerCase().matches(".*\\|[^|]+\\|\\d+\\.mp4")) {   // 缓存的剧集："课程标题|剧集标题|序号.mp4"
                        Picture pic = new Picture();
                        // A 200 by 200 micro thumbnail is decoded now for each match and kept on
                        // its Picture.
                        pic.setBitmap(getVideoThumbnail(files[i].getPath(), 200, 200, MediaStore.Images.Thumbnails.MICRO_KIND));
                        pic.setPath(files[i].getPath());
                        listPictures.add(pic);
                    }
                }
            }
        }
        Message msg = new Message();
        msg.what = 0;
        msg.obj = listPictures;
    }



    /**
     * Browse-mode adapter over the shared list. Each row shows the thumbnail, the title and an
     * episode line parsed from the file name.
     */
    class MyVideoAdapter extends BaseAdapter {
        private Context mContext;
        private List<Picture> listPictures;

        public MyVideoAdapter(List<Picture> listPictures) {
            this.listPictures = listPictures;
        }

        @Override
        public int getCount() {
            return listPictures.size();
        }

        @Override
        public Object getItem(int position) {
            return listPictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given. The fields below are set again for each
            // position.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_online_layout, null);
            }
            TextView vTitle = convertView.findViewById(R.id.item_online_title);
            TextView vTime = convertView.findViewById(R.id.item_online_time);
            TextView vTotal = convertView.findViewById(R.id.item_online_total);
            vTime.setVisibility(View.GONE);


            SimpleDraweeView vImg = convertView.findViewById(R.id.item_online_img);
            vImg.setImageBitmap(listPictures.get(position).getBitmap());

            // Parsing relies on the name pattern checked in loadCachedVideos. For
            // .../Algebra|Intro|2.mp4, name is Algebra|Intro|2.mp4 and part[0] is Algebra. namepoi
            // is 2, name2 is Algebra|Intro and part2[1] is Intro, so the row shows episode 3 and
            // Intro.
            int sub = listPictures.get(position).getPath().lastIndexOf("/");

            String name = listPictures.get(position).getPath().substring(sub + 1, listPictures.get(position).getPath().length());
            String[] part = name.split("\\|");


            int last = name.lastIndexOf("|");
            int lastpoit = name.lastIndexOf(".");
            String name2 = name.substring(0, last);
            String namepoi = name.substring(last + 1, lastpoit);
            int num = Integer.parseInt(namepoi);
            String[] part2 = name2.split("\\|");


            vTitle.setText(part[0]);
            // The stored index is zero-based, hence num + 1 for display.
            vTotal.setText("第" + (num + 1) + "集  " + part2[1]);


            return convertView;
        }
    }

    /**
     * Deletes only when the path is a regular file. A directory or a missing path is left
     * untouched, and the delete result is not checked.
     */
    public static void delFile(String filePath) {
        File file = new File(filePath);
        if (file.isFile()) {
            file.delete();
        }
        file.exists();
    }

    /**
     * Delete-mode adapter over the same list. Each row also shows a delete text whose click
     * removes that video.
     */
    class DeleteAdapter extends BaseAdapter {
        private Context mContext;
        private List<Picture> listPictures;

        public DeleteAdapter(List<Picture> listPictures) {
            this.listPictures = listPictures;
        }

        @Override
        public int getCount() {
            return listPictures.size();
        }

        @Override
        public Object getItem(int position) {
            return listPictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_online_layout, null);
            }
            TextView vTitle = convertView.findViewById(R.id.item_online_title);
            TextView vTime = convertView.findViewById(R.id.item_online_time);
            TextView vDelete = convertView.findViewById(R.id.item_online_delete);
            TextView vTotal = convertView.findViewById(R.id.item_online_total);

            vTime.setVisibility(View.GONE);
            vDelete.setVisibility(View.VISIBLE);

            SimpleDraweeView vImg = convertView.findViewById(R.id.item_online_img);
            vImg.setImageBitmap(listPictures.get(position).getBitmap());

            // Same file-name parsing as MyVideoAdapter.getView; the worked example there applies.
            int sub = listPictures.get(position).getPath().lastIndexOf("/");
            String name = listPictures.get(position).getPath().substring(sub + 1, listPictures.get(position).getPath().length());

            String[] part = name.split("\\|");



            int last = name.lastIndexOf("|");
            int lastpoit = name.lastIndexOf(".");
            String name2 = name.substring(0,last);
            String namepoi = name.substring(last+1,lastpoit);
            int num = Integer.parseInt(namepoi);
            String[] part2 = name2.split("\\|");

            vTitle.setText(part[0]);
            vTotal.setText("第"+(num+1)+"集  " + part2[1]);


            // position is captured when the row is bound, and the listener is replaced on every
            // bind. A recycled row therefore always deletes the item it currently shows.
            vDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delFile(listPictures.get(position).getPath());
                    // Rescans the folder into the shared list instead of removing one entry, then
                    // redraws. The browse adapter shows the same list when the user switches back.
                    loadCachedVideos();
                    notifyDataSetChanged();

                }
            });
            return convertView;
        }

    }

    /**
     * Builds the platform thumbnail of the requested kind, then center-crops it to width by
     * height. OPTIONS_RECYCLE_INPUT lets the intermediate bitmap be recycled once the crop is
     * made.
     */
    private Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    private void playVideo(String path) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        File file=new File(path);
        Uri uri=Uri.fromFile(file);
        intent.setDataAndType(uri, "video/*");
            startActivity(intent);
    }

}
