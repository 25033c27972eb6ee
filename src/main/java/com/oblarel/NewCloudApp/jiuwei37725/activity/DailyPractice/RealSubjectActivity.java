/*
 * Shows a list of exam papers from a server, filtered by a two-level folder choice, a year and an
 * area picked from header dropdowns. onCreate reads the folder id and type from the intent and
 * binds two adapters to the same mList. It then starts async requests: getSubject loads
 * first-level folders into mData and chains into getSceendSubject, which fills scendData and calls
 * getData to fill mList, while getArea and getYear fill the dropdown lists. The popups share
 * mYear, mEara, the header texts and the SPUtils key "id", which holds the last chosen folder id
 * for later area or year picks. Every network callback leaves onError empty, so a failed request
 * keeps the previous data.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.oblarel.NewCloudApp.jiuwei37725.hepler.DBManager;
import com.oblarel.NewCloudApp.jiuwei37725.model.DbUtilsModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.FolderScendModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.SimulationModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.StringListModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RealSubjectActivity extends BaseActivity {
    private ImageView mLeft;
    private TextView mTitle;
    private TextView mRightText;
    private ImageView mRight;
    private ListView mListView;
    private ArrayList<View> mViewArray = new ArrayList<View>();
    /**
     * Both adapters are built on this one list instance, and getData clears and refills it in
     * place; assigning a new list here would leave the adapters showing the old one.
     */
    private List<SimulationModel.DataBean> mList = new ArrayList<>();
    private int index = 0;
    private TextView mLeftText;
    private TextView mMiddleText;
    private TextView mText;
    private PopupWindow mPopWindow;
    /**
     * Row of the last picked area, passed to HeadPopAdapter each time the area popup is rebuilt.
     */
    private int countIndex;
    private HeadPopAdapter mPopAdapter;
    private int width;
    private int height;
    private View view;
    private String id;
    private PopupWindow leftPopWindow;//一级列表
    private PopupWindow rightPopWindow;//二级列表
    private LeftHeadPopAdapter mLeftHeadPopAdapter = null;
    private LeftHeadPopAdapter mRightPopAdapter = null;
    /**
     * Rows last picked in the first-level and second-level popups, handed to LeftHeadPopAdapter
     * when each popup is rebuilt.
     */
    private int leftIndex;
    private int rightIndex;
    private RealSubjectAdapter adapter;
    /**
     * Read from the intent: 1 selects the first title, any other value the second, and the value
     * is sent as "type" with every getData call.
     */
    private int type = 1;
    /**
     * vip and modelType are not changed in this class and are passed as they are to both list
     * adapters.
     */
    private int vip = 0;
    private int modelType = 0;
    /**
     * Filled by getYear and getArea; they stay empty until those responses arrive, so a popup
     * opened earlier shows no rows.
     */
    private List<String> year = new ArrayList<>();
    private List<String> area = new ArrayList<>();
    private PopupWindow mMiddlePopWindow;
    private int yearIndex;
    /**
     * mData holds first-level folders and scendData the children of one of them; the same list
     * instances are given to the popup adapters, so clearing and refilling them plus a notify
     * updates an open popup.
     */
    private List<FolderScendModel.DataBean> mData = new ArrayList<>();
    private List<FolderScendModel.DataBean> scendData = new ArrayList<>();
    private DownRealSubjectAdapter mDownRealSubjectAdapter;
    /**
     * Empty string means no filter; both are derived from the header texts, with the "年份" and "国家"
     * texts mapped to "".
     */
    private String mYear = "";
    private String mEara = "";
    /**
     * Toggles between 0 and 1 on each tap of the first header area: 0 opens the folder popups, 1
     * dismisses them, and (state + 1) % 2 flips 0 to 1 and 1 to 0.
     */
    private int state = 0;
    private MaterialRefreshLayout mContentRefresh;
    private DBManager mManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_subject);

        // 获取标题
        mLeft = (ImageView) findViewById(R.id.ivCommonTitleBack);
        mTitle = (TextView) findViewById(R.id.tvCommonTitle);
        mRightText = (TextView) findViewById(R.id.tvCommonRight);
        mRight = (ImageView) findViewById(R.id.ivCommonRight);
        mRight.setImageResource(R.drawable.icon_xiazbai);
        mRight.setVisibility(View.VISIBLE);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // "id" is the folder whose children become the first-level list; "type" defaults to 1 when
        // the extra is missing.
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        type = intent.getIntExtra("type", 1);
        if (type == 1) {
            mTitle.setText("历年真题");
        } else {
            mTitle.setText("考前押题");
        }
        mTitle.setVisibility(View.VISIBLE);
        // Used only by insert to write DbUtilsModel rows.
        mManager = new DBManager(this);


        // One listener serves the three header areas and both title-bar buttons, told apart by
        // view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.head_pop_layout1:
                        if (state == 0) {
                            showLeftPopupWindow(mData);
                        } else {
                            leftPopWindow.dismiss();
                            rightPopWindow.dismiss();
                        }
                        state = (state + 1) % 2;
                        break;
                    case R.id.head_pop_layout2:
                        showMiddlePopupWindow(year);
                        break;
                    case R.id.head_pop_layout3:
                        showPopupWindow(area);
                        break;
                    // The download icon swaps in DownRealSubjectAdapter and shows a cancel text;
                    // both adapters share mList, so the swap needs no reload.
                    case R.id.ivCommonRight:
                        mRightText.setText("取消");
                        mRightText.setVisibility(View.VISIBLE);
                        mRight.setVisibility(View.GONE);
                        mListView.setAdapter(mDownRealSubjectAdapter);
                        break;
                    case R.id.tvCommonRight:
                        mRight.setVisibility(View.VISIBLE);
                        mRightText.setVisibility(View.GONE);
                        mListView.setAdapter(adapter);
                        break;
                }
            }
        };
        // mListView is assigned a few lines below, but clicks are only delivered after onCreate
        // returns, so it is set by the time this listener runs.
        mRight.setOnClickListener(listener);
        mRightText.setOnClickListener(listener);

        mListView = (ListView) findViewById(R.id.subject_listview);
        // Both adapters receive the same mList, type, vip and modelType, so getData refreshes
        // whichever one is attached.
        adapter = new RealSubjectAdapter(RealSubjectActivity.this, mList, type, vip, modelType);
        mDownRealSubjectAdapter = new DownRealSubjectAdapter(RealSubjectActivity.this, mList, type, vip, modelType);
        mListView.setAdapter(adapter);

        findViewById(R.id.head_pop_layout1).setOnClickListener(listener);
        findViewById(R.id.head_pop_layout2).setOnClickListener(listener);
        findViewById(R.id.head_pop_layout3).setOnClickListener(listener);

        mLeftText = (TextView) findViewById(R.id.head_pop_text1);
        mMiddleText = (TextView) findViewById(R.id.head_pop_text2);
        mText = (TextView) findViewById(R.id.head_pop_text3);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        // The three requests run in parallel and may complete in any order; only getSubject leads
        // to filling the paper list.
        getSubject(id);
        getArea();
        getYear();


        mContentRefresh = (MaterialRefreshLayout) findViewById(R.id.assets_list_refresh);
        // Both callbacks only end the refresh or load-more animation after 2000 ms; no request is
        // made here, so mList is not changed.
        MaterialRefreshListener listener1 = new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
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
        // Turns on pull-up load-more and lets it fire automatically at the end of the list.
        mContentRefresh.setLoadMore(true);
        mContentRefresh.enableAutoRefreshLoadMore();
    }

    /**
     * Wraps the arguments in a DbUtilsModel and stores it through DBManager; an SQLException is
     * printed and not rethrown, so the caller gets no signal of failure.
     */
    public void insert(int Ids, String Indexes, String totalTime) {
        DbUtilsModel item = new DbUtilsModel(Ids, Indexes, totalTime);
        try {
            mManager.insertText(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new area popup on every call, focusable through the fourth constructor argument,
     * filling the screen and dropped below line1 with an 80-pixel x offset.
     */
    private void showPopupWindow(final List<String> stringList) {
        // 一个自定义的布局，作为显示的内容
        view = this.getLayoutInflater().inflate(R.layout.item_f3_pop, null);
        mPopWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        // 设置PopupWindow可触摸
        mPopWindow.setTouchable(true);

        // 设置非PopupWindow区域可触摸
        mPopWindow.setOutsideTouchable(true);

        ListView listView = (ListView) view.findViewById(R.id.f3_pop_liteview);
        // mPopAdapter is shared with the year popup, so it always points at whichever of the two
        // was opened last.
        mPopAdapter = new HeadPopAdapter(this, stringList, countIndex);
        listView.setAdapter(mPopAdapter);

        View rootview = findViewById(R.id.line1);
        // 设置PopupWindow在锚点控件的位置
        mPopWindow.showAsDropDown(rootview, 80, 0, 0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mText.setText(stringList.get(position));
                // Reuses the folder id stored by the last folder pick, so changing the area keeps
                // the current folder.
                int folderId = SPUtils.getInt("id");
                if (mMiddleText.getText().toString().equals("年份")){
                    mYear = "";
                }else {
                    mYear = mMiddleText.getText().toString();
                }
                // The picked area text is passed straight through; if it equals "国家", getData
                // sends null for area instead.
                getData(folderId, mText.getText().toString(), mYear, type);
                // The highlight index is stored after the click so the next rebuild of this popup
                // marks this row; notifying here only matters until dismiss closes the popup.
                countIndex = position;
                mPopAdapter.notifyDataSetChanged();
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Year popup built the same way as the area popup; a pick combines the chosen year with the
     * current area and the stored folder id.
     */
    private void showMiddlePopupWindow(final List<String> stringList) {
        // 一个自定义的布局，作为显示的内容
        view = this.getLayoutInflater().inflate(R.layout.item_f3_pop, null);
        mMiddlePopWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        // 设置PopupWindow可触摸
        mMiddlePopWindow.setTouchable(true);

        // 设置非PopupWindow区域可触摸
        mMiddlePopWindow.setOutsideTouchable(true);

        ListView listView = (ListView) view.findViewById(R.id.f3_pop_liteview);
        mPopAdapter = new HeadPopAdapter(this, stringList, yearIndex);
        listView.setAdapter(mPopAdapter);

        View rootview = findViewById(R.id.line1);
        // 设置PopupWindow在锚点控件的位置
        mMiddlePopWindow.showAsDropDown(rootview, 80, 0, 0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mMiddleText.setText(stringList.get(position));
                int folderId = SPUtils.getInt("id");
                if (mText.getText().toString().equals("国家")) {
                    mEara = "";
                }else {
                    mEara =mText.getText().toString();
                }
                // Unlike the area popup, the year text is passed straight from the header, which
                // now holds the picked value rather than "年份".
                getData(folderId, mEara , mMiddleText.getText().toString(), type);
                yearIndex = position;
                mPopAdapter.notifyDataSetChanged();
                mMiddlePopWindow.dismiss();
            }
        });
    }
    /**
     * Opens the first-level folder popup, 550 pixels wide; the three-argument constructor leaves
     * it unfocusable and outside touches are off, so it stays open until code dismisses it.
     */
    private void showLeftPopupWindow(List<FolderScendModel.DataBean> mData) {
        // 一个自定义的布局，作为显示的内容
        view = this.getLayoutInflater().inflate(R.layout.item_f3_pop, null);
        leftPopWindow = new PopupWindow(view, 550, WindowManager.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow可触摸
        leftPopWindow.setTouchable(true);
        leftPopWindow.setOutsideTouchable(false);

        ListView listView = (ListView) view.findViewById(R.id.f3_pop_liteview);
        mLeftHeadPopAdapter = new LeftHeadPopAdapter(RealSubjectActivity.this, mData, 1, leftIndex);
        listView.setAdapter(mLeftHeadPopAdapter);

        View rootview = findViewById(R.id.line1);
        // 设置PopupWindow在锚点控件的位置
        leftPopWindow.showAsDropDown(rootview, 0, 0, Gravity.BOTTOM | Gravity.START);
        // The second-level popup is opened at once with whatever scendData holds, so both are
        // always created together and dismissed together elsewhere.
        showRightPopupWindow(scendData);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A first-level click only highlights the row and loads its children with column
                // 1; getSceendSubject decides whether to show children or load papers.
                leftIndex = position;
                mLeftHeadPopAdapter.setIndex(leftIndex);
                mLeftHeadPopAdapter.notifyDataSetChanged();
                getSceendSubject(String.valueOf(mData.get(position).getId()), position, 1);
            }
        });
    }

    /**
     * Builds the second-level popup over scendData, tracking the picked row in rightIndex.
     */
    private void showRightPopupWindow(List<FolderScendModel.DataBean> scendData) {
        // 一个自定义的布局，作为显示的内容
        View view = this.getLayoutInflater().inflate(R.layout.item_f3_pop, null);
        rightPopWindow = new PopupWindow(view, 550, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow可触摸
        rightPopWindow.setTouchable(true);

        rightPopWindow.setOutsideTouchable(false);
        ListView listView = (ListView) view.findViewById(R.id.f3_pop_liteview);
        mRightPopAdapter = new LeftHeadPopAdapter(RealSubjectActivity.this, scendData, 2, rightIndex);
        listView.setAdapter(mRightPopAdapter);

        View rootview = findViewById(R.id.line1);
        // 设置PopupWindow在锚点控件的位置
        rightPopWindow.showAsDropDown(rootview, Gravity.BOTTOM | Gravity.END, 0, 0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String[] tname = scendData.get(position).getTname().split("\\|");
                if (mMiddleText.getText().toString().equals("年份")){
                    mYear = "";
                }else {
                    mYear = mMiddleText.getText().toString();
                }
                if (mText.getText().toString().equals("国家")) {
                    mEara = "";
                }else {
                    mEara =mText.getText().toString();
                }
                // A pick closes both popups, then loads papers for the chosen child folder with
                // the current year and area filters.
                rightPopWindow.dismiss();
                leftPopWindow.dismiss();
                rightIndex = position;
                mRightPopAdapter.setIndex(rightIndex);
                mRightPopAdapter.notifyDataSetChanged();
                getData(scendData.get(position).getId(), mEara, mYear, type);
                // Stored so that later area and year picks query this folder.
                SPUtils.put("id", scendData.get(position).getId());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches papers for folder id as a single page: page 0 with count 1000, so at most 1000 items
     * are requested. The user token from SPreferencesmyy goes in a header; an empty year or area
     * is sent as an empty string, and area "国家" becomes null.
     */
    private void getData(int id, final String area, final String year, int type) {
        RequestParams params = new RequestParams("http://203.0.113.10/education/paper/handbook");
        params.addHeader("token", (String) SPreferencesmyy.getData(this, "user_token", ""));
        params.addParameter("id", id);
        params.addParameter("year", year);
        params.addParameter("page", "0");
        params.addParameter("count", "1000");
        params.addParameter("area", area.equals("国家") ? null : area);
        params.addParameter("type", type);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The list is cleared only on success and refilled from SimulationModel.getData(),
                // then both adapters are notified, attached or not.
                mList.clear();
                Gson gson = new Gson();
                SimulationModel model = gson.fromJson(s, SimulationModel.class);
                mList.addAll(model.getData());

                adapter.notifyDataSetChanged();
                mDownRealSubjectAdapter.notifyDataSetChanged();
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

    /**
     * Loads the first-level folders under the intent id into mData. If any exist, the first is
     * expanded with column 2, which also triggers the initial paper load.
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
                if (mData.size() > 0) {
                    getSceendSubject(String.valueOf(mData.get(0).getId()), 0, 2);
                }
                // 左侧列表只在弹出后才创建
                if (mLeftHeadPopAdapter != null) {
                    mLeftHeadPopAdapter.notifyDataSetChanged();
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

    /**
     * column 1 means the call came from a first-level popup click, column 2 the first load from
     * getSubject with position 0. Either way scendData is replaced by the children of folder id
     * before the branch runs.
     */
    private void getSceendSubject(String id, final int position, final int column) {
        RequestParams params = new RequestParams("http://203.0.113.10/education/paper/folder");
        params.addParameter("id", id);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                scendData.clear();
                Gson gson = new Gson();
                FolderScendModel folderScendModel = gson.fromJson(s, FolderScendModel.class);
                scendData.addAll(folderScendModel.getData());
                // For a click: if the folder has children, nothing more happens here and the right
                // popup just shows them; if it has none, the folder itself is loaded.
                if (column == 1) {
                    if (scendData.size() <= 0) {
                        String[] tname = mData.get(position).getTname().split("\\|");
                        // Both popups exist here because column 1 only comes from a row in the
                        // left popup, and showLeftPopupWindow creates the right one too.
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
                        // With no children, the clicked first-level folder is queried and
                        // remembered as the current folder.
                        getData(mData.get(position).getId(), mEara, mYear, type);
                        SPUtils.put("id", mData.get(position).getId());
                    }
                } else {
                    // First load: with children, position 0 picks the first child, so the list
                    // opens on the first child of the first folder.
                    if (scendData.size() > 0) {
                        String[] tname = scendData.get(position).getTname().split("\\|");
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
                        getData(scendData.get(position).getId(), mEara, mYear, type);
                        SPUtils.put("id", scendData.get(position).getId());
                    } else {
                        // First load with no children falls back to the first-level folder at
                        // position, which is 0 from getSubject.
                        String[] tname = mData.get(0).getTname().split("\\|");
                        // 首次加载时弹窗可能尚未创建
                        if (leftPopWindow != null) {
                            leftPopWindow.dismiss();
                        }
                        if (rightPopWindow != null) {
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
                        // position is 0 on this path, so this is the same folder as mData.get(0).
                        getData(mData.get(position).getId(), mEara, mYear, type);
                        SPUtils.put("id", mData.get(position).getId());
                    }
                }
                // The right adapter exists once the popups have been opened; notifying it shows
                // the new children in an open right popup.
                if (mRightPopAdapter != null) {
                    mRightPopAdapter.notifyDataSetChanged();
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

    /**
     * Fills the year list and reverses the server's order; for a response of a, b, c the popup
     * lists c, b, a.
     */
    private void getYear() {
        RequestParams params = new RequestParams("http://203.0.113.10/education/paper/year");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                year.clear();
                Gson gson = new Gson();
                StringListModel model = gson.fromJson(s, StringListModel.class);
                year.addAll(model.getData());
                Collections.reverse(year);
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

    /**
     * Fills the area list in the order the server returns it, with no reordering.
     */
    private void getArea() {
        RequestParams params = new RequestParams("http://203.0.113.10/education/paper/area");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                area.clear();
                Gson gson = new Gson();
                StringListModel model = gson.fromJson(s, StringListModel.class);
                area.addAll(model.getData());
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
