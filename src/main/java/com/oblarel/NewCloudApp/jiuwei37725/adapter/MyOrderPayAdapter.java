/*
 * Lists paid orders. Each row shows the order id, the total formatted by CommonUtil, a fixed paid
 * label in green, and a nested MyListView of the order's items. The nested list gets a fresh
 * MyOrderPay2Adapter on every bind, so a recycled row always shows the items of the order at its
 * current position.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.bean.MyOrderBean;
import com.oblarel.NewCloudApp.jiuwei37725.util.CommonUtil;
import com.oblarel.NewCloudApp.jiuwei37725.view.MyListView;

import java.util.List;

public class MyOrderPayAdapter extends BaseAdapter {
    private Context context;
    private List<MyOrderBean.DataBean.AlreadyPayBean> dataBean;
    public MyOrderPayAdapter(Context context, List<MyOrderBean.DataBean.AlreadyPayBean> dataBean){
        this.context = context;
        this.dataBean = dataBean;
    }

    @Override
    public int getCount() {
        return dataBean.size();
    }

    @Override
    public Object getItem(int i) {
        return dataBean.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_wait_order,parent,false);
        }
        TextView my_order_num = convertView.findViewById(R.id.my_order_num);
        TextView my_order_pay = convertView.findViewById(R.id.my_order_pay);
        TextView my_order_item_pay = convertView.findViewById(R.id.my_order_item_pay);
        MyListView listView = convertView.findViewById(R.id.item_my_wait_listview);
        my_order_num.setText(dataBean.get(position).getOrderID());
        // The total is formatted with a length argument of 1 and prefixed with the fixed paid
        // text.
        my_order_pay.setText("已支付:"+ CommonUtil.formatDoublePointLength(dataBean.get(position).getMoneyTotal(),1));
        // The background is cleared and the text and colour are set on every bind, so every row
        // shows the same paid state.
        my_order_item_pay.setBackground(null);
        my_order_item_pay.setText("已支付");
        my_order_item_pay.setTextColor(context.getResources().getColor(R.color.colorGreen));
        // A new adapter per bind replaces whatever inner list a recycled row held before.
        listView.setAdapter(new MyOrderPay2Adapter(context, dataBean.get(position).getOrderItems()));
        return convertView;
    }
}
