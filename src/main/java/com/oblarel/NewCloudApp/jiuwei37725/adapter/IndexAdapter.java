/*
 * Binds course entries to list rows, showing image, title, member price, up to three feature
 * labels and a voucher marker. getView inflates a row only when no view is reused and keeps its
 * child views in a ViewHolder stored as the view tag, so later binds only rewrite the values.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.bean.CourseFragmentBottomBean;
import com.oblarel.NewCloudApp.jiuwei37725.util.CommonUtil;

import java.util.List;

public class IndexAdapter extends BaseAdapter {

    private Context context;
    private List<CourseFragmentBottomBean.DataBean> mDatas;

    public IndexAdapter(Context context, List<CourseFragmentBottomBean.DataBean> mDatas){
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new view gets a fresh holder stored as its tag; a reused view returns the holder from
        // its tag, so each view passed back here must have been created by this method.
        ViewHolder holder = null;
        if (view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.course_details_item, viewGroup, false);
            holder.course_course_list_iv = view.findViewById(R.id.course_course_list_iv);
            holder.course_course_list_title = view.findViewById(R.id.course_course_list_title);
            holder.course_course_list_price = view.findViewById(R.id.course_course_list_price);
            holder.course_course_list_label1 = view.findViewById(R.id.course_course_list_label1);
            holder.course_course_list_label2 = view.findViewById(R.id.course_course_list_label2);
            holder.course_course_list_label3 = view.findViewById(R.id.course_course_list_label3);
            holder.course_course_list_voucher = view.findViewById(R.id.course_course_list_voucher);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Picasso loads the photo URL asynchronously into the holder's image view.
        Picasso.with(context).load(mDatas.get(i).getPhotoUrl()).into(holder.course_course_list_iv);
        holder.course_course_list_title.setText(mDatas.get(i).getTitle());
        mDatas.get(i).getPrice().split("\\.");
        // The shown price is the member price, parsed from text and formatted by formatDoubleZero
        // after the currency sign.
        holder.course_course_list_price.setText("￥" + CommonUtil.formatDoubleZero( CommonUtil.parseDouble(mDatas.get(i).getPrice_Member())));
        // Each label is shown only when its flag equals "1" and hidden otherwise, so a reused row
        // never keeps a label from another course: recommended internship, recommended employment,
        // textbook included.
        if (mDatas.get(i).getKs_shixi().equals("1")){
            holder.course_course_list_label1.setVisibility(View.VISIBLE);
            holder.course_course_list_label1.setText("推荐实习");
        } else {
            holder.course_course_list_label1.setVisibility(View.GONE);
        }
        if (mDatas.get(i).getKs_jiuye().equals("1")){
            holder.course_course_list_label2.setVisibility(View.VISIBLE);
            holder.course_course_list_label2.setText("推荐就业");
        } else {
            holder.course_course_list_label2.setVisibility(View.GONE);
        }
        if (mDatas.get(i).getKs_book().equals("1")){
            holder.course_course_list_label3.setVisibility(View.VISIBLE);
            holder.course_course_list_label3.setText("送教材");
        } else {
            holder.course_course_list_label3.setVisibility(View.GONE);
        }
        // Both prices must parse as floats; the voucher marker is hidden when they are equal and
        // shown when they differ, e.g. price 199.00 and member price 99 compare 199.0 with 99.0
        // and show it.
        if (Float.parseFloat( mDatas.get(i).getPrice()) == Float.parseFloat( mDatas.get(i).getPrice_Member())){
            holder.course_course_list_voucher.setVisibility(View.GONE);
        } else {
            holder.course_course_list_voucher.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Holds the child views found once at inflation, reused for every later bind of the same row.
     */
    public static class ViewHolder{
        private ImageView course_course_list_iv;
        private TextView course_course_list_title;
        private TextView course_course_list_price;
        private TextView course_course_list_label1;
        private TextView course_course_list_label2;
        private TextView course_course_list_label3;
        private ImageView course_course_list_voucher;
    }
}
