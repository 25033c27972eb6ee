/*
 * Shows record entries with user name, date and content. Every row's head picture is loaded from
 * the face URL stored under user_userFace, not from the entry itself. Loading goes through the
 * Universal Image Loader singleton. Its listener falls back to the bundled default avatar drawable
 * when loading fails or returns no bitmap.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.model.RecordModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import java.util.List;

public class RecodeAdapter extends BaseAdapter {
    private Context mContext;
    private List<RecordModel.DataBean> mList;
    public RecodeAdapter(Context context, List<RecordModel.DataBean> list){
        this.mContext = context;
        this.mList = list;
    }
    @Override
    public int getCount() {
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
        // Rows are recycled without a holder, so the views are found again on each bind;
        // iv_headPic is final because the loading callbacks use it.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_record_layout,null);
        }
        TextView name = convertView.findViewById(R.id.item_record_name);
        TextView date = convertView.findViewById(R.id.item_record_date);
        TextView content = convertView.findViewById(R.id.item_record_content);
        final ImageView iv_headPic = convertView.findViewById(R.id.item_record_img);
        name.setText(mList.get(position).getUserName());
        // Keeps only the text before the first space, so "A B" gives "A"; a value with no space is
        // shown whole.
        date.setText(mList.get(position).getAddDate().split(" ")[0]);
        content.setText(mList.get(position).getContent());
        // With no stored face URL, no load is started and the image view is left as it is.
        if(!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "user_userFace", "").toString())){
            ImageLoader.getInstance().displayImage(SPreferencesmyy.getData(mContext, "user_userFace", "").toString(), iv_headPic, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {}

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // Clears any background resource before the fallback image is set.
                    iv_headPic.setBackgroundResource(0);
                    // fall back to the built-in default head picture
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_avatar,iv_headPic);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    iv_headPic.setBackgroundResource(0);
                    if(bitmap!= null){
                        iv_headPic.setImageBitmap(bitmap);
                    }else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_avatar,iv_headPic);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {}
            });

        }

        return convertView;
    }
}
