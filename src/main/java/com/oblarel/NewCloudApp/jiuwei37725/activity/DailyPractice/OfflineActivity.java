/*
 * Lists the titles of question banks stored on the device and lets the user delete some of them.
 * getData loads every row from DBManager into mdata, which both adapters share: OfflinetAdapter
 * for normal browsing and OfflineCncleAdapter for delete mode with checkboxes. The title-bar
 * delete icon swaps in the checkbox adapter and shows the delete bar, and the cancel text swaps
 * back. The delete button removes each checked position from the database and from mdata. Three
 * buttons open practice screens, forwarding the id extra this activity was started with.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.OfflineCncleAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.OfflinetAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.hepler.DBManager;
import com.oblarel.NewCloudApp.jiuwei37725.model.DbUtilsModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：离线题库
 */

public class OfflineActivity extends BaseActivity {

    private ImageView mLeft;
    private TextView mTitle;
    private TextView mRightText;
    private ImageView mRight;
    private TextView mDelete;

    private ListView mListView;
    private OfflineCncleAdapter offlineCncleAdapter;  //带删除的adapter
    private OfflinetAdapter adapter;  //不带删除的adapter
    private View mDeleteBar;
    private int count = 0;
    private DBManager mManager;
    /**
     * type, vip and modelType are passed unchanged to both adapters; nothing in this class changes
     * them.
     */
    private int type = 4;
    private int vip = 0;
    private int modelType = 0;
    /**
     * Titles in the order queryAll returns rows; delete relies on this so a list position also
     * indexes the database row.
     */
    private  List<String> mdata = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);

        mLeft = (ImageView) findViewById(R.id.ivCommonTitleBack);
        mTitle = (TextView) findViewById(R.id.tvCommonTitle);
        mRightText = (TextView) findViewById(R.id.tvCommonRight);
        mRight = (ImageView) findViewById(R.id.ivCommonRight);

        mDelete = (TextView) findViewById(R.id.delete);

        mTitle.setText("离线题库");
        mTitle.setVisibility(View.VISIBLE);
        mRight.setImageResource(R.drawable.icon_delete);
        mRight.setVisibility(View.VISIBLE);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mManager = new DBManager(this);


        mDeleteBar = findViewById(R.id.pp);
        // This listener reads mListView and the two adapters at click time; they are assigned
        // further down in onCreate, before any click can arrive.
        View.OnClickListener onClickListen = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ivCommonRight:
                        mRightText.setText("取消");
                        mRightText.setVisibility(View.VISIBLE);
                        mRight.setVisibility(View.GONE);
                        mDeleteBar.setVisibility(View.VISIBLE);
                        mListView.setAdapter(offlineCncleAdapter);
                        break;


                    case R.id.tvCommonRight:
                        mRight.setVisibility(View.VISIBLE);
                        mRightText.setVisibility(View.GONE);
                        mDeleteBar.setVisibility(View.GONE);
                        mListView.setAdapter(adapter);
                        break;
                }
            }
        };
        mRight.setOnClickListener(onClickListen);
        mRightText.setOnClickListener(onClickListen);

        mListView = (ListView) findViewById(R.id.offline_listview);
        adapter = new OfflinetAdapter(this,mdata,type,vip,modelType);
        offlineCncleAdapter = new OfflineCncleAdapter(this,mdata,type,vip,modelType);

        mListView.setEmptyView(findViewById(R.id.no_data_view));
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping a row only ever checks its checkbox; this listener never unchecks one.
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_real_subject_check);
                checkBox.setChecked(true);
            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from the launching intent on each click; getStringExtra gives null if the
                // extra was not supplied, and that null is forwarded as is.
                String id =   getIntent().getStringExtra("id");
                Intent intent;
                switch (v.getId()) {
                    case R.id.offline_realsubject:
                        intent = new Intent(OfflineActivity.this, RealSubjectActivity.class);
                        intent.putExtra("id",id);
                        // The type extra, 1 here and 2 in the offline_yati case, is what differs
                        // between the two ways of opening RealSubjectActivity.
                        intent.putExtra("type",1);
                        startActivity(intent);
                        break;

                    case R.id.offline_simulation:  //模拟试卷
                        intent = new Intent(OfflineActivity.this, SimulationActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                        break;

                        //删除我的离线题库
                    case R.id.delete:
                        try {
                            // Each pass takes the last checked position, deletes that database
                            // row, and removes the title at that index (remove(int), not
                            // remove(Object)). It then drops the key from the selection map, so
                            // the loop ends once getKey finds no true value and returns -1.
                            for (int key; (key = getKey(OfflineCncleAdapter.getIsSelected(), true)) >= 0; ) {
                                delete(key);
                                // 更新list内容
                                mdata.remove(key);
                                OfflineCncleAdapter.getIsSelected().remove(key);
                            }
                            // 更新adapter
                            mRight.setVisibility(View.VISIBLE);
                            mRightText.setVisibility(View.GONE);
                            // Setting the plain adapter again makes the list redraw from the
                            // trimmed mdata, so deleted rows vanish without calling getData.
                            mListView.setAdapter(adapter);
                            mDeleteBar.setVisibility(View.GONE);


                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        break;

                    case R.id.offline_yati:

                        intent = new Intent(OfflineActivity.this, RealSubjectActivity.class);
                        intent.putExtra("id",id);
                        intent.putExtra("type",2);
                        startActivity(intent);
                        break;
                }
            }
        };
        findViewById(R.id.offline_realsubject).setOnClickListener(listener);
        findViewById(R.id.offline_simulation).setOnClickListener(listener);
        findViewById(R.id.offline_yati).setOnClickListener(listener);
        mDelete.setOnClickListener(listener);
    }


    /**
     * 得到值为value的最后一个key，没有时返回-1
     */
    private int getKey(Map<Integer, Boolean> map, boolean value) {
        // Scans every entry and keeps overwriting i, so the result is the last matching key in the
        // map's iteration order. For entries 0:false, 2:true, 5:true visited in that order it
        // returns 5; for an empty map or no true values it returns -1.
        int i = -1;
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            if (value == entry.getValue()) {
                i = entry.getKey();
            }
        }
        return i;

    }

    @Override
    protected void onResume() {
        super.onResume();

        getData();

    }

    /**
     * Queries all rows again and deletes the one at position, so position must be below the
     * current row count or List.get throws.
     */
    public void delete(int position) throws SQLException {
        List<DbUtilsModel> data;
        data = mManager.queryAll();
        mManager.deleteById(data.get(position).getId());
    }

    private void getData() {
        List<DbUtilsModel> data = null;
        try {
            data = mManager.queryAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        mdata.clear();
        for (int i = 0; i < data.size(); i++) {
            DbUtilsModel dbUtilsModel = data.get(i);
            mdata.add(dbUtilsModel.getTitle());

        }
        // With nothing stored, the delete icon and cancel text are disabled, so delete mode cannot
        // be entered on an empty list; the empty view set in onCreate shows instead.
        if (mdata.size() == 0){
            mRight.setEnabled(false);
            mRightText.setEnabled(false);
        }else {
            mRight.setEnabled(true);
            mRightText.setEnabled(true);
        }
        // Both adapters are notified because both read mdata, though only one is attached to the
        // list at a time.
        offlineCncleAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();

    }
}
