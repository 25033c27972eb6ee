/*
 * Builds the order confirmation screen: it lists the items being bought, lets the user pick one
 * red packet from a list fetched from the server, keeps a running total, and posts the order. The
 * mode in state decides the data source. In mode "0" the item and course lists come from the
 * launching Intent; in any other mode the adapter is handed empty cart lists that it shares with
 * this activity. sum and submit read the same list that the adapter renders. Any change the
 * adapter reports re-runs showTotal through a DataSetObserver, and picking a red packet re-runs it
 * directly.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.my;

import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.OrderAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.OrderPopuWindowAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.bean.CourseDetailsBean;
import com.oblarel.NewCloudApp.jiuwei37725.bean.CoursePopuClassBean;
import com.oblarel.NewCloudApp.jiuwei37725.bean.MyDiscontBean;
import com.oblarel.NewCloudApp.jiuwei37725.bean.OrderCartBean;
import com.oblarel.NewCloudApp.jiuwei37725.bean.OrderUploadBean;
import com.oblarel.NewCloudApp.jiuwei37725.util.CommonUtil;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单：state "0" 立即购买（list 规格、detailsBean 课程），"1" 购物车（从服务器取）。
 * 可选一个红包，显示合计，提交订单；支付由支付服务完成，提交后订单待支付
 */
public class OrderActivity extends BaseActivity {

    @ID("order_list")
    private ListView order_list;
    @ID("order_discount")
    private TextView order_discount;
    @ID("order_total")
    private TextView order_total;
    @ID("order_submit")
    private TextView order_submit;

