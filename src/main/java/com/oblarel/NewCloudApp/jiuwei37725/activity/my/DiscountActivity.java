/*
 * Lists the user's red packets from the server in a DiscountAdapter. onCreate gives the adapter
 * mList and then calls getData, which requests user/redPacket with the login token. On success the
 * reply is parsed into RedPackegModel, mList is refilled, and the adapter is told to redraw.
 * Because mList is the list handed to the adapter, it is cleared and refilled in place and never
 * replaced.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.my;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.DiscountAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.model.RedPackegModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的红包
 */
public class DiscountActivity extends BaseActivity {

    @ID("discount_listview")
    private ListView discount_listview;

    /**
     * This is the backing list handed to mAdapter, and only getData changes it.
     */
    private List<RedPackegModel.DataBean> mList = new ArrayList<>();
    private DiscountAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        setLeftClick();
        setTitle("我的红包");
        isTimeout();
        mAdapter = new DiscountAdapter(this, mList);
        discount_listview.setAdapter(mAdapter);
        discount_listview.setEmptyView(findViewById(R.id.no_data_view));
        getData();
    }

    private void getData() {
        RequestParams params = new RequestParams("http://203.0.113.10/education/user/redPacket");
        params.addHeader("token", (String) SPreferencesmyy.getData(this, "user_token", ""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                RedPackegModel model = new Gson().fromJson(s, RedPackegModel.class);
                // Clearing first means a repeated getData replaces the rows instead of doubling
                // them; a null data field leaves the list empty, so the empty view shows.
                mList.clear();
                if (model.getData() != null) {
                    mList.addAll(model.getData());
                }
                // This is needed because mList is changed directly and not through the adapter.
                mAdapter.notifyDataSetChanged();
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
