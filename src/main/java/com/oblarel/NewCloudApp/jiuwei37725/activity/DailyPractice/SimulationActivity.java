/*
 * Shows a list of simulation practice papers and lets the user narrow it by a two-level folder
 * tree, a year and an area, each picked from a popup anchored under the line1 view. onCreate
 * requests the top folders for the intent's id, plus the year and area lists, with xUtils GET
 * requests. The first top folder's children are then fetched, and the papers of its first child,
 * or of the folder itself when it has none, are loaded into mList. Every selection path ends in
 * getData, which refills mList in place and notifies both list adapters, so the normal and
 * download views show the same papers. The folder id last queried is stored through SPUtils under
 * "id" so year and area picks reuse it, and each pick reads the other filter's label text to
 * decide whether to send that filter or an empty string.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.DownRealSubjectAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.HeadPopAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.LeftHeadPopAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.RealSubjectAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.model.FolderScendModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.SimulationModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.StringListModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SimulationActivity extends BaseActivity {
    private ImageView mLeft;
    private TextView mTitle;
    private TextView mRightText;
    private ImageView mRight;
    private ListView mListView;
    /**
     * Shared by both list adapters; getData clears and refills this same instance, so the adapters
     * never need to be rebuilt when the filter changes.
     */
    private List<SimulationModel.DataBean> mList = new ArrayList<>();
    private RealSubjectAdapter adapter;
    private int pageIndex = 0;
    /**
     * type, vip and modelType are handed to the adapters as int values at construction, so later
     * changes to these fields would not reach the adapters.
     */
    private int type = 0;
    private int vip = 0;
    private int modelType = 0;
    private View view;
    private TextView mLeftText;
    private PopupWindow leftPopWindow;
    private PopupWindow rightPopWindow;
    private TextView mMiddleText;
    private PopupWindow mMiddlePopWindow;
    private TextView mText;
    private HeadPopAdapter mPopAdapter;
    private PopupWindow mPopWindow;
    private List<String> categoty = new ArrayList<>();
    /**
     * year and area are filled in place by getYear and getArea; popups hold these same list
     * references, so a response that arrives after a popup opens still shows up once its adapter
     * is notified.
     */
    private List<String> year = new ArrayList<>();
    private List<String> area = new ArrayList<>();
    /**
     * Positions of the last area pick and the last year pick, passed to HeadPopAdapter when the
     * matching popup is next built.
     */
    private int countIndex;
    private int yearIndex;
    /**
     * mData holds the top-level folders from getSubject; scendData holds the children of whichever
     * top folder was fetched last and is shared with the right popup's adapter.
     */
    private List<FolderScendModel.DataBean> mData = new ArrayList<>();
    private List<FolderScendModel.DataBean> scendData = new ArrayList<>();
    /**
     * Highlighted rows in the left and right folder popups, kept across popup rebuilds.
     */
    private int leftIndex;
    private int rightIndex;
    /**
     * Filter values last sent to getData; each is empty while its label still shows its default
     * text.
     */
    private String mYear = "";
    private String mEara = "";
    private LeftHeadPopAdapter mLeftHeadPopAdapter;
    private LeftHeadPopAdapter mRightPopAdapter;
    private DownRealSubjectAdapter mDownRealSubjectAdapter;
    private MaterialRefreshLayout mContentRefresh;

    /**
     * Sets up the title bar, the shared click listener, the two list adapters and the refresh
     * layout, and starts the four async loads; getSubject needs the intent's "id" extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simulation);
        mLeft = (ImageView)findViewById(R.id.ivCommonTitleBack);
        mTitle = (TextView)findViewById(R.id.tvCommonTitle);
        mRightText = (TextView)findViewById(R.id.tvCommonRight);
        mRight = (ImageView)findViewById(R.id.ivCommonRight);
        mTitle.setText("模拟试题");
        mTitle.setVisibility(View.VISIBLE);
        mRight.setImageResource(R.drawable.icon_xiazbai);
        mRight.setVisibility(View.VISIBLE);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One listener serves the title bar's right controls and the three filter headers,
        // dispatching on the clicked view's id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    // Enters download mode: the icon is swapped for a cancel text and the list
                    // switches to DownRealSubjectAdapter over the same mList.
                    case R.id.ivCommonRight:
                        mRightText.setText("取消");
                        mRightText.setVisibility(View.VISIBLE);
                        mRight.setVisibility(View.GONE);
                        mListView.setAdapter(mDownRealSubjectAdapter);
                        break;
                    // Leaves download mode by restoring the icon and the normal adapter.
                    case R.id.tvCommonRight:
                        mRight.setVisibility(View.VISIBLE);
                        mRightText.setVisibility(View.GONE);
                        mListView.setAdapter(adapter);
                        break;
                    // Toggles the folder popups: with state 0 both popups are built and shown,
                    // otherwise both are dismissed.
                    case R.id.head_pop_layout1:
                        if (state == 0){
                            showLeftPopupWindow(mData);
                        }else {
                            leftPopWindow.dismiss();
                            rightPopWindow.dismiss();
                        }
                        // state alternates 0, 1, 0 on each tap of the folder header.
                        state = (state + 1) % 2;
                        break;
                    case R.id.head_pop_layout2:
                        showMiddlePopupWindow(year);
                        break;
                    case R.id.head_pop_layout3:
                        showPopupWindow(area);
                        break;
                }
            }
        };
        mRight.setOnClickListener(listener);
        mRightText.setOnClickListener(listener);
        // The listener reads mListView only when clicked, so assigning it after the listener is
        // created still works.
        mListView = (ListView)findViewById(R.id.simulation_listview);
        adapter = new RealSubjectAdapter(this,mList,type,vip,modelType);
        mDownRealSubjectAdapter = new DownRealSubjectAdapter(this,mList,type,vip,modelType);
        mListView.setAdapter(adapter);
        findViewById(R.id.head_pop_layout1).setOnClickListener(listener);
        findViewById(R.id.head_pop_layout2).setOnClickListener(listener);
        findViewById(R.id.head_pop_layout3).setOnClickListener(listener);
        //  科目分类
        mLeftText = (TextView)findViewById(R.id.head_pop_text1);
        mMiddleText = (TextView)findViewById(R.id.head_pop_text2);
        mText = (TextView)findViewById(R.id.head_pop_text3);
        // The folder id from the launching intent is the root for getSubject.
        id = getIntent().getStringExtra("id");
        // These three requests run in parallel; their callbacks only fill lists and notify
        // adapters that already exist.
        getSubject(id);
        getArea();
        getYear();
        //刷新控件
        mContentRefresh = (MaterialRefreshLayout)findViewById(R.id.assets_list_refresh);
        // Neither callback reloads data; each only ends its refresh or load-more indicator after
        // 2000 ms.
        MaterialRefreshListener listener1 = new MaterialRefreshListener() {
            /**
             * 下拉刷新
             */
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContentRefresh.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContentRefresh.finishRefreshLoadMore();
                    }
                }, 2000);
            }
        };
        mContentRefresh.setMaterialRefreshListener(listener1);
        mContentRefresh.setLoadMore(true);//设置加载更多属性
        // Load-more is enabled and triggered automatically, though the listener above only stops
        // its indicator.
        mContentRefresh.enableAutoRefreshLoadMore();//自动加载
    }

    /**
     * Toggle for the folder header: 0 means the next tap opens the popups, 1 means it closes them.
     */
    private int state = 0;

    /**
     * Only forwards to the superclass; nothing is reloaded on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Area popup: each call inflates a new view and window and replaces mPopAdapter, with
     * countIndex marking the previous pick.
     */
    private void showPopupWindow(final List<String> stringList) {
        //设置contentView
        view = getLayoutInflater().inflate(R.layout.item_f3_pop, null);
        // The fourth argument makes the window focusable, which together with outside touch lets a
        // tap elsewhere dismiss it.
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setTouchable(true);
        mPopWindow.setOutsideTouchable(true);
        ListView listView = (ListView) view.findViewById(R.id.f3_pop_liteview);
        mPopAdapter = new HeadPopAdapter(this, stringList, countIndex);
        listView.setAdapter(mPopAdapter);
        View rootview = findViewById(R.id.line1);
        // Drops below line1, shifted 80 px right, with gravity 0.
        mPopWindow.showAsDropDown(rootview, 80, 0, 0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen area becomes the label text and is then read back as the area filter.
                mText.setText(stringList.get(position));
                // Folder id saved by the last folder pick or by the initial load.
                int folderId = SPUtils.getInt("id");
                // While the year label still shows "年份", no year filter is sent.
                if (mMiddleText.getText().toString().equals("年份")) {
                    mYear = "";
                } else {
                    mYear = mMiddleText.getText().toString();
                }
                getData(folderId, mText.getText().toString(), mYear);
                countIndex = position;
                mPopAdapter.notifyDataSetChanged();
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Year popup: same construction as the area popup, but it reads yearIndex and writes the year
     * label.
     */
    private void showMiddlePopupWindow(final List<String> stringList) {
        //设置contentView
        view = getLayoutInflater().inflate(R.layout.item_f3_pop, null);
        mMiddlePopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mMiddlePopWindow.setTouchable(true);
        mMiddlePopWindow.setOutsideTouchable(true);
        ListView listView = (ListView) view.findViewById(R.id.f3_pop_liteview);
        mPopAdapter = new HeadPopAdapter(this, stringList, yearIndex);
        listView.setAdapter(mPopAdapter);
        View rootview = findViewById(R.id.line1);
        mMiddlePopWindow.showAsDropDown(rootview, 80, 0, 0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mMiddleText.setText(stringList.get(position));
                int folderId = SPUtils.getInt("id");
                // While the area label still shows "国家", no area filter is sent.
                if (mText.getText().toString().equals("国家")) {
                    mEara = "";
                } else {
                    mEara = mText.getText().toString();
                }
                // The year is taken straight from the label just set, so the picked row is always
                // sent.
                getData(folderId, mEara, mMiddleText.getText().toString());
                yearIndex = position;
                mPopAdapter.notifyDataSetChanged();
                mMiddlePopWindow.dismiss();
            }
        });
    }

    //  左边的弹窗
    private void showLeftPopupWindow(final List<FolderScendModel.DataBean> mData) {
        //设置contentView
        view = getLayoutInflater().inflate(R.layout.item_f3_pop, null);
        // 550 px wide and not focusable, with outside touches off, so this popup stays open until
        // a folder pick or the header toggle dismisses it.
        leftPopWindow = new PopupWindow(view, 550, ViewGroup.LayoutParams.MATCH_PARENT);
        leftPopWindow.setTouchable(true);
        leftPopWindow.setOutsideTouchable(false);
        ListView listView = (ListView) view.findViewById(R.id.f3_pop_liteview);
        mLeftHeadPopAdapter = new LeftHeadPopAdapter(this, mData, 1, leftIndex);
        listView.setAdapter(mLeftHeadPopAdapter);
        View rootview = findViewById(R.id.line1);
        // Anchored at the start of line1; the right popup for scendData is opened right after, so
        // the two lists show side by side.
        leftPopWindow.showAsDropDown(rootview, 0, 0, Gravity.START | Gravity.BOTTOM);
        //右边的弹窗
        showRightPopupWindow(scendData);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped top folder and fetches its children with column 1;
                // getSceendSubject loads that folder's papers directly only when it has no
                // children.
                leftIndex = position;
                mLeftHeadPopAdapter.setIndex(leftIndex);
                mLeftHeadPopAdapter.notifyDataSetChanged();
                getSceendSubject(String.valueOf(mData.get(position).getId()), position, 1);
            }
        });
    }

    //  右边的弹窗
    private void showRightPopupWindow(final List<FolderScendModel.DataBean> scendData) {
        //设置contentView
        View view = getLayoutInflater().inflate(R.layout.item_f3_pop, null);
        // Same fixed width and non-dismissing setup as the left popup, backed by scendData so it
        // refreshes when a new folder's children arrive.
        rightPopWindow = new PopupWindow(view, 550, ViewGroup.LayoutParams.MATCH_PARENT);
        rightPopWindow.setTouchable(true);
        rightPopWindow.setOutsideTouchable(false);
        ListView listView = (ListView) view.findViewById(R.id.f3_pop_liteview);
        mRightPopAdapter = new LeftHeadPopAdapter(this, scendData, 2, rightIndex);
        listView.setAdapter(mRightPopAdapter);
        View rootview = findViewById(R.id.line1);
        rightPopWindow.showAsDropDown(rootview, Gravity.END | Gravity.BOTTOM, 0, 0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获取该项的名字
                scendData.get(position).getTname().split("\\|");
                // Both filters are rebuilt from the current labels, so a child pick keeps any year
                // or area already chosen.
                if (mMiddleText.getText().toString().equals("年份")) {
                    mYear = "";
                } else {
                    mYear = mMiddleText.getText().toString();
                }
                if (mText.getText().toString().equals("国家")) {
                    mEara = "";
                } else {
                    mEara = mText.getText().toString();
                }
                // The child's own id is the folder queried, saved for the area and year popups.
                getData(scendData.get(position).getId(), mEara, mYear);
                SPUtils.put("id", scendData.get(position).getId());
                //设置选中指示符
                rightIndex = position;
                mRightPopAdapter.setIndex(rightIndex);
                mRightPopAdapter.notifyDataSetChanged();
                // Both popups close once a child has been chosen.
                rightPopWindow.dismiss();
                leftPopWindow.dismiss();
            }
        });
    }

    /**
     * Loads the papers of one folder, filtered by area and year, as a single page of up to 1000
     * entries with type 0.
     */
    private void getData(int id, String area, String year) {
        RequestParams params = new RequestParams("http://203.0.113.10/education/paper/handbook");
        params.addParameter("id", id);
        params.addParameter("year", year);
        params.addParameter("page", "0");
        params.addParameter("count", "1000");
        params.addParameter("area", area);
        params.addParameter("type", "0");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The list is cleared only after a successful response; onError, onCancelled and
                // onFinished do nothing, so a failed request leaves the previous papers on screen.
                mList.clear();
                Gson gson = new Gson();
                SimulationModel model = gson.fromJson(s, SimulationModel.class);
                mList.addAll(model.getData());
                // Both adapters share mList, so both must be notified whichever one is currently
                // attached.
                adapter.notifyDataSetChanged();
                mDownRealSubjectAdapter.notifyDataSetChanged();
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
     * Root folder id taken from the intent in onCreate.
     */
    private String id;

    /**
     * Loads the top-level folders under the given id into mData for the left popup.
     */
    private void getSubject(String id) {
        RequestParams params = new RequestParams("http://203.0.113.10/education/paper/folder");
        params.addParameter("id", id);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                mData.clear();
                Gson gson = new Gson();
                FolderScendModel folderScendModel = gson.fromJson(s, FolderScendModel.class);
                mData.addAll(folderScendModel.getData());
                // Starts the initial load with column 2 and position 0: the children of the first
                // top folder, and through them the first papers.
                if (mData.size() > 0) {
                    getSceendSubject(String.valueOf(mData.get(0).getId()), 0, 2);
                }
                // The left adapter exists only once the folder popup has been opened.
                if (mLeftHeadPopAdapter != null) {
                    mLeftHeadPopAdapter.notifyDataSetChanged();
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
     * Loads the children of folder id into scendData; column 1 means a tap in the left popup at
     * position, column 2 means the initial load from getSubject with position 0.
     */
    private void getSceendSubject(String id , final int position, final int column) {
        RequestParams params = new RequestParams("http://203.0.113.10/education/paper/folder");
        params.addParameter("id", id);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                scendData.clear();
                Gson gson = new Gson();
                FolderScendModel folderScendModel = gson.fromJson(s, FolderScendModel.class);
                scendData.addAll(folderScendModel.getData());
                // For a tap on a top folder with children, nothing loads here; the right popup
                // just shows the new children.
                if (column == 1){
                    // A top folder without children is itself the target: both popups close and
                    // its own papers are loaded and its id saved.
                    if (scendData.size() <= 0) {
                        //选中父的数
                        mData.get(position).getTname().split("\\|");
                        leftPopWindow.dismiss();
                        rightPopWindow.dismiss();
                        if (mMiddleText.getText().toString().equals("年份")) {
                            mYear = "";
                        } else {
                            mYear = mMiddleText.getText().toString();
                        }
                        if (mText.getText().toString().equals("国家")) {
                            mEara = "";
                        } else {
                            mEara = mText.getText().toString();
                        }
                        getData(mData.get(position).getId(), mEara, mYear);
                        SPUtils.put("id",mData.get(position).getId());
                    }
                }else {
                    // Initial load with children: the child at position, which is 0 from
                    // getSubject, becomes the queried folder.
                    if (scendData.size() > 0) {
                        scendData.get(position).getTname().split("\\|");
                        if (mMiddleText.getText().toString().equals("年份")) {
                            mYear = "";
                        } else {
                            mYear = mMiddleText.getText().toString();
                        }
                        if (mText.getText().toString().equals("国家")) {
                            mEara = "";
                        } else {
                            mEara = mText.getText().toString();
                        }
                        getData(scendData.get(position).getId(), mEara, mYear);
                        SPUtils.put("id", scendData.get(position).getId());
                    } else {
                        //选中父的数
                        mData.get(0).getTname().split("\\|");
                        // On the initial load the popups may never have been built, so they are
                        // dismissed only when they exist; both are created together in
                        // showLeftPopupWindow.
                        if (leftPopWindow != null) {
                            leftPopWindow.dismiss();
                            rightPopWindow.dismiss();
                        }
                        if (mMiddleText.getText().toString().equals("年份")) {
                            mYear = "";
                        } else {
                            mYear = mMiddleText.getText().toString();
                        }
                        if (mText.getText().toString().equals("国家")) {
                            mEara = "";
                        } else {
                            mEara = mText.getText().toString();
                        }
                        // No children on the initial load, so the first top folder's own papers
                        // are shown and its id saved.
                        getData(mData.get(position).getId(), mEara, mYear);
                        SPUtils.put("id", mData.get(position).getId());
                    }
                }
                // Refreshes the right popup list, once it exists, for the new scendData in both branches.
                if (mRightPopAdapter != null) {
                    mRightPopAdapter.notifyDataSetChanged();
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

    //  年份
    private void getYear(){
        // Loads the year choices for the middle popup.
        RequestParams params = new RequestParams("http://203.0.113.10/education/paper/year");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                year.clear();
                Gson gson = new Gson();
                StringListModel model = gson.fromJson(s, StringListModel.class);
                year.addAll(model.getData());
                // Order is reversed after loading, e.g. a response of [2016, 2017, 2018] is shown
                // as 2018, 2017, 2016.
                Collections.reverse(year);
                // mPopAdapter belongs to whichever of the year or area popups was built last, and
                // is null until one has been opened.
                if (mPopAdapter != null) {
                    mPopAdapter.notifyDataSetChanged();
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

    // 地区
    private void getArea(){
        // Loads the area choices for the area popup, kept in response order.
        RequestParams params = new RequestParams("http://203.0.113.10/education/paper/area");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Cleared only on success, so a failed request leaves any earlier choices in
                // place.
                area.clear();
                Gson gson = new Gson();
                StringListModel model = gson.fromJson(s, StringListModel.class);
                area.addAll(model.getData());
                if (mPopAdapter != null) {
                    mPopAdapter.notifyDataSetChanged();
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
}
