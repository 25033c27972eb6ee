/*
 * Shows folders as grid cells with a name and a round image, highlighting the cell whose position
 * equals indexBut. Images load through Universal Image Loader and fall back to a default drawable
 * on failure or a null bitmap. A tap only reports the position to HandleChildView; the highlight
 * moves once indexBut is set and the grid redraws.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.FixedClassDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.view.CircleImageView;

import java.util.List;

public class MyGridChildViewAdapter extends BaseAdapter {

    private HandleChildView mHandleChildView;
    public List<FixedClassDataClass.FixedClassData> data;
    /**
     * Position of the highlighted cell; it starts at 0, so the first cell is highlighted until
     * setIndexBut is called.
     */
    private int indexBut;
    private Context context;
    private boolean isSelector = false;
    private LayoutInflater _inflater;

    public MyGridChildViewAdapter(Context context, List<FixedClassDataClass.FixedClassData> data, HandleChildView mHandleChildView) {
        super();
        this.data = data;
        this.context = context;
        this.mHandleChildView = mHandleChildView;
        _inflater = LayoutInflater.from(context);
    }

    /**
     * Takes effect on the next getView calls; no redraw is triggered here.
     */
    public void setIndexBut(int indexBut) {
        this.indexBut = indexBut;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Looks up child views once per new row and caches them in a ViewHolder, so recycled rows
        // skip the lookups.
        if (convertView==null){
            convertView = _inflater.inflate(R.layout.item_grid_child_slide, null);
            holder = new ViewHolder();
            holder.tvChildASlider1 = convertView.findViewById(R.id.tvChildASlider1);
            holder.ivChildASlider1 = convertView.findViewById(R.id.ivChildASlider1);
            holder.llNewsChildView = convertView.findViewById(R.id.llNewsChildView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvChildASlider1.setText(data.get(position).folderName);
        // Selected state is set in both branches because a recycled view keeps the state of the
        // item it showed before.
        if (position == indexBut) {
            isSelector = true;
            holder.tvChildASlider1.setSelected(true);
        } else {
            isSelector = false;
            holder.tvChildASlider1.setSelected(false);
        }

        // holder is final so the listener can put the fallback image into the same view.
        ImageLoader.getInstance().displayImage(data.get(position).img, holder.ivChildASlider1, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        ImageLoader.getInstance().displayImage(
                                "drawable://" + R.drawable.ic_default_list,
                                holder.ivChildASlider1);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // A completed load that yields no bitmap also gets the default image.
                        if (null == bitmap) {
                            ImageLoader.getInstance().displayImage(
                                    "drawable://" + R.drawable.ic_default_list,
                                    holder.ivChildASlider1);
                        } else holder.ivChildASlider1.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                }
        );
        holder.llNewsChildView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so the reported index matches the tapped
                // cell.
                mHandleChildView.setSelectorindex(position);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private LinearLayout llNewsChildView;
        private TextView tvChildASlider1;
        private CircleImageView ivChildASlider1;
    }

    /**
     * Host callback that receives the tapped position.
     */
    public interface HandleChildView {
        void setSelectorindex(int position);
    }

}
