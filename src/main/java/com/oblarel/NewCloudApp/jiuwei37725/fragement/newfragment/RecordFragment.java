/*
 * Shows a video's notes in a list together with its score. onCreateView writes the "source"
 * argument into the score label, binds a RecodeAdapter to mList and then calls getData with the
 * "InfoID" argument, so both must be in the fragment's arguments. getData makes an xUtils GET
 * request. On success it parses the body with Gson into RecordModel, refills mList in place and
 * tells the adapter to redraw. Error, cancel and finish do nothing.
 */
package com.oblarel.NewCloudApp.jiuwei37725.fragement.newfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseFragement;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.RecodeAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.model.RecordModel;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频笔记：该视频的学习记录（InfoID）和评分（source）
 */
public class RecordFragment extends BaseFragement {

    /**
     * The adapter is built on this same list object, so the list is cleared and refilled rather
     * than replaced; assigning a new list would leave the adapter showing the old one.
     */
    private List<RecordModel.DataBean> mList = new ArrayList<>();
    private RecodeAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        ((TextView) view.findViewById(R.id.record_source)).setText("评分：" + getArguments().getString("source"));
        ListView listView = (ListView) view.findViewById(R.id.record_listview);
        mAdapter = new RecodeAdapter(mContext, mList);
        listView.setAdapter(mAdapter);
        // Runs after the adapter is attached, so rows arriving from the callback land in a list
        // the ListView already observes.
        getData(getArguments().getInt("InfoID"));
        return view;
    }

    private void getData(int id) {
        RequestParams params = new RequestParams("http://203.0.113.10/education/online/record");
        params.addParameter("ID", id);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                RecordModel model = new Gson().fromJson(s, RecordModel.class);
                // Clearing first means a repeated request replaces the rows instead of appending
                // duplicates; a response with null data leaves the list empty.
                mList.clear();
                if (model.getData() != null) {
                    mList.addAll(model.getData());
                }
                // Needed after the in-place change, because the adapter does not learn of list
                // edits by itself.
                mAdapter.notifyDataSetChanged();
            }

            // The list keeps its previous contents on failure, which is empty on the first load.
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
