/*
 * Shows order lines in one of two modes set by the state string. With "0", rows come from the
 * course-class list, and each row's picture and title come from the course-detail list at the same
 * index; any other value draws rows from the cart list. Each row's delete icon calls
 * deleteFromCart, which sends the product and attribute ids with the stored user token. When that
 * succeeds, it calls getCartData to refetch the cart, refill the caller's cart list in place and
 * redraw.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.bean.CourseDetailsBean;
import com.oblarel.NewCloudApp.jiuwei37725.bean.CoursePopuClassBean;
import com.oblarel.NewCloudApp.jiuwei37725.bean.OrderCartBean;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrderAdapter extends BaseAdapter{
    private Context context;
    /**
     * Mode switch compared with "0" in getCount, getItem and getView; it is set only in the
     * constructor, so one adapter never changes mode.
     */
    private String state;
    private List<CoursePopuClassBean.DataBean> classDatas;
    private List<CourseDetailsBean.DataBean> detailDatas;
    private onItemDeleteListener mOnItemDeleteListener;
    private List<OrderCartBean.DataBean> cartDataBean;
    public  OrderAdapter(Context context, List<CoursePopuClassBean.DataBean> classDatas, List<CourseDetailsBean.DataBean> detailDatas, List<OrderCartBean.DataBean> cartDataBean, String  state){
        this.context=context;
        this.classDatas=classDatas;
        this.detailDatas=detailDatas;
        this.cartDataBean=cartDataBean;
        this.state=state;

    }
    @Override
    public int getCount() {
        // The count follows the list that getView reads prices and ids from; in mode "0"
        // detailDatas must be at least this long, because getView indexes it with the same
        // position.
        return state.equals("0") ?classDatas.size():cartDataBean.size();
    }

    @Override
    public Object getItem(int position) {
        return state.equals("0") ?classDatas.get(position):cartDataBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates the layout and caches its four views in a ViewHolder tag;
        // recycled rows reuse the holder, so every view below is reset on each bind.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_item, null);
            holder = new ViewHolder();
            holder.imageView=convertView.findViewById(R.id.order_details_item_iv);
            holder.title=convertView.findViewById(R.id.order_details_item_describe);
            holder.price=convertView.findViewById(R.id.order_details_item_price);
            holder.delect=convertView.findViewById(R.id.order_details_item_delect);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        if(state.equals("0")){
            Picasso.with(context).load(detailDatas.get(position).getPhotoUrl()).into(holder.imageView);
            holder.title.setText(detailDatas.get(position).getTitle());
            // The price keeps only the text before the first dot: a value 12.5 becomes "12.5",
            // splits into "12" and "5", and shows as ￥12; a value with no dot is shown whole.
            String[] s  = String.valueOf(classDatas.get(position).getPrice()).split("\\.");
            holder.price.setText("￥"+s[0]);
            // The listener is replaced on every bind, so the final position it captures matches
            // the row currently shown.
            holder.delect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteFromCart(String.valueOf(classDatas.get(position).getProid()),String.valueOf(classDatas.get(position).getId()));
                    // The row is removed locally right after the request is sent, without waiting
                    // for the reply, and notifyDataSetChanged rebinds the rows so that new
                    // listeners capture the shifted positions.
                    classDatas.remove(position);
                    notifyDataSetChanged();

                }
            });
        }else {
            Picasso.with(context).load(cartDataBean.get(position).getPhotoUrl()).into(holder.imageView);
            holder.title.setText(cartDataBean.get(position).getTitle());
            String[] s  = cartDataBean.get(position).getPrice().split("\\.");
            holder.price.setText("￥"+s[0]);
            holder.delect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In cart mode nothing is removed locally; the row goes away only when the
                    // delete request succeeds and getCartData reloads the list.
                    deleteFromCart(String.valueOf(cartDataBean.get(position).getProid()),String.valueOf(cartDataBean.get(position).getId()));

                }
            });
        }


        return convertView;
    }
    public void setOnItemDeleteClickListener(onItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

    public interface onItemDeleteListener {
        void onDeleteClick(int i);
    }

    /**
     * Sends the delete as a GET with the product id as ProID and the attribute id as attrID; on
     * error or cancel the callbacks do nothing, so the list stays as it was.
     */
    private void deleteFromCart(String proid,String id){
        RequestParams params = new RequestParams("http://203.0.113.10/education/pay/del/shoppingcar");
        params.addHeader("token", (String) SPreferencesmyy.getData(context,"user_token",""));
        params.addParameter("ProID",proid);
        params.addParameter("attrID",id);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                getCartData();   // 删除完成后再取购物车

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
    public void getCartData(){
        RequestParams requestParams = new RequestParams("http://203.0.113.10/education/pay/shoppingcar/list");
        requestParams.addHeader("token", (String) SPreferencesmyy.getData(context, "user_token", ""));
        x.http().get(requestParams, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String s) {
                // Clears and refills the caller's list object instead of assigning a new one, so
                // this adapter and the caller keep reading the same list.
                cartDataBean.clear();
                Gson gsonOrder = new Gson();
                OrderCartBean orderCartBean = gsonOrder.fromJson(s,OrderCartBean.class);
                cartDataBean.addAll(orderCartBean.getData());
                notifyDataSetChanged();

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

    /**
     * Holds a row's views, found once at inflation and stored as the row's tag.
     */
    public static class ViewHolder {
        private ImageView imageView;
        private TextView title;
        private TextView price;
        private ImageView delect;
    }
}
