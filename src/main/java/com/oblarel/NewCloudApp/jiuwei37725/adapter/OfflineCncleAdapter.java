/*
 * Shows a list of strings, each row with a checkbox and a clickable "测试" ("test") label that opens
 * PracticeModeActivity with type 4, modelType, the row position and vip as extras. Checkbox states
 * live in a static position-to-boolean map that getIsSelected exposes. The constructor resets
 * positions 0 to size-1 to false before any row is bound, and getView records each checkbox change
 * there and restores the state whenever a row is rebound.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion.PracticeModeActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineCncleAdapter extends BaseAdapter {
    /**
     * Static, so every instance and every caller of getIsSelected share one map; a new adapter
     * resets keys 0 to size-1 but leaves higher keys from a longer earlier list untouched.
     */
    private static Map<Integer, Boolean> isSelected = new HashMap<>();
    private List<String> mList;
    private Context mContext;
    private int type = 0;
    private int vip = 0;
    private int modelType=0;

    public OfflineCncleAdapter(Context context, List<String> list, int type, int vip,int modelType) {
        this.mContext = context;
        this.mList = list;
        this.type = type;
        this.vip = vip;
        this.modelType=modelType;
        initDate();
    }
    // 初始化isSelected的数据
    private void initDate() {
        // Runs from the constructor, so every row starts unchecked before the first getView.
        for (int i = 0; i < mList.size(); i++) {
            getIsSelected().put(i, false);
        }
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
        ViewHolder holder;
        if (convertView==null){
            // Only the checkbox is kept in the holder; the text views are looked up again on every
            // bind.
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_offline_subject,null);
            holder=new ViewHolder();
            holder.check=convertView.findViewById(R.id.item_real_subject_check);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        TextView title=convertView.findViewById(R.id.item_real_subject_title);
        TextView people=convertView.findViewById(R.id.item_real_subject_people);
        TextView time=convertView.findViewById(R.id.item_real_subject_time);
        TextView rate=convertView.findViewById(R.id.item_daliy_practice_rate);
        title.setText(mList.get(position));
        rate.setText("测试");
        // The listener is replaced on each bind, so a recycled row launches with the position it
        // now shows.
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PracticeModeActivity.class);
                intent.putExtra("type",4);
                intent.putExtra("modelType",modelType);
                intent.putExtra("position",position);
                intent.putExtra("vip",vip);
                mContext.startActivity(intent);
            }
        });
        // Set before setChecked below: setChecked fires this listener when the state changes, and
        // attaching the new one first keeps that write on this position instead of the row's
        // previous one.
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isSelected.put(position, true);
                } else {
                    isSelected.put(position, false);
                }
            }
        });
        // A position with no entry yields null from the map, and Boolean.TRUE.equals turns that
        // into unchecked.
        holder.check.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
        return convertView;
    }

    public static Map<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    class ViewHolder{
        CheckBox check;
    }
}
