/*
 * Shows a list of practice questions, passed in through the intent, as one PracticeErrorFragment
 * page each in a ViewPager, with bottom buttons to go back a page, open an answer card, favorite
 * the current question, and advance or submit. The "listModel" extra fills mDataBeen, getErrorData
 * builds one fragment per entry into mList, and MyAdapter serves that same mList to the pager.
 * Finishing, either by advancing past the last page or by confirming the exit dialog, collects
 * each fragment's isTrue value into an index map and sends it with the elapsed time and the intent
 * values to PracticeResultActivity. The exit path also posts the joined answers as a score. A
 * settings popup sets the window brightness and stores three switch flags in SPUtils, and the
 * submit button reads the isSet2 flag.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.oblarel.NewCloudApp.jiuwei37725.fragement.newfragment.PracticeErrorFragment;
import com.oblarel.NewCloudApp.jiuwei37725.model.PracticeModeModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.StringModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.CommonUtil;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;
import com.oblarel.NewCloudApp.jiuwei37725.view.ConfirmDialog;
import com.oblarel.NewCloudApp.jiuwei37725.view.ConfirmDialogCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PracticeModelErrorActivity extends BaseActivity {
    private ImageView mLeftImg;
    private TextView mTitle;
    private ImageView mRightImg;
    private ViewPager mViewPager;
    private MyAdapter adapter;
    /**
     * Fragment pages shared with MyAdapter; getErrorData fills it so that the fragment at index i
     * shows mDataBeen entry i.
     */
    private List<Fragment> mList = new ArrayList<Fragment>();
    /**
     * Set by goTo only when the pager is already on the last page; cleared again right after the
     * result screen is started.
     */
    private boolean isIntent = false;
    /**
     * Replaced in onCreate by the intent's "listModel" list; every fragment receives this whole
     * list and picks its own entry by index.
     */
    private List<PracticeModeModel.DataBean> mDataBeen = new ArrayList<>();
    private RelativeLayout mLeft, mAnswer, mCollect, mRight;
    private TextView mContent;
    private TextView mPage1, mPage2;
    private String title, kssj, sjzf;
    /**
     * states and type both come from the intent's "type" value; type decides the title in onCreate
     * and which sjid saveScore receives in showCofim.
     */
    private int states, type, modelType, vip, time;
    /**
     * Updated on each page change to the id of the question now shown.
     */
    private int ProID;
    private String id;
    private PopupWindow mPopWindow;
    private SeekBar mSeekBar;
    private Switch mSwitch1;
    private Switch mSwitch2;
    private Switch mSwitch3;
    private TextView mTvMenu4;
    private ImageView mIvMenu4;
    private boolean isSet1, isSet2, isSet3;
    /**
     * Taken when the activity object is created; goTo and showCofim subtract it from the current
     * time to get the answering time in milliseconds, e.g. 90000 for one and a half minutes.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Passed unchanged to every fragment as "look".
     */
    private boolean isLook = false;//看解析
    /**
     * Passed unchanged to every fragment as "answer"; -1 when the intent has no value.
     */
    private int answer = -1;

    //倒计时，在标题上显示剩余时间
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Counts time down by one second per run, then formats it. Example: 45 gives
                    // "45秒", 125 gives "2分5秒", and 3725 gives "1时2分5秒". For 0, negatives, or 86400
                    // and above, no branch matches, so the bare number set just before stays in
                    // the title.
                    time = time - 1;
                    mTitle.setText("" + time);
                    if (time > 0 && time < 60) {
                        mTitle.setText(String.valueOf(time) + "秒");
                    } else if (time / 60 > 0 && time / 60 < 60) {
                        String time1 = String.valueOf(time / 60);
                        String time2 = String.valueOf(time % 60);
                        mTitle.setText(time1 + "分" + time2 + "秒");
                    } else if (time / 3600 > 0 && time / 3600 < 24) {
                        String time3 = String.valueOf(time / 3600);
                        String time1 = String.valueOf(time / 60 % 60);
                        String time2 = String.valueOf(time % 60);
                        mTitle.setText(time3 + "时" + time1 + "分" + time2 + "秒");
                    }
                    if (time == 0) {
                    }
                }
            });
        }
    };
    Timer timer = new Timer();

    /**
     * Lets code that holds this activity reach the pager, for example to change the page.
     */
    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Exposes the question-type label; the submit button compares its text to "多项选择题" to detect
     * multiple-choice questions.
     */
    public TextView getContent() {
        return mContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_model_error);
        mLeftImg = findViewById(R.id.ivCommonTitleBack);
        mTitle = findViewById(R.id.tvCommonTitle);
        mTitle.setVisibility(View.VISIBLE);
        mRightImg = findViewById(R.id.ivCommonRight);
        mRightImg.setImageResource(R.drawable.anwser_more);
        // The back arrow goes through showCofim, the same as the hardware back key, so leaving the
        // screen can submit the results.
        mLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCofim();
            }
        });
        mRightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
        mList.clear();
        Intent intent = getIntent();
        // Unchecked cast of the serialized list; the pages built later in getErrorData come from
        // this list.
        mDataBeen = (List<PracticeModeModel.DataBean>) intent.getSerializableExtra("listModel");
        sjzf = intent.getStringExtra("sjzf");
        isLook = intent.getBooleanExtra("look",false);
        answer = intent.getIntExtra("answer",-1);
        title = intent.getStringExtra("title");
        // states and type get the same value; 7 selects the daily-practice title, and any other
        // value gives the error-question title.
        states = type = intent.getIntExtra("type", 0);
        id = intent.getStringExtra("id");
        kssj = intent.getStringExtra("kssj");
        // A missing total score defaults to "100"; showCofim later parses and formats it as the
        // score it sends.
        if (sjzf == null) {
            sjzf = "100";
        }
        if (states == 7)
            mTitle.setText("每日一练");
        else {
            mTitle.setText("易错题");
        }
        mLeft = findViewById(R.id.rl_bottom_menu1);
        mAnswer = findViewById(R.id.rl_bottom_menu2);
        mCollect = findViewById(R.id.rl_bottom_menu3);
        mRight = findViewById(R.id.rl_bottom_menu4);
        mContent = findViewById(R.id.practice_text);
        mPage1 = findViewById(R.id.practice_page_num1);
        mPage2 = findViewById(R.id.practice_page_num2);
        mTvMenu4 = findViewById(R.id.tv_bottom_menu4);
        mIvMenu4 = findViewById(R.id.iv_bottom_menu4);

        mViewPager = findViewById(R.id.practice_viewpager);
        adapter = new MyAdapter(getSupportFragmentManager(), mList);

        // The counter starts at "1" because the pager opens on item 0, and onPageSelected is not
        // called for that first page.
        mPage1.setText(String.valueOf(1));

        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page label is 1-based, so position 0 shows "1". When position + 1 equals the
                // page count, the last question is shown, and the fourth button is relabelled
                // "提交".
                ProID = mDataBeen.get(position).getId();
                mPage1.setText(String.valueOf(position + 1));
                if (position + 1 == mList.size()) {
                    mTvMenu4.setText("提交");
                    mTvMenu4.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_bottom_menu1:
                        // Going back is ignored on the first page.
                        if (mViewPager.getCurrentItem() != 0) {
                            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
                        }
                        break;
                    case R.id.rl_bottom_menu2:
                        // Builds a map from page index to that fragment's isTrue value. The answer
                        // card receives it together with the full question list and the current
                        // page label.
                        Map<Integer, Integer> map = new HashMap<>();
                        for (int i = 0; i < mList.size(); i++) {
                            PracticeErrorFragment fragment2 = (PracticeErrorFragment) mList.get(i);
                            map.put(i, fragment2.isTrue());
                        }
                        Intent intent = new Intent(PracticeModelErrorActivity.this, AnswerCardActivity.class);
                        intent.putExtra("answer", (Serializable) mDataBeen);
                        intent.putExtra("page", mPage1.getText().toString());
                        intent.putExtra("isTrue", (Serializable) map);
                        startActivity(intent);

                        break;
                    case R.id.rl_bottom_menu3:
                        // Checks the favorite status of the question on the current page, using
                        // channel 9.
                        isCollet(mDataBeen.get(mViewPager.getCurrentItem()).getId(), 9);

                        break;
                    case R.id.rl_bottom_menu4:
                        // Finds the current fragment from the 1-based page label, e.g. label "3"
                        // gives index 2. For multiple-choice questions, the fragment's layout is
                        // shown or hidden according to the isSet2 switch, and a fragment in state
                        // 1 is marked visible before goTo moves on.
                        PracticeErrorFragment f2 = (PracticeErrorFragment) mList.get(Integer.parseInt(mPage1.getText().toString()) - 1);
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
                        goTo();
                        break;
                }
            }
        };
        mLeft.setOnClickListener(listener);
        mAnswer.setOnClickListener(listener);
        mCollect.setOnClickListener(listener);
        mRight.setOnClickListener(listener);
        // Runs after the adapter is attached, so its notifyDataSetChanged call refreshes the pager
        // with the new pages.
        getErrorData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A stored "practiceAnswer" of 1 sends the pager back to the first question. A stored
        // "cardPosition" then takes priority and is removed, so later resumes do not jump to it
        // again.
        if (SPUtils.getInt("practiceAnswer") == 1) {
            //跳转
            mViewPager.setCurrentItem(0);
        }
        int cardPosition = SPUtils.getInt("cardPosition", -1);
        if (cardPosition != -1) {
            mViewPager.setCurrentItem(cardPosition);
        }
        SPUtils.remove("cardPosition");
    }

    private void showPopupWindow() {

        //1.获取布局
        View view = getLayoutInflater().inflate(R.layout.item_setting_pop, null);
        //2.创建PopupWindow
        mPopWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //3.设置背景，否则无法关闭PopupWindow

        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // The 0xb0000000 drawable covers the whole screen behind the popup; the popup is created
        // focusable and full-screen, so touches outside it close it.
        mPopWindow.setBackgroundDrawable(dw);
        //4.设置PopupWindow可触摸
        mPopWindow.setTouchable(true);
        //5.设置PopupWindow的可触摸范围
        mPopWindow.setOutsideTouchable(true);
        //6.获取id
        mSeekBar = view.findViewById(R.id.layout1_seekbar);
        // These three switches map to the SPUtils keys "isSet1", "isSet2" and "isSet3" set below.
        mSwitch1 = view.findViewById(R.id.layout2_switch);
        mSwitch2 = view.findViewById(R.id.layout3_switch);
        mSwitch3 = view.findViewById(R.id.layout4_switch);
        // Tapping this view inside the popup closes the popup.
        View views = view.findViewById(R.id.view);
        //9.亮度适配
        mSeekBar.setProgress(getSystemBrightness());
        //10.设置父View
        View rootview = findViewById(R.id.appbar);
        //11.显示PopupWindow
        mPopWindow.showAsDropDown(rootview, 80, 0, 0);
        views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        //12.亮度调节
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            /**
             * 进度发生改变时
             * @param seekBar
             * @param progress
             * @param fromUser
             */
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each progress change is applied to this window at once, through
                // changeAppBrightness.
                changeAppBrightness(progress);
            }

            /**
             * 按住
             * @param seekBar
             */
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            /**
             * 放开
             * @param seekBar
             */
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //13.适应开关2的状态
        isSet2 = SPUtils.getBoolean("isSet2");
        // Each listener stores isChecked under its key in both branches, so the stored flag always
        // matches the switch; the next opening of the popup reads it back.
        mSwitch2.setChecked(isSet2);
        mSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //1.如果当前是打开的状态，更改SP状态为true
                    SPUtils.put("isSet2", isChecked);
                } else {
                    //2.如果是关闭的状态，更改SP状态为false
                    SPUtils.put("isSet2", isChecked);
                }
            }
        });
        //14.适应开关1的状态
        isSet1 = SPUtils.getBoolean("isSet1");
        mSwitch1.setChecked(isSet1);
        mSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //1.如果当前是打开的状态，更改SP状态为true
                    SPUtils.put("isSet1", isChecked);
                } else {
                    //2.如果是关闭的状态，更改SP状态为false
                    SPUtils.put("isSet1", isChecked);
                }
            }
        });
        //15.适应开关3的状态
        isSet3 = SPUtils.getBoolean("isSet3");
        mSwitch3.setChecked(isSet3);
        mSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //1.如果当前是打开的状态，更改SP状态为true
                    SPUtils.put("isSet3", isChecked);
                } else {
                    //2.如果是关闭的状态，更改SP状态为false
                    SPUtils.put("isSet3", isChecked);
                }
            }
        });
    }

    //16.适配SeekBar
    private int getSystemBrightness() {
        // Returns 0 when the system brightness setting cannot be read. Its value sets the initial
        // slider position.
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * 17.设置当前 Activity 的屏幕显示亮度
     *
     * @param brightness
     */
    public void changeAppBrightness(int brightness) {
        // Changes only this window's brightness, not the system setting. -1 hands control back to
        // the system. Other values are divided by 255, and 0 or below becomes 1, e.g. 128 gives
        // about 0.50 and 0 gives about 0.004, so the screen never goes fully dark.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            lp.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255f;
        }
        window.setAttributes(lp);
    }

    private void getErrorData() {
        // The total shows as "/N" next to the 1-based current page, e.g. "3" and "/30".
        mPage2.setText("/" + String.valueOf(mDataBeen.size()));
        // With no questions the fourth button is disabled, and no pages are built.
        if (mDataBeen.size() == 0) mTvMenu4.setEnabled(false);
        // Both branches give page i the index i. For 30 questions, the first loop makes indexes
        // 0–24 and the second makes 25–29. Every fragment gets the whole list plus its own index,
        // answer and look flags.
        if (mDataBeen.size() > 25) {
            for (int i = 0; i < 25; i++) {
                PracticeErrorFragment fragment = new PracticeErrorFragment();
                mList.add(fragment);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) mDataBeen);
                bundle.putInt("id", i);
                bundle.putInt("answer", answer);
                bundle.putBoolean("look",isLook);
                fragment.setArguments(bundle);


            }
            for (int i = 0; i < mDataBeen.size() - 25; i++) {
                PracticeErrorFragment fragment = new PracticeErrorFragment();
                mList.add(fragment);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) mDataBeen);
                bundle.putInt("id", i + 25);
                bundle.putInt("answer", answer);
                bundle.putBoolean("look",isLook);
                fragment.setArguments(bundle);


            }
        } else {
            for (int i = 0; i < mDataBeen.size(); i++) {
                PracticeErrorFragment fragment = new PracticeErrorFragment();
                mList.add(fragment);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) mDataBeen);
                bundle.putInt("id", i);
                bundle.putInt("answer", answer);
                bundle.putBoolean("look",isLook);
                fragment.setArguments(bundle);


            }
        }
        // setData passes the same list the adapter already holds; notifyDataSetChanged makes the
        // pager ask getCount again so the new pages appear.
        adapter.setData(mList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts the question id with channel 9 and the saved user token, the empty string if none is
     * stored, to the favorite endpoint; every callback is empty, so the screen does not react to
     * the result.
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

    //是否收藏
    private void isCollet(final int ProID, int id) {
        // Asks the server for the question's favorite status. If the reply message is "收藏" or
        // "取消收藏", it shows the matching toast and then calls doCollet for the same question; any
        // other message changes nothing.
        RequestParams params = new RequestParams("http://203.0.113.10/education/user/isFavorite");
        params.addHeader("token", (String) SPreferencesmyy.getData(this, "user_token", ""));
        params.addParameter("ProID", ProID);
        params.addParameter("ChannelID", 9);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                StringModel stringModel = gson.fromJson(s, StringModel.class);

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

    //判断是否跳转
    private void goTo() {
        // Moves forward one page if there is one. On the last page it starts the result screen
        // instead, e.g. with 5 pages, a call on item 4 opens the results.
        if (mViewPager.getCurrentItem() < mList.size() - 1) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        } else {
            isIntent = true;
        }
        if (isIntent) {
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            // Index-to-isTrue map for all pages, the same shape as the one built for the answer
            // card.
            Map<Integer, Integer> map2 = new HashMap<>();
            for (int i = 0; i < mList.size(); i++) {
                PracticeErrorFragment f2 = (PracticeErrorFragment) mList.get(i);
                map2.put(i, f2.isTrue());
            }
            Intent it = new Intent(PracticeModelErrorActivity.this, PracticeResultActivity.class);
            it.putExtra("title", title);
            it.putExtra("time", time);
            it.putExtra("size", mList.size());
            it.putExtra("isTrue", (Serializable) map2);
            it.putExtra("type", type);
            it.putExtra("modelType", modelType);
            it.putExtra("vip", vip);
            it.putExtra("id", id);
            it.putExtra("error", 1);
            it.putExtra("listModel", (Serializable) mDataBeen);
            it.putExtra("sjzf", sjzf);
            startActivity(it);
            // Cleared so the flag starts from false again on the next call.
            isIntent = false;
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With at least one page, the current item is always below the page count, so back opens
        // the confirm dialog. With no pages, 0 < 0 fails and the normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mViewPager.getCurrentItem() < mList.size()) {
            showCofim();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Serves the prebuilt fragments from the list it holds; getItem returns those same instances
     * rather than making new ones.
     */
    class MyAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> data;

        public void setData(List<Fragment> data) {
            this.data = data;
        }

        public MyAdapter(FragmentManager fm, List<Fragment> data) {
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
    }

    private void showCofim() {
        // With no pages there is nothing to submit, so the activity simply finishes.
        if (mList.size() > 0) {
            new ConfirmDialog(PracticeModelErrorActivity.this, new ConfirmDialogCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSure() {
                    // Each non-null fragment answer is appended followed by "##@##", e.g. "A" and
                    // "BC" give "A##@##BC##@##"; fragments with no answer add nothing.
                    String ans = "";
                    long endTime = System.currentTimeMillis();
                    long time = endTime - startTime;
                    Map<Integer, Integer> map2 = new HashMap<>();
                    for (int i = 0; i < mList.size(); i++) {
                        PracticeErrorFragment f2 = (PracticeErrorFragment) mList.get(i);
                        map2.put(i, f2.isTrue());
                        if (f2.getAns() != null) {
                            ans += f2.getAns() + "##@##";
                        }
                    }
                    Log.d("dddddd", ans);
                    // Carries the same extras as the result launch in goTo, so both ways of
                    // finishing show the result screen the same way.
                    Intent it = new Intent(PracticeModelErrorActivity.this, PracticeResultActivity.class);
                    it.putExtra("title", title);
                    it.putExtra("time", time);
                    it.putExtra("size", mList.size());
                    it.putExtra("isTrue", (Serializable) map2);
                    it.putExtra("type", type);
                    it.putExtra("modelType", modelType);
                    it.putExtra("vip", vip);
                    it.putExtra("id", id);
                    it.putExtra("error", 1);
                    it.putExtra("sjzf", sjzf);
                    it.putExtra("listModel", (Serializable) mDataBeen);
                    startActivity(it);
                    isIntent = false;
                    // The total score is taken from sjzf, parsed to a double and formatted by
                    // CommonUtil before it is sent.
                    String score = CommonUtil.formatDoubleZero(CommonUtil.parseDouble(sjzf));
                    // Types 0, 1 and 2 save against the paper id from the intent. Type 3 uses "-1"
                    // when vip is 0 and "-2" otherwise. Any other type saves nothing.
                    if(type==0||type==1||type==2){
                        saveScore(id,ans,score,kssj);
                    }
                    if (type == 3) {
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
     * Posts the paper id, the joined answers as remark, the score and the kssj value from the
     * intent as form body fields, with the user token header. The reply is parsed into a
     * StringModel; no callback shows anything to the user.
     */
    private void saveScore(String sjid,String remark,String score,String kssj){
        RequestParams params=new RequestParams("http://203.0.113.10/education/paper/save/sjScore");
        params.addHeader("token", (String) SPreferencesmyy.getData(this,"user_token",""));
        params.addBodyParameter("sjid",sjid);
        params.addBodyParameter("remark",remark);
        params.addBodyParameter("score",score);
        params.addBodyParameter("kssj",kssj);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson=new Gson();
                StringModel model=gson.fromJson(s,StringModel.class);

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets "practiceAnswer" to -1 so that a later onResume does not jump back to the first
        // question.
        SPUtils.put("practiceAnswer", -1);

    }
}
