/*
 * Runs a paged question session: it loads a question set from a source chosen by the intent's
 * type, puts each question on a PracticeFragment2 page inside a ViewPager, and drives paging, the
 * answer card, favourites and submission from a bottom bar. The loaders fill the shared
 * PracticeModeModel and the fragment list mList, which the page listener, the adapter and the
 * submit paths then read, so those paths assume loading has finished. When the intent's mol is 1,
 * a one-second Timer counts down from the exam length and shows the remaining time in the title.
 * Finishing from the last page or through the exit confirmation collects each fragment's isTrue()
 * result and opens PracticeResultActivity; the confirmation path also posts a score. Reader
 * settings from a popup (brightness and three switches) are kept in SPUtils and read by the bottom
 * bar and the fragment arguments.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.LoginAndRegisterActivity;
import com.oblarel.NewCloudApp.jiuwei37725.fragement.newfragment.PracticeFragment2;
import com.oblarel.NewCloudApp.jiuwei37725.hepler.DBManager;
import com.oblarel.NewCloudApp.jiuwei37725.main.MainActicityBottomMenu;
import com.oblarel.NewCloudApp.jiuwei37725.model.DbUtilsModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.PracticeModeModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.StringModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.AlertDialog;
import com.oblarel.NewCloudApp.jiuwei37725.util.AlertDialogCallBack;
import com.oblarel.NewCloudApp.jiuwei37725.util.CommonUtil;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;
import com.oblarel.NewCloudApp.jiuwei37725.view.ConfirmDialog;
import com.oblarel.NewCloudApp.jiuwei37725.view.ConfirmDialogCallback;

import java.io.Serializable;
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

/**
 * 练习模式
 *
 */
public class PracticeModeActivity extends BaseActivity {

    private ImageView mLeftImg, mRightImg;
    private TextView mTitle;
    private ViewPager mViewPager;

    /**
     * One PracticeFragment2 per question, in question order. The adapter holds this same list, so
     * the loaders clear and refill it before calling notifyDataSetChanged, and the bottom-bar
     * handlers cast every entry to PracticeFragment2.
     */
    private List<Fragment> mList = new ArrayList<>();

    private RelativeLayout mLeft, mAnswer, mCollect, mRight;
    private TextView mContent, mPage1, mPage2, mTvMenu4;
    private ImageView mIvMenu4;
    private ImageView mCollectImg;
    /**
     * Question set shared by the loaders, the page listener, the adapter and the answer card. It
     * stays null until a loader sets it, so handlers that call getData() assume loading has
     * finished.
     */
    PracticeModeModel practiceModeModel;
    private MyAdapter adapter;
    /**
     * Passed as the answer argument to each fragment. Nothing in this class reassigns it, so every
     * fragment receives -1.
     */
    private int answer = -1;
    private DBManager mManager;
    /**
     * Set by goTo() when next is pressed on the last page, and reset right after the result screen
     * is started.
     */
    private boolean isIntent = false;
    private Intent intent;
    /**
     * Chooses the data source in onCreate: 0, 1 and 2 load from the handbook endpoint, 4 from the
     * local database, 5 from a model passed in the intent, and any other value from the chapters
     * endpoint. It also decides which sjid saveScore receives.
     */
    private int type;
    private String title;
    private int vip;
    private String id;
    private String classID;
    private String kssj;
    private String sjzf;
    /**
     * A value of 1 turns on exam mode. The countdown replaces the title, and switch2 and switch3
     * in the settings popup are disabled.
     */
    private int mol;
    /**
     * Remaining exam seconds, set to kssj × 60 in onCreate and reduced by one on each timer tick;
     * for kssj "45" it starts at 2700.
     */
    private int time;
    /**
     * Id of the question on the most recently selected page.
     */
    private int ProID;
    private int modelType;
    private PopupWindow mPopWindow;
    private SeekBar mSeekBar;
    private Switch mSwitch1, mSwitch2, mSwitch3;
    /**
     * Local copies of the three popup switches. Other code reads the persisted values stored under
     * the same keys in SPUtils.
     */
    private boolean isSet1, isSet2, isSet3;

    public ViewPager getViewPager() {
        return mViewPager;
    }


    /**
     * When the fourth bottom button is pressed, the text in this view is compared with the
     * multiple-choice label, so whatever sets it through this getter decides that branch.
     */
    public TextView getContent() {
        return mContent;
    }

