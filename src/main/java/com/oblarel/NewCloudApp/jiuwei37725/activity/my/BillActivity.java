/*
 * Shows the stored account balance and one row per paid order with the amount spent. The balance
 * comes from local preferences, not from the server. The order list comes from a user/order
 * request made through MyRequest, and each order becomes a plain string row in an ArrayAdapter,
 * with no_data_view shown while the adapter is empty.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.my;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.bean.MyOrderBean;
import com.oblarel.NewCloudApp.jiuwei37725.util.CommonUtil;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import java.util.ArrayList;

/**
 * 账单：账户余额和已支付订单的支出
 */
public class BillActivity extends BaseActivity {

    @ID("bill_money")
    private TextView bill_money;
    @ID("my_listview")
    private ListView my_listview;

    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        setLeftClick();
        setTitle("账单");
        isTimeout();
        // The balance text uses the value cached under user_money and falls back to 0 when nothing
        // is stored.
        bill_money.setText("余额：" + SPreferencesmyy.getData(this, "user_money", "0") + "元");
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        my_listview.setAdapter(mAdapter);
        my_listview.setEmptyView(findViewById(R.id.no_data_view));
        new MyRequest<MyOrderBean>(this, "user/order", MyOrderBean.class) {
            @Override
            void onData(MyOrderBean model) {
                // With no data block, nothing is added and the empty view stays visible.
                if (model.getData() == null) {
                    return;
                }
                for (MyOrderBean.DataBean.AlreadyPayBean order : model.getData().getAlreadyPay()) {
                    // The total is formatted by CommonUtil and shown as a negative spend, one row
                    // per order in the reply's order.
                    mAdapter.add("订单 " + order.getOrderID() + "\n支出：-￥"
                            + CommonUtil.formatDoublePointLength(order.getMoneyTotal()));
                }
            }
        };
    }
}
