/*
 * Backs an expandable list of practice modules. Groups come from the first list, and every group
 * shows the same children from the second list. getGroupView shows a trimmed group name and a plus
 * or minus icon by expansion state. Its text view opens DaliyPracticeActivity with the group's id
 * and then finishes the hosting DaliyChangeActivity. getChildView shows the second pipe-separated
 * field of each child's name.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.DaliyChangeActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.DaliyPracticeActivity;
import com.oblarel.NewCloudApp.jiuwei37725.model.FolderScendModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.FolderfirstModel;

import java.util.List;

public class DaliyAdapter extends BaseExpandableListAdapter {
    private List<FolderfirstModel.DataBean> mDataBens;
    private List<FolderScendModel.DataBean> mData;
    private Context context;
    public DaliyAdapter(Context context, List<FolderfirstModel.DataBean> mDataBens, List<FolderScendModel.DataBean> mData) {
        this.context = context;
        this.mDataBens = mDataBens;
        this.mData = mData;
    }

    @Override
    public int getGroupCount() {
        return mDataBens.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns the size of the second list whatever the group, so each group expands to the
        // same children. getChild likewise ignores groupPosition.
        return mData.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDataBens.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mData.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Returning false tells the list that ids are only positions and need not match the same
        // item after the data changes.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_module_listview, null);
        }
        TextView textView = convertView.findViewById(R.id.item_module_text);
        ImageView imageView = convertView.findViewById(R.id.item_module_img1);
        TextView editView = convertView.findViewById(R.id.item_module_text2);

        // With no children the icon stays the plus image even when the group is expanded.
        // Otherwise it shows minus when expanded and plus when collapsed.
        if (mData.size() != 0){
            if (isExpanded){
                imageView.setImageResource(R.drawable.icon_jian);
            }else {
                imageView.setImageResource(R.drawable.icon_jia);
            }
        }else {
            imageView.setImageResource(R.drawable.icon_jia);
        }
        String str = mDataBens.get(groupPosition).getTname();
        // Drops the last character of the name, so a five-character name shows its first four. An
        // empty name makes substring throw.
        str = str.substring(0,str.length()-1);
        textView.setText(str);
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DaliyPracticeActivity.class);
                // The group's id goes to the practice screen under the extra key "id".
                intent.putExtra("id",mDataBens.get(groupPosition).getId());
                context.startActivity(intent);
                // The cast requires the constructor's context to be a DaliyChangeActivity. Any
                // other context throws ClassCastException after the new activity has already been
                // started.
                DaliyChangeActivity activity = (DaliyChangeActivity)context;
                activity.finish();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_second_module, null);
        }
        ImageView icon = convertView.findViewById(R.id.item_module_text1);
        TextView textView = convertView.findViewById(R.id.item_module_text2);
        // Shows the text after the first '|', so "a|b" shows "b". A name without '|' makes index 1
        // out of range, and a null name skips setText.
        if (mData.get(childPosition).getTname() != null){
            textView.setText(mData.get(childPosition).getTname().split("\\|")[1]);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false makes children unselectable, so taps on them do not trigger child-click
        // handling.
        return false;
    }
}
