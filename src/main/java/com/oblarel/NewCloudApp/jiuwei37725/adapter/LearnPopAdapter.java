/*
 * Builds a two-section popup list: row 0 shows recently picked names as tags, and every other row
 * shows all classes from mData as tags. Picking a class tag writes its name to the shared
 * TextView, saves its name and id through SPUtils under "stringList" and "idList", appends them to
 * the in-memory history, redraws the list and passes the id to OnExamClickListener. Tapping a
 * history tag sends the id at the same index instead. setPopupWindow and setOnExamClickListener
 * have to be called before any tag is tapped, because the tag handlers call those fields directly.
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
import com.oblarel.NewCloudApp.jiuwei37725.model.FirstModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LearnPopAdapter extends BaseAdapter {

    /**
     * Row titles; its size sets the row count, so there is one section per title.
     */
    private List<String> list;
    /**
     * History names shown in row 0; kept index-aligned with idList so a tag position maps to its
     * id.
     */
    private List<String> stringList = new ArrayList<>();
    private List<String> idList = new ArrayList<>();
    private Context mContext;
    private PopupWindow mPopupWindow;
    private OnExamClickListener onExamClickListener;
    private List<FirstModel.DataBean> mData;
    /**
     * TextView outside the popup that shows the chosen name; a history tap also stores the tag
     * index as its tag.
     */
    private TextView textView;

    public LearnPopAdapter(Context context, List<FirstModel.DataBean> data, List<String> list, TextView textView) {
        mContext = context;
        mData = data;
        this.list = list;
        this.textView = textView;
    }

    public void setOnExamClickListener(OnExamClickListener listener) {
        onExamClickListener = listener;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        mPopupWindow = popupWindow;
    }

    public interface OnExamClickListener {
        void onExamClick(String str);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_f3_pop_listview, null);
        }
        final TextView title = convertView.findViewById(R.id.item_f3_pop_title);
        // Row 0 is the history section; every row from 1 on renders the same class section.
        if (position == 0) {
            title.setText(list.get(position));
            // On the first bind with an empty history, seeds it with the single last saved pick,
            // so after a restart row 0 shows at most one tag.
            if (stringList.size() == 0) {
                if (!SPUtils.getString("stringList", "").equals("")) {
                    stringList.add(SPUtils.getString("stringList", ""));
                    idList.add(SPUtils.getString("idList", ""));
                }
            }
            final TagFlowLayout flow = convertView.findViewById(R.id.item_f3_pop_flowlayout);

            // The tag adapter is rebuilt on every bind so it reflects stringList as changed before
            // notifyDataSetChanged.
            TagAdapter adapter = new TagAdapter<String>(stringList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_flow,
                            flow, false);
                    tv.setText(s);
                    return tv;
                }
            };

            flow.setAdapter(adapter);

            flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    textView.setText(stringList.get(position));
                    textView.setTag(position);
                    // If idList is still empty, reloads the saved id so that idList.get(position)
                    // has an entry for the seeded tag.
                    if (idList.size() == 0) {
                        if (!SPUtils.getString("idList", "").equals("")) {
                            idList.add(SPUtils.getString("idList", ""));
                        }
                    }
                    onExamClickListener.onExamClick(idList.get(position));

                    return true;
                }
            });


            flow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // Any selection change closes the popup.
                    mPopupWindow.dismiss();
                }
            });
        } else {
            title.setText(list.get(position));


            getflow(convertView);
        }

        return convertView;
    }

    /**
     * Fills a class row's flow layout with one tag per entry in mData, labelled with its class
     * name.
     */
    private void getflow(View convertView) {
        TagFlowLayout flow = convertView.findViewById(R.id.item_f3_pop_flowlayout);
        TagAdapter adapter = new TagAdapter<FirstModel.DataBean>(mData) {
            @Override
            public View getView(FlowLayout parent, int position, FirstModel.DataBean dataBean) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_flow,
                        flow, false);
                tv.setText(dataBean.getAppClassName());
                return tv;
            }
        };

        flow.setAdapter(adapter);

        flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                textView.setText(mData.get(position).getAppClassName());
                // Only the latest pick is persisted; each put overwrites the previous value, while
                // the in-memory lists accumulate.
                SPUtils.put("stringList", mData.get(position).getAppClassName());
                SPUtils.put("idList", mData.get(position).getId());
                if (stringList.size() == 0) {

                    stringList.add(mData.get(position).getAppClassName());
                    idList.add(mData.get(position).getId());
                } else {

                    // Adds the picked class only if its name is absent; once added, contains is
                    // true, so each pick is appended at most once. Example: history [A], pick B
                    // gives [A, B]; picking A again leaves it unchanged.
                    for (int i = 0; i < stringList.size(); i++) {
                        if (!stringList.contains(mData.get(position).getAppClassName())) {
                            stringList.add(mData.get(position).getAppClassName());
                            idList.add(mData.get(position).getId());
                        }

                    }
                }
                // Redraws the rows so row 0's history tags include the new pick.
                notifyDataSetChanged();
                onExamClickListener.onExamClick(mData.get(position).getId());
                return true;
            }
        });


        flow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                mPopupWindow.dismiss();
            }
        });

    }

    /**
     * Removes duplicates by copying through a HashSet, so the list's original order is not kept.
     */
    public static void removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
    }
}
