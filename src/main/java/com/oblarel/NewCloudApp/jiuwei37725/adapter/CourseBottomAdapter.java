/*
 * Binds each course in the list to a row: cover image, title, member price, up to three labels and
 * a voucher badge. It reuses the recycled row view and sets every field on each bind, so no stale
 * value is left behind.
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

/**
 * 课程页底部的课程列表：图片、标题、会员价和推荐标签
 */
public class CourseBottomAdapter extends BaseAdapter {
    private Context context;
    private List<CourseFragmentBottomBean.DataBean> mDatas;

    public CourseBottomAdapter(Context context, List<CourseFragmentBottomBean.DataBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.course_details_item, parent, false);
        }
        CourseFragmentBottomBean.DataBean bean = mDatas.get(position);
        // The image is loaded by Picasso on every bind into the reused ImageView.
        Picasso.with(context).load(bean.getPhotoUrl()).into((ImageView) convertView.findViewById(R.id.course_course_list_iv));
        ((TextView) convertView.findViewById(R.id.course_course_list_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.course_course_list_price)).setText("￥" + CommonUtil.formatDoubleZero(CommonUtil.parseDouble(bean.getPrice_Member())));
        label(convertView, R.id.course_course_list_label1, bean.getKs_shixi(), "推荐实习");
        label(convertView, R.id.course_course_list_label2, bean.getKs_jiuye(), "推荐就业");
        label(convertView, R.id.course_course_list_label3, bean.getKs_book(), "送教材");
        // The badge shows only when list price and member price differ: 200 and 180 shows it,
        // while 200 and 200 hides it.
        convertView.findViewById(R.id.course_course_list_voucher).setVisibility(
                CommonUtil.parseDouble(bean.getPrice()) == CommonUtil.parseDouble(bean.getPrice_Member()) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Shows the fixed text when the flag is exactly "1"; any other value, including null, hides
     * the label.
     */
    private void label(View row, int id, String flag, String text) {
        TextView label = row.findViewById(id);
        label.setText(text);
        label.setVisibility("1".equals(flag) ? View.VISIBLE : View.GONE);
    }
}
