/*
 * Fills the rows of a popup list of exam choices, each shown in a tag flow layout. Row 0 shows the
 * choices already picked, kept in three parallel lists of name, id and class id and restored from
 * SPUtils when empty; every other row shows all entries of mData as tags. Tapping an mData tag
 * saves it to SPUtils, appends it to the picked lists if its name is new, refreshes the list and
 * reports id and class id to the OnExamClickListener. Tapping a picked tag reports its stored id
 * and class id. Both paths write the name into the outer TextView, and selecting a tag dismisses
 * the popup set through setPopupWindow.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.model.F3HeadModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class F3PopAdapter extends BaseAdapter {
    private Context mContext;
    private List<F3HeadModel.DataBean> mData;
    /**
     * list holds the row headings and sets the row count; position 0 is always treated as the
     * picked-choices row.
     */
    private List<String> list;
    private TextView textView;
    private OnExamClickListener onExamClickListener;
    /**
     * stringList, idList and classId are kept index-aligned: entry i of each describes the same
     * picked choice, and the row-0 tag click reads all three at the same position.
     */
    private List<String> stringList = new ArrayList<>();
    private List<String> idList = new ArrayList<>();
    private List<String> classId = new ArrayList<>();
    private PopupWindow mPopupWindow;
    public F3PopAdapter(Context context, List<F3HeadModel.DataBean> data, List<String> list, TextView textView) {
        this.mContext = context;
        this.mData = data;
        this.list = list;
        this.textView = textView;
    }

    /**
     * Must be set before any tag is tapped, since both click handlers call the listener directly.
     */
    public void setOnExamClickListener(OnExamClickListener onExamClickListener) {
        this.onExamClickListener = onExamClickListener;
    }

    /**
     * Must be set before a tag is selected, since both select listeners dismiss it directly.
     */
    public void setPopupWindow(PopupWindow mPopupWindow) {
        this.mPopupWindow = mPopupWindow;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_f3_pop_listview, null);
        }
        // This local textView shadows the field, so code below reaches the outer label through
        // F3PopAdapter.this.
        TextView textView = view.findViewById(R.id.item_f3_pop_title);
        if (position == 0) {
            textView.setText(list.get(position));

            // Only when nothing is picked yet is the single saved choice restored from SPUtils,
            // giving at most one entry after a restart.
            if (stringList.size() == 0 && !SPUtils.getString("F3stringList", "").equals("")) {
                stringList.add(SPUtils.getString("F3stringList", ""));
                idList.add(SPUtils.getString("F3idList", ""));
                classId.add(SPUtils.getString("F3classId", null));
            }
            final TagFlowLayout layout = view.findViewById(R.id.item_f3_pop_flowlayout);
            layout.setAdapter(new TagAdapter<String>(stringList) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_flow, layout, false);
                    // Only the text before the first '|' is shown, so "Math|extra" shows "Math",
                    // and a name without '|' is shown whole.
                    String[] strings = s.split("\\|");
                    tv.setText(strings[0]);
                    return tv;
                }

            });
            layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    String strings[] = stringList.get(position).split("\\|");
                    F3PopAdapter.this.textView.setText(strings[0]);
                    // The tapped tag's position is also stored on the outer label as its tag.
                    F3PopAdapter.this.textView.setTag(position);
                    // Refills idList and classId from SPUtils when they are empty, so the lookup
                    // at this position has an entry.
                    if (idList.size() == 0 && !SPUtils.getString("F3idList", "").equals("")) {
                        idList.add(SPUtils.getString("F3idList", ""));
                    }
                    if (classId.size() == 0 && !SPUtils.getString("F3classId", "").equals("")) {
                        classId.add(SPUtils.getString("F3classId", ""));
                    }
                    onExamClickListener.onExamClick(idList.get(position), classId.get(position));
                    return true;
                }
            });
            layout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    mPopupWindow.dismiss();
                }
            });
        } else {
            textView.setText(list.get(position));
            // Rows after the first all show the same mData tags, so only their heading text
            // differs.
            getflow(view);
        }
        return view;
    }

    private void getflow(View view) {
        final TagFlowLayout layout = view.findViewById(R.id.item_f3_pop_flowlayout);
        layout.setAdapter(new TagAdapter<F3HeadModel.DataBean>(mData) {

            @Override
            public View getView(FlowLayout parent, int position, F3HeadModel.DataBean dataBean) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_flow, layout, false);
                String[] strings = dataBean.getTname().split("\\|");
                tv.setText(strings[0]);
                return tv;
            }

        });
        layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Saves the chosen name, id and, when not null, class id to SPUtils, so row 0 can
                // restore this last pick later.
                String[] string = mData.get(position).getTname().split("\\|");
                textView.setText(string[0]);
                SPUtils.put("F3stringList", string[0]);
                SPUtils.put("F3idList", mData.get(position).getId());
                if (mData.get(position).getClassID()!=null){
                    SPUtils.put("F3classId",mData.get(position).getClassID());
                }
                // The loop adds the choice at most once, since after the first add contains is
                // true for the remaining passes; a name already present is not added again, so the
                // three lists stay aligned with one entry per distinct name.
                if (stringList.size() == 0) {
                    stringList.add(string[0]);
                    idList.add(mData.get(position).getId());
                    classId.add(mData.get(position).getClassID());
                } else {
                    for (int i = 0; i < stringList.size(); i++) {
                        if (!stringList.contains(string[0])) {
                            stringList.add(string[0]);
                            idList.add(mData.get(position).getId());
                            classId.add(mData.get(position).getClassID());
                        }
                    }
                }
                // Rebinds the rows so row 0 shows the newly picked tag.
                notifyDataSetChanged();
                onExamClickListener.onExamClick(mData.get(position).getId(), mData.get(position).getClassID());
                return true;
            }
        });
        layout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Receives the id and class id of a tapped choice; the class id can be null when the mData
     * entry has none.
     */
    public interface OnExamClickListener {
        void onExamClick(String id, String classId);
    }
}
