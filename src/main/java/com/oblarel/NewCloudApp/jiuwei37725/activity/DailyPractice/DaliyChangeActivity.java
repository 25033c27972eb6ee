/*
 * Shows a two-level folder list in an expandable list: top-level folders are fetched each time the
 * screen resumes, and the children of a group are fetched when that group is clicked. Both lists
 * are handed to the adapter once in onCreate and are then cleared and refilled in place, so each
 * response only needs a notifyDataSetChanged call to redraw. Only one group stays expanded at a
 * time.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.DaliyAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.model.FolderScendModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.FolderfirstModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DaliyChangeActivity extends BaseActivity {

    /**
     * Top-level folders; group positions in the list index into this, so getScendData(i) reads the
     * id of mList.get(i).
     */
    private List<FolderfirstModel.DataBean> mList = new ArrayList<>();
    /**
     * A single list for the children of the group most recently clicked; it is cleared on each
     * group click before the new request is sent.
     */
    private List<FolderScendModel.DataBean> mData = new ArrayList<>();

    private ExpandableListView mLiteView;
    private TextView mTitle;
    private ImageView mLeft;
    private DaliyAdapter mAdapter;
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daliy_change);

        mLeft = (ImageView) findViewById(R.id.ivCommonTitleBack);
        mTitle = (TextView) findViewById(R.id.tvCommonTitle);

        mTitle.setText("每日一练");
        mTitle.setVisibility(View.VISIBLE);

        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mLiteView = (ExpandableListView) findViewById(R.id.daliy_changde_listview);
        // The adapter gets these exact list objects, which is why the callbacks clear and refill
        // them rather than assigning new lists.
        mAdapter = new DaliyAdapter(this, mList, mData);
        mLiteView.setAdapter(mAdapter);

        mLiteView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Emptied right away so the previous group's children are not shown under the new
                // group while the request is in flight.
                mData.clear();
                getScendData(i);
                // Returning false leaves expanding and collapsing to the list's default handling.
                return false;
            }
        });

        mLiteView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Because groupPosition has just expanded, the check on it holds, so every other
                // group is collapsed; e.g. expanding group 2 of 4 collapses groups 0, 1 and 3.
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    if (groupPosition != i && mLiteView.isGroupExpanded(groupPosition)) {
                        mLiteView.collapseGroup(i);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just after creation, so returning to the screen reloads the
        // folders.
        getFirstData();
    }

    private void getFirstData() {
        RequestParams params = new RequestParams("http://203.0.113.10/education/paper/folder");
        // The stored token is sent as a header; if none is saved, the empty default is sent.
        params.addHeader("token", (String) SPreferencesmyy.getData(this, "user_token", ""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Cleared only once a response arrives, so the old folders stay visible until
                // then; a failed request leaves them as they were because onError does nothing.
                mList.clear();
                Gson gson = new Gson();
                FolderfirstModel folderfirstModel = gson.fromJson(result, FolderfirstModel.class);
                mList.addAll(folderfirstModel.getData());

                mAdapter.notifyDataSetChanged();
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


    public void getScendData(int index) {
        RequestParams params = new RequestParams("http://203.0.113.10/education/paper/folder");
        // index must be a valid position in mList, i.e. the clicked group.
        params.addParameter("id", mList.get(index).getId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                mData.clear();
                Gson gson = new Gson();
                FolderScendModel folderScendModel = gson.fromJson(result, FolderScendModel.class);
                mData.addAll(folderScendModel.getData());
                mAdapter.notifyDataSetChanged();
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
