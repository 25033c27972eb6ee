/*
 * Shows a four-tab daily practice pager, one tab per day from three days ago to today, with a
 * two-column folder picker in popups under the title bar. Startup fetches the top-level folders
 * for the id passed in the intent (getSubject), then the first folder's children (getSceendSubject
 * with type 2), then the practice questions for the first child or, if there is none, for that
 * folder (getData), whose first response creates the four fragments. Picking a folder in the
 * popups, or changing tabs, calls getData again with a folder id and a day offset; the chosen id
 * is kept in SPUtils under "DailyID" so later tab changes reuse it.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.LeftHeadPopAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.fragement.newfragment.DaliyPracticeFragment;
import com.oblarel.NewCloudApp.jiuwei37725.model.ErrorListModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.FolderScendModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.PracticeModeModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;
import com.oblarel.NewCloudApp.jiuwei37725.view.NoSwipeViewPager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DaliyPracticeActivity extends BaseActivity {

    private ImageView mLeft, mRight;
    private TextView mTitle;

    private android.support.design.widget.TabLayout mTabLayout;
    private NoSwipeViewPager mViewPager;
    /**
     * This is the inner FragmentPagerAdapter declared below.
     */
    private DaliyAdapter adapter;
    /**
     * Stays empty until the first getData response, so the pager has no pages before then.
     */
    private List<Fragment> mList = new ArrayList<>();

    private PopupWindow leftPopWindow, rightPopWindow;
    /**
     * Keys of the last practice response, in the order its map was iterated; passed to each
     * fragment alongside mData.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Questions per key from the last practice response; cleared and refilled on every getData
     * success.
     */
    private Map<String, List<PracticeModeModel.DataBean>> mData = new HashMap<>();

    private LeftHeadPopAdapter mLeftHeadPopAdapter, mRightPopAdapter;
    private View view;

    /**
     * Top-level folders shown in the left popup, filled by getSubject.
     */
    private List<FolderScendModel.DataBean> mPopData = new ArrayList<>();
    /**
     * Children of the selected top-level folder, shown in the right popup; the right adapter is
     * built on this same list, so getSceendSubject refills it in place.
     */
    private List<FolderScendModel.DataBean> scendData = new ArrayList<>();

    /**
     * 0 while the popups are closed by the menu button, 1 while they are open; flipped on every
     * tap.
     */
    private int state = 0;
    /**
     * Selected row in each column, passed to each new popup adapter and updated through setIndex
     * on a click.
     */
    private int leftIndex;
    private int rightIndex;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daliy_practice);
        mLeft = (ImageView) findViewById(R.id.ivCommonTitleBack);
        mTitle = (TextView) findViewById(R.id.tvCommonTitle);
        mRight = (ImageView) findViewById(R.id.ivCommonRight);

        mTitle.setText("每日一练");
        mTitle.setVisibility(View.VISIBLE);
        mRight.setImageResource(R.drawable.icon_more);
        mRight.setVisibility(View.VISIBLE);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // state alternates 0, 1, 0, so taps open and close the popups in turn; on a
                // closing tap both windows exist because the previous opening tap created them.
                if (state == 0) {
                    showLeftPopupWindow(mPopData);
                } else {
                    leftPopWindow.dismiss();
                    rightPopWindow.dismiss();
                }
                state = (state + 1) % 2;
            }
        });

        id = getIntent().getStringExtra("id");
        isTimeout();

        mTabLayout = (android.support.design.widget.TabLayout) findViewById(R.id.daliy_practice_tablayout);
        mViewPager = (NoSwipeViewPager) findViewById(R.id.trade_container);
        adapter = new DaliyAdapter(getSupportFragmentManager(), mList);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // The pager has no pages yet at this point; the getData callback selects page 3 again once
        // the four fragments exist.
        mViewPager.setCurrentItem(3, true);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses the folder last picked, read from SPUtils, rather than the intent id.
                int id = SPUtils.getInt("DailyID");
                // The day offset is 3 minus the position: position 0 (three days ago) sends day 3,
                // position 3 (today) sends day 0.
                if (position == 0) {
                    getData(id, 3);
                } else if (position == 1) {
                    getData(id, 2);
                } else if (position == 2) {
                    getData(id, 1);
                } else {
                    getData(id, 0);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts the request chain that ends in getData and creates the pages.
        getSubject(id);
    }

    /**
     * Expects a yyyy-MM-dd string such as getDay returns, reading year, month and day at fixed
     * character positions, so shorter strings throw. Calendar months are zero-based, hence month -
     * 1, and DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), each mapped to a Chinese weekday
     * name below.
     */
    public static String getWeekByDateStr(String strDate) {
        int year = Integer.parseInt(strDate.substring(0, 4));
        int month = Integer.parseInt(strDate.substring(5, 7));
        int day = Integer.parseInt(strDate.substring(8, 10));
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DAY_OF_MONTH, day);
        int week = c.get(Calendar.DAY_OF_WEEK);
        String weekStr = "";
        switch (week) {
            case 1:
                weekStr = "星期日";
                break;
            case 2:
                weekStr = "星期一";
                break;
            case 3:
                weekStr = "星期二";
                break;
            case 4:
                weekStr = "星期三";
                break;
            case 5:
                weekStr = "星期四";
                break;
            case 6:
                weekStr = "星期五";
                break;
            case 7:
                weekStr = "星期六";
                break;
        }
        return weekStr;
    }

    /**
     * Returns the current date shifted by num days, formatted as yyyy-MM-dd; getDay(-1) gives
     * yesterday, and Calendar.add carries the shift across month and year boundaries.
     */
    public static String getDay(int num) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        cal.setTime(curDate);
        cal.add(Calendar.DATE, num);//+1今天的时间加一天
        curDate = cal.getTime();
        return formatter.format(curDate);
    }


    class DaliyAdapter extends FragmentPagerAdapter {

        private List<Fragment> data;

        public DaliyAdapter(FragmentManager fm, List<Fragment> data) {
            super(fm);
            this.data = data;
        }

        @Override
        public Fragment getItem(int position) {
            return data.get(position);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are computed from the current date each time they are requested: a weekday
            // name and date for positions 0 to 2 (three, two and one days ago) and a fixed today
            // label with the date for position 3; any other position gets null.
            Calendar calendar = Calendar.getInstance();
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            String title = null;
            String day = getDay(0);
            String yesday = getDay(-1);
            String berday = getDay(-2);
            String lastday = getDay(-3);

            String yes = getWeekByDateStr(yesday);
            String before = getWeekByDateStr(berday);
            String last = getWeekByDateStr(lastday);

            switch (position) {
                case 0:
                    title = last + "\n" + lastday;
                    break;
                case 1:
                    title = before + "\n" + berday;
                    break;
                case 2:
                    title = yes + "\n" + yesday;
                    break;
                case 3:
                    title = "今日" + "\n" + day;
                    break;
            }
            return title;
        }
    }


    /**
     * day is the number of days before today, 0 to 3, as chosen by the page mappings in this
     * class; id is the folder whose practice questions are loaded.
     */
    private void getData(int id, int day) {
        RequestParams params = new RequestParams("http://203.0.113.10/education/paper/day/practice");
        params.addParameter("id", id);
        params.addParameter("day", day);
        params.addHeader("token", (String) SPreferencesmyy.getData(this, "user_token", ""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Cleared only on success, so a failed request keeps the previous questions.
                list.clear();
                mData.clear();
                Gson gson = new Gson();
                ErrorListModel errorListModel = gson.fromJson(result, ErrorListModel.class);
                Iterator<Map.Entry<String, List<PracticeModeModel.DataBean>>> iterator = errorListModel.getData().entrySet().iterator();
                while (iterator.hasNext()) {

                    Map.Entry<String, List<PracticeModeModel.DataBean>> entry = iterator.next();
                    mData.put(entry.getKey(), entry.getValue());
                    list.add(entry.getKey());
                }

                // First response: builds exactly four fragments, each told its page index through
                // the "id" argument and given the same map and key list, then selects today's
                // page.
                if (mList.size() == 0) {
                    for (int i = 0; i < 4; i++) {
                        DaliyPracticeFragment f3 = new DaliyPracticeFragment();
                        mList.add(f3);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("daliy", (Serializable) mData);
                        bundle.putStringArrayList("daliyList", (ArrayList<String>) list);
                        bundle.putInt("id", i);
                        f3.setArguments(bundle);
                    }

                    adapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(3);
                } else {
                    // Later responses: the fragments already exist, so each is told to redisplay
                    // through show() once mData and list have been refilled.
                    for (Fragment f : mList) {
                        ((DaliyPracticeFragment) f).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Opens both popups together: this one at the start edge under the app bar, 550 pixels wide
     * and full height, and the right one through showRightPopupWindow. The parameter hides the
     * field mData and is always given mPopData.
     */
    private void showLeftPopupWindow(final List<FolderScendModel.DataBean> mData) {
        view = getLayoutInflater().inflate(R.layout.item_f3_pop, null);
        leftPopWindow = new PopupWindow(
                view,
                550,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        leftPopWindow.setTouchable(true);
        leftPopWindow.setOutsideTouchable(false);


        ListView listView = (ListView) view.findViewById(R.id.f3_pop_liteview);
        mLeftHeadPopAdapter = new LeftHeadPopAdapter(this, mData, 1, leftIndex);
        listView.setAdapter(mLeftHeadPopAdapter);


        View rootview = findViewById(R.id.appbar);
        leftPopWindow.showAsDropDown(rootview, 0, 0, Gravity.BOTTOM | Gravity.START);

        showRightPopupWindow(scendData);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                leftIndex = i;
                mLeftHeadPopAdapter.setIndex(leftIndex);
                // type 1 marks a left-column pick: if the folder has children, the right list is
                // refreshed; otherwise the folder itself is loaded.
                getSceendSubject(String.valueOf(mData.get(i).getId()), i, 1);
                mLeftHeadPopAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * The parameter is always the field scendData, so the adapter shows later refills of that
     * list.
     */
    private void showRightPopupWindow(final List<FolderScendModel.DataBean> scendData) {
        View view = getLayoutInflater().inflate(R.layout.item_f3_pop, null);
        rightPopWindow = new PopupWindow(
                view,
                550,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        rightPopWindow.setTouchable(true);
        rightPopWindow.setOutsideTouchable(false);
        ListView listView = (ListView) view.findViewById(R.id.f3_pop_liteview);
        mRightPopAdapter = new LeftHeadPopAdapter(this, scendData, 2, rightIndex);
        listView.setAdapter(mRightPopAdapter);
        View rootview = findViewById(R.id.appbar);
        // the gravity value is passed as the horizontal offset
        rightPopWindow.showAsDropDown(rootview, Gravity.BOTTOM | Gravity.END, 0, 0);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                String[] split = scendData.get(i).getTname().split("\\|");
                int id = 0;

                // Maps the current page to a day offset the same way onPageSelected does: page 3
                // gives 0 and page 0 gives 3.
                if (mViewPager.getCurrentItem() == 3) {
                    id = 0;
                } else if (mViewPager.getCurrentItem() == 2) {
                    id = 1;
                } else if (mViewPager.getCurrentItem() == 1) {
                    id = 2;
                } else {
                    id = 3;
                }

                getData(scendData.get(i).getId(), id);
                // Persisted so that switching tabs afterwards reloads this folder.
                SPUtils.put("DailyID", scendData.get(i).getId());

                rightIndex = i;
                mRightPopAdapter.setIndex(rightIndex);
                rightPopWindow.dismiss();
                leftPopWindow.dismiss();
                mRightPopAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * id is the intent extra; the folders under it fill the left popup.
     */
    private void getSubject(String id) {
        RequestParams params = new RequestParams("http://203.0.113.10/education/paper/folder");
        params.addParameter("id", id);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                mPopData.clear();
                Gson gson = new Gson();
                FolderScendModel folderScendModel = gson.fromJson(result, FolderScendModel.class);
                mPopData.addAll(folderScendModel.getData());

                if (mPopData.size() > 0) {
                    // Auto-selects the first top-level folder with type 2, so the pages load
                    // without any user input.
                    getSceendSubject(String.valueOf(mPopData.get(0).getId()), 0, 2);
                }
                // the adapter only exists once the popup has been opened
                if (mLeftHeadPopAdapter != null) {
                    mLeftHeadPopAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches the children of folder id into scendData and then, depending on type, loads practice
     * questions: for type 1 only when the folder has no children, and for type 2 for the child at
     * position or, if there are no children, for the top-level folder at position.
     */
    private void getSceendSubject(String id, final int position, final int type) {
        RequestParams request = new RequestParams("http://203.0.113.10/education/paper/folder");
        request.addParameter("id", id);
        x.http().get(request, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                scendData.clear();
                Gson gson = new Gson();
                FolderScendModel folderScendModel = gson.fromJson(result, FolderScendModel.class);
                scendData.addAll(folderScendModel.getData());
                int id = 0;

                if (mViewPager.getCurrentItem() == 3) {
                    id = 0;
                } else if (mViewPager.getCurrentItem() == 2) {
                    id = 1;
                } else if (mViewPager.getCurrentItem() == 1) {
                    id = 2;
                } else {
                    id = 3;
                }

                // Left-column pick: a folder with no children is treated as the final choice, so
                // the popups close and it is loaded; otherwise the user chooses again in the right
                // column.
                if (type == 1) {
                    if (scendData.size() <= 0) {
                        String[] split = mPopData.get(position).getTname().split("\\|");
                        leftPopWindow.dismiss();
                        rightPopWindow.dismiss();
                        getData(mPopData.get(position).getId(), id);
                        SPUtils.put("DailyID", mPopData.get(position).getId());
                    }

                } else {
                    // Startup path: position is always 0 here, so the first child is loaded, or
                    // the first top-level folder when it has no children.
                    if (scendData.size() > 0) {
                        String[] split = scendData.get(position).getTname().split("\\|");
                        getData(scendData.get(position).getId(), id);
                        SPUtils.put("DailyID", scendData.get(position).getId());

                    } else {
                        String[] split = mPopData.get(position).getTname().split("\\|");
                        // the popups may not have been opened yet
                        if (leftPopWindow != null) {
                            leftPopWindow.dismiss();
                        }
                        if (rightPopWindow != null) {
                            rightPopWindow.dismiss();
                        }
                        getData(mPopData.get(position).getId(), id);
                        SPUtils.put("DailyID", mPopData.get(position).getId());

                    }
                }
                // Null until the popups are first opened; after that it redraws the right column
                // from the refilled scendData.
                if (mRightPopAdapter != null) {
                    mRightPopAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


}
