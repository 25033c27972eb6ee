/*
 * Shows one day's questions for daily practice and starts the practice screen with all of them.
 * The fragment reads a map of question lists and the list of keys from its arguments, flattens
 * them in key order into questions, and copies each question title into titles, which backs the
 * ListView. show rebuilds both lists and can be called again after the arguments change, but only
 * once onCreateView has run.
 */
package com.oblarel.NewCloudApp.jiuwei37725.fragement.newfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion.PracticeModelErrorActivity;
import com.oblarel.NewCloudApp.jiuwei37725.model.PracticeModeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 每日一练的一天：当天的试题（按题型分组的 daliy、题型列表 daliyList），开始练习进入每日一练
 */
public class DaliyPracticeFragment extends Fragment {

    /**
     * Keyed by question type; every key in daliyList must also be present here, or show will fail
     * on a null list.
     */
    private Map<String, List<PracticeModeModel.DataBean>> daliy;
    /**
     * Fixes the order in which the groups of questions are added.
     */
    private List<String> daliyList;
    /**
     * The list is final and reused, so each show clears and refills it instead of replacing it.
     */
    private final ArrayList<PracticeModeModel.DataBean> questions = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView mCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daliy_practice, container, false);
        // The argument is cast without a check, and arguments must have been set before the view
        // is created.
        daliy = (Map<String, List<PracticeModeModel.DataBean>>) getArguments().getSerializable("daliy");
        daliyList = getArguments().getStringArrayList("daliyList");
        mCount = (TextView) view.findViewById(R.id.daliy_practice_count);
        // The adapter wraps titles directly, so titles is edited in place and notifyDataSetChanged
        // is then called.
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles);
        ((ListView) view.findViewById(R.id.daliy_practice_list)).setAdapter(adapter);
        view.findViewById(R.id.daliy_practice_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no questions, the start button does nothing.
                if (questions.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(getContext(), PracticeModelErrorActivity.class);
                intent.putExtra("listModel", questions);
                intent.putExtra("title", "每日一练");
                // The activity receives the whole question list, the title "每日一练" and type 7.
                intent.putExtra("type", 7);
                startActivity(intent);
            }
        });
        show();
        return view;
    }

    /** 显示当前载入的那一天的试题 */
    public void show() {
        // The adapter is null until onCreateView has run, so an earlier call does nothing;
        // onCreateView calls show itself at its end.
        if (adapter == null) {
            return;
        }
        questions.clear();
        titles.clear();
        // For example, keys A then B with 3 and 2 questions give 5 questions in that order, and
        // the count reads "共5题".
        for (String key : daliyList) {
            questions.addAll(daliy.get(key));
        }
        for (PracticeModeModel.DataBean bean : questions) {
            titles.add(bean.getTitle());
        }
        mCount.setText("共" + questions.size() + "题");
        adapter.notifyDataSetChanged();
    }
}
