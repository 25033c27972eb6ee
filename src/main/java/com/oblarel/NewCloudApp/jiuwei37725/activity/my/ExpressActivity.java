/*
 * Lists every item that has a tracking number across the user's paid orders, and opens tracking
 * for a tapped row. The user/order reply is walked order by order and item by item, and an item
 * adds a row only when its orderID, used here as the tracking number, is non-empty. mNumbers and
 * the adapter's strings grow together, so a row's position indexes its tracking number.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.bean.MyOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递：已发出的课程（有快递单号），点一行查看物流信息
 */
public class ExpressActivity extends BaseActivity {

    @ID("my_listview")
    private ListView my_listview;

    /**
     * Holds tracking numbers in row order, parallel to the adapter's strings; both must be
     * appended together so that clicks open the right number.
     */
    private List<String> mNumbers = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);
        setLeftClick();
        setTitle("快递");
        isTimeout();
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        my_listview.setAdapter(mAdapter);
        my_listview.setEmptyView(findViewById(R.id.no_data_view));
        my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ExpressActivity.this, TailAfterActivity.class);
                // The tracking number string is passed to TailAfterActivity as the extra id.
                intent.putExtra("id", mNumbers.get(position));
                startActivity(intent);
            }
        });
        new MyRequest<MyOrderBean>(this, "user/order", MyOrderBean.class) {
            @Override
            void onData(MyOrderBean model) {
                if (model.getData() == null) {
                    return;
                }
                for (MyOrderBean.DataBean.AlreadyPayBean order : model.getData().getAlreadyPay()) {
                    for (MyOrderBean.DataBean.AlreadyPayBean.OrderItemsBeanX item : order.getOrderItems()) {
                        // Items with an empty number are skipped; for example, an order whose two
                        // items carry the numbers X and an empty string gives one row.
                        if (!item.getOrderID().isEmpty()) {
                            mNumbers.add(item.getOrderID());
                            mAdapter.add(item.getTitle() + "\n快递单号：" + item.getOrderID());
                        }
                    }
                }
            }
        };
    }
}
