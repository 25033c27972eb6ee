/*
 * Shows the user's paid orders from user/order in a MyOrderPayAdapter, appending the orders to the
 * list the adapter was given.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.my;

import android.os.Bundle;
import android.widget.ListView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.MyOrderPayAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.bean.MyOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：已支付的订单，每单列出其课程
 */
public class MyOrder2Activity extends BaseActivity {

    @ID("my_listview")
    private ListView my_listview;

    /**
     * Holds the paid orders as returned; the adapter draws them, so this list is changed in place.
     */
    private List<MyOrderBean.DataBean.AlreadyPayBean> mList = new ArrayList<>();
    private MyOrderPayAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);
        setLeftClick();
        setTitle("我的订单");
        isTimeout();
        mAdapter = new MyOrderPayAdapter(this, mList);
        my_listview.setAdapter(mAdapter);
        my_listview.setEmptyView(findViewById(R.id.no_data_view));
        new MyRequest<MyOrderBean>(this, "user/order", MyOrderBean.class) {
            @Override
            void onData(MyOrderBean model) {
                // A missing data block leaves mList unchanged, and the adapter is notified either
                // way.
                if (model.getData() != null) {
                    mList.addAll(model.getData().getAlreadyPay());
                }
                mAdapter.notifyDataSetChanged();
            }
        };
    }
}
