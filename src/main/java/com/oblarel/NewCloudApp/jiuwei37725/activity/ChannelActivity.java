/*
 * Lets the user rearrange home-page columns between two grids. Rows come from the local database
 * ordered by sortid, and each title goes to the shown list or the hidden list by its isSelector
 * flag. Taps move titles between the two lists, and finishing always returns both lists in their
 * current order as the activity result.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.j256.ormlite.dao.Dao;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.AllClassDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.util.DatabaseHelper;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 栏目管理：点“我的栏目”里的栏目把它移到“更多栏目”（隐藏），点“更多栏目”里的栏目把它加到“我的栏目”末尾；
 * 返回时带回显示的栏目（按顺序）iteminformation 和隐藏的栏目 iteminformationother
 */
public class ChannelActivity extends BaseActivity {

    @ID("gvChannelShow")
    private GridView gvChannelShow;
    @ID("gvChannelOther")
    private GridView gvChannelOther;

    /**
     * Both lists back their ArrayAdapters directly, so each change is made to the list and then
     * announced with notifyDataSetChanged.
     */
    private final ArrayList<String> mShow = new ArrayList<>();
    private final ArrayList<String> mOther = new ArrayList<>();
    private ArrayAdapter<String> mShowAdapter;
    private ArrayAdapter<String> mOtherAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        setLeftClick();
        setTitle("栏目管理");
        try {
            // sortid ascending fixes the initial order of both grids.
            Dao<AllClassDataClass.AllClassDataInfo, ?> dao = DatabaseHelper.getHelper(mContext).getDao(AllClassDataClass.AllClassDataInfo.class);
            for (AllClassDataClass.AllClassDataInfo info : dao.queryBuilder().orderBy("sortid", true).query()) {
                // 地区栏目在首次选择城市之前不显示（同 F1_firstf）
                if ("2".equals(info.type) && !(boolean) SPreferencesmyy.getData(mContext, "FirstInto", false)) {
                    // The FirstInto flag defaults to false when it was never stored, so type "2"
                    // rows stay out of both lists on a fresh install.
                    continue;
                }
                (info.isSelector == 1 ? mShow : mOther).add(info.apptitle);
            }
        } catch (SQLException e) {
            // On a database error, whatever rows were read before the failure are still shown.
            e.printStackTrace();
        }
        mShowAdapter = new ArrayAdapter<>(this, R.layout.item_channel, mShow);
        mOtherAdapter = new ArrayAdapter<>(this, R.layout.item_channel, mOther);
        gvChannelShow.setAdapter(mShowAdapter);
        gvChannelOther.setAdapter(mOtherAdapter);
        gvChannelShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                move(mShow, mOther, position);
            }
        });
        gvChannelOther.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                move(mOther, mShow, position);
            }
        });
    }

    /**
     * The removed title is appended at the end of the other list. For example, tapping position 1
     * in shown [A, B, C] with hidden [D] gives shown [A, C] and hidden [D, B]. Both adapters are
     * refreshed because both lists changed.
     */
    private void move(List<String> from, List<String> to, int position) {
        to.add(from.remove(position));
        mShowAdapter.notifyDataSetChanged();
        mOtherAdapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // Every exit goes through finish, including the title-bar back button, so the result is
        // always RESULT_OK with the latest lists.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("iteminformation", mShow);
        intent.putStringArrayListExtra("iteminformationother", mOther);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