    /**
     * "0" means buy now; any other value means cart. It picks which list sum and submit read, and
     * it is sent to the server unchanged as the state parameter.
     */
    private String state;
    private List<CoursePopuClassBean.DataBean> classDatas = new ArrayList<>();
    private List<CourseDetailsBean.DataBean> detailDatas = new ArrayList<>();
    private List<OrderCartBean.DataBean> cartDataBean = new ArrayList<>();
    private List<MyDiscontBean.DataBean> discounts = new ArrayList<>();
    /**
     * The chosen red packet, or null before any pick. The trailing "no red packet" entry has a
     * null face value, so total and submit treat it the same as null.
     */
    private MyDiscontBean.DataBean discount;
    private OrderAdapter orderAdapter;
    /**
     * A new window is created on every click of the discount row; this field only points at the
     * latest one.
     */
    private PopupWindow discountPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        setLeftClick();
        setTitle("确认订单");
        state = getIntent().getStringExtra("state");
        // Only buy-now mode replaces the empty default lists. Cart mode keeps its own empty list
        // instances, which are shared by reference with the adapter.
        if ("0".equals(state)) {
            classDatas = (List<CoursePopuClassBean.DataBean>) getIntent().getSerializableExtra("list");
            detailDatas = (List<CourseDetailsBean.DataBean>) getIntent().getSerializableExtra("detailsBean");
        }
        orderAdapter = new OrderAdapter(this, classDatas, detailDatas, cartDataBean, state);
        // Registered before setAdapter, so every notifyDataSetChanged from the adapter recomputes
        // the total shown at the bottom.
        orderAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                showTotal();
            }
        });
        order_list.setAdapter(orderAdapter);
        // In cart mode the adapter is asked to load the cart rows. The observer above is what
        // refreshes the total if the adapter reports a change.
        if (!"0".equals(state)) {
            orderAdapter.getCartData();
        }
        // Shows the total once straight away, before any red packet exists; in cart mode it reads
        // the still-empty cart list at this point.
        showTotal();
        // Runs asynchronously. Until it succeeds, discounts stays empty, so the popup opened from
        // order_discount has no rows.
        getDiscounts();
        order_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDiscounts();
            }
        });
        order_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /** 商品合计 */
    private double sum() {
        // Adds the price of every row in the list for the current mode; an empty list gives 0.
        double sum = 0;
        if ("0".equals(state)) {
            for (CoursePopuClassBean.DataBean bean : classDatas) {
                sum += CommonUtil.parseDouble(bean.getPrice());
            }
        } else {
            for (OrderCartBean.DataBean bean : cartDataBean) {
                sum += CommonUtil.parseDouble(bean.getPrice());
            }
        }
        return sum;
    }

    /** 满足红包的最低金额时减去红包面值 */
    private double total() {
        double sum = sum();
        // Example: sum 300, minimum 200, face value 50 gives 250; sum 150 stays 150 because it is
        // under the minimum. Math.max keeps the result from going below zero, so minimum 0, face
        // 80 and sum 60 gives 0.
        if (discount != null && discount.getFaceValue() != null && sum >= CommonUtil.parseDouble(discount.getMinAmount())) {
            sum -= CommonUtil.parseDouble(discount.getFaceValue());
        }
        return Math.max(sum, 0);
    }

    private void showTotal() {
        order_total.setText("合计：￥" + CommonUtil.formatDoubleZero(total()));
    }

    private void getDiscounts() {
        // GET request whose token header comes from shared preferences, with "" when no token is
        // stored.
        RequestParams params = new RequestParams("http://203.0.113.10/education/user/redPacket");
        params.addHeader("token", (String) SPreferencesmyy.getData(this, "user_token", ""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                MyDiscontBean bean = new Gson().fromJson(s, MyDiscontBean.class);
                // Clearing first means a repeated call does not duplicate entries. The blank entry
                // is appended even when data is null, so after any success the list has at least
                // one row, and the selection handler relies on it being the last index.
                discounts.clear();
                if (bean.getData() != null) {
                    discounts.addAll(bean.getData());
                }
                // 最后一项是“不使用红包”
                discounts.add(new MyDiscontBean.DataBean());
            }

            // Failures are ignored, so discounts keeps its earlier contents, which are empty if
            // this is the first load.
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

    private void showDiscounts() {
        // Each click inflates a fresh popup over the same shared discounts list, so it shows
        // whatever has loaded by then.
        View contentView = getLayoutInflater().inflate(R.layout.item_f3_pop, null);
        // Full-screen and focusable (the fourth argument). The 0xb0000000 background dims
        // everything behind the list.
        discountPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        discountPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        OrderPopuWindowAdapter adapter = new OrderPopuWindowAdapter(this, discounts);
        adapter.setOnItemSelectClickListener(new OrderPopuWindowAdapter.onItemSelectListener() {
            @Override
            public void onSelectClick(int position) {
                // Any index is stored, including the blank last entry. For the last index the
                // label reads "不使用红包"; for any other index it shows the packet title.
                discount = discounts.get(position);
                order_discount.setText(position == discounts.size() - 1 ? "不使用红包" : discount.getTitle());
                showTotal();
            }
        });
        ((ListView) contentView.findViewById(R.id.f3_pop_liteview)).setAdapter(adapter);
        discountPopupWindow.showAsDropDown(order_discount);
    }

    /** 提交订单：所选规格和红包交给服务器 */
    private void submit() {
        // Joins the ids of the current mode's rows with commas and no leading separator: ids 3 and
        // 7 give "3,7".
        StringBuilder ids = new StringBuilder();
        if ("0".equals(state)) {
            for (CoursePopuClassBean.DataBean bean : classDatas) {
                ids.append(ids.length() > 0 ? "," : "").append(bean.getId());
            }
        } else {
            for (OrderCartBean.DataBean bean : cartDataBean) {
                ids.append(ids.length() > 0 ? "," : "").append(bean.getId());
            }
        }
        // With no rows, no request is sent and the user is prompted to choose a course.
        if (ids.length() == 0) {
            showToast("请选择课程");
            return;
        }
        RequestParams params = new RequestParams("http://203.0.113.10/education/pay/save/order");
        params.addHeader("token", (String) SPreferencesmyy.getData(this, "user_token", ""));
        params.addParameter("attrID", ids.toString());
        // Sends "" when no packet is chosen or the blank entry is chosen; otherwise it sends the
        // chosen packet's id as text.
        params.addParameter("redPacketID", discount == null || discount.getFaceValue() == null ? "" : String.valueOf(discount.getId()));
        params.addParameter("state", state);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                OrderUploadBean info = new Gson().fromJson(s, OrderUploadBean.class);
                showToast(info.getMsg());
                // Status 1 changes the button to "待支付" and disables it, so the same order cannot
                // be posted again from this screen. Status 2 goes to isTimeout. Any other status
                // only shows the server message.
                if (info.getStatus() == 1) {
                    order_submit.setText("待支付");
                    order_submit.setEnabled(false);
                } else if (info.getStatus() == 2) {
                    isTimeout();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network or parse failures reaching onError show a fixed "提交失败" toast; the button
                // stays enabled.
                showToast("提交失败");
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
