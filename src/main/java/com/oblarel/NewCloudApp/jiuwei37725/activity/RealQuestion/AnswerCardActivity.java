/*
 * Shows a numbered grid of question cells for a practice session, one cell per entry of the
 * "answer" list passed in the intent. Each cell is coloured from the "isTrue" map, which is keyed
 * by zero-based question index, and the "page" extra marks the current question when it is still
 * unanswered. Tapping a cell stores its zero-based position under "cardPosition" through SPUtils
 * and closes the screen, so the caller has to read that value back after returning.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.model.PracticeModeModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerCardActivity extends BaseActivity {
    private GridView mGridView;
    private List<PracticeModeModel.DataBean> mDataBeen = new ArrayList<>();
    private List<String> mdata = new ArrayList<>();
    private ImageView mLeftImg;
    private TextView mTitle;
    private String  page;
    /**
     * Question status by zero-based index; the empty map is replaced by the "isTrue" extra in
     * onCreate before the grid is built.
     */
    Map<Integer,Integer> map = new HashMap<>();
    List<Integer> mIntegerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_card);
        mLeftImg= (ImageView) findViewById(R.id.ivCommonTitleBack);
        mTitle = (TextView) findViewById(R.id.tvCommonTitle);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("答题卡");
        mLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // These extras are required: with no "answer" list the numbering loop below throws, and
        // getView needs both "isTrue" and "page".
        mDataBeen = (List<PracticeModeModel.DataBean>) intent.getSerializableExtra("answer");
        page = intent.getStringExtra("page");
        map = (Map<Integer, Integer>) intent.getSerializableExtra("isTrue");

        mGridView = (GridView) findViewById(R.id.answer_card_gridview);

        // Labels are one-based strings, so three questions give "1", "2", "3".
        for (int i = 0; i < mDataBeen.size(); i++) {
            mdata.add(i + 1 + "");
        }
        Log.d("aaa", page + "");

        GridAdapter adapter = new GridAdapter(this, mdata, page);
        mGridView.setAdapter(adapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is zero-based, so tapping the cell labelled "1" stores 0.
                SPUtils.put("cardPosition", position);
                finish();
            }
        });
    }

    /**
     * Reads the outer map field directly, so the map must be in place before the grid draws any
     * cell.
     */
    class GridAdapter extends BaseAdapter {

        private Context mContext;
        private String page;
        private List<String> mList;

        public GridAdapter(Context context, List<String> list,String page) {
            mContext = context;
            mList = list;
            this.page = page;
        }
        public GridAdapter(List<String> list) {
            mList = list;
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
            // Recycled cells keep their ViewHolder in the tag, so the TextView lookup only happens
            // when a cell is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_layout, null);
                holder.text = (TextView) convertView.findViewById(R.id.answer_card_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.text.setText(mList.get(position));
                // 1 = answered wrong (red), 0 = answered right (green), otherwise unanswered
                int a = map.get(Integer.parseInt(mList.get(position))-1);
                Log.d("position", position + "  " + a + "");
                if (a== 1) {
                    holder.text.setBackgroundResource(R.drawable.rectangle_shape_red);
                    holder.text.setTextColor(Color.WHITE);
                } else if (a == 0) {
                    holder.text.setBackgroundResource(R.drawable.rectangle_shape_green);
                    holder.text.setTextColor(Color.WHITE);
                } else {
                    // page is one-based, so page "2" greys the unanswered cell at position 1;
                    // every other unanswered cell is white.
                    if (Integer.parseInt(page) == position + 1) {
                        holder.text.setBackgroundResource(R.drawable.rectangle_shape_gary);
                        holder.text.setTextColor(Color.BLACK);
                    } else {
                        holder.text.setBackgroundResource(R.drawable.rectangle_shape_white);
                        holder.text.setTextColor(Color.BLACK);
                    }
                }
            return convertView;
        }
    }

    /**
     * Caches the cell's TextView so getView can rebind without a view lookup.
     */
    public static class ViewHolder {
        private TextView text;
    }
}
