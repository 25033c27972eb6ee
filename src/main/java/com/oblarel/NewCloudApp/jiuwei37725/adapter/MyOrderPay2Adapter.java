/*
 * Lists the items of one paid order with photo, title and formatted price, and opens
 * InvoiceActivity when an item's express view is tapped. MyOrderPayAdapter uses it as the inner
 * list of each order row. Rows are recycled, but their child views are looked up again on every
 * bind.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.InvoiceActivity;
import com.oblarel.NewCloudApp.jiuwei37725.bean.MyOrderBean;
import com.oblarel.NewCloudApp.jiuwei37725.util.CommonUtil;

import java.util.List;

public class MyOrderPay2Adapter extends BaseAdapter {

    private Context context;
    private List<MyOrderBean.DataBean.AlreadyPayBean.OrderItemsBeanX> dataBean;
    public MyOrderPay2Adapter(Context context, List<MyOrderBean.DataBean.AlreadyPayBean.OrderItemsBeanX> orderItems){
        this.context = context;
        this.dataBean = orderItems;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_already_order,parent,false);
        }
        SimpleDraweeView my_order_item_iv = convertView.findViewById(R.id.my_order_item_iv);
        TextView my_order_item_describe =  convertView.findViewById(R.id.my_order_item_describe);
        TextView my_order_item_price =  convertView.findViewById(R.id.my_order_item_price);
        TextView my_order_item_express = convertView.findViewById(R.id.my_order_item_express);
        // SimpleDraweeView is Fresco's image view; setImageURI takes the photo URL string and
        // loads it asynchronously.
        my_order_item_iv.setImageURI(dataBean.get(position).getPhotoUrl());
        my_order_item_describe.setText(dataBean.get(position).getTitle());
        // The price goes through CommonUtil.parseDouble and then formatDoublePointLength before
        // the currency sign is added, unlike MyOrderAlreadyAdapter, which cuts the price at the
        // dot.
        my_order_item_price.setText("￥"+ CommonUtil.formatDoublePointLength(CommonUtil.parseDouble(dataBean.get(position).getPrice())));
        // A new listener is set on each bind; it starts InvoiceActivity with no extras, so that
        // screen gets nothing identifying the item.
        my_order_item_express.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InvoiceActivity.class);
                context.startActivity(intent);
            }
        });

        return convertView;
    }
}
