/*
 * Shows the result of a finished practice set from data passed in the launching Intent: elapsed
 * time, question count, total and earned score, right and wrong counts, and accuracy. The values
 * of the isTrue map give the counts, and size divides both the rate and the per-question score.
 * One button restarts practice, going through the error-practice screen when error is 1 and the
 * normal practice screen otherwise. The other button returns to review answers, and both store a
 * practiceAnswer flag through SPUtils before finishing. The title back arrow and the back key both
 * leave to the main menu.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.main.MainActicityBottomMenu;
import com.oblarel.NewCloudApp.jiuwei37725.model.PracticeModeModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.CommonUtil;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PracticeResultActivity extends BaseActivity {

    private ImageView mLeft;
    private TextView mTitle;
    private TextView mAgain;
    private TextView mAnswer;
    private TextView mTIme;
    private TextView mSize;
    private TextView mContent;
    private TextView mTotal;
    private TextView mScoure;
    private TextView mRight;
    private TextView mWrong;
    private TextView mRate;
    private List<PracticeModeModel.DataBean> mDataBeen;
    /**
     * Replaced in onCreate by the isTrue extra; only its values are read.
     */
    private Map<Integer, Integer> map = new HashMap<>();
    /**
     * Number of values in map equal to 0, counted once in onCreate and used for the score, the
     * rate and the wrong count.
     */
    private int rightCount = 0;
    private String classID;
    /**
     * Total paper score as text; the default is overwritten by the sjzf extra in onCreate, and the
     * score step parses it as a number.
     */
    private String sjzf = "100";
    /**
     * Error extra; a value of 1 sends the retry through the error-practice screen.
     */
    private int mError;
    private TextView mPractive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_result);
        mLeft = (ImageView) findViewById(R.id.ivCommonTitleBack);
        mTitle = (TextView) findViewById(R.id.tvCommonTitle);
        mTitle.setText("测试结果");
        mTitle.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // The time extra is in milliseconds and is cut to whole seconds here, so 125900 ms becomes
        // 125.
        long time = intent.getLongExtra("time", 0) / 1000;
        int size = intent.getIntExtra("size", 0);
        final int type = intent.getIntExtra("type", 0);
        final int modelType = intent.getIntExtra("modelType", 0);
        final String id = intent.getStringExtra("id");
        classID = intent.getStringExtra("classID");
        final int vip = intent.getIntExtra("vip", 0);
        sjzf = intent.getStringExtra("sjzf");
        mError = intent.getIntExtra("error", 0);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PracticeResultActivity.this, MainActicityBottomMenu.class);
                // mDataBeen is assigned later in onCreate, but a click can only happen after
                // onCreate returns, so the list is already set when this runs.
                intent.putExtra("listModel", (Serializable) mDataBeen);
                startActivity(intent);
                finish();
            }
        });
        mDataBeen = (List<PracticeModeModel.DataBean>) intent.getSerializableExtra("listModel");
        map = (Map<Integer, Integer>) intent.getSerializableExtra("isTrue");
        mAgain = (TextView) findViewById(R.id.practice_result_again);
        mAnswer = (TextView) findViewById(R.id.practice_result_answer);
        mTIme = (TextView) findViewById(R.id.practice_result_time_score);
        mSize = (TextView) findViewById(R.id.practice_result_num);
        mRight = (TextView) findViewById(R.id.practice_result_right_num);
        mWrong = (TextView) findViewById(R.id.practice_result_wrong_num);
        mRate = (TextView) findViewById(R.id.practice_result_rate);
        mTotal = (TextView) findViewById(R.id.practice_result_totalscore);
        mScoure = (TextView) findViewById(R.id.practice_result_score);
        mTotal.setText(sjzf + "分");
        mSize.setText(String.valueOf(size));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.practice_result_again:
                        // When mError is 1, the retry goes to PracticeModelErrorActivity with the
                        // same question list and type. Otherwise PracticeModeActivity is restarted
                        // with the original type, modelType, vip, id and classID.
                        if (mError == 1) {
                            Intent intent = new Intent(PracticeResultActivity.this, PracticeModelErrorActivity.class);
                            intent.putExtra("listModel", (Serializable) mDataBeen);
                            intent.putExtra("type", type);
                            // Retry stores practiceAnswer as 0 and the answer button stores 1, so
                            // the two exits leave different values behind.
                            SPUtils.put("practiceAnswer", 0);
                            startActivity(intent);
                            finish();
                        } else {

                            Intent intent = new Intent(PracticeResultActivity.this, PracticeModeActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("modelType", modelType);
                            intent.putExtra("vip", vip);
                            intent.putExtra("id", id);
                            intent.putExtra("classID", classID);
                            startActivity(intent);
                            SPUtils.put("practiceAnswer", 0);
                            finish();
                        }

                        break;
                    case R.id.practice_result_answer:
                        // Both branches do the same thing: store 1 and finish, returning to the
                        // activity below this one in the back stack.
                        if (mError == 1) {
                            SPUtils.put("practiceAnswer", 1);
                            finish();
                        } else {
                            SPUtils.put("practiceAnswer", 1);
                            finish();
                        }
                        break;
                }
            }
        };
        mAnswer.setOnClickListener(listener);
        mAgain.setOnClickListener(listener);

        mContent = (TextView) findViewById(R.id.practice_result_title);

        // Under a minute the seconds are shown as a bare number. 125 s gives 2分5秒 and 3725 s gives
        // 1时2分5秒. A day or more, or a negative value, matches no branch and leaves the view as
        // laid out.
        if (time >= 0 && time < 60) {
            mTIme.setText(String.valueOf(time));
        } else if (time / 60 > 0 && time / 60 < 60) {
            String mm = String.valueOf(time / 60);
            String ss = String.valueOf(time % 60);
            mTIme.setText(mm + "分" + ss + "秒");
        } else if (time / 3600 > 0 && time / 3600 < 24) {
            String HH = String.valueOf(time / (60 * 60));
            String mm = String.valueOf(time % 3600 / 60);
            String ss = String.valueOf(time % 60);
            mTIme.setText(HH + "时" + mm + "分" + ss + "秒");
        }

        // a value of 0 in isTrue marks a correctly answered question
        Iterator<Map.Entry<Integer, Integer>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, Integer> entry = iter.next();
            Integer val = entry.getValue();
            if (val == 0) {
                rightCount++;
            }
        }
        mRight.setText("正确 " + rightCount + "道");

        // Accuracy is computed in double arithmetic as a percentage: 3 right out of 4 gives 75.0.
        double rate = ((double) rightCount / size) * 100;
        // The per-question score uses integer division, so the remainder is dropped. If the total
        // comes out as 100 and size is 3, each question is worth 33, and all three right shows 99.
        // A size of 0 makes this division throw ArithmeticException.
        int score = Integer.parseInt(CommonUtil.formatDoubleZero(CommonUtil.parseDouble(sjzf))) / size;
        // The zero case prints the same value that rightCount * score would give.
        if (rightCount == 0) {
            mScoure.setText("0");
        } else {
            mScoure.setText(String.valueOf(rightCount * score));
        }
        Log.d("ssssssssss", rate + "");

        mRate.setText(CommonUtil.formatDoubleLength(rate, 2) + "%");

        // The wrong count is size minus the right answers, so questions with no entry in map count
        // as wrong.
        mWrong.setText("错误 " + String.valueOf(size - rightCount) + "道");


        mContent.setText(title);
    }

    /**
     * The back key opens the main menu and finishes this screen. Unlike the title back arrow, it
     * passes no "listModel".
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent2 = new Intent(this, MainActicityBottomMenu.class);
            startActivity(intent2);
            finish();
        }
        // The event still goes on to the default handling after finish.
        return super.onKeyDown(keyCode, event);
    }
}
