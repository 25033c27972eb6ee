/*
 * Shows a video's episode list and passes the tapped episode's address and title to a listener.
 * Each entry of the "directory" string array holds a title and an address joined by "§". The
 * adapter highlights the tapped row, and the host receives the episode through OnUrlClickListener.
 */
package com.oblarel.NewCloudApp.jiuwei37725.fragement.newfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseFragement;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.DirectoryAdapter;

/**
 * 视频目录：剧集列表，点击播放该集
 */
public class DirectoryFragment extends BaseFragement {

    /**
     * Receives the address first and then the title of the chosen episode.
     */
    public interface OnUrlClickListener {
        void onUrlClick(String url, String title);
    }

    /**
     * It may be left unset, and taps then only move the highlight.
     */
    private OnUrlClickListener mOnUrlClickListener;

    public void setOnUrlClickListener(OnUrlClickListener listener) {
        mOnUrlClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_directory, container, false);
        // Each entry must contain "§", because the tap handler reads the second part.
        final String[] split = getArguments().getStringArray("directory");
        ((TextView) view.findViewById(R.id.directory_title)).setText(getArguments().getString("title"));
        ListView listView = (ListView) view.findViewById(R.id.directory_listview);
        final DirectoryAdapter adapter = new DirectoryAdapter(mContext, split);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen row is marked first and the list redrawn, so the highlight moves
                // before playback starts.
                adapter.setCuttent(position);
                adapter.notifyDataSetChanged();
                // 每集为 "标题§地址"
                String[] ss = split[position].split("\\§");
                if (mOnUrlClickListener != null) {
                    // The split order is reversed here: the address is ss[1] and the title is
                    // ss[0].
                    mOnUrlClickListener.onUrlClick(ss[1], ss[0]);
                }
            }
        });
        return view;
    }
}
