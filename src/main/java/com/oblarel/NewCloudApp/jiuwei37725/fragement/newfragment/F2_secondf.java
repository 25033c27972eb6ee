/*
 * Builds a course-browsing screen by chaining asynchronous HTTP calls that each feed the next: the
 * root folder list fills a pick-list popup and the title, the selected folder's children become
 * tabs, a tab's children fill a horizontal strip, and a strip item's id loads the course list
 * below. Each callback clears and refills a list that an adapter already holds and then notifies
 * that adapter, so views and data stay linked without rebinding. Every request except the root one
 * sends the token saved under "user_token" in preferences. Errors and cancellations are ignored,
 * so a failed request leaves whatever was on screen.
 */
package com.oblarel.NewCloudApp.jiuwei37725.fragement.newfragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseFragement;
import com.oblarel.NewCloudApp.jiuwei37725.activity.F2.CourseDetailsActivity;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.CourseBottomAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.CourseTopAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.LearnPopAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.bean.CourseFragmentBottomBean;
import com.oblarel.NewCloudApp.jiuwei37725.bean.CourseFragmentRecyclerBean;
import com.oblarel.NewCloudApp.jiuwei37725.bean.CourseFragmentTopBean;
import com.oblarel.NewCloudApp.jiuwei37725.model.FirstModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Fragment that owns the popup, tab bar, top strip and bottom course list, plus the data lists
 * behind them.
 */
public class F2_secondf extends BaseFragement {

    private View view;
    private TabLayout tabLayout;
    private RecyclerView home_fragmen_reycler_top;
    private ListView course_fragmen_bottom_list;
    private CourseBottomAdapter bottomAdapter;

    private CourseFragmentRecyclerBean recyclerBean;
    /**
     * Backing list for topAdapter; it is cleared and refilled in place, never replaced, so the
     * adapter keeps seeing it.
     */
    private List<CourseFragmentRecyclerBean.DataBean> recyclerDataBean = new ArrayList<>();
    private CourseTopAdapter topAdapter;
    private CourseFragmentBottomBean bottomBean;
    /**
     * Backing list for bottomAdapter and the source for item clicks; footer detection compares the
     * click position against its size.
     */
    private List<CourseFragmentBottomBean.DataBean> dataBean = new ArrayList<>();
    private View mLayout;
    //弹窗
    private PopupWindow mPopWindow;
    //弹窗数据列表
    private List<FirstModel.DataBean> data = new ArrayList<>();
    private LearnPopAdapter mPopAdapter;
    private TextView mTitle;
    /**
     * Holds the id of the first tab after initTab runs; nothing else in this class reads it.
     */
    private String ids;
    /**
     * Two fixed labels handed to the popup adapter together with the folder data.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Stores the last folder picked in the popup under the "folderId" key, overwritten on each
     * pick.
     */
    private Map<String, String> map = new HashMap<>();

    private CourseFragmentTopBean mTabData;
    private List<CourseFragmentTopBean.DataBean> mDataBean = new ArrayList<>();

