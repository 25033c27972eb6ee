/*
 * Builds a practice home screen: a header with a selectable exam, practice counters, a three-digit
 * day display, a grid of tiles that open practice activities, and an auto-scrolling score list.
 * Three chained GET requests fill the header: getFirstData loads the exam folders and picks the
 * current folder and class, with saved SPUtils values taking priority over the first folder.
 * getCourse then resolves that class to a course id, and getHome fetches the counters for that
 * course. Choosing an exam in the popup restarts the chain at getCourse. getData reloads the score
 * list on every onResume, and a Timer scrolls that list one row every 2.5 seconds until
 * onDestroyView cancels it.
 */
package com.oblarel.NewCloudApp.jiuwei37725.fragement.newfragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseFragement;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.CollectActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.DaliyPracticeActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.ErrorListActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.MyErrorActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.OfflineActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.RealSubjectActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.SimulationActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion.CalendarActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion.ModuleExameActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion.MyWarehouseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion.TimeActivity;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.F3PopAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.Fragment3Adapter;
import com.oblarel.NewCloudApp.jiuwei37725.hepler.DBManager;
import com.oblarel.NewCloudApp.jiuwei37725.model.CourseFragmentTopBean;
import com.oblarel.NewCloudApp.jiuwei37725.model.F3HeadModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.F3ListData;
import com.oblarel.NewCloudApp.jiuwei37725.model.F3Model;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class F3_three extends BaseFragement {

    private ImageView mLeft;
    private ImageView mRight;
    private   TextView mTitle;
    private ListView mListView;
    private View mRootView;
    private Fragment3Adapter adapter;

    /**
     * Exam folders filled by getFirstData. They are handed to F3PopAdapter and serve as the
     * fallback source for id and classId.
     */
    private List<F3HeadModel.DataBean> data = new ArrayList<>();

    /**
     * Labels for the popup's two sections, 'selected exams' and 'popular exams', appended in
     * onCreateView.
     */
    private List<String> mList = new ArrayList<>();
    private PopupWindow mPopWindow;
    private F3PopAdapter mPopAdapter;
    private TextView mOffline;
    private DBManager mManager;
    private TextView mYes;//昨日在线刷题
    private TextView mDay;//今日在线刷题
    /**
     * Row the auto-scroll timer last moved to. Each tick advances it, and it wraps back to 0 at
     * the end of the list.
     */
    private int index;
    private F3ListData mF3ListData = new F3ListData();
    /**
     * Last pick from the popup, stored under the keys folderId and classId.
     */
    private Map<String,String> map = new HashMap<>();
    /**
     * Current folder id, sent as the "id" extra by most tiles. It is null until getFirstData
     * succeeds or the popup reports a pick.
     */
    private String id = null;
    private TextView mError;//我的错题
    private List<F3Model.DataBean> mF3List = new ArrayList<>();
    /**
     * Class id for the first getCourse call, taken from the saved F3classId value or from the
     * first folder.
     */
    private String classId = null;
    private TextView mCoolect;//我的收藏
    /**
     * Id of the first course returned by getCourse, sent to getHome as tid.
     */
    private String homeId;
    /**
     * mDay1, mDay2 and mDay3 show the hundreds, tens and units digits of the day count from
     * getHome.
     */
    private TextView mDay1;
    private TextView mDay2;
    private TextView mDay3;
    /**
     * Created in onCreateView and cancelled in onDestroyView, so each view instance gets its own
     * timer.
     */
    private Timer autoUpdate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.new_f3,null);
        mLeft = ((ImageView) mRootView.findViewById(R.id.ivCommonTitleBack));
        mLeft.setVisibility(View.GONE);
         mTitle = ((TextView) mRootView.findViewById(R.id.tvCommonTitle));
        mRight = ((ImageView) mRootView.findViewById(R.id.appbar_ivCommonRight));
        mTitle.setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.appbar_img).setVisibility(View.VISIBLE);
        mRight.setVisibility(View.VISIBLE);
        // The right icon opens MyWarehouseActivity. The popup's dismiss handler later resets this
        // icon's image.
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyWarehouseActivity.class);
                getContext().startActivity(intent);
            }
        });

        // Tapping anywhere in the title bar opens the exam picker.
        mRootView.findViewById(R.id.appbar_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
        mManager = new DBManager(getContext());
        mOffline = (TextView) mRootView.findViewById(R.id.layout3_top_3_img3);
        mYes = (TextView) mRootView.findViewById(R.id.yes_text);
        mDay =  (TextView) mRootView.findViewById(R.id.today_text);
        mError = (TextView) mRootView.findViewById(R.id.layout3_bottom_3_img3);
        mCoolect = (TextView) mRootView.findViewById(R.id.layout3_bottom_4_img4);
        mDay1 = (TextView) mRootView.findViewById(R.id.tex2);
        mDay2 = (TextView) mRootView.findViewById(R.id.tex3);
        mDay3 = (TextView) mRootView.findViewById(R.id.tex4);
        // Shows the number of rows DBManager.queryAll returns. On SQLException the label keeps the
        // text from the layout.
        try {
            mOffline.setText(String.valueOf(mManager.queryAll().size()));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        mList.add("已选考试");
        mList.add("热门考试");
        mListView = (ListView) mRootView.findViewById(R.id.f3_list);
        // One listener serves all twelve tiles and branches on the view id. ModuleExameActivity
        // and RealSubjectActivity are each reached from two tiles that differ only in the vip
        // extra (0 or 1) or the type extra (1 or 2).
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.remind:
                        Intent intent = new Intent(getContext(), TimeActivity.class);
                        getActivity().startActivity(intent);
                        break;
                    case R.id.kaoshi:
                        Intent intent6 = new Intent(getContext(), CalendarActivity.class);
                        // Passes the exam name currently shown in the title to the calendar.
                        intent6.putExtra("title",mTitle.getText());
                        getActivity().startActivity(intent6);
                        break;
                    case R.id.layout3_top_1:
                        Intent intent1 = new Intent(getContext(), ModuleExameActivity.class);
                        intent1.putExtra("id",id);
                        intent1.putExtra("vip",0);
                        getActivity().startActivity(intent1);
                        break;
                    case R.id.layout3_top_2:
                        Intent intent2 = new Intent(getContext(), DaliyPracticeActivity.class);
                        intent2.putExtra("id",id);
                        getActivity().startActivity(intent2);
                        break;
                    case R.id.layout3_top_3:
                        Intent intent3 = new Intent(getContext(), OfflineActivity.class);
                        intent3.putExtra("id",id);
                        getActivity().startActivity(intent3);
                        break;
                    case R.id.layout3_top_4:
                        Intent intent5 = new Intent(getContext(), ErrorListActivity.class);
                        getActivity().startActivity(intent5);
                        break;
                    case R.id.layout3_bottom_1:
                        Intent intent7 = new Intent(getContext(), RealSubjectActivity.class);
                        intent7.putExtra("id",id);
                        intent7.putExtra("type",1);
                        getActivity().startActivity(intent7);
                        break;
                    case R.id.layout3_bottom_2:
                        Intent intent8 = new Intent(getContext(), SimulationActivity.class);
                        intent8.putExtra("id",id);
                        getActivity().startActivity(intent8);
                        break;
                    case R.id.layout3_bottom_3:
                        Intent intent9 = new Intent(getContext(), MyErrorActivity.class);
                        getActivity().startActivity(intent9);
                        break;
                    case R.id.layout3_bottom_4:
                        Intent intent10 = new Intent(getContext(), CollectActivity.class);
                        getActivity().startActivity(intent10);
                        break;
                    case R.id.f3_layout1:
                        Intent intent11 = new Intent(getContext(), ModuleExameActivity.class);
                        intent11.putExtra("id",id);
                        intent11.putExtra("vip",1);
                        getActivity().startActivity(intent11);
                        break;
                    case R.id.f3_layout2:
                        Intent intent12 = new Intent(getContext(), RealSubjectActivity.class);
                        intent12.putExtra("id",id);
                        intent12.putExtra("type",2);
                        getActivity().startActivity(intent12);
                        break;
                }
            }
        };
        mRootView.findViewById(R.id.layout3_top_1).setOnClickListener(listener);
        mRootView.findViewById(R.id.layout3_top_2).setOnClickListener(listener);
        mRootView.findViewById(R.id.layout3_top_3).setOnClickListener(listener);
        mRootView.findViewById(R.id.layout3_top_4).setOnClickListener(listener);
        mRootView.findViewById(R.id.layout3_bottom_1).setOnClickListener(listener);
        mRootView.findViewById(R.id.layout3_bottom_2).setOnClickListener(listener);
        mRootView.findViewById(R.id.layout3_bottom_3).setOnClickListener(listener);
        mRootView.findViewById(R.id.layout3_bottom_4).setOnClickListener(listener);
        mRootView.findViewById(R.id.remind).setOnClickListener(listener);
        mRootView.findViewById(R.id.f3_layout1).setOnClickListener(listener);
        mRootView.findViewById(R.id.f3_layout2).setOnClickListener(listener);
        mRootView.findViewById(R.id.kaoshi).setOnClickListener(listener);

        mPopAdapter = new F3PopAdapter(getContext(),data,mList,mTitle);
        // Runs when an exam is picked in the popup. It updates id and reloads the header for the
        // picked class.
        mPopAdapter.setOnExamClickListener(new F3PopAdapter.OnExamClickListener() {
            @Override
            public void onExamClick(String name, String classId) {
                map.put("folderId",name);
                map.put("classId",classId);
                Log.d("yyy",map.get("folderId"));
                // The picked name is stored directly, so the fallback to the first folder applies
                // only when the adapter passes a null name. The classId check below works the same
                // way.
                if(map.get("folderId") !=  null){
                    id = map.get("folderId");
                }else {
                    id = data.get(0).getId();
                }
                String classId1;
                if(map.get("classId") != null){
                    classId1 = map.get("classId");
                }else {
                    classId1 = data.get(0).getClassID();
                }

                // Restarts the request chain at getCourse, which ends in getHome refreshing the
                // counters.
                getCourse(classId1);

            }
        });
        // Must run after mPopAdapter is created, because its success handler calls
        // notifyDataSetChanged on that adapter.
        getFirstData();
        autoUpdate = new Timer();
        mListView.setFocusable(false);
        // The timer fires at once and then every 2500 ms. Its thread is not the UI thread, so each
        // tick posts the scroll to the ListView.
        autoUpdate.schedule(new TimerTask() {
            @Override
            public void run() {
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        index++;
                        // With 5 rows, index runs 1, 2, 3, 4 and then 0. Before getData sets an
                        // adapter, getCount is 0, so index stays at 0.
                        if (index >= mListView.getCount()) {
                            index = 0;
                        }
                        mListView.smoothScrollToPosition(index);
                    }
                });
            }
        }, 0L, 2500);
        return mRootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the score list each time the fragment resumes, including the first time.
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops all further scroll ticks. A cancelled Timer cannot take new tasks, which is why
        // onCreateView builds a new one.
        autoUpdate.cancel();
    }

    //获取主页数据
    private void getHome(String classId,String province) {
        // Sends the saved user_token as a header, the course id as tid, and an empty province.
        RequestParams params = new RequestParams("http://203.0.113.10/education/paper/home");
        params.addHeader("token", (String) SPreferencesmyy.getData(getContext(),"user_token",""));
        params.addParameter("tid",classId);
        params.addParameter("province",province);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                // The parsed F3Model feeds the yesterday and today counters, the error count, the
                // collection count and the day string.
                F3Model f3Model = gson.fromJson(s, F3Model.class);
                mYes.setText(f3Model.getData().getYesdayNum());
                mDay.setText(f3Model.getData().getTodayNum());
                mError.setText(f3Model.getData().getMycorrention());
                mCoolect.setText(f3Model.getData().getSt());
                String days = f3Model.getData().getDays();

                // Loads the font from the app's assets on each success and applies it to the three
                // digit boxes.
                Typeface customFont = Typeface.createFromAsset(mContext.getAssets(),"fonts/ft78.ttf");
                mDay1.setTypeface(customFont);
                mDay2.setTypeface(customFont);
                mDay3.setTypeface(customFont);

                // Saves the raw day string under the key Days before it is split for display.
                SPUtils.put("Days",days);

                // Spreads days over three boxes with leading zeros. "7" gives 0,0,7; "42" gives
                // 0,4,2; "365" gives 3,6,5. A longer string shows only its first three characters.
                if(days.length() == 1){
                    mDay1.setText("0");
                    mDay2.setText("0");
                    mDay3.setText(days);
                }else if(days.length() == 2){
                    mDay1.setText("0");
                    mDay2.setText(days.substring(0,1));
                    mDay3.setText(days.substring(1,2));
                }else {
                    mDay1.setText(days.substring(0,1));
                    mDay2.setText(days.substring(1,2));
                    mDay3.setText(days.substring(2,3));
                }

            }

            // Failures are ignored, so the counters and day boxes keep their previous text.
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
    private void showPopupWindow() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_f3_pop, null);
        // A new full-screen, focusable window is built on every call, so it takes input focus
        // while shown.
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable plus outside-touchable lets a touch outside the list dismiss the
        // window.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        mPopWindow.setBackgroundDrawable(dw);
        mPopWindow.setTouchable(true);
        mPopWindow.setOutsideTouchable(true);
        ListView listView = (ListView) view.findViewById(R.id.f3_pop_liteview);

        // Gives the adapter this window before the adapter is bound to the list.
        mPopAdapter.setPopupWindow(mPopWindow);

        listView.setAdapter(mPopAdapter);
        View rootview = mRootView.findViewById(R.id.toolbar);
        // Anchors the window below the toolbar, shifted 80 pixels to the right.
        mPopWindow.showAsDropDown(rootview,80,0,0);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Whenever the popup closes, the right icon is set back to icon_more.
                mRight.setImageResource(R.drawable.icon_more);
            }
        });

    }
    private void getData(){
        // Fetches the score list without a token. Each success builds a new Fragment3Adapter,
        // which also changes the row count that the auto-scroll reads.
        RequestParams rp = new RequestParams("http://203.0.113.10/education/paper/sjScore");
        x.http().get(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                mF3ListData = gson.fromJson(result, F3ListData.class);
                adapter = new Fragment3Adapter(getContext(),mF3ListData);
                mListView.setAdapter(adapter);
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
    private void getFirstData(){
        RequestParams rp = new RequestParams("http://203.0.113.10/education/paper/folder");
        x.http().get(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Clears the list before adding, so repeated loads replace the folders rather than
                // append to them.
                data.clear();
                Gson gson = new Gson();
                F3HeadModel f3HeadModel = gson.fromJson(result, F3HeadModel.class);
                data.addAll(f3HeadModel.getData());
                // The pipe must be escaped because split takes a regex. A name "A|B" yields the
                // title "A". The response must contain at least one folder.
                String[] split = data.get(0).getTname().split("\\|");
                // A saved title, id or class id takes priority. The first folder is used only when
                // the saved value is an empty string.
                if(!SPUtils.getString("F3stringList","").equals("")){
                    mTitle.setText(SPUtils.getString("F3stringList",""));
                }else {
                    mTitle.setText(split[0]);
                }
                if(!SPUtils.getString("F3idList","").equals("")){
                    id = SPUtils.getString("F3idList","");
                }else {
                    id = data.get(0).getId();
                }
                if(!SPUtils.getString("F3classId","").equals("")){
                    classId = SPUtils.getString("F3classId","");
                }else {
                    classId = data.get(0).getClassID();
                }
                // Continues the chain: getCourse, then getHome.
                getCourse(classId);

                mPopAdapter.notifyDataSetChanged();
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
    private void getCourse(String classId) {
        // Looks up the courses for the class with channel 112 and keeps the first course's id. The
        // response must contain at least one course.
        RequestParams params = new RequestParams("http://203.0.113.10/education/course/folder");
        params.addParameter("channel","112");
        params.addParameter("id",classId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                CourseFragmentTopBean model = gson.fromJson(s, CourseFragmentTopBean.class);
                homeId = model.getData().get(0).getId();
                // Passes an empty province, so only tid narrows the home data.
                getHome(homeId,"");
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
}
