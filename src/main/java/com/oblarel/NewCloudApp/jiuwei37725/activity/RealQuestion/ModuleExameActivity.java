/*
 * Lets the user pick a chapter from a two-level folder tree and lists that chapter's exercises.
 * onCreate calls getSubject to fetch the top-level folders into mData, then chains to
 * getSceendSubject for the first folder's children. That in turn calls getData, which fills
 * mDataBens and refreshes the chapter list. Tapping the first header opens two side-by-side popups
 * built over the same mData and scendData lists. These lists are only cleared and refilled, never
 * reassigned. Choosing a leaf sets the header label from the folder's "|"-separated name and
 * reloads the list. The third header picks between two fixed version labels.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.HeadPopAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.LeftHeadPopAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.MudleAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.model.DataBen;
import com.oblarel.NewCloudApp.jiuwei37725.model.FolderScendModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.ModuleExameData;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ModuleExameActivity extends AppCompatActivity {
    private ImageView mLeft;
    private TextView mTitle;
    private ListView mLiteView;
    private MudleAdapter adapter;
    private List<DataBen> mDataBens = new ArrayList<>();

    private PopupWindow mPopWindow;
    private TextView mText;
    private View mRootView;
    private View view;
    /**
     * Fixed labels for the third header's popup; the first one is shown at start-up.
     */
    private List<String> area=new ArrayList<>();
    private List<FolderScendModel.DataBean> mData=new ArrayList<>();
    private List<FolderScendModel.DataBean> scendData=new ArrayList<>();
    private HeadPopAdapter mPopAdapter;
    private LeftHeadPopAdapter mLeftHeadPopAdapter,mRightPopAdapter;
    private PopupWindow leftPopWindow,rightPopWindow,mMiddlePopWindow;
    private String id;
    /**
     * Toggle for the first header: 0 means the folder popups are closed, 1 means open. Picking a
     * leaf dismisses them without touching state, so after a pick the next tap only resets it to 0
     * and a second tap reopens.
     */
    private int state=0;
    /**
     * Selected row indexes passed to the popup adapters for highlighting. showPopupWindow writes
     * leftIndex too, so a version pick changes the row the left folder popup highlights next time.
     */
    private int leftIndex,rightIndex;
    private TextView mLeftText,mMiddleText;
    String vip;
    private MaterialRefreshLayout mContentRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_question);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // vip arrives as an int extra (default 0) but MudleAdapter takes it as a String.
        vip = String.valueOf(intent.getIntExtra("vip", 0));
        mLeft = (ImageView) findViewById(R.id.ivCommonTitleBack);
        mTitle = (TextView) findViewById(R.id.tvCommonTitle);
        mTitle.setText("章节练习");
        mTitle.setVisibility(View.VISIBLE);

        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModuleExameActivity.this.finish();
            }
        });

        mLiteView = (ListView) findViewById(R.id.module_listview);
        // The adapter is built over mDataBens, which getData later clears and refills in place, so
        // notifyDataSetChanged is enough to show new rows.
        adapter = new MudleAdapter(this,mDataBens,vip);
        mLiteView.setAdapter(adapter);
        area.add("新版");
        area.add("老版");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.head_pop_layout1:
                        if (state == 0){
                            showLeftPopupWindow(mData);
                        } else {
                            leftPopWindow.dismiss();
                            rightPopWindow.dismiss();
                        }

                        // Alternates 0 and 1: the first tap opens (0 becomes 1), the next closes
                        // (1 becomes 0).
                        state = (state + 1) % 2;
                        break;
                    case R.id.head_pop_layout3:
                        showPopupWindow(area);
                        break;
                }
            }
        };
        findViewById(R.id.head_pop_layout1).setOnClickListener(listener);
        // Only the first and third headers are used here, so the middle one is hidden.
        findViewById(R.id.head_pop_layout2).setVisibility(View.GONE);
        findViewById(R.id.head_pop_layout3).setOnClickListener(listener);
        mLeftText = (TextView) findViewById(R.id.head_pop_text1);
        mText = (TextView) findViewById(R.id.head_pop_text3);
        mText.setText(area.get(0));
        getSubject(id);
        mContentRefresh = (MaterialRefreshLayout) findViewById(R.id.assets_list_refresh);

        MaterialRefreshListener listener1 = new MaterialRefreshListener() {
            // Pull-to-refresh and load-more fetch nothing; each just ends its spinner after 2000
            // ms.
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContentRefresh.finishRefresh();
                    }
                },2000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContentRefresh.finishRefreshLoadMore();
                    }
                },2000);
            }
        };
        mContentRefresh.setMaterialRefreshListener(listener1);
        // Load-more is enabled and triggers by itself, so the 2000 ms spinner also appears on
        // scrolling to the end.
        mContentRefresh.setLoadMore(true);
        mContentRefresh.enableAutoRefreshLoadMore();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    /**
     * Builds a new focusable, full-screen popup on each call, anchored under the header line with
     * an 80 px horizontal offset. Choosing a row copies its text into the third header and closes
     * the popup.
     */
    private void showPopupWindow(final List<String> stringList) {
        view = getLayoutInflater().inflate(R.layout.item_f3_pop, null);
        mPopWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setTouchable(true);
        mPopWindow.setOutsideTouchable(true);
        ListView listView = (ListView)view.findViewById(R.id.f3_pop_liteview);
        mPopAdapter = new HeadPopAdapter(this,stringList,rightIndex);
        listView.setAdapter(mPopAdapter);
        //指定弹窗的位置
        View rootview=findViewById(R.id.line1);
        mPopWindow.showAsDropDown(rootview, 80, 0, 0);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                leftIndex = position;
                mText.setText(stringList.get(position));
                mPopWindow.dismiss();
                mPopAdapter.notifyDataSetChanged();

            }
        });

    }

    private void showLeftPopupWindow(final List<FolderScendModel.DataBean> mData) {
        view = getLayoutInflater().inflate(R.layout.item_f3_pop, null);
        // Fixed 550 px wide and, with the three-argument constructor, not focusable; outside
        // touches do not close it, so the first header's toggle or a leaf pick is what closes it.
        leftPopWindow = new PopupWindow(view, 550, LinearLayout.LayoutParams.MATCH_PARENT);
        leftPopWindow.setTouchable(true);
        leftPopWindow.setOutsideTouchable(false);
        ListView listView = (ListView)view.findViewById(R.id.f3_pop_liteview);
        mLeftHeadPopAdapter = new LeftHeadPopAdapter(this,mData,1,leftIndex);
        listView.setAdapter(mLeftHeadPopAdapter);
        //指定弹窗的位置
        View rootview=findViewById(R.id.line1);
        leftPopWindow.showAsDropDown(rootview, 0, 0, Gravity.START|Gravity.BOTTOM);

        // The right column opens together with the left one, showing whatever children scendData
        // currently holds.
        showRightPopupWindow(scendData);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                leftIndex = position;
                mLeftHeadPopAdapter.setIndex(leftIndex);
                mLeftHeadPopAdapter.notifyDataSetChanged();
                // Column 1 marks a user pick in the left list: getSceendSubject either shows this
                // folder's children on the right or, if it has none, treats the folder itself as
                // the chosen chapter.
                getSceendSubject(String.valueOf(mData.get(position).getId()),position,1);
            }
        });

    }

    private void showRightPopupWindow(final List<FolderScendModel.DataBean> scendData) {
        View view = getLayoutInflater().inflate(R.layout.item_f3_pop, null);
        rightPopWindow = new PopupWindow(view, 550, LinearLayout.LayoutParams.MATCH_PARENT);
        rightPopWindow.setTouchable(true);
        rightPopWindow.setOutsideTouchable(false);
        ListView listView = (ListView)view.findViewById(R.id.f3_pop_liteview);

        mRightPopAdapter = new LeftHeadPopAdapter(this,scendData,2,rightIndex);
        listView.setAdapter(mRightPopAdapter);
        //指定弹窗的位置
        View rootview=findViewById(R.id.line1);
        //设置弹窗的位置
        rightPopWindow.showAsDropDown(rootview,  Gravity.END|Gravity.BOTTOM, 0, 0);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // split takes a regex, so "|" must be escaped. A second-level name needs at least
                // three segments. For example, "a|b|c" yields "c" as the label, and a shorter name
                // throws ArrayIndexOutOfBoundsException here.
                String[] split = scendData.get(position).getTname().split("\\|");
                mLeftText.setText(split[2]);
                getData(scendData.get(position).getId());
                rightIndex = position;
                mRightPopAdapter.setIndex(position);
                mRightPopAdapter.notifyDataSetChanged();
                rightPopWindow.dismiss();
                leftPopWindow.dismiss();
            }
        });
    }

    /**
     * Loads the exercises of chapter id and replaces the whole list; on error the old rows stay.
     */
    private void  getData(int id){
        String url = "http://203.0.113.10/education/paper/chapters";
        RequestParams params = new RequestParams(url);
        params.addParameter("id",id);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                mDataBens.clear();
                Gson gson = new Gson();
                ModuleExameData moduleExameData = gson.fromJson(result, ModuleExameData.class);
                mDataBens.addAll(moduleExameData.getData());
                adapter.notifyDataSetChanged();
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
    private void  getSubject(String id){
        String url = "http://203.0.113.10/education/paper/folder";
        RequestParams params = new RequestParams(url);
        params.addParameter("id",id);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // Cleared only once the reply arrives, so the left popup keeps the old entries
                // until then.
                mData.clear();
                Gson gson = new Gson();
                FolderScendModel folderScendModel = gson.fromJson(result, FolderScendModel.class);
                mData.addAll(folderScendModel.getData());
                if (!mData.isEmpty()) {
                    // Column 2 marks the automatic first load, which selects the first folder
                    // (position 0) without user action.
                    getSceendSubject(String.valueOf(mData.get(0).getId()),0,2);
                }
                // the left adapter only exists once the popup has been opened
                if (mLeftHeadPopAdapter != null) {
                    mLeftHeadPopAdapter.notifyDataSetChanged();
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
    /**
     * position indexes mData for column 1. For column 2 it indexes scendData when children exist
     * and mData otherwise, so a caller must pass an index valid for both lists.
     */
    private void  getSceendSubject(String id, final int position, final int column){


        String url = "http://203.0.113.10/education/paper/folder";
        RequestParams params = new RequestParams(url);
        params.addParameter("id",id);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                scendData.clear();
                Gson gson = new Gson();
                FolderScendModel folderScendModel = gson.fromJson(result, FolderScendModel.class);
                scendData.addAll(folderScendModel.getData());
                if (column == 1){
                    // An empty child list means the picked top-level folder is itself the chapter.
                    // Its label is segment 1 of its name, so a top-level name needs at least two
                    // "|"-separated parts.
                    if (scendData.size()<=0){
                        String[] split = mData.get(position).getTname().split("\\|");
                        mLeftText.setText(split[1]);
                        // No null check is needed here because column 1 only comes from a
                        // left-popup click, and showLeftPopupWindow creates both popups before
                        // that click can happen.
                        leftPopWindow.dismiss();
                        rightPopWindow.dismiss();
                        getData(mData.get(position).getId());
                    }
                } else {
                    if (scendData.size() > 0){
                        String[] split = scendData.get(position).getTname().split("\\|");
                        mLeftText.setText(split[2]);

                        getData(scendData.get(position).getId());
                    } else {
                        String[] split = mData.get(position).getTname().split("\\|");
                        mLeftText.setText(split[1]);
                        // Column 2 runs at start-up, before the user has ever opened the popups,
                        // so they may still be null.
                        if (leftPopWindow != null) {
                            leftPopWindow.dismiss();
                        }
                        if (rightPopWindow != null) {
                            rightPopWindow.dismiss();
                        }
                        getData(mData.get(position).getId());
                    }
                }

                // The right adapter exists only after the popups have been opened once; before
                // that scendData is filled for the next opening.
                if (mRightPopAdapter != null) {
                    mRightPopAdapter.notifyDataSetChanged();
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
