/*
 * Lists coupons from a list of beans, one row per bean. Each row shows the amount after "¥ " in a
 * font loaded from the app's assets, the minimum spend, the title and, when present, the expiry
 * date. getView looks the views up on every call instead of caching them in a holder.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.model.RedPackegModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.CommonUtil;

import java.util.List;

public class DiscountAdapter extends BaseAdapter {
    private Context context;
    private List<RedPackegModel.DataBean> list;

    public DiscountAdapter(Context mContext, List<RedPackegModel.DataBean> list) {
        this.context = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_discoount_layout, null);
        }
        TextView price = convertView.findViewById(R.id.item_discount_price);
        TextView minAmount = convertView.findViewById(R.id.item_discount_text);
        TextView title = convertView.findViewById(R.id.item_discount_title);
        TextView endTime = convertView.findViewById(R.id.item_discount_date);
        LinearLayout layout1 = convertView.findViewById(R.id.layout1);
        // The font is loaded from assets again on every getView call.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ft78.ttf");

        // The coupon amount is formatted by CommonUtil.formatDoubleZero and prefixed with the yuan
        // sign.
        price.setText("¥ " + CommonUtil.formatDoubleZero(list.get(position).getAvailableMoney()));
        // The minimum amount is converted with Double.valueOf before formatting. The row reads
        // "spend at least this amount to use" as "满<amount>可用".
        minAmount.setText("满" + CommonUtil.formatDoubleZero(Double.valueOf(list.get(position).getMinAmount())) + "可用");
        title.setText(list.get(position).getTitle());
        // A null end date leaves the date text unset. Otherwise the date follows a "valid until"
        // prefix.
        if (list.get(position).getEndDate() != null) {
            endTime.setText("有效期至:" + list.get(position).getEndDate());
        }
        price.setTypeface(typeface);
        return convertView;
    }
}
