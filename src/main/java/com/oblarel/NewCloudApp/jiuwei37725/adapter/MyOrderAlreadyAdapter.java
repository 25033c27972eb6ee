/*
 * Lists paid order items, showing each title, a whole-number price, and an express view that
 * appears only when the item has an order id. Child views are looked up once per new row and
 * reused through a ViewHolder.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.bean.MyOrderBean;

import java.util.List;

public class MyOrderAlreadyAdapter extends BaseAdapter {

    private Context context;
    private List<MyOrderBean.DataBean.AlreadyPayBean.OrderItemsBeanX> dataBean;
    public MyOrderAlreadyAdapter(Context context, List<MyOrderBean.DataBean.AlreadyPayBean.OrderItemsBeanX> dataBean){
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
        ViewHolder holder = null;
        // New rows inflate against parent without attaching, so layout params come from the
        // parent; recycled rows reuse the cached holder.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_already_order,parent,false);
            holder.my_order_item_iv = convertView.findViewById(R.id.my_order_item_iv);
            holder.my_order_item_describe = convertView.findViewById(R.id.my_order_item_describe);
            holder.my_order_item_price = convertView.findViewById(R.id.my_order_item_price);
            holder.my_order_item_express = convertView.findViewById(R.id.my_order_item_express);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.my_order_item_describe.setText(dataBean.get(position).getTitle());
        // Splits the price's string form on the dot and keeps the integer part, so 12.5 becomes
        // "12.5", then ["12", "5"], and is shown as ￥12 with no rounding.
        String [] s = String.valueOf(dataBean.get(position).getPrice()).split("\\.");
        holder.my_order_item_price.setText("￥"+ s[0]);
        // Visibility is set in both branches so a recycled row does not keep the previous item's
        // state.
        if (dataBean.get(position).getOrderID().isEmpty()){
            holder.my_order_item_express.setVisibility(View.GONE);
        }else {
            holder.my_order_item_express.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public static class ViewHolder{
        private ImageView my_order_item_iv;
        private TextView my_order_item_describe;
        private TextView my_order_item_price;
        private TextView my_order_item_data;
        private TextView my_order_item_express;
    }
}
