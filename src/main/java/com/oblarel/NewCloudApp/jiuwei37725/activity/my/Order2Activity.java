/*
 * Lists every item of the orders returned for the state given in the Intent, and opens tracking
 * for items that have a tracking number. The state extra is sent as a request parameter. Each
 * returned order's items are flattened into mList, which MyOrderAlreadyAdapter draws, so a row
 * position indexes one item across all orders.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.MyOrderAlreadyAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.bean.MyOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单页面（state 为订单状态，"1" 已支付）：订单里的课程及其快递，有快递单号的一行打开物流信息
 */
public class Order2Activity extends BaseActivity {

    @ID("my_listview")
    private ListView my_listview;

    /**
     * Holds the items of every returned order, in order, as the adapter's backing list.
     */
    private List<MyOrderBean.DataBean.AlreadyPayBean.OrderItemsBeanX> mList = new ArrayList<>();
    private MyOrderAlreadyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);
        setLeftClick();
        setTitle("订单物流");
        isTimeout();
        mAdapter = new MyOrderAlreadyAdapter(this, mList);
        my_listview.setAdapter(mAdapter);
        my_listview.setEmptyView(findViewById(R.id.no_data_view));
        my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items without a tracking number, meaning an empty orderID, ignore the tap.
                if (!mList.get(position).getOrderID().isEmpty()) {
                    Intent intent = new Intent(Order2Activity.this, TailAfterActivity.class);
                    intent.putExtra("id", mList.get(position).getOrderID());
                    startActivity(intent);
                }
            }
        });
        // The state extra is sent as it is, and MyRequest adds it as the state parameter.
        new MyRequest<MyOrderBean>(this, "user/order", MyOrderBean.class, "state", getIntent().getStringExtra("state")) {
            @Override
            void onData(MyOrderBean model) {
                if (model.getData() != null) {
                    // Orders are flattened in turn, so two orders with three and two items give
                    // five rows.
                    for (MyOrderBean.DataBean.AlreadyPayBean order : model.getData().getAlreadyPay()) {
                        mList.addAll(order.getOrderItems());
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        };
    }
}
