/*
 * Binds OnlineModel.DataBean items to rows that show a title, the hit count followed by "播放量"
 * (plays), an optional lesson total and a photo. Images go through ImageLoadUtils.loadImgUrl, and
 * recycled rows are fully rebound on each call.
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
import com.oblarel.NewCloudApp.jiuwei37725.model.OnlineModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.ImageLoadUtils;

import java.util.List;

public class OnlineAdapter extends BaseAdapter {
    private Context mContext;
    private List<OnlineModel.DataBean> mList;
    public OnlineAdapter(Context context,List<OnlineModel.DataBean> list){
        this.mContext=context;
        this.mList=list;
    }
    @Override
    public int getCount() {
        // The list must be non-null; its size is the row count.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            // Only a missing view is inflated; the child views are found again on every bind,
            // since there is no holder.
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_online_layout,null);
        }
        TextView title=convertView.findViewById(R.id.item_online_title);
        TextView time=convertView.findViewById(R.id.item_online_time);
        ImageView img=convertView.findViewById(R.id.item_online_img);
        TextView total=convertView.findViewById(R.id.item_online_total);
        title.setText(mList.get(position).getTitle());
        // The hit count is joined straight onto the suffix, so 120 hits reads "120播放量".
        time.setText(mList.get(position).getHits()+"播放量");
        // A null total hides the view; otherwise 5 reads "共5节" (5 lessons). Visibility is set in
        // both branches because a recycled row may arrive hidden.
        if (mList.get(position).getTotal()!=null){
            total.setText("共"+mList.get(position).getTotal()+"节");
            total.setVisibility(View.VISIBLE);
        }else {
            total.setVisibility(View.GONE);
        }
        ImageLoadUtils.loadImgUrl(mList.get(position).getPhotoUrl(),img);
        return convertView;
    }
}