    //fragment的形成
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getFirstData is called right after inflation, but its callback runs later on the main
        // thread, by which time mTitle and mPopAdapter are assigned below.
        view = inflater.inflate(R.layout.new_f2, container, false);
        //初始化popupwindow数据
        getFirstData();
        //标题栏的点击事件
        view.findViewById(R.id.appbar_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //展示分类的点击事件
                showPopupWindow();
            }
        });
        // Labels are appended on every view creation, so recreating the view adds them again to
        // the same list.
        mList.add("已选考试");
        mList.add("热门考试");

        //标题栏
        mTitle = (TextView) view.findViewById(R.id.tvCommonTitle);
        mTitle.setVisibility(View.VISIBLE);
        view.findViewById(R.id.ivCommonTitleBack).setVisibility(View.GONE);
        view.findViewById(R.id.appbar_img).setVisibility(View.VISIBLE);
        //popupwindow的适配器
        mPopAdapter = new LearnPopAdapter(getContext(), data, mList, mTitle);
        //底栏适配器
        bottomAdapter = new CourseBottomAdapter(getActivity(), dataBean);
        //顶栏的横向滑动
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        home_fragmen_reycler_top = (RecyclerView) view.findViewById(R.id.course_fragmen_reycler_top);
        home_fragmen_reycler_top.setLayoutManager(linearLayoutManager);
        topAdapter = new CourseTopAdapter(recyclerDataBean);
        home_fragmen_reycler_top.setAdapter(topAdapter);
        // Clicking a strip item loads the bottom course list for that item's id; the strip itself
        // is not reloaded.
        topAdapter.setOnItemClickLitener(new CourseTopAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                initBottomListData(recyclerDataBean.get(position).getId());
                topAdapter.notifyDataSetChanged();
            }
        });
        course_fragmen_bottom_list = (ListView) view.findViewById(R.id.course_fragmen_reycler_bottom);
        course_fragmen_bottom_list.setAdapter(bottomAdapter);
        // Footer is added after the adapter is set, so it sits at position dataBean.size(), e.g.
        // position 3 when three courses are shown.
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_footer, null);
        course_fragmen_bottom_list.addFooterView(view1);

        //客服点击事件
        mLayout = view.findViewById(R.id.layout_kefu);
        mLayout.setFocusable(true);
        mLayout.setClickable(true);
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chat deep link only when that app package is installed; otherwise a
                // short toast is shown and nothing is launched.
                if (isAvilible(getContext(), "com.tencent.mobileqq")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1")));
                } else {
                    Toast.makeText(getContext(), "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 展示popupWindow
     */
    private void showPopupWindow() {
        // A fresh PopupWindow is built on every click, and the shared mPopAdapter is reattached to
        // the new list each time.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_f3_pop, null);
        //创建popupWindow
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置背景颜色
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopWindow.setBackgroundDrawable(dw);
        //设置popuwindow可触摸
        mPopWindow.setTouchable(true);
        //设置外部可触摸
        mPopWindow.setOutsideTouchable(true);
        //设置popuwindow里的列表显示
        ListView listView = (ListView) contentView.findViewById(R.id.f3_pop_liteview);
        // The adapter receives the current window so it can act on the popup it is shown in.
        mPopAdapter.setPopupWindow(mPopWindow);
        listView.setAdapter(mPopAdapter);
        // Anchored under the appbar view, with an 80-pixel horizontal offset and no vertical
        // offset.
        View rootview = view.findViewById(R.id.appbar);
        //设置popuwindow显示位置
        mPopWindow.showAsDropDown(rootview, 80, 0, 0);
    }

    /**
     * 初始化tabLayout显示数据
     */
    public void initTabData(final String id) {
        //网络请求
        RequestParams reqObj = new RequestParams("http://203.0.113.10/education/course/folder");
        // Token is read from preferences on each call, with an empty string sent when none is
        // stored.
        reqObj.addHeader("token", (String) SPreferencesmyy.getData(getActivity(), "user_token", ""));
        reqObj.addParameter("channel", "5");
        reqObj.addParameter("id", id);
        x.http().get(reqObj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Clearing before parsing keeps mDataBean equal to the latest response only, never
                // an accumulation of folders.
                mDataBean.clear();
                Gson gson = new Gson();
                mTabData = gson.fromJson(s, CourseFragmentTopBean.class);
                mDataBean.addAll(mTabData.getData());
                //判断获取的顶部数据是否为空，若不为空则显示tab，若为空则直接加载底部列表
                if (mTabData.getData().size() > 0) {
                    // A folder with children gets tabs; a folder without children skips tabs and
                    // strip and loads its courses directly by the same id.
                    initTab(mDataBean);
                } else {
                    initBottomListData(id);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * tabLayout点击事件和显示
     */
    public void initTab(final List<CourseFragmentTopBean.DataBean> topBean) {
        tabLayout = (TabLayout) view.findViewById(R.id.course_fragment_tab);
        // Old tabs are removed first because this runs again each time a new folder is chosen in
        // the popup.
        tabLayout.removeAllTabs();
        for (int i = 0; i < topBean.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(topBean.get(i).getAppClassName()));
        }
        Log.d("ssssssss", topBean.get(0).getId());
        //首次进入显示第一条数据
        if (topBean.size() > 0) {
            // The first tab is selected before the listener below is attached, so only the
            // explicit initTopRecyclerViewData call loads data for it.
            tabLayout.getTabAt(0).select();
            ids = topBean.get(0).getId();
            initTopRecyclerViewData(topBean.get(0).getId());
        }
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The listener captures this call's topBean, so tab positions map to the folder list that
        // built these tabs.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //点击tab时请求对应的数据，让recyclerView对象重新绑定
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

    /**
     * 顶部考试数据
     */
    public void initTopRecyclerViewData(final String id) {
        RequestParams requestParams = new RequestParams("http://203.0.113.10/education/course/folder");
        requestParams.addHeader("token", (String) SPreferencesmyy.getData(getActivity(), "user_token", ""));
        requestParams.addParameter("channel", 5);
        requestParams.addParameter("id", id);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Hits the same folder endpoint as initTabData but parses the reply into the
                // strip's bean type.
                recyclerDataBean.clear();
                Gson gson = new Gson();
                recyclerBean = gson.fromJson(s, CourseFragmentRecyclerBean.class);
                recyclerDataBean.addAll(recyclerBean.getData());
                // Non-empty result: show the strip and load courses for its first item; empty
                // result: hide the strip and load courses for the tab's own id, so the bottom list
                // is always requested.
                if (!recyclerBean.getData().isEmpty()) {
                    topAdapter.notifyDataSetChanged();
                    home_fragmen_reycler_top.setVisibility(View.VISIBLE);
                    initBottomListData(recyclerBean.getData().get(0).getId());
                } else {
                    home_fragmen_reycler_top.setVisibility(View.GONE);
                    topAdapter.notifyDataSetChanged();
                    initBottomListData(id);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 底部listView适配
     */
    public void initBottomListData(String bottomId) {
        // Fetches the course list for one folder id from a separate list endpoint.
        RequestParams requestParams = new RequestParams("http://203.0.113.10/education/course/list");
        requestParams.addHeader("token", (String) SPreferencesmyy.getData(getActivity(), "user_token", ""));
        requestParams.addParameter("id", bottomId);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The list is cleared first, so an empty reply still ends with an empty, refreshed
                // list via the else branch.
                dataBean.clear();
                Gson gson = new Gson();
                Log.d("ssssss", s);
                bottomBean = gson.fromJson(s, CourseFragmentBottomBean.class);
                dataBean.addAll(bottomBean.getData());
                // Only a non-empty result attaches the item click listener; an empty one just
                // refreshes the adapter.
                if (dataBean.size() > 0) {
                    initBottomList(bottomBean);
                } else {
                    bottomAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 底部listView显示
     */
    public void initBottomList(CourseFragmentBottomBean courBean) {

        bottomAdapter.notifyDataSetChanged();
        // The listener is set again on every non-empty load, replacing the previous one; it reads
        // dataBean at click time, so it always uses the current courses.
        course_fragmen_bottom_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击的是底部footer时不跳转
                if (position >= dataBean.size()) {
                    // Positions at or past dataBean.size() belong to the footer, which opens
                    // nothing.
                    return;
                }
                Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", dataBean.get(position).getId());
                bundle.putString("title", dataBean.get(position).getTitle());
                // Passes the whole current course list along with the clicked item's id and title
                // to the details screen.
                bundle.putSerializable("data", (Serializable) dataBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取popuwindow初始化数据
     */
    private void getFirstData() {
        // Root request with id and channel set to 0 in the URL and no token header; its result
        // seeds both the popup and the first tab load.
        RequestParams params = new RequestParams("http://203.0.113.10/education/course/folder?id=0&channel=0");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                data.clear();
                Gson gson = new Gson();
                FirstModel folderfirstModel = gson.fromJson(s, FirstModel.class);
                data.addAll(folderfirstModel.getData());
                // The first folder becomes the title and the starting point for tabs, so a
                // non-empty reply is needed here.
                mTitle.setText(data.get(0).getAppClassName());
                initTabData(data.get(0).getId());
                //数据变化后重新绑定数组
                mPopAdapter.notifyDataSetChanged();
                //popuwindow点击的title
                mPopAdapter.setOnExamClickListener(new LearnPopAdapter.OnExamClickListener() {
                    @Override
                    public void onExamClick(String name) {
                        // The picked value is stored and used as the folder id for a new tab load.
                        map.put("folderId", name);
                        Log.d("yyy", map.get("folderId"));
                        //若是map不为空，说明进行了选择
                        if (map.get("folderId") != null) {
                            // Rebuilds tabs, strip and course list for the chosen folder by the
                            // same chain as the first load.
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
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
