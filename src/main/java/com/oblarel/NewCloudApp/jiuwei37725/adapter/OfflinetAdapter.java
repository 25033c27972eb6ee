/*
 * Lists strings as rows in the item_real_subject layout, writing only the title and a "测试"
 * ("test") label. Tapping the label opens PracticeModeActivity with type 4, the adapter's
 * modelType and vip, and the tapped row's position. Unlike the checkbox variant, it keeps no
 * per-row state.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion.PracticeModeActivity;

import java.util.List;

public class OfflinetAdapter  extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    private int type = 0;
    private int vip = 0;
    private int modelType=0;
    public OfflinetAdapter(Context context,List<String> list,int type,int vip,int modelType){
        this.mContext=context;
        this.mList=list;
        this.type=type;
        this.vip=vip;
        this.modelType=modelType;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            // Only a missing view is inflated; recycled rows keep their layout and are rebound
            // below.
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_real_subject,null);
        }
        // The views are looked up again on every bind, since no holder is stored in the tag.
        TextView title=convertView.findViewById(R.id.item_real_subject_title);
        TextView people=convertView.findViewById(R.id.item_real_subject_people);
        TextView time=convertView.findViewById(R.id.item_real_subject_time);
        TextView rate=convertView.findViewById(R.id.item_daliy_practice_rate);
        title.setText(mList.get(position));
        rate.setText("测试");
        // A fresh listener on each bind captures the current position, so recycled rows never
        // launch with a stale index.
        rate.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  Intent intent = new Intent(mContext, PracticeModeActivity.class);
                  // Position, modelType and vip are sent as ints; the activity must read these
                  // same keys.
                  intent.putExtra("type",4);
                  intent.putExtra("modelType",modelType);
                  intent.putExtra("position",position);
                  intent.putExtra("vip",vip);
                  mContext.startActivity(intent);
              }
          });
        return convertView;
    }
}
