/*
 * Shows an exam calendar for one course folder and region: a three-digit countdown to the exam,
 * registration, exam and result dates, and article text, plus a button that asks the server for an
 * SMS reminder. onCreate starts two fetches, initTabData for the folder list and getArea for the
 * region list. When the folder list arrives, the entry whose class name matches the title passed
 * in the intent calls getData, which fills the views and keeps the exam time in date. The folder
 * popup refetches with the current region, the region popup only changes its label, and the button
 * sends the subtitle, date and stored mobile number to the reminder endpoint.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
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
import com.oblarel.NewCloudApp.jiuwei37725.adapter.CalendarHeadPopAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.HeadPopAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.LeftHeadPopAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.model.CalendarModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.CourseFragmentTopBean;
import com.oblarel.NewCloudApp.jiuwei37725.model.FolderScendModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.Info;
import com.oblarel.NewCloudApp.jiuwei37725.model.StringListModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.FormatUtil;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CalendarActivity extends BaseActivity {
    private ImageView mLeft;
    private TextView mTitle, mMiddleText, mLeftText;
    private List<String> area = new ArrayList<>();
    private TextView mText;
    private View mSubmit;
    private PopupWindow mPopWindow, leftPopWindow, rightPopWindow;
    private View view;
    private HeadPopAdapter mPopAdapter;
    private CalendarHeadPopAdapter mCalendarHeadPopAdapter;
    private LeftHeadPopAdapter mLeftHeadPopAdapter, mRightPopAdapter;
    private List<FolderScendModel.DataBean> mData = new ArrayList<>();
    private List<FolderScendModel.DataBean> scendData = new ArrayList<>();
    private List<CalendarModel.DataBean> mList = new ArrayList<>();
    private List<CourseFragmentTopBean.DataBean> mDataBean = new ArrayList<>();
    /**
     * date holds the formatted exam time and stays null until getData first succeeds, so it is
     * what the reminder request sends.
     */
    private String id, title, date, stringTime;
    /**
     * Row currently selected in the folder and region popups; each is handed to that popup's
     * adapter when the popup is built.
     */
    private int leftIndex, rightIndex;
    private TextView mSubTitle, mDay1, mDay2, mDay3, mTextTitle, mYearDay1, mYearDay2, mYearDay3, mMonth1, mMonth2, mMonth3,
            beginTime, ingTime, endTime, content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        mLeft = (ImageView) findViewById(R.id.ivCommonTitleBack);
        mTitle = (TextView) findViewById(R.id.tvCommonTitle);
        mTitle.setText("考试日历");
        mTitle.setVisibility(View.VISIBLE);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read once here and captured by the listener, so a later change in stored preferences is
        // not seen by this screen.
        final String mobile = SPUtils.getString("mobile");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.head_pop_layout1:
                        showLeftPopupWindow(mData);
                        break;
                    case R.id.head_pop_layout3:
                        showPopupWindow(area);
                        break;
                    case R.id.calendar_btn:
                        submit(mSubTitle.getText().toString(),date,mobile);
                        break;
                }
            }
        };
        findViewById(R.id.head_pop_layout1).setOnClickListener(listener);
        // The middle header slot is hidden, leaving only the folder and region pickers.
        findViewById(R.id.head_pop_layout2).setVisibility(View.GONE);
        findViewById(R.id.head_pop_layout3).setOnClickListener(listener);

        mLeftText = (TextView) findViewById(R.id.head_pop_text1);
        mText = (TextView) findViewById(R.id.head_pop_text3);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");

        // The label must be set before initTabData runs, because its callback finds the initial
        // folder by comparing against this text.
        mLeftText.setText(title);

        initTabData(id);
        getArea();
        mSubTitle = (TextView) findViewById(R.id.mSubTitle);
        mDay1 = (TextView) findViewById(R.id.tex2);
        mDay2 = (TextView) findViewById(R.id.tex3);
        mDay3 = (TextView) findViewById(R.id.tex4);
        // Only the three countdown digits use the bundled font.
        Typeface customFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/ft78.ttf");
        mDay1.setTypeface(customFont);
        mDay2.setTypeface(customFont);
        mDay3.setTypeface(customFont);
        mTextTitle = (TextView) findViewById(R.id.calendar_text_title);
        mYearDay1 = (TextView) findViewById(R.id.calendar_layout4_img1);
        mYearDay2 = (TextView) findViewById(R.id.calendar_layout5_img1);
        mYearDay3 = (TextView) findViewById(R.id.calendar_layout6_img1);
        mMonth1 = (TextView) findViewById(R.id.calendar_layout4_day);
        mMonth2 = (TextView) findViewById(R.id.calendar_layout5_day);
        mMonth3 = (TextView) findViewById(R.id.calendar_layout6_day);

        beginTime = (TextView) findViewById(R.id.calendar_layout4_text2);
        ingTime = (TextView) findViewById(R.id.calendar_layout5_text2);
        endTime = (TextView) findViewById(R.id.calendar_layout6_text2);
        content = (TextView) findViewById(R.id.calendar_content);
        mSubmit = findViewById(R.id.calendar_btn);
        mSubmit.setOnClickListener(listener);

    }

    /**
     * Lists the folders loaded by initTabData; choosing one relabels the header, refetches the
     * calendar with the currently shown region and records leftIndex for the next time the popup
     * opens.
     */
    private void showLeftPopupWindow(List<FolderScendModel.DataBean> mData) {
        view = getLayoutInflater().inflate(R.layout.item_f3_pop, null);

        leftPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        // Semi-transparent black fills the full-screen popup behind the list, dimming the screen
        // below the anchor.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        leftPopWindow.setBackgroundDrawable(dw);

        leftPopWindow.setTouchable(true);
        leftPopWindow.setOutsideTouchable(true);
        ListView listView = (ListView) view.findViewById(R.id.f3_pop_liteview);
        mCalendarHeadPopAdapter = new CalendarHeadPopAdapter(this, mDataBean, leftIndex);
        listView.setAdapter(mCalendarHeadPopAdapter);

        View rootview = findViewById(R.id.line1);
        leftPopWindow.showAsDropDown(rootview, 0, 0, Gravity.START | Gravity.BOTTOM);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label uses the folder name, while initTabData matches on the app class name.
                mLeftText.setText(mDataBean.get(position).getFolderName());
                getData(mDataBean.get(position).getId(), mText.getText().toString());
                leftIndex = position;
                mCalendarHeadPopAdapter.notifyDataSetChanged();
                leftPopWindow.dismiss();
            }
        });
    }

    /**
     * Lists the regions loaded by getArea; a choice only updates the label and rightIndex, and the
     * new region takes effect the next time a folder is picked.
     */
    private void showPopupWindow(final List<String> stringList) {
        view = getLayoutInflater().inflate(R.layout.item_f3_pop, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopWindow.setBackgroundDrawable(dw);
        mPopWindow.setTouchable(true);
        mPopWindow.setOutsideTouchable(true);
        ListView listView = (ListView) view.findViewById(R.id.f3_pop_liteview);
        mPopAdapter = new HeadPopAdapter(this, stringList, rightIndex);
        listView.setAdapter(mPopAdapter);

        View rootview = findViewById(R.id.line1);
        // Shifted 80 pixels right from the same anchor used by the folder popup.
        mPopWindow.showAsDropDown(rootview, 80, 0, 0);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mText.setText(stringList.get(position));
                rightIndex = position;
                mPopAdapter.notifyDataSetChanged();
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Fetches one calendar entry and fills every calendar view; province is the region label
     * exactly as shown in the header.
     */
    private void getData(String id, String province) {
        RequestParams params = new RequestParams("http://203.0.113.10/education/paper/obtion/rili");
        params.addParameter("id", id);
        // The "国家" (national) choice is sent as an empty province.
        params.addParameter("province", province.equals("国家") ? "" : province);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                CalendarModel calendarModel = gson.fromJson(s, CalendarModel.class);
                CalendarModel.DataBean data = calendarModel.getData();
                mSubTitle.setText(data.getTitle());
                stringTime = FormatUtil.formatDateTimeYMDHIS(data.getKs_KStime());
                // Both timestamps pass through the same formatter and are parsed back, so the
                // difference below is in milliseconds at whole-second precision.
                String now = FormatUtil.formatDateTimeYMDHIS(System.currentTimeMillis());
                String time = FormatUtil.formatDateTimeYMDHIS(data.getKs_KStime());
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);//设置日期格式
                try {
                    Date d1 = df.parse(now);
                    Date d2 = df.parse(time);
                    long diff = d2.getTime() - d1.getTime();//这样得到的差值是毫秒级别
                    // Integer division truncates toward zero: 36 hours ahead gives 1 day, and an
                    // exam less than a day in the past gives 0 rather than a negative value.
                    long days = diff / (1000 * 60 * 60 * 24);
                    // Spreads days across three digit views: 7 shows 0 0 7, 45 shows 0 4 5 and 123
                    // shows 1 2 3; with four or more digits only the first three are shown.
                    if (days < 0) {
                        mDay1.setText("0");
                        mDay2.setText("0");
                        mDay3.setText("0");
                    } else if (String.valueOf(days).length() == 1) {
                        mDay1.setText("0");
                        mDay2.setText("0");
                        mDay3.setText(String.valueOf(days));
                    } else if (String.valueOf(days).length() == 2) {
                        mDay1.setText("0");
                        mDay2.setText(String.valueOf(days).substring(0, 1));
                        mDay3.setText(String.valueOf(days).substring(1, 2));
                    } else {
                        mDay1.setText(String.valueOf(days).substring(0, 1));
                        mDay2.setText(String.valueOf(days).substring(1, 2));
                        mDay3.setText(String.valueOf(days).substring(2, 3));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mTextTitle.setText(data.getTitle());
                // Same value as stringTime; the reminder button sends this field.
                date = FormatUtil.formatDateTimeYMDHIS(data.getKs_KStime());
                // The split assumes year-month-day text: element 0 is the year, 1 the month and 2
                // the day, so the range reads month and day only.
                String[] begin = FormatUtil.formatDateTimeYMD(data.getKs_BMtime()).split("-");
                String[] end = FormatUtil.formatDateTimeYMD(data.getKs_BMendtime()).split("-");
                mYearDay1.setText(begin[0]);
                mMonth1.setText(begin[1]);
                beginTime.setText("官方时间" + begin[1] + "月" + begin[2] + "日-" + end[1] + "月" + end[2] + "日");

                String[] ing = FormatUtil.formatDateTimeYMD(data.getKs_KStime()).split("-");
                String[] ingEnd = FormatUtil.formatDateTimeYMD(data.getKs_KSendtime()).split("-");
                mYearDay2.setText(ing[0]);
                mMonth2.setText(ing[1]);
                ingTime.setText("官方时间" + ing[1] + "月" + ing[2] + "日-" + ingEnd[1] + "月" + ingEnd[2] + "日");
                // A zero result time means it has not been announced, so the year and month are
                // cleared and the "not yet published" text is shown.
                if (data.getKs_CJtime() == 0) {
                    mYearDay3.setText("");
                    mMonth3.setText("");
                    endTime.setText("暂未公布");
                } else {
                    String[] query = FormatUtil.formatDateTimeYMD(data.getKs_CJtime()).split("-");
                    mYearDay3.setText(query[0]);
                    mMonth3.setText(query[1]);
                    endTime.setText("预计" + query[1] + "月" + query[2] + "日");
                }
                // With no article content the previous text is left in place.
                if (data.getArticleContent() != null) {
                    content.setText(Html.fromHtml(data.getArticleContent()));
                }
            }

            // Failures are ignored and the screen keeps its previous values.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads the folder list for channel 112 into mDataBean, replacing earlier contents, and starts
     * getData for each folder whose class name equals the header label; with duplicate matches
     * each one fetches and the last sets leftIndex.
     */
    public void initTabData(String id) {
        RequestParams reqObj = new RequestParams("http://203.0.113.10/education/course/folder");
        reqObj.addParameter("channel", "112");
        x.http().get(reqObj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                mDataBean.clear();
                Gson gson = new Gson();
                CourseFragmentTopBean mTabData = gson.fromJson(result, CourseFragmentTopBean.class);
                mDataBean.addAll(mTabData.getData());
                for (int i = 0; i < mDataBean.size(); i++) {
                    if (mTabData.getData().get(i).getAppClassName().equals(mLeftText.getText())) {
                        leftIndex = i;
                        getData(mDataBean.get(i).getId(), mText.getText().toString());
                    }
                }
                // The folder adapter exists only after its popup has been opened once.
                if (mCalendarHeadPopAdapter != null) {
                    mCalendarHeadPopAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads the region names into area, replacing earlier contents; the region popup reads this
     * same list.
     */
    private void getArea() {
        RequestParams params = new RequestParams("http://203.0.113.10/education/paper/area");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                area.clear();
                Gson gson = new Gson();
                StringListModel model = gson.fromJson(s, StringListModel.class);
                area.addAll(model.getData());
                // The region adapter exists only after its popup has been opened once, so before
                // that the refreshed list is simply read when the popup is built.
                if (mPopAdapter != null) {
                    mPopAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends a reminder request with the stored user token as a header, using an empty token when
     * none is saved; a status of 1 shows the success message, and any other status shows the
     * server's data text.
     */
    private void submit(String title, String txtime, String mobile) {
        RequestParams params = new RequestParams("http://203.0.113.10/education/paper/Subscriber/tixing");
        params.addHeader("token", (String) SPreferencesmyy.getData(CalendarActivity.this, "user_token", ""));
        params.addParameter("title", title);
        params.addParameter("txtime", txtime);
        params.addParameter("mobile", mobile);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                Info info = gson.fromJson(s, Info.class);
                if (info.getStatus()==1){
                    showToast("定制成功，将在24小时内发送短信提醒");
                }
                else {
                    showToast(info.getData());
                }
            }

            // Network failures show nothing to the user.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


}
