/*
 * Plays a course's videos and hosts its tabs. onCreate reads the course list and index from the
 * launching Intent, splits the selected course's episode string, builds the directory,
 * introduction and notes fragments, and starts the first episode through player. Picking an
 * episode in the directory fragment calls back into player, which swaps what the single mPlayer
 * plays. One click listener serves the share button, the cache button and the items of a lazily
 * inflated share panel, and share results come back as messages to handler. The favorite button
 * first posts an isFavorite query and, when the reply message matches, posts a favorite request.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.fragement.newfragment.DirectoryFragment;
import com.oblarel.NewCloudApp.jiuwei37725.fragement.newfragment.IntroduceFragment;
import com.oblarel.NewCloudApp.jiuwei37725.fragement.newfragment.RecordFragment;
import com.oblarel.NewCloudApp.jiuwei37725.model.OnlineModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.StringModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;
import com.oblarel.NewCloudApp.jiuwei37725.util.VideoShareManager;
import com.oblarel.NewCloudApp.jiuwei37725.view.DialogView;
import com.oblarel.NewCloudApp.jiuwei37725.view.NoSwipeViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class VideoActivity extends BaseActivity {

    /**
     * Pager pages in tab order; VideoAdapter reads this same list, so its order must match the
     * titles in getPageTitle.
     */
    private List<Fragment> frags = new ArrayList<Fragment>();
    private VideoAdapter adapter;
    private StandardGSYVideoPlayer mPlayer;
    private TabLayout mTabLayout;
    private NoSwipeViewPager mViewPager;
    private OrientationUtils orientationUtils;
    private TextView hit;
    /**
     * Index into mList of the course being shown, read once from the Intent with a default of 0
     * and used for every lookup of title, id, hits and urls.
     */
    private int position;
    /**
     * Url now playing; starts as the first episode's url and is replaced on each directory click.
     */
    private String moovieUrl;
    private TextView collect;
    private boolean isPause;
    private List<OnlineModel.DataBean> mList = new ArrayList<>();
    private VideoShareManager mShareManager;
    private DialogView mDialogView;
    private View mNewsShareView;
    private TextView tvCloseShareView;
    private LinearLayout llQqShare, llSinaShare, llWeiXinShare, llFriendShare, llQzoneShare;
    private RelativeLayout rlShareDialogView;
    private String pictureUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        Intent intent = getIntent();
        // Both the list and a valid index must be supplied, since mList.get(position) is used
        // throughout the rest of onCreate.
        mList = (List<OnlineModel.DataBean>) intent.getSerializableExtra("video");
        position = intent.getIntExtra("position", 0);
        pictureUrl = intent.getStringExtra("picture");
        // Entries are separated by "|||", each entry is "title§url"
        final String[] split = mList.get(position).getMovieUrls().split("\\|\\|\\|");
        // 先播放所点课程的第一集（position 是课程在列表中的位置）
        final String[] ss = split[0].split("\\§");
        // For a movieUrls value of "A§u1|||B§u2", split is {"A§u1", "B§u2"} and ss is {"A", "u1"},
        // so playback starts with url u1 titled A and the directory receives both entries.
        final DirectoryFragment directoryFragment = new DirectoryFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("directory", split);
        bundle.putString("title", mList.get(position).getTitle());
        directoryFragment.setArguments(bundle);
        final RecordFragment recordFragment = new RecordFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("InfoID", mList.get(position).getId());
        bundle1.putString("source", mList.get(position).getScore());
        recordFragment.setArguments(bundle1);
        IntroduceFragment introduceFragment = new IntroduceFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("InfoID", mList.get(position).getId());
        bundle2.putString("movieContent", mList.get(position).getMovieContent());
        introduceFragment.setArguments(bundle2);
        // The add order fixes the tab positions 0, 1 and 2 that getPageTitle names.
        frags.add(directoryFragment);
        frags.add(introduceFragment);
        frags.add(recordFragment);
        collect = findViewById(R.id.video_menu12);
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the course id; isCollet decides after the server replies whether to send
                // the favorite request.
                isCollet(mList.get(position).getId(), 7);
            }
        });
        mTabLayout = (TabLayout) findViewById(R.id.video_tablayout);
        mViewPager = (NoSwipeViewPager) findViewById(R.id.video_viewpager);
        // A limit of 3 with three pages keeps every fragment alive, so switching tabs does not
        // recreate them or drop their state.
        mViewPager.setOffscreenPageLimit(3);
        adapter = new VideoAdapter(getSupportFragmentManager(), frags);
        mViewPager.setAdapter(adapter);
        // Called after setAdapter so the tabs are built from the adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);
        hit = (TextView) findViewById(R.id.hit);
        // Shows the hit count followed by a fixed unit suffix.
        hit.setText(mList.get(position).getHits() + "次");

        mPlayer = (StandardGSYVideoPlayer) findViewById(R.id.video);
        moovieUrl = ss[1];
        // Registered before the first player call; the fragment hands back the url and title of
        // the chosen episode, which replace the current video.
        directoryFragment.setOnUrlClickListener(new DirectoryFragment.OnUrlClickListener() {

            @Override
            public void onUrlClick(String url, String title) {
                moovieUrl = url;
                player(moovieUrl, title);
            }
        });
        Log.d("sss", moovieUrl);
        // Starts the first episode, titled from ss[0].
        player(moovieUrl, ss[0]);
        mShareManager = new VideoShareManager();
        // One listener for the share button, the cache button and every item in the share panel,
        // which register this same instance below.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.video_share:
                        // The share panel is inflated and wired only on the first share click and
                        // reused afterwards.
                        if (mNewsShareView == null) {
                            mNewsShareView = getLayoutInflater().inflate(R.layout.item_share_view, null);
                            tvCloseShareView = (TextView) mNewsShareView.findViewById(R.id.tvCloseShareView);
                            llQqShare = (LinearLayout) mNewsShareView.findViewById(R.id.llQqShare);
                            llSinaShare = (LinearLayout) mNewsShareView.findViewById(R.id.llSinaShare);
                            llWeiXinShare = (LinearLayout) mNewsShareView.findViewById(R.id.llWeiXinShare);
                            llFriendShare = (LinearLayout) mNewsShareView.findViewById(R.id.llFriendShare);
                            llQzoneShare = (LinearLayout) mNewsShareView.findViewById(R.id.llQzoneShare);

                            llQqShare.setOnClickListener(this);
                            llSinaShare.setOnClickListener(this);
                            llWeiXinShare.setOnClickListener(this);
                            llFriendShare.setOnClickListener(this);
                            llQzoneShare.setOnClickListener(this);

                            rlShareDialogView = (RelativeLayout) mNewsShareView.findViewById(R.id.rlShareDialogView);
                            tvCloseShareView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialogView.dismiss();
                                }
                            });
                            // The panel background also gets this listener, but its id matches no
                            // case in the switch, so clicking it does nothing here.
                            rlShareDialogView.setOnClickListener(this);
                        }

                        // Created once around the panel; each later share click toggles it between
                        // shown and dismissed.
                        if (mDialogView == null) {
                            mDialogView = new DialogView(VideoActivity.this, mNewsShareView);
                        }
                        if (mDialogView.isShowing()) {
                            mDialogView.dismiss();
                        } else {
                            mDialogView.show();
                        }
                        break;


                    case R.id.video_cun:
                        Intent intent = new Intent(VideoActivity.this, VideoCacheActivity.class);
                        // Passes the whole episode array from split, not only the episode now
                        // playing.
                        intent.putExtra("info", split);
                        intent.putExtra("title", mList.get(position).getTitle());
                        startActivity(intent);
                        break;
                    case R.id.llQqShare:
                        showToast("跳转分享");
                        // Every share item uses ss, the first episode's title and url, even after
                        // another episode was picked in the directory; the outcome arrives later
                        // as a message to handler, while the panel is closed right away.
                        mShareManager.shareToQQ(handler, ss[0], "", ss[1], pictureUrl);
                        if (mDialogView != null && mDialogView.isShowing()) {
                            mDialogView.dismiss();
                        }
                        break;
                    case R.id.llSinaShare:
                        showToast("SinaShare分享");
                        // This target receives only the url and picture, without a title.
                        mShareManager.shareToSinaWeibo(handler, ss[1], pictureUrl);
                        if (mDialogView != null && mDialogView.isShowing()) {
                            mDialogView.dismiss();
                        }
                        break;
                    case R.id.llWeiXinShare:
                        showToast("正在跳转微信分享");
                        mShareManager.shareToWechat(handler, ss[0], "", ss[1], pictureUrl);
                        if (mDialogView != null && mDialogView.isShowing()) {
                            mDialogView.dismiss();
                        }
                        break;
                    case R.id.llFriendShare:
                        showToast("正在跳转微信朋友圈分享");
                        mShareManager.shareToWechatMoments(handler, ss[0], "", ss[1], pictureUrl);
                        if (mDialogView != null && mDialogView.isShowing()) {
                            mDialogView.dismiss();
                        }
                        break;
                    case R.id.llQzoneShare:
                        showToast("Qzone分享");
                        mShareManager.shareToQzne(handler, ss[0], "", ss[1], pictureUrl);
                        if (mDialogView != null && mDialogView.isShowing()) {
                            mDialogView.dismiss();
                        }
                        break;
                }

            }
        };
        findViewById(R.id.video_cun).setOnClickListener(onClickListener);
        findViewById(R.id.video_share).setOnClickListener(onClickListener);
    }


    /**
     * Serves the fixed fragment list to the pager; the page count is the list size.
     */
    private class VideoAdapter extends FragmentPagerAdapter {
        private List<Fragment> frags;

        private VideoAdapter(FragmentManager fm, List<Fragment> frags) {
            super(fm);
            this.frags = frags;
        }

        @Override
        public Fragment getItem(int position) {
            return frags.get(position);
        }

        @Override
        public int getCount() {
            return frags.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside 0 to 2 give a null title.
            String title = null;
            switch (position) {
                case 0:
                    title = "目录";
                    break;
                case 1:
                    title = "介绍";
                    break;
                case 2:
                    title = "笔记";
                    break;
            }
            return title;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every GSY player, not only mPlayer, then the orientation listener created by
        // the latest player call, if there was one.
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback when the activity leaves the foreground; onResume does not restart it.
        mPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Receives share outcomes from VideoShareManager: what values 200, 201 and 202 each show their
     * own toast, and any other value is ignored. It is built during activity construction on the
     * main thread, so the toasts run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                showToast("分享成功");

            }
            if (msg.what == 201) {
                showToast("分享失败");
            }
            if (msg.what == 202) {
                showToast("分享取消");
            }
        }
    };


    /**
     * Loads url into the single mPlayer and starts it; called once from onCreate and again for
     * each directory click, so each call reconfigures the same player and replaces
     * orientationUtils with a new instance.
     */
    public void player(String url, String title) {
        // The title goes in the trailing object array for the player to display.
        mPlayer.setUp(url, true, null,
                new Object[]{title});
        mPlayer.setIsTouchWiget(true);
        mPlayer.setLockLand(true);
        mPlayer.setNeedShowWifiTip(true);
        //设置返回键
        mPlayer.getBackButton().setVisibility(View.VISIBLE);
        //设置返回按键功能
        mPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Orientation handling is created but disabled; it only acts when the fullscreen button
        // calls resolveByClick.
        orientationUtils = new OrientationUtils(this, mPlayer);
        //设置旋转
        orientationUtils.setEnable(false);
        //设置是否可以滑动调整
        mPlayer.setIsTouchWiget(true);
        //设置自动旋转
        mPlayer.setRotateViewAuto(false);
        //设置锁定横屏
        mPlayer.setLockLand(false);
        //设置全屏动画
        mPlayer.setShowFullAnimation(false);
        mPlayer.setNeedLockFull(true);
        //设置拖动快慢（太快调节0.5）
        mPlayer.setSeekRatio(1);
        mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                mPlayer.startWindowFullscreen(VideoActivity.this, true, true);
            }
        });
        // These override the earlier false values, so playback starts with landscape lock and
        // full-screen animation both on.
        mPlayer.setLockLand(true);
        mPlayer.setShowFullAnimation(true);
        // Runs last, after all settings are applied, to begin playing the url given to setUp.
        mPlayer.startPlayLogic();
    }

    /**
     * Posts the favorite request for course ProID with the token saved under user_token, or an
     * empty token if none is stored; isCollet calls it after its check, and the reply is not read.
     */
    private void doCollet(int ProID, int id) {
        RequestParams params = new RequestParams("http://203.0.113.10/education/user/favorite");
        params.addHeader("token", (String) SPreferencesmyy.getData(VideoActivity.this, "user_token", ""));
        params.addParameter("ProID", ProID);
        // ChannelID is sent as the constant 7.
        params.addParameter("ChannelID", 7);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Asks the server for the course's favorite state and, from the msg text in the JSON reply,
     * shows a toast and posts doCollet; a msg matching neither expected text leads to no toast and
     * no second request.
     */
    private void isCollet(final int ProID, int id) {
        RequestParams params = new RequestParams("http://203.0.113.10/education/user/isFavorite");
        params.addHeader("token", (String) SPreferencesmyy.getData(VideoActivity.this, "user_token", ""));
        params.addParameter("ProID", ProID);
        params.addParameter("ChannelID", 7);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                StringModel stringModel = gson.fromJson(result, StringModel.class);
                // Both branches make the same doCollet call and differ only in the toast, which
                // appears before that request finishes.
                if (stringModel.getMsg().equals("收藏")) {
                    showToast("收藏成功");
                    doCollet(ProID, 7);
                } else if (stringModel.getMsg().equals("取消收藏")) {
                    showToast("取消收藏");
                    doCollet(ProID, 7);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


}
