/*
 * Lets a user browse video courses through a chain of folder levels and open a video. Each level
 * is an asynchronous HTTP call whose callback starts the next one: getFirstData loads exams,
 * initTabData loads the chosen exam's categories, initTab turns them into tabs,
 * initTopRecyclerViewData loads the selected tab's sub-folders into a horizontal strip, and
 * getOnlineData fills the video list. Every step clears its backing list before adding the
 * response, so items from an earlier selection never mix in. The exam popup, tab selection and
 * strip taps re-enter the chain at their own level, and ids holds the current tab's id as the
 * fallback when a tab has no sub-folders.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.video;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.LoginAndRegisterActivity;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.CourseTopAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.LearnPopAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.OnlineAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.bean.CourseFragmentRecyclerBean;
import com.oblarel.NewCloudApp.jiuwei37725.main.MainActicityBottomMenu;
import com.oblarel.NewCloudApp.jiuwei37725.model.CourseFragmentTopBean;
import com.oblarel.NewCloudApp.jiuwei37725.model.FirstModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.OnlineModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;
import com.oblarel.NewCloudApp.jiuwei37725.view.ConfirmDialog;
import com.oblarel.NewCloudApp.jiuwei37725.view.ConfirmDialogCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OnlineLearnActivity extends BaseActivity {
    private TextView mTitle;
    private ImageView mLeft;
    /**
     * Exam folders from getFirstData; entry 0 is the default exam for the title and the first tab
     * load.
     */
    private List<FirstModel.DataBean> data = new ArrayList<>();
    /**
     * Fixed section labels for the popup, added in onCreate before the popup adapter is built.
     */
    private List<String> mList = new ArrayList<>();
    private LearnPopAdapter mPopAdapter;
    private PopupWindow mPopWindow;
    /**
     * Sub-folders backing the horizontal strip; a tapped position in the strip indexes into this
     * list.
     */
    private List<CourseFragmentRecyclerBean.DataBean> recyclerDataBean = new ArrayList<>();
    /**
     * Holds only the folderId key, set to the exam most recently picked in the popup.
     */
    private Map<String, String> map = new HashMap<>();
    private RecyclerView home_fragmen_reycler_top;
    private CourseFragmentRecyclerBean recyclerBean;
    private CourseTopAdapter topAdapter;
    /**
     * Categories behind the tabs; tab i matches entry i.
     */
    private List<CourseFragmentTopBean.DataBean> mDataBean = new ArrayList<>();
    private ListView mListView;
    private OnlineAdapter mOnlineAdapter;
    /**
     * Videos shown in the list view, replaced as a whole on each getOnlineData response.
     */
    private List<OnlineModel.DataBean> mOnline = new ArrayList<>();
    /**
     * Id of the currently selected tab, used by initTopRecyclerViewData when that tab has no
     * sub-folders.
     */
    private String ids;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_learn);
        mLeft = (ImageView) findViewById(R.id.ivCommonTitleBack);
        mTitle = (TextView) findViewById(R.id.tvCommonTitle);
        mTitle.setVisibility(View.VISIBLE);
        findViewById(R.id.appbar_img).setVisibility(View.VISIBLE);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.appbar_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
        mList.add("已选考试");
        mList.add("热门考试");
        // The request starts before mPopAdapter and topAdapter are created below, yet its callback
        // uses both, so it depends on the response being delivered after onCreate returns.
        getFirstData();
        mListView = (ListView) findViewById(R.id.online_listview);
        mOnlineAdapter = new OnlineAdapter(this, mOnline);
        mListView.setAdapter(mOnlineAdapter);

        // Given the data list that getFirstData clears, refills and then notifies this adapter
        // about.
        mPopAdapter = new LearnPopAdapter(this, data, mList, mTitle);

        home_fragmen_reycler_top = (RecyclerView) findViewById(R.id.course_fragmen_reycler_top);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        home_fragmen_reycler_top.setLayoutManager(linearLayoutManager);
        topAdapter = new CourseTopAdapter(recyclerDataBean);
        home_fragmen_reycler_top.setAdapter(topAdapter);
        topAdapter.setOnItemClickLitener(new CourseTopAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a sub-folder skips the exam and tab levels and loads that sub-folder's
                // videos directly.
                getOnlineData(recyclerDataBean.get(position).getId());
                topAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //点击阴影领,PopupWindow隐藏
    private void showPopupWindow() {
        // A new popup is inflated on every open, and the adapter is handed that window before
        // being attached, so it holds the window that is currently showing.
        View view = LayoutInflater.from(this).inflate(R.layout.item_f3_pop, null);

        // MATCH_PARENT in both directions lets the backdrop fill the space below the anchor; the
        // third argument makes the popup focusable so it takes input while open.
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);

        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopWindow.setBackgroundDrawable(dw);
        mPopWindow.setTouchable(true);
        mPopWindow.setOutsideTouchable(true);

        ListView listView = view.findViewById(R.id.f3_pop_liteview);
        mPopAdapter.setPopupWindow(mPopWindow);
        listView.setAdapter(mPopAdapter);

        View rootview = findViewById(R.id.online_appbar);


        // Anchors the popup below online_appbar, shifted 80 pixels right, with no vertical offset
        // and gravity 0.
        mPopWindow.showAsDropDown(rootview, 80, 0, 0);
    }

    private void getFirstData() {
        // Asks the folder endpoint for the root level, id 0 on channel 0, whose response lists the
        // exams.
        RequestParams params = new RequestParams("http://203.0.113.10/education/course/folder?id=0&channel=0");//网址+id
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                data.clear();
                Gson gson = new Gson();
                FirstModel folderfirstModel = gson.fromJson(s, FirstModel.class);
                data.addAll(folderfirstModel.getData());
                //设置名字
                mTitle.setText(data.get(0).getAppClassName());
                initTabData(data.get(0).getId());

                mPopAdapter.notifyDataSetChanged();
                // The listener is registered only after the first successful load, so popup picks
                // made before then start no request.
                mPopAdapter.setOnExamClickListener(new LearnPopAdapter.OnExamClickListener() {
                    @Override
                    public void onExamClick(String name) {
                        // A null name is stored as null, the check below fails and the first
                        // exam's id is used; any non-null name is used as the folder id as is.
                        map.put("folderId", name);
                        if (map.get("folderId") != null) {
                            initTabData(map.get("folderId"));
                        } else {
                            initTabData(data.get(0).getId());
                        }

                    }
                });
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    //tabslayout的数据获取
    public void initTabData(String id) {
        // Same folder endpoint, now on channel 7 with the chosen exam's id, which returns that
        // exam's categories.
        RequestParams reqObj = new RequestParams("http://203.0.113.10/education/course/folder");

        reqObj.addParameter("channel", "7");
        reqObj.addParameter("id", id);


        x.http().get(reqObj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                mDataBean.clear();
                Gson gson = new Gson();
                Log.d("ssssssss", s);
                CourseFragmentTopBean mTabData = gson.fromJson(s, CourseFragmentTopBean.class);
                mDataBean.addAll(mTabData.getData());
                // initTab rebuilds the tabs from this list, so each response replaces all earlier
                // tabs.
                initTab(mDataBean);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void initTab(final List<CourseFragmentTopBean.DataBean> topBean) {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.course_fragment_tab);
        // Old tabs are removed first so that tab positions line up with indices in topBean.
        tabLayout.removeAllTabs();

        for (int i = 0; i < topBean.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(topBean.get(i).getAppClassName()));
        }
        // With at least one category, tab 0 is selected and its sub-folders are requested
        // directly, since the selection listener is attached only further down. With none, both
        // the strip and the video list are emptied and redrawn so items from the previous exam
        // don't linger.
        if(topBean.size() >0){
            tabLayout.getTabAt(0).select();
            ids = topBean.get(0).getId();
            initTopRecyclerViewData(topBean.get(0).getId());
        }else{
            recyclerDataBean.clear();
            mOnline.clear();
            topAdapter.notifyDataSetChanged();
            mOnlineAdapter.notifyDataSetChanged();
        }

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // This setter replaces the listener from the previous rebuild, and each listener reads its
        // own topBean, so tab positions resolve against the current categories.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 没有二级分类时按所选页签取课程
                ids = topBean.get(tab.getPosition()).getId();
                initTopRecyclerViewData(topBean.get(tab.getPosition()).getId());
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    //第一次获取第二级数据
    public void initTopRecyclerViewData(String id) {

        // Same request as initTabData but parsed as sub-folders. Example: a tab id of 12 asks for
        // channel 7 and id 12; if that returns sub-folders X and Y, the strip shows both and X's
        // videos load; if it returns none, the strip hides and the videos for ids, the tab's own
        // id, load.
        RequestParams requestParams = new RequestParams("http://203.0.113.10/education/course/folder");
        requestParams.addParameter("channel", "7");
        requestParams.addParameter("id", id);


        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                //清楚集合
                recyclerDataBean.clear();
                //解析json数据
                Gson gson = new Gson();
                recyclerBean = gson.fromJson(s, CourseFragmentRecyclerBean.class);
                recyclerDataBean.addAll(recyclerBean.getData());
                if (!recyclerBean.getData().isEmpty()) {
                    topAdapter.notifyDataSetChanged();
                    home_fragmen_reycler_top.setVisibility(View.VISIBLE);
                    //傳遞id值
                    getOnlineData(recyclerBean.getData().get(0).getId());
                } else {
                    home_fragmen_reycler_top.setVisibility(View.GONE);
                    topAdapter.notifyDataSetChanged();
                    getOnlineData(ids);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void initTopRecyclerView(CourseFragmentRecyclerBean reBean) {


    }

    public void getOnlineData(String id) {
        RequestParams params = new RequestParams("http://203.0.113.10/education/online/getOnlineMovie");
        // Sends the folder id as ID and the stored user_token as a token header; with no stored
        // token the header is an empty string.
        params.addParameter("ID", id);
        params.addHeader("token", (String) SPreferencesmyy.getData(OnlineLearnActivity.this, "user_token", ""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                mOnline.clear();
                Gson gson = new Gson();
                // Final so the item listener below can read this response's status and video list
                // when a row is tapped later.
                final OnlineModel onlineModel = gson.fromJson(s, OnlineModel.class);
                mOnline.addAll(onlineModel.getData());
                mOnlineAdapter.notifyDataSetChanged();
                // The click listener is set again on every response, so taps act on the most
                // recently loaded videos.
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // Checks run in order: no stored user name asks the user to log in;
                        // otherwise status 3 offers purchase through the main menu screen;
                        // otherwise the video opens at once when isWifi returns true, or after a
                        // mobile-data confirmation when it returns false.
                        if (SPreferencesmyy.getData(OnlineLearnActivity.this, "user_userName", "").equals("")) {
                            new ConfirmDialog(OnlineLearnActivity.this, new ConfirmDialogCallback() {
                                @Override
                                public void onSure() {
                                    Intent intent = new Intent(OnlineLearnActivity.this, LoginAndRegisterActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).showCenter("您没有登陆会员哦~暂时不能查看", "去登陆");
                        } else if (onlineModel.getStatus() == 3) {
                            new ConfirmDialog(OnlineLearnActivity.this, new ConfirmDialogCallback() {
                                @Override
                                public void onSure() {
                                    Intent intent = new Intent(OnlineLearnActivity.this, MainActicityBottomMenu.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).showCenter("您无权查看，请联系购买", "去购买");
                        } else if (isWifi(OnlineLearnActivity.this)) {
                            Intent intent = new Intent(OnlineLearnActivity.this, VideoActivity.class);
                            // The player gets the whole video list plus the tapped index and that
                            // row's photo URL; the cast succeeds only if the list object returned
                            // by getData is Serializable.
                            intent.putExtra("video", (Serializable) onlineModel.getData());
                            intent.putExtra("position", position);
                            intent.putExtra("picture", mOnline.get(position).getPhotoUrl());
                            startActivity(intent);
                        } else {
                            new ConfirmDialog(OnlineLearnActivity.this, new ConfirmDialogCallback() {
                                @Override
                                public void onSure() {
                                    // Same launch as the Wi-Fi branch, run only after the user
                                    // agrees to use mobile data.
                                    Intent intent = new Intent(OnlineLearnActivity.this, VideoActivity.class);
                                    intent.putExtra("video", (Serializable) onlineModel.getData());
                                    intent.putExtra("position", position);
                                    intent.putExtra("picture", mOnline.get(position).getPhotoUrl());
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).showCenter("您当前使用的是数据流量是否继续?", "继续");
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