    /**
     * Binds the title bar and bottom bar, reads the launch extras and starts the countdown in exam
     * mode, then starts at most one loader. For network types the loader is asynchronous, so the
     * pager stays empty until its callback fills mList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_mode);

        mLeftImg = (ImageView) findViewById(R.id.ivCommonTitleBack);

        mTitle = (TextView) findViewById(R.id.tvCommonTitle);
        mRightImg = (ImageView) findViewById(R.id.ivCommonRight);
        mTitle.setVisibility(View.VISIBLE);
        //返回
        mLeftImg.setOnClickListener(new View.OnClickListener() {
            // The title-bar back arrow uses the same exit confirmation as the hardware back key.
            @Override
            public void onClick(View v) {

                showCofim();
            }
        });
        mRightImg.setImageResource(R.drawable.anwser_more);
        //设置
        mRightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });



        // Clears any value left under "ans" so this session starts without it.
        SPUtils.remove("ans");
        intent = getIntent();
        // When the session ends, title, type, modelType, vip, id, classID and sjzf are forwarded
        // to PracticeResultActivity.
        type = intent.getIntExtra("type", 0);
        modelType = intent.getIntExtra("modelType", 0);
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        vip = intent.getIntExtra("vip", 0);
        kssj = intent.getStringExtra("kssj");
        mol = intent.getIntExtra("mol", 0);
        sjzf = intent.getStringExtra("sjzf");
        // sjzf is the paper total that feeds the per-question score. Without the extra it defaults
        // to 100, which makes a 20-question set worth 5 per question.
        if (sjzf == null) {
            sjzf = "100";
        }
        classID = intent.getStringExtra("classID");
        // Index into the rows returned by DBManager.queryAll(), used only for offline type 4. The
        // default -1 is not a valid list index, so offline launches must pass a position.
        posi = intent.getIntExtra("position", -1);

        // In exam mode kssj must hold a whole number of minutes, because Integer.parseInt throws
        // on null or non-numeric text. The first tick runs after one second, and later ticks
        // follow every second on the timer thread.
        if (mol == 1) {
            time = Integer.parseInt(kssj);
            time = time * 60;
            timer.schedule(task, 1000, 1000);
        } else {
            // Outside exam mode the title names the mode. In exam mode the timer task overwrites
            // the title every second instead.
            if (type == 3) {
                mTitle.setText("章节练习");
            } else if (type == 2) {
                mTitle.setText("考前押题");
            } else {
                mTitle.setText("练习模式");
            }
        }

        mManager = new DBManager(this);
        mLeft = (RelativeLayout) findViewById(R.id.rl_bottom_menu1);
        mAnswer = (RelativeLayout) findViewById(R.id.rl_bottom_menu2);
        mCollect = (RelativeLayout) findViewById(R.id.rl_bottom_menu3);
        mRight = (RelativeLayout) findViewById(R.id.rl_bottom_menu4);
        mContent = (TextView) findViewById(R.id.practice_text);
        mPage1 = (TextView) findViewById(R.id.practice_page_num1);
        mPage2 = (TextView) findViewById(R.id.practice_page_num2);
        mTvMenu4 = (TextView) findViewById(R.id.tv_bottom_menu4);
        mIvMenu4 = (ImageView) findViewById(R.id.iv_bottom_menu4);
        mCollectImg = (ImageView) findViewById(R.id.iv_bottom_menu3);
        mViewPager = (ViewPager) findViewById(R.id.practice_viewpager);
        // The adapter shares mList, which is still empty here and grows only when a loader runs.
        adapter = new MyAdapter(getSupportFragmentManager(), mList);
        // Page labels are 1-based while pager positions are 0-based; the fourth-button handler
        // converts back by subtracting one.
        mPage1.setText(String.valueOf(1));

        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the page label and the current question id in step with both swipes and button
            // navigation, because setCurrentItem also fires this callback when the page changes.
            @Override
            public void onPageSelected(int position) {
                ProID = practiceModeModel.getData().get(position).getId();
                mPage1.setText(String.valueOf(position + 1));
                // Reaching the last page relabels the fourth button as 提交 (submit); with 10
                // questions this happens at position 9.
                if (position + 1 == mList.size()) {
                    //显示结束按钮
                    mTvMenu4.setText("提交");
                    mTvMenu4.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // One listener serves all four bottom-bar buttons and dispatches on the view id.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_bottom_menu1:
                        // Previous: on the first page nothing happens, so the position never goes
                        // to -1.
                        if (mViewPager.getCurrentItem() != 0) {
                            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
                        }
                        break;
                    case R.id.rl_bottom_menu2:
                        // Builds a map from position to isTrue() for every fragment so the answer
                        // card can mark each question. The cast throws if an entry is not a
                        // PracticeFragment2.
                        Map<Integer, Integer> map = new HashMap<>();
                        for (int i = 0; i < mList.size(); i++) {
                            PracticeFragment2 fragment2 = (PracticeFragment2) mList.get(i);
                            map.put(i, fragment2.isTrue());
                        }
                        //  答题卡
                        Intent intent = new Intent(PracticeModeActivity.this, AnswerCardActivity.class);
                        // The answer card receives the question list, the current 1-based page
                        // label and the per-question map.
                        intent.putExtra("answer", (Serializable) practiceModeModel.getData());
                        intent.putExtra("page", mPage1.getText().toString());
                        intent.putExtra("isTrue", (Serializable) map);
                        startActivity(intent);
                        break;
                    case R.id.rl_bottom_menu3:

                        // Checks and then toggles the favourite state of the question on the
                        // current page. The request always uses channel 9.
                        isCollet(practiceModeModel.getData().get(mViewPager.getCurrentItem()).getId(), 9);

                        break;

                    case R.id.rl_bottom_menu4:

                        // Finds the fragment from the page label, so label 3 maps to mList index
                        // 2.
                        PracticeFragment2 f2 = (PracticeFragment2) mList.get(Integer.parseInt(mPage1.getText().toString()) - 1);
                        // For multiple-choice questions, pressing the button first shows or hides
                        // the fragment's RelativeLayout according to the persisted isSet2 switch.
                        // If the fragment's state is 1, it also calls setIsVisible(1).
                        if (mContent.getText().toString().equals("多项选择题")) {

                            if (SPUtils.getBoolean("isSet2")) {
                                f2.getRelativeLayout().setVisibility(View.VISIBLE);
                            } else {
                                f2.getRelativeLayout().setVisibility(View.GONE);
                            }
                            if (f2.getState() == 1) {
                                f2.setIsVisible(1);
                            }
                        }
                        // Advances to the next page, or submits on the last page; see goTo().
                        goTo();
                        break;
                }
            }
        };
        mLeft.setOnClickListener(l);
        mAnswer.setOnClickListener(l);
        mCollect.setOnClickListener(l);
        mRight.setOnClickListener(l);

        // Types 0, 1 and 2 request handbook content by paper id and type. The token header is the
        // stored user_token, or empty text when none is stored.
        if (type == 0 || type == 1 || type == 2) {
            RequestParams params = new RequestParams("http://203.0.113.10/education/paper/handbook/content");
            params.addParameter("id", id);
            params.addParameter("type", type);
            params.addHeader("token", (String) SPreferencesmyy.getData(this, "user_token", ""));
            getData(params);
        } else {
            // Type 4 reads the question set from the local database. A failing query is only
            // logged, and the pager stays empty.
            if (type == 4) {
                try {
                    getOfflineData();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else {
                if (type == 5) {
                    // Type 5 receives the whole model in the intent, so no request is made.
                    practiceModeModel = (PracticeModeModel) intent.getSerializableExtra("model");
                    getCollectData();
                } else {
                    // Every other type, including chapter practice (3), requests chapter content
                    // using the class id, modelType and vip flag.
                    RequestParams params = new RequestParams("http://203.0.113.10/education/paper/chapters/content");
                    params.addHeader("token", (String) SPreferencesmyy.getData(this, "user_token", ""));
                    params.addParameter("id", id);
                    params.addParameter("classid", classID);
                    params.addParameter("type", modelType);
                    params.addParameter("vip", vip);
                    // Paid content (vip 1) loads only when a username is stored and the stored
                    // user_vip is "1". Otherwise a dialog offers to open the main screen to buy,
                    // or the login screen, and the pager stays empty.
                    if (vip == 1) {
                        if (!TextUtils.isEmpty((String) SPreferencesmyy.getData(this, "user_userName", ""))) {
                            String login = (String) SPreferencesmyy.getData(PracticeModeActivity.this, "user_vip", "");
                            if (login.equals("1")) {
                                getData(params);
                            } else {
                                new ConfirmDialog(PracticeModeActivity.this, new ConfirmDialogCallback() {
                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onSure() {
                                        //  跳转至主页
                                        Intent intent = new Intent(PracticeModeActivity.this, MainActicityBottomMenu.class);
                                        startActivity(intent);
                                    }
                                }).showCenter("您无权查看，请联系购买",
                                        "去购买");
                            }
                        } else {
                            new ConfirmDialog(PracticeModeActivity.this, new ConfirmDialogCallback() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onSure() {
                                    //跳转至登录界面
                                    Intent intent = new Intent(PracticeModeActivity.this, LoginAndRegisterActivity.class);
                                    startActivity(intent);
                                }
                            }).showCenter("您没有登陆会员哦~暂时不能查看",
                                    "去登陆");
                        }
                    } else {
                        getData(params);
                    }
                }
            }
        }
    }


    /**
     * Returning to this screen can move the pager. A stored practiceAnswer of 1 jumps to the first
     * question. A stored cardPosition jumps to that page and is then removed so it applies once;
     * it wins when both are set because it is applied second.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SPUtils.getInt("practiceAnswer") == 1) {
            mViewPager.setCurrentItem(0);
        }
        int cardPosition = SPUtils.getInt("cardPosition", -1);
        if (cardPosition != -1) {
            mViewPager.setCurrentItem(cardPosition);
        }

        SPUtils.remove("cardPosition");
    }

    /**
     * Row index for offline loading, taken from the position extra.
     */
    private int posi;

