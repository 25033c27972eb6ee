/*
 * Shows up to four course cards from a list of course beans. For each row getView inflates a
 * layout or reuses one, keeping its seven child views in a ViewHolder stored as the view's tag. It
 * then loads the photo with Picasso, shows the title and member price, and shows or hides three
 * feature labels by their flags. The voucher icon is hidden when the regular and member prices
 * parse to equal floats.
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

public class CourseDeatailsAdapter extends BaseAdapter {
    private Context context;
    private List<CourseFragmentBottomBean.DataBean> mDatas;

    public CourseDeatailsAdapter(Context context, List<CourseFragmentBottomBean.DataBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // Caps the row count at four: with ten courses only the first four show, and with two
        // courses both show.
        return Math.min(4, mDatas.size());
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no recycled row to reuse. The layout is inflated
        // against parent for its layout params, with attach set to false because the list adds the
        // row itself.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.course_details_item, parent, false);
            viewHolder.course_course_list_iv = convertView.findViewById(R.id.course_course_list_iv);
            viewHolder.course_course_list_title = convertView.findViewById(R.id.course_course_list_title);
            viewHolder.course_course_list_price = convertView.findViewById(R.id.course_course_list_price);
            viewHolder.course_course_list_label1 = convertView.findViewById(R.id.course_course_list_label1);
            viewHolder.course_course_list_label2 = convertView.findViewById(R.id.course_course_list_label2);
            viewHolder.course_course_list_label3 = convertView.findViewById(R.id.course_course_list_label3);
            viewHolder.course_course_list_voucher = convertView.findViewById(R.id.course_course_list_voucher);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows carry the holder set as their tag above, so the findViewById lookups
            // run once per inflated row.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Picasso.with(context).load(mDatas.get(position).getPhotoUrl()).into(viewHolder.course_course_list_iv);
        viewHolder.course_course_list_title.setText(mDatas.get(position).getTitle());
        String[] price = mDatas.get(position).getPrice().split("\\.");

        // The price view shows the member price, parsed to a double by CommonUtil.parseDouble and
        // formatted by formatDoubleZero.
        viewHolder.course_course_list_price.setText(CommonUtil.formatDoubleZero(CommonUtil.parseDouble(mDatas.get(position).getPrice_Member())));

        // A flag equal to "1" shows its label ("recommended internship" here). Any other value
        // hides it with GONE, so it takes no space.
        if (mDatas.get(position).getKs_shixi().equals("1")) {
            viewHolder.course_course_list_label1.setVisibility(View.VISIBLE);
            viewHolder.course_course_list_label1.setText("推荐实习");
        } else {
            viewHolder.course_course_list_label1.setVisibility(View.GONE);
        }
        if (mDatas.get(position).getKs_jiuye().equals("1")) {
            viewHolder.course_course_list_label2.setVisibility(View.VISIBLE);
            viewHolder.course_course_list_label2.setText("推荐就业");
        } else {
            viewHolder.course_course_list_label2.setVisibility(View.GONE);
        }
        // The third flag controls the "free textbook" label in the same way.
        if (mDatas.get(position).getKs_book().equals("1")) {
            viewHolder.course_course_list_label3.setVisibility(View.VISIBLE);
            viewHolder.course_course_list_label3.setText("送教材");

        } else {
            viewHolder.course_course_list_label3.setVisibility(View.GONE);
        }
        // Both prices are parsed as floats, so "99.00" and "99" count as equal and the voucher
        // icon is hidden. Text that is not a number makes parseFloat throw NumberFormatException.
        if (Float.parseFloat(mDatas.get(position).getPrice()) == Float.parseFloat(mDatas.get(position).getPrice_Member())) {
            viewHolder.course_course_list_voucher.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds a row's child views so that later binds skip the view lookups. Its fields are filled
     * only in getView.
     */
    public static class ViewHolder{
        private ImageView course_course_list_iv;
        private  TextView course_course_list_title  ;
        private  TextView course_course_list_price  ;
        private  TextView course_course_list_label1 ;
        private  TextView course_course_list_label2 ;
        private  TextView course_course_list_label3;
        private ImageView course_course_list_voucher;
    }
}
