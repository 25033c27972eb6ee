/*
 * Lists each paid order with its invoice amount, which is the order's total formatted by
 * CommonUtil. The data comes from user/order through MyRequest, and each order becomes one plain
 * string row. No row reacts to taps.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.my;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.bean.MyOrderBean;
import com.oblarel.NewCloudApp.jiuwei37725.util.CommonUtil;

import java.util.ArrayList;

/**
 * 发票：已支付订单可开发票的金额
 */
public class InvoiceActivity extends BaseActivity {

    @ID("my_listview")
    private ListView my_listview;

    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);
        setLeftClick();
        setTitle("发票");
        isTimeout();
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        my_listview.setAdapter(mAdapter);
        my_listview.setEmptyView(findViewById(R.id.no_data_view));
        new MyRequest<MyOrderBean>(this, "user/order", MyOrderBean.class) {
            @Override
            void onData(MyOrderBean model) {
                // A reply without a data block adds no rows and leaves the empty view showing.
                if (model.getData() == null) {
                    return;
                }
                // Adds one row per paid order, in the server's order, as the results arrive.
                for (MyOrderBean.DataBean.AlreadyPayBean order : model.getData().getAlreadyPay()) {
                    mAdapter.add("订单号：" + order.getOrderID() + "\n发票金额：￥"
                            + CommonUtil.formatDoublePointLength(order.getMoneyTotal()));
                }
            }
        };
    }
}