    /**
     * Builds a new full-screen popup on every opening, so the switch states are re-read from
     * SPUtils each time. Each listener writes its change straight back to storage.
     */
    private void showPopupWindow() {
        View view = getLayoutInflater().inflate(R.layout.item_setting_pop, null);
        // The popup is focusable and outside-touchable, so a touch outside closes it; tapping the
        // inner view with id view also dismisses it.
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //半透明背景
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        mPopWindow.setBackgroundDrawable(dw);
        mPopWindow.setTouchable(true);
        mPopWindow.setOutsideTouchable(true);
        mSeekBar = (SeekBar) view.findViewById(R.id.layout1_seekbar);
        mSwitch1 = (Switch) view.findViewById(R.id.layout2_switch);
        mSwitch2 = (Switch) view.findViewById(R.id.layout3_switch);
        mSwitch3 = (Switch) view.findViewById(R.id.layout4_switch);
        View views = view.findViewById(R.id.view);
        //获取系统亮度
        mSeekBar.setProgress(getSystemBrightness());
        //父控件
        View rootview = findViewById(R.id.appbar);
        mPopWindow.showAsDropDown(rootview, 80, 0, 0);
        views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        // Brightness changes apply only to this window's attributes, not to the system setting.
        // The bar starts at the current system value.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeAppBrightness(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Exam mode writes isSet2 = false before it is read below, so switch2 shows off and
        // multiple-choice presses hide the fragment layout. Switch3 keeps its stored value but
        // cannot be changed.
        if (mol == 1) {
            mSwitch2.setEnabled(false);
            SPUtils.put("isSet2", false);

            isSet3 = SPUtils.getBoolean("isSet3");
            mSwitch3.setEnabled(false);

            isSet1 = SPUtils.getBoolean("isSet1");
            mSwitch1.setChecked(isSet1);
            mSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        SPUtils.put("isSet1", isChecked);
                    } else {
                        SPUtils.put("isSet1", isChecked);
                    }
                }
            });
        }
        // 添加监听器
        isSet1 = SPUtils.getBoolean("isSet1");
        // The shown state comes from storage, and toggling writes the new value back under the
        // same key.
        mSwitch1.setChecked(isSet1);
        mSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SPUtils.put("isSet1", isChecked);
                } else {
                    SPUtils.put("isSet1", isChecked);
                }
            }
        });


        isSet2 = SPUtils.getBoolean("isSet2");
        mSwitch2.setChecked(isSet2);
        mSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SPUtils.put("isSet2", isChecked);
                } else {
                    SPUtils.put("isSet2", isChecked);
                }
            }
        });

        // isSet3 is copied into the fragment arguments when pages are created, so a change here
        // affects only pages the adapter creates afterwards.
        isSet3 = SPUtils.getBoolean("isSet3");
        mSwitch3.setChecked(isSet3);
        mSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SPUtils.put("isSet3", isChecked);
                } else {
                    SPUtils.put("isSet3", isChecked);
                }
            }
        });
    }

    /**
     * Restores a question set saved as JSON text in the local database and builds one page per
     * question. It works like the network loader but does not set isSet3; getItem adds it later.
     */
    private void getOfflineData() throws SQLException {
        mList.clear();
        List<DbUtilsModel> dbUtilsModels = mManager.queryAll();
        Gson gson = new Gson();
        // The row's text is parsed directly as PracticeModeModel JSON.
        String read = dbUtilsModels.get(posi).getText();
        practiceModeModel = gson.fromJson(read, PracticeModeModel.class);

        mPage2.setText("/" + String.valueOf(practiceModeModel.getData().size()));
        // Sets of more than 25 questions are built in two loops, 25 pages and then the remainder,
        // so a 40-question set still yields 40 pages. getItem replaces the id argument set here
        // with the page position.
        if (practiceModeModel.getData().size() > 25) {
            for (int i = 0; i < 25; i++) {
                PracticeFragment2 fragment = new PracticeFragment2();
                mList.add(fragment);
                Bundle bundle = new Bundle();
                bundle.putSerializable("practice", practiceModeModel);
                bundle.putInt("id", i);
                bundle.putInt("answer", answer);
                fragment.setArguments(bundle);
            }
            for (int i = 0; i < practiceModeModel.getData().size() - 25; i++) {
                PracticeFragment2 fragment = new PracticeFragment2();
                mList.add(fragment);
                Bundle bundle = new Bundle();
                bundle.putSerializable("practice", practiceModeModel);
                bundle.putInt("id", i);
                bundle.putInt("answer", answer);
                fragment.setArguments(bundle);
            }
        } else {
            for (int i = 0; i < practiceModeModel.getData().size(); i++) {
                PracticeFragment2 fragment = new PracticeFragment2();
                mList.add(fragment);
                Bundle bundle = new Bundle();
                bundle.putSerializable("practice", practiceModeModel);
                bundle.putInt("id", i);
                bundle.putInt("answer", answer);
                fragment.setArguments(bundle);
            }
        }
        // setData receives the list the adapter already holds; notifyDataSetChanged makes the
        // pager read getCount again.
        adapter.setData(mList);
        adapter.notifyDataSetChanged();
    }


    /**
     * Builds pages from the model passed in the intent, using the same page-building scheme as the
     * other loaders.
     */
    private void getCollectData() {
        mList.clear();
        mPage2.setText("/" + String.valueOf(practiceModeModel.getData().size()));
        // An empty set shows a notice whose confirm button closes the screen, and the fourth
        // button is disabled in the meantime.
        if (practiceModeModel.getData().size() == 0) {
            //显示提示window，点击确认后返回上一级页面
            new AlertDialog(PracticeModeActivity.this, new AlertDialogCallBack() {
                @Override
                public void onSure() {
                    PracticeModeActivity.this.finish();
                }
            }).showCenter("暂无试题", "确定");
            mTvMenu4.setEnabled(false);
        }
        if (practiceModeModel.getData().size() > 25) {
            for (int i = 0; i < 25; i++) {
                PracticeFragment2 fragment = new PracticeFragment2();
                mList.add(fragment);
                Bundle bundle = new Bundle();
                bundle.putSerializable("practice", practiceModeModel);
                bundle.putInt("id", i);
                bundle.putInt("answer", answer);
                fragment.setArguments(bundle);
            }
            for (int i = 0; i < practiceModeModel.getData().size() - 25; i++) {
                PracticeFragment2 fragment = new PracticeFragment2();
                mList.add(fragment);
                Bundle bundle = new Bundle();
                bundle.putSerializable("practice", practiceModeModel);
                bundle.putInt("id", i);
                bundle.putInt("answer", answer);
                fragment.setArguments(bundle);
            }
        } else {
            for (int i = 0; i < practiceModeModel.getData().size(); i++) {
                PracticeFragment2 fragment = new PracticeFragment2();
                mList.add(fragment);
                Bundle bundle = new Bundle();
                bundle.putSerializable("practice", practiceModeModel);
                bundle.putInt("id", i);
                bundle.putInt("answer", answer);
                fragment.setArguments(bundle);
            }
        }
        adapter.setData(mList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends a GET with the prepared params. On success it parses the body as PracticeModeModel and
     * rebuilds mList with the same two-part scheme as the offline loader.
     */
    private void getData(RequestParams params) {
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // mList is cleared first, so a repeated load replaces the pages instead of
                // appending to them.
                mList.clear();
                Gson gson = new Gson();
                Log.d("ddddddddddd", s);
                practiceModeModel = gson.fromJson(s, PracticeModeModel.class);
                // An empty set still falls through and builds zero pages; the dialog closes the
                // screen only when its button is confirmed.
                if (practiceModeModel.getData().size() == 0) {
                    //显示提示window，点击确认后返回上一级页面
                    new AlertDialog(PracticeModeActivity.this, new AlertDialogCallBack() {
                        @Override
                        public void onSure() {
                            PracticeModeActivity.this.finish();
                        }

                    }).showCenter("暂无试题", "确定");
                    mTvMenu4.setEnabled(false);

                }
                mPage2.setText("/" + String.valueOf(practiceModeModel.getData().size()));

                if (practiceModeModel.getData().size() > 25) {
                    for (int i = 0; i < 25; i++) {
                        PracticeFragment2 fragment = new PracticeFragment2();
                        mList.add(fragment);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("practice", practiceModeModel);
                        bundle.putInt("id", i);
                        bundle.putInt("answer", answer);
                        // isSet3 is read from storage here, and getItem reads it again when the
                        // pager creates the page.
                        bundle.putBoolean("isSet3", SPUtils.getBoolean("isSet3"));
                        fragment.setArguments(bundle);
                    }
                    for (int i = 0; i < practiceModeModel.getData().size() - 25; i++) {
                        PracticeFragment2 fragment = new PracticeFragment2();
                        mList.add(fragment);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("practice", practiceModeModel);
                        bundle.putInt("id", i);
                        bundle.putInt("answer", answer);
                        bundle.putBoolean("isSet3", SPUtils.getBoolean("isSet3"));
                        fragment.setArguments(bundle);
                    }
                } else {
                    for (int i = 0; i < practiceModeModel.getData().size(); i++) {
                        PracticeFragment2 fragment = new PracticeFragment2();
                        mList.add(fragment);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("practice", practiceModeModel);
                        bundle.putInt("id", i);
                        bundle.putInt("answer", answer);
                        bundle.putBoolean("isSet3", SPUtils.getBoolean("isSet3"));
                        fragment.setArguments(bundle);
                    }
                }
                adapter.setData(mList);
                adapter.notifyDataSetChanged();
            }

            // A failed request only shows a toast; mList keeps its contents, which are empty on a
            // first load.
            @Override
            public void onError(Throwable throwable, boolean b) {
                showToast("获取数据失败");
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
     * Posts the favourite toggle for ProID on channel 9. The response is not read, so the toast
     * from isCollet appears before this request completes.
     */
    private void doCollet(int ProID, int id) {
        RequestParams params = new RequestParams("http://203.0.113.10/education/user/favorite");
        params.addHeader("token", (String) SPreferencesmyy.getData(this, "user_token", ""));
        params.addParameter("ProID", ProID);
        params.addParameter("ChannelID", 9);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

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
     * Asks the server whether the question is a favourite. The reply's msg picks the toast, and
     * either recognised reply makes doCollet send the toggle. Any other msg, or a failed request,
     * does nothing.
     */
    private void isCollet(final int ProID, final int id) {
        RequestParams params = new RequestParams("http://203.0.113.10/education/user/isFavorite");
        params.addHeader("token", (String) SPreferencesmyy.getData(this, "user_token", ""));
        params.addParameter("ProID", ProID);
        params.addParameter("ChannelID", 9);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                StringModel stringModel = gson.fromJson(s, StringModel.class);
                // 收藏 shows the "added" toast and 取消收藏 shows the "removed" toast; both send the
                // same toggle request.
                if (stringModel.getMsg().equals("收藏")) {
                    showToast("收藏成功");
                    doCollet(ProID, 9);
                } else if (stringModel.getMsg().equals("取消收藏")) {
                    showToast("取消收藏");
                    doCollet(ProID, 9);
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
     * Reads the system brightness setting. If the setting is missing, the exception is logged and
     * 0 is returned, so the seek bar starts at 0.
     */
    private int getSystemBrightness() {
        int systemBrightness = 0;
        try {
            systemBrightness = android.provider.Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * Overrides brightness for this window only. -1 hands control back to the system; other values
     * are divided by 255, with 0 or less raised to 1 so the value never reaches zero. For example,
     * 128 gives about 0.50 and 0 gives about 0.004.
     */
    public void changeAppBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            lp.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255f;
        }
        window.setAttributes(lp);
    }


    /**
     * Moves to the next page. On the last page it opens PracticeResultActivity with each page's
     * isTrue() value and the time elapsed so far. Unlike the exit confirmation, it posts no score
     * and does not finish this screen.
     */
    private void goTo() {

        // With 5 pages, positions 0–3 advance, and position 4 marks the session for submission.
        if (mViewPager.getCurrentItem() < mList.size() - 1) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        } else {
            isIntent = true;
        }

        if (isIntent) {
            if (mList.size() > 0) {
                long endTime = System.currentTimeMillis();
                // Elapsed milliseconds since startTime, which is set when the activity object is
                // constructed, so loading time is included.
                long time = endTime - startTime;
                Map<Integer, Integer> map2 = new HashMap<>();
                for (int i = 0; i < mList.size(); i++) {
                    PracticeFragment2 f2 = (PracticeFragment2) mList.get(i);
                    map2.put(i, f2.isTrue());
                }
                //结束后跳转至报告页面
                Intent it = new Intent(PracticeModeActivity.this, PracticeResultActivity.class);
                it.putExtra("title", title);
                it.putExtra("time", time);//传入用户做题时间
                it.putExtra("size", mList.size());
                it.putExtra("isTrue", (Serializable) map2);
                it.putExtra("type", type);
                it.putExtra("modelType", modelType);
                it.putExtra("vip", vip);
                it.putExtra("id", id);
                it.putExtra("classID", classID);
                it.putExtra("error", 0);
                it.putExtra("sjzf", sjzf);
                startActivity(it);
                isIntent = false;
            } else {
                showToast("没有题目");
            }
        }

    }


    /**
     * Pager adapter over prebuilt fragments. getItem returns the fragment already in the list
     * instead of creating one, and pages are hidden rather than destroyed, so each page keeps its
     * fragment and answer state while the user swipes.
     */
    class MyAdapter extends FragmentPagerAdapter {

        private List<Fragment> data;

        public void setData(List<Fragment> data) {
            this.data = data;
        }

        public MyAdapter(FragmentManager fm, List<Fragment> data) {
            super(fm);
            this.data = data;
        }

        /**
         * FragmentPagerAdapter calls this only when the page's fragment is not yet in the
         * FragmentManager. It resets the arguments to the real position, so page 30 of a
         * 40-question set gets id 29 whatever id the loader set.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = data.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("practice", practiceModeModel);
            bundle.putInt("id", position);
            bundle.putInt("answer", answer);
            bundle.putBoolean("isSet3", SPUtils.getBoolean("isSet3"));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {

            return data.size();
        }

        /**
         * Each instantiation commits its own show transaction, which undoes the hide from
         * destroyItem when a page comes back into range.
         */
        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            //显示fragment
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
            return fragment;
        }

        /**
         * super is not called, so the fragment is never detached; it is only hidden and stays in
         * the FragmentManager with its state.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragment = data.get(position);
            //销毁时隐藏fragment
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
        }
    }


    //监听后退事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted whenever at least one page exists, since the current position is
        // then below the size. With no pages, the normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                mViewPager.getCurrentItem() < mList.size()) {
            showCofim();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts the finished attempt as form body fields: the paper id or chapter marker, the joined
     * answer text, the score and kssj.
     */
    private void saveScore(String sjid, String remark, String score, String kssj) {
        RequestParams params = new RequestParams("http://203.0.113.10/education/paper/save/sjScore");
        params.addHeader("token", (String) SPreferencesmyy.getData(this, "user_token", ""));
        params.addBodyParameter("sjid", sjid);
        params.addBodyParameter("remark", remark);
        params.addBodyParameter("score", score);
        params.addBodyParameter("kssj", kssj);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                StringModel model = gson.fromJson(s, StringModel.class);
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
     * Exit path shared by the back arrow and the back key. With no pages it just finishes.
     * Otherwise, the confirmation's 结束作答 button builds the results, opens the result screen and
     * saves the score, while 继续作答 leaves the session running.
     */
    private void showCofim() {
        if (mList.size() > 0) {

            new ConfirmDialog(this, new ConfirmDialogCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSure() {
                    //完成练习，调用保存成绩的接口
                    //拼接每道题的作答记录，以##@##分隔
                    String ans = "";
                    // Each answer is followed by ##@##, and fragments with a null answer are
                    // skipped, so answers A and B give "A##@##B##@##".
                    long endTime = System.currentTimeMillis();
                    long time = endTime - startTime;
                    Map<Integer, Integer> map2 = new HashMap<>();
                    for (int i = 0; i < mList.size(); i++) {
                        PracticeFragment2 f2 = (PracticeFragment2) mList.get(i);
                        map2.put(i, f2.isTrue());
                        if (f2.getAns() != null) {
                            ans += f2.getAns() + "##@##";
                        }
                    }
                    Log.d("dddddd", ans);
                    //跳转至结果页面
                    Intent it = new Intent(PracticeModeActivity.this, PracticeResultActivity.class);
                    it.putExtra("title", title);
                    it.putExtra("time", time);
                    it.putExtra("size", mList.size());
                    it.putExtra("isTrue", (Serializable) map2);
                    it.putExtra("type", type);
                    it.putExtra("modelType", modelType);
                    it.putExtra("vip", vip);
                    it.putExtra("id", id);
                    it.putExtra("classID", classID);
                    it.putExtra("error", 0);
                    it.putExtra("sjzf", sjzf);

                    // The result screen is started before the score request, and this activity is
                    // not finished here.
                    startActivity(it);
                    isIntent = false;


                    // 得分与结果页相同：答对题数 × 每题分值
                    String score = String.valueOf(java.util.Collections.frequency(map2.values(), 0)
                            * (CommonUtil.parseInt(CommonUtil.formatDoubleZero(CommonUtil.parseDouble(sjzf))) / mList.size()));
                    // The score is the number of isTrue() results equal to 0, times sjzf (as
                    // converted by CommonUtil) integer-divided by the page count; with 100, 30
                    // pages and 20 zeros it is 20 × 3 = 60. Papers (types 0–2) are saved under
                    // their id, chapter practice (3) under -1 or -2 depending on vip, and other
                    // types are not saved.
                    if (type == 0 || type == 1 || type == 2) {
                        saveScore(id, ans, score, kssj);
                    } else if (type == 3) {
                        if (vip == 0) {
                            saveScore("-1", ans, score, kssj);
                        } else {
                            saveScore("-2", ans, score, kssj);
                        }
                    }
                }

            }).showCancle("当前作答未完成，确认结束作答吗？", "结束作答", "继续作答");
        } else {
            finish();
        }
    }

    /**
     * Initialised with the object, before onCreate runs, and never reset, so the timing covers the
     * whole life of this screen.
     */
    private long startTime = System.currentTimeMillis();

    /**
     * Runs on the Timer's background thread and posts each tick to the UI thread, where time and
     * the title are updated.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    time = time - 1;
                    // The raw number is written first and then replaced by a formatted string when
                    // one of the ranges below matches. At 0 or below no range matches, so the
                    // plain number stays.
                    mTitle.setText("" + time);
                    // Under a minute, only seconds are shown, e.g. 45 → 45秒.
                    if (time > 0 && time < 60) {
                        mTitle.setText(String.valueOf(time) + "秒");
                    } else if (time / 60 > 0 && time / 60 < 60) {
                        String time1 = String.valueOf((time) / 60);
                        String time2 = String.valueOf(time % 60);
                        mTitle.setText(time1 + "分" + time2 + "秒");
                    } else if (time / 3600 > 0 && time / 3600 < 24) {
                        String time3 = String.valueOf((time) / 3600);
                        String time1 = String.valueOf((time) / 60 % 60);
                        String time2 = String.valueOf(time % 60);
                        mTitle.setText( time3 + "时" + time1 + "分" + time2 + "秒");
                    }
                    if (time == 0) {

                    }
                }
            });
        }
    };

    /**
     * Cancelled in onDestroy so that no more ticks are posted after the screen is destroyed.
     */
    Timer timer = new Timer();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        // Resets practiceAnswer so that a stale 1 does not send a later session to its first page
        // in onResume.
        SPUtils.put("practiceAnswer", -1);
    }
}
