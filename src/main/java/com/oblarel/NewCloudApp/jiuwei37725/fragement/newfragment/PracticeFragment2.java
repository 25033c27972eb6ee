/*
 * Shows one practice question as a page of the PracticeModeActivity pager and grades the user's
 * choice on the spot. onCreateView inflates and caches the layout, reads the question list and
 * index from the fragment arguments and three display flags from SPUtils, sets option visibility
 * and difficulty stars, then calls getData. getData fills the stem, option texts, correct answer
 * and analysis, and builds the request that getTrue sends when an answer is wrong, so it must run
 * before any option click. A single click listener handles every option: single-choice and
 * true/false questions lock after the first pick, while multiple-choice questions collect letters
 * in mList and are re-graded after each one. Getters such as getAns, getState, isTrue and
 * getIsGoTo expose the outcome to other code.
 */
package com.oblarel.NewCloudApp.jiuwei37725.fragement.newfragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseFragement;
import com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion.ErrorActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion.NotesActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion.PracticeModeActivity;
import com.oblarel.NewCloudApp.jiuwei37725.model.PracticeModeModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//练习的Fragment
public class PracticeFragment2 extends BaseFragement {

    /**
     * Index of this question in practiceModeModel.getData(); onCreateView overwrites it with the
     * "id" argument, so a value set earlier through setPosition only lasts until the view is
     * created.
     */
    private int position = 0; //当前界面的id;

    /**
     * Grading result written by getTrue: -1 before any grading, 0 when the shown answer equals the
     * correct answer, 1 otherwise; the click handlers read it right after calling getTrue to pick
     * green or red styling.
     */
    private int isTrue = -1;
    /**
     * Copy of the "practiceAnswer" value from SPUtils, refreshed in onResume only when that key
     * holds something other than -1; a value of 1 locks every option and shows the analysis.
     */
    private int mAnswer1 = -1;
    private String ans ;

    /**
     * Set to 1 only by the multiple-choice branches once a letter has been added; single-choice
     * and true/false clicks leave it at 0.
     */
    private int state = 0; //是否已作答

    /**
     * Returns 1 once a single-choice click has moved the pager to the next page because set1 is
     * on; nothing resets it to 0.
     */
    public int getIsGoTo() {
        return isGoTo;
    }

    /**
     * Setting 1 here makes every later multiple-choice click disable all six options instead of
     * adding a letter.
     */
    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }
    /**
     * Returns the question-type label chosen in getData; it is null until getData has run.
     */
    public String getPho() {
        return pho;
    }
    /**
     * Overwritten by the "id" argument in onCreateView, so it only holds when called after the
     * view exists.
     */
    public void setPosition(int position) {
        this.position = position;
    }
    public int getPosition() {
        return position;
    }

    /**
     * Written from outside through setIsVisible; the option clicks only test it for the value 1.
     * Distinct from isVisiable, which tracks the pager visibility hint.
     */
    private int isVisible = 0;
    private int isGoTo = 0;

    //子部件的根布局
    private View mRootView;
    /**
     * Five difficulty stars, each set to either icon_nand1 or icon_nand2 from the question's
     * difficulty value in onCreateView.
     */
    private ImageView star1, star2, star3, star4, star5;
    /**
     * Its text is the user's current answer and is the value getTrue compares; a non-empty text is
     * also how single-choice clicks detect that the question was already answered.
     */
    private TextView mAnswer; //我的答案
    /**
     * Holds the correct answer as text: "对" or "错" for answer codes "0" and "1", otherwise the raw
     * answer string such as "B" or "ACD", so it compares directly with mAnswer.
     */
    private TextView mTrue; // 正确答案
    private TextView mTitle;
    private TextView mA, mB, mC, mD, mE, mF;
    private TextView mDajs;
    /**
     * Analysis block; shown when set2 or set3 is on, when a subjective question has set2, or when
     * onResume finds mAnswer1 equal to 1.
     */
    private RelativeLayout mView;// 解析
    /**
     * GET request for reporting a wrong answer; rebuilt by every getData call with the token
     * header and this question's id, and sent by getTrue.
     */
    private RequestParams params;
    public PracticeFragment2() {
        // Required empty public constructor
    }

    @Override
    public void onStart() {
        super.onStart();

    }
    /**
     * Result line ("回答正确" / "回答错误") with a tick or cross icon; it is looked up at the very end of
     * onCreateView, which is fine because only click handlers use it.
     */
    private TextView mTextView;
    private TextView mAnswerA, mAnswerB, mAnswerC, mAnswerD, mAnswerE, mAnswerF;
    /**
     * Question-type label; getData also pushes it into the activity's content text when this page
     * is the one being shown.
     */
    private String pho;

    //多选题已选的选项
    private List<String> mList = new ArrayList<>();
    /**
     * Letters of mList joined in sorted order, rebuilt from scratch after each multiple-choice
     * pick so the text always matches the list.
     */
    private String moreString = "";
    /**
     * Whole question list passed in the "practice" argument; every lookup indexes it with
     * position.
     */
    private PracticeModeModel practiceModeModel;
    /**
     * Display flags read from SPUtils keys isSet1, isSet2 and isSet3: set1 moves to the next page
     * after a single-choice answer, set2 shows the analysis after answering, set3 shows the
     * analysis at once and disables all options.
     */
    private boolean set1, set2, set3;

    /**
     * 获取该题目解析的显示位置
     */
    public RelativeLayout getRelativeLayout() {
        // Lets other code show or hide this question's analysis block directly.
        return mView;
    }

    /**
     * 获取该题目是否做了选择
     */
    public int getState() {
        // 0 until a multiple-choice letter has been picked, then 1; see the state field for which
        // clicks set it.
        return state;
    }

    /**
     * 获取该题的答案
     */
    public String getAns() {
        // Null until the first graded click on this page.
        return ans;
    }

    /**
     * 创建并初始化各个view（子部件），并绑定点击事件
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so the pager re-creating this page
        // reuses the same widgets and whatever answer they already show.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_practice, null);
        }
        //缓存的rootView需要判断是否已经被加过parent，
        //如果有parent需要从parent删除，
        //要不然会发生这个rootview已经有parent的错误。
        if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        mAnswer = (TextView) mRootView.findViewById(R.id.fragment_practice_my); //我的答案
        mTrue = (TextView) mRootView.findViewById(R.id.fragment_practice_true); // 正确答案
        mTitle = (TextView) mRootView.findViewById(R.id.fragment_practice_content);
        mView = (RelativeLayout) mRootView.findViewById(R.id.fragment_layout);
//        与下面的设置存储状态根据答案的正确与否显示绿色或红色形状的代码有关
        mAnswerA = (TextView) mRootView.findViewById(R.id.imga);
        mAnswerB = (TextView) mRootView.findViewById(R.id.imgb);
        mAnswerC = (TextView) mRootView.findViewById(R.id.imgc);
        mAnswerD = (TextView) mRootView.findViewById(R.id.imgd);
        mAnswerE = (TextView) mRootView.findViewById(R.id.imge);
        mAnswerF = (TextView) mRootView.findViewById(R.id.imgf);

        // Cast without a check; the auto-advance code and getData both depend on the host being
        // PracticeModeActivity.
        PracticeModeActivity activity = (PracticeModeActivity) getActivity();

        // The flags are read once per onCreateView, so changing a setting only affects pages whose
        // view is created afterwards.
        set1 = SPUtils.getBoolean("isSet1");
        Log.d("ssssssssssssssss","" + set1);
        set2 = SPUtils.getBoolean("isSet2");
        set3 = SPUtils.getBoolean("isSet3");
        // One listener serves the six option rows, both error-feedback buttons and the notes
        // button, branching on the clicked view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//              用于判断与获取正确或错误的图标
                Drawable rightIcon = getResources().getDrawable(R.drawable.icon_duigou);
                Drawable wrongIcon = getResources().getDrawable(R.drawable.icon_cha);
                // setCompoundDrawables draws with the drawable's own bounds, so without these
                // 50x50 bounds the tick and cross icons would have no size and not appear.
                rightIcon.setBounds(0, 0, 50, 50);
                wrongIcon.setBounds(0, 0, 50, 50);
                // Each option case first checks for a multiple-choice type (3, 5 or 6) and handles
                // it completely before falling through to the single-choice path.
                switch (v.getId()) {
                    case R.id.layout1: //选择A
                        // Multiple-choice picks add letters one at a time and never move the
                        // pager, since the user may still need more letters.
                        if (practiceModeModel.getData().get(position).getTmtype().equals("3")
                                || practiceModeModel.getData().get(position).getTmtype().equals("5")
                                || practiceModeModel.getData().get(position).getTmtype().equals("6")) { //多项选择
//                            多选题不自动切换题目
                            if (isVisible == 1) { //如果答过后
                                // After setIsVisible(1) every option is disabled and nothing is
                                // recorded for this click.
                                mRootView.findViewById(R.id.layout1).setEnabled(false);
                                mRootView.findViewById(R.id.layout2).setEnabled(false);
                                mRootView.findViewById(R.id.layout3).setEnabled(false);
                                mRootView.findViewById(R.id.layout4).setEnabled(false);
                                mRootView.findViewById(R.id.layoute).setEnabled(false);
                                mRootView.findViewById(R.id.layoutf).setEnabled(false);
                            } else if (mAnswer.getText().toString().contains("A")) {
                                // The letter is already part of the answer, so the row is just
                                // disabled; this stops the same letter from entering mList twice.
                                mRootView.findViewById(R.id.layout1).setEnabled(false);
                            }
                            else {
                                //第一次答
                                mRootView.findViewById(R.id.layout1).setEnabled(true);
                                mRootView.findViewById(R.id.layout2).setEnabled(true);
                                mRootView.findViewById(R.id.layout3).setEnabled(true);
                                mRootView.findViewById(R.id.layout4).setEnabled(true);
                                mRootView.findViewById(R.id.layoute).setEnabled(true);
                                mRootView.findViewById(R.id.layoutf).setEnabled(true);


                                // The row turns yellow first and then green or red below, so the
                                // yellow shape only survives if a later branch skips the recolor.
                                mAnswerA.setBackgroundResource(R.drawable.practice_yellow_shape);
                                mList.add("A");
                                moreString = "";
                                // Sorting keeps the answer order independent of click order:
                                // picking C then A gives mList [C, A], sorted to [A, C], so
                                // moreString becomes "AC" and can equal a stored answer such as
                                // "AC".
                                Collections.sort(mList, Collator.getInstance(Locale.ENGLISH));
                                for (int i = 0; i < mList.size(); i++) {
                                    moreString += mList.get(i);
                                }

                                mAnswer.setText(moreString);
                                // The answer record always carries the full sorted set picked so
                                // far, not just the latest letter.
                                ans = practiceModeModel.getData().get(position).getId() + "@#@" + moreString;
                                // Grades the partial set: with correct answer "ACD" and only "A"
                                // picked, isTrue becomes 1 and the row shows red, but getTrue does
                                // not report it because A is part of the correct answer.
                                getTrue();
                                if (isTrue == 0) {
                                    mTextView.setText("回答正确");
                                    mTextView.setCompoundDrawables(rightIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                                    mAnswerA.setBackgroundResource(R.drawable.practice_green_shape);
                                } else {
                                    mTextView.setText("回答错误");
                                    mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                                    mAnswerA.setBackgroundResource(R.drawable.practice_red_shape);
                                }
                                // Marks the question as answered for getState even if the partial
                                // set is still wrong.
                                state = 1;//已经选择过了
                            }
                            break;

                        } //单项选择
                        // This runs before the already-answered check, so with set1 on even a
                        // repeat click on an answered question moves the pager; on the last page
                        // (index equal to size - 1) it stays put.
                        if (set1) { //此处使得单选题作答后直接跳转至下一题
                            int i = activity.getViewPager().getCurrentItem();
                            if (i < practiceModeModel.getData().size() - 1) {
                                activity.getViewPager().setCurrentItem(i + 1);
                                isGoTo = 1;
                            }
                        }
                        if (set2) { //此处使得单选题的解析可以直接看见
                            mView.setVisibility(View.VISIBLE);
                        }
                        // A non-empty answer means the question was already answered, so the click
                        // ends without re-grading.
                        if (mAnswer.getText().toString().length() > 0) {
                            mRootView.findViewById(R.id.layout1).setEnabled(false);
                            break;
                        } //如果有答案，则不能再改A了
                        //单选
                        if (practiceModeModel.getData().get(position).getTmtype().equals("4")) {
                            mAnswer.setText("对");
                        } else {
                            mAnswer.setText("A");
                        }
                        // The record stores the letter A even when "对" is displayed for a
                        // true/false question.
                        ans = practiceModeModel.getData().get(position).getId() + "@#@A";
                        getTrue();
                        // True/false questions use dedicated tick-style icons on the A row, others
                        // use the coloured shape backgrounds.
                        if (isTrue == 0) {
                            mTextView.setText("回答正确");
                            mTextView.setCompoundDrawables(rightIcon, null, null, null);
                            mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                            if (practiceModeModel.getData().get(position).getTmtype().equals("4")) {
                                mAnswerA.setBackgroundResource(R.drawable.icon_huidazq_green);
                            } else {
                                mAnswerA.setBackgroundResource(R.drawable.practice_green_shape);
                            }
                        } else {
                            mTextView.setText("回答错误");
                            mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                            mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                            if (practiceModeModel.getData().get(position).getTmtype().equals("4")) {
                                mAnswerA.setBackgroundResource(R.drawable.icon_huidazq_red);
                            } else {
                                mAnswerA.setBackgroundResource(R.drawable.practice_red_shape);
                            }
                        }
                        // Only rows 1 to 4 are disabled here; the E and F rows keep their enabled
                        // state.
                        mRootView.findViewById(R.id.layout1).setEnabled(false);
                        mRootView.findViewById(R.id.layout2).setEnabled(false);
                        mRootView.findViewById(R.id.layout3).setEnabled(false);
                        mRootView.findViewById(R.id.layout4).setEnabled(false);

                        break;
                    case R.id.layout2: //选择B

                        // Same flow as the A case, with letter B and, for true/false questions,
                        // the answer "错".
                        if (practiceModeModel.getData().get(position).getTmtype().equals("3")//多项选择
                                || practiceModeModel.getData().get(position).getTmtype().equals("5")
                                || practiceModeModel.getData().get(position).getTmtype().equals("6")) {
                            if (isVisible == 1) { //如果答过后
                                mRootView.findViewById(R.id.layout1).setEnabled(false);
                                mRootView.findViewById(R.id.layout2).setEnabled(false);
                                mRootView.findViewById(R.id.layout3).setEnabled(false);
                                mRootView.findViewById(R.id.layout4).setEnabled(false);
                                mRootView.findViewById(R.id.layoute).setEnabled(false);
                                mRootView.findViewById(R.id.layoutf).setEnabled(false);
                            } else if (mAnswer.getText().toString().contains("B")) {
                                mRootView.findViewById(R.id.layout2).setEnabled(false);
                            } else {
                                //第一次答
                                mRootView.findViewById(R.id.layout1).setEnabled(true);
                                mRootView.findViewById(R.id.layout2).setEnabled(true);
                                mRootView.findViewById(R.id.layout3).setEnabled(true);
                                mRootView.findViewById(R.id.layout4).setEnabled(true);
                                mRootView.findViewById(R.id.layoute).setEnabled(true);
                                mRootView.findViewById(R.id.layoutf).setEnabled(true);

                                mAnswerB.setBackgroundResource(R.drawable.practice_yellow_shape);
                                mList.add("B");
                                moreString = "";
                                Collections.sort(mList, Collator.getInstance(Locale.ENGLISH));
                                for (int i = 0; i < mList.size(); i++) {
                                    moreString += mList.get(i);
                                }
                                ans = practiceModeModel.getData().get(position).getId() + "@#@" + moreString;
                                mAnswer.setText(moreString);
                                getTrue();
                                if (isTrue == 0) {
                                    mTextView.setText("回答正确");
                                    mTextView.setCompoundDrawables(rightIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                                    mAnswerB.setBackgroundResource(R.drawable.practice_green_shape);
                                } else {
                                    mTextView.setText("回答错误");
                                    mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                                    mAnswerB.setBackgroundResource(R.drawable.practice_red_shape);
                                }
                                state = 1;
                            }
                            break;
                        }
                        if (set1) {
                            int i = activity.getViewPager().getCurrentItem();
                            if (i < practiceModeModel.getData().size() - 1) {
                                activity.getViewPager().setCurrentItem(i + 1);
                                isGoTo = 1;
                            }
                        }
                        if (set2) {
                            mView.setVisibility(View.VISIBLE);
                        }
                        if (mAnswer.getText().toString().length() > 0) {
                            mRootView.findViewById(R.id.layout1).setEnabled(false);
                            break;
                        }
                        // For a true/false question B stands for "错", matching mTrue when the
                        // answer code was "1".
                        if (practiceModeModel.getData().get(position).getTmtype().equals("4")) {
                            mAnswer.setText("错");
                        } else {
                            mAnswer.setText("B");
                        }
                        ans = practiceModeModel.getData().get(position).getId() + "@#@B";
                        getTrue();
                        if (isTrue == 0) {
                            mTextView.setText("回答正确");
                            mTextView.setCompoundDrawables(rightIcon, null, null, null);
                            mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                            if (practiceModeModel.getData().get(position).getTmtype().equals("4")) {
                                // True/false questions get the green or red variant of the
                                // wrong-mark icon on the B row.
                                mAnswerB.setBackgroundResource(R.drawable.icon_huidacuow_green);
                            } else {
                                mAnswerB.setBackgroundResource(R.drawable.practice_green_shape);
                            }
                        } else {
                            mTextView.setText("回答错误");
                            mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                            mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                            if (practiceModeModel.getData().get(position).getTmtype().equals("4")) {
                                mAnswerB.setBackgroundResource(R.drawable.icon_huidacuow_red);
                            } else {
                                mAnswerB.setBackgroundResource(R.drawable.practice_red_shape);
                            }
                        }
                        mRootView.findViewById(R.id.layout1).setEnabled(false);
                        mRootView.findViewById(R.id.layout2).setEnabled(false);
                        mRootView.findViewById(R.id.layout3).setEnabled(false);
                        mRootView.findViewById(R.id.layout4).setEnabled(false);

                        break;
                    // No true/false branch here because onCreateView and getData hide rows C and D
                    // for type 4.
                    case R.id.layout3: //选择C
                        if (practiceModeModel.getData().get(position).getTmtype().equals("3")
                                || practiceModeModel.getData().get(position).getTmtype().equals("5")
                                || practiceModeModel.getData().get(position).getTmtype().equals("6")) {
                            if (isVisible == 1) { //如果答过后
                                mRootView.findViewById(R.id.layout1).setEnabled(false);
                                mRootView.findViewById(R.id.layout2).setEnabled(false);
                                mRootView.findViewById(R.id.layout3).setEnabled(false);
                                mRootView.findViewById(R.id.layout4).setEnabled(false);
                                mRootView.findViewById(R.id.layoute).setEnabled(false);
                                mRootView.findViewById(R.id.layoutf).setEnabled(false);
                            } else if (mAnswer.getText().toString().contains("C")) {
                                mRootView.findViewById(R.id.layout3).setEnabled(false);
                            } else {
                                //第一次答
                                mRootView.findViewById(R.id.layout1).setEnabled(true);
                                mRootView.findViewById(R.id.layout2).setEnabled(true);
                                mRootView.findViewById(R.id.layout3).setEnabled(true);
                                mRootView.findViewById(R.id.layout4).setEnabled(true);
                                mRootView.findViewById(R.id.layoute).setEnabled(true);
                                mRootView.findViewById(R.id.layoutf).setEnabled(true);

                                mAnswerC.setBackgroundResource(R.drawable.practice_yellow_shape);
                                mList.add("C");
                                moreString = "";
                                Collections.sort(mList, Collator.getInstance(Locale.ENGLISH));
                                for (int i = 0; i < mList.size(); i++) {
                                    moreString += mList.get(i);
                                }
                                ans = practiceModeModel.getData().get(position).getId() + "@#@" + moreString;
                                mAnswer.setText(moreString);
                                getTrue();
                                if (isTrue == 0) {
                                    mTextView.setText("回答正确");
                                    mTextView.setCompoundDrawables(rightIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                                    mAnswerC.setBackgroundResource(R.drawable.practice_green_shape);
                                } else {
                                    mTextView.setText("回答错误");
                                    mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                                    mAnswerC.setBackgroundResource(R.drawable.practice_red_shape);
                                }
                                state = 1;
                            }
                            break;
                        }
                        if (set1) {
                            int i = activity.getViewPager().getCurrentItem();
                            if (i < practiceModeModel.getData().size() - 1) {
                                activity.getViewPager().setCurrentItem(i + 1);
                                isGoTo = 1;
                            }
                        }
                        if (set2) {
                            mView.setVisibility(View.VISIBLE);
                        }
                        if (mAnswer.getText().toString().length() > 0) {
                            mRootView.findViewById(R.id.layout1).setEnabled(false);
                            break;
                        }
                        // Plain single-choice letter; same grading and locking as the A and B
                        // cases.
                        mAnswer.setText("C");
                        ans = practiceModeModel.getData().get(position).getId() + "@#@C";
                        getTrue();
                        if (isTrue == 0) {
                            mTextView.setText("回答正确");
                            mTextView.setCompoundDrawables(rightIcon, null, null, null);
                            mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                            mAnswerC.setBackgroundResource(R.drawable.practice_green_shape);
                        } else {
                            mTextView.setText("回答错误");
                            mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                            mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                            mAnswerC.setBackgroundResource(R.drawable.practice_red_shape);
                        }
                        mRootView.findViewById(R.id.layout1).setEnabled(false);
                        mRootView.findViewById(R.id.layout2).setEnabled(false);
                        mRootView.findViewById(R.id.layout3).setEnabled(false);
                        mRootView.findViewById(R.id.layout4).setEnabled(false);
                        break;
                    case R.id.layout4: //选择D
                        if (practiceModeModel.getData().get(position).getTmtype().equals("3")//多项选择
                                || practiceModeModel.getData().get(position).getTmtype().equals("5")
                                || practiceModeModel.getData().get(position).getTmtype().equals("6")) {
                            if (isVisible == 1) { //如果答过后
                                mRootView.findViewById(R.id.layout1).setEnabled(false);
                                mRootView.findViewById(R.id.layout2).setEnabled(false);
                                mRootView.findViewById(R.id.layout3).setEnabled(false);
                                mRootView.findViewById(R.id.layout4).setEnabled(false);
                                mRootView.findViewById(R.id.layoute).setEnabled(false);
                                mRootView.findViewById(R.id.layoutf).setEnabled(false);
                            } else if (mAnswer.getText().toString().contains("D")) {
                                mRootView.findViewById(R.id.layout4).setEnabled(false);
                            } else {
                                //第一次答
                                mRootView.findViewById(R.id.layout1).setEnabled(true);
                                mRootView.findViewById(R.id.layout2).setEnabled(true);
                                mRootView.findViewById(R.id.layout3).setEnabled(true);
                                mRootView.findViewById(R.id.layout4).setEnabled(true);
                                mRootView.findViewById(R.id.layoute).setEnabled(true);
                                mRootView.findViewById(R.id.layoutf).setEnabled(true);

                                mAnswerD.setBackgroundResource(R.drawable.practice_yellow_shape);
                                mList.add("D");
                                Collections.sort(mList, Collator.getInstance(Locale.ENGLISH));
                                moreString = "";
                                for (int i = 0; i < mList.size(); i++) {
                                    moreString += mList.get(i);
                                }
                                ans = practiceModeModel.getData().get(position).getId() + "@#@" + moreString;
                                mAnswer.setText(moreString);
                                getTrue();
                                if (isTrue == 0) {
                                    mTextView.setText("回答正确");
                                    mTextView.setCompoundDrawables(rightIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                                    mAnswerD.setBackgroundResource(R.drawable.practice_green_shape);
                                } else {
                                    mTextView.setText("回答错误");
                                    mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                                    mAnswerD.setBackgroundResource(R.drawable.practice_red_shape);
                                }
                                state = 1;
                            }
                            break;
                        }
                        if (set1) {
                            int i = activity.getViewPager().getCurrentItem();
                            if (i < practiceModeModel.getData().size() - 1) {
                                activity.getViewPager().setCurrentItem(i + 1);
                                isGoTo = 1;
                            }
                        }
                        if (set2) {
                            mView.setVisibility(View.VISIBLE);
                        }
                        if (mAnswer.getText().toString().length() > 0) {
                            mRootView.findViewById(R.id.layout1).setEnabled(false);
                            break;
                        }
                        mAnswer.setText("D");
                        ans = practiceModeModel.getData().get(position).getId() + "@#@D";
                        getTrue();
                        if (isTrue == 0) {
                            mTextView.setText("回答正确");
                            mTextView.setCompoundDrawables(rightIcon, null, null, null);
                            mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                            mAnswerD.setBackgroundResource(R.drawable.practice_green_shape);
                        } else {
                            mTextView.setText("回答错误");
                            mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                            mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                            mAnswerD.setBackgroundResource(R.drawable.practice_red_shape);
                        }
                        mRootView.findViewById(R.id.layout1).setEnabled(false);
                        mRootView.findViewById(R.id.layout2).setEnabled(false);
                        mRootView.findViewById(R.id.layout3).setEnabled(false);
                        mRootView.findViewById(R.id.layout4).setEnabled(false);
                        break;
                    // E appears for types 5, 6 and 8, so this case serves both multiple-choice
                    // types and the five-option single-choice type.
                    case R.id.layoute: //选择E
                        if (practiceModeModel.getData().get(position).getTmtype().equals("3")
                                || practiceModeModel.getData().get(position).getTmtype().equals("5")
                                || practiceModeModel.getData().get(position).getTmtype().equals("6")) {
                            if (isVisible == 1) { //如果答过后
                                mRootView.findViewById(R.id.layout1).setEnabled(false);
                                mRootView.findViewById(R.id.layout2).setEnabled(false);
                                mRootView.findViewById(R.id.layout3).setEnabled(false);
                                mRootView.findViewById(R.id.layout4).setEnabled(false);
                                mRootView.findViewById(R.id.layoute).setEnabled(false);
                                mRootView.findViewById(R.id.layoutf).setEnabled(false);
                            } else if (mAnswer.getText().toString().contains("E")) {
                                mRootView.findViewById(R.id.layoute).setEnabled(false);
                            } else {
                                //第一次答
                                mRootView.findViewById(R.id.layout1).setEnabled(true);
                                mRootView.findViewById(R.id.layout2).setEnabled(true);
                                mRootView.findViewById(R.id.layout3).setEnabled(true);
                                mRootView.findViewById(R.id.layout4).setEnabled(true);
                                mRootView.findViewById(R.id.layoute).setEnabled(true);
                                mRootView.findViewById(R.id.layoutf).setEnabled(true);

                                mAnswerE.setBackgroundResource(R.drawable.practice_yellow_shape);
                                mList.add("E");
                                moreString = "";
                                Collections.sort(mList, Collator.getInstance(Locale.ENGLISH));
                                for (int i = 0; i < mList.size(); i++) {
                                    moreString += mList.get(i);
                                }
                                ans = practiceModeModel.getData().get(position).getId() + "@#@" + moreString;
                                mAnswer.setText(moreString);
                                getTrue();
                                if (isTrue == 0) {
                                    mTextView.setText("回答正确");
                                    mTextView.setCompoundDrawables(rightIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                                    mAnswerE.setBackgroundResource(R.drawable.practice_green_shape);
                                } else {
                                    mTextView.setText("回答错误");
                                    mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                                    mAnswerE.setBackgroundResource(R.drawable.practice_red_shape);
                                }
                                state = 1;
                            }
                            break;
                        }
                        // Unlike rows A to D, here the already-answered check comes first, so a
                        // repeat click neither advances the pager nor changes the analysis
                        // visibility.
                        if (mAnswer.getText().toString().length() > 0) {
                            break;
                        } //已作答则不能再改
                        mAnswer.setText("E");
                        ans = practiceModeModel.getData().get(position).getId() + "@#@E";
                        getTrue();
                        if (isTrue == 0) {
                            mTextView.setText("回答正确");
                            mTextView.setCompoundDrawables(rightIcon, null, null, null);
                            mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                            mAnswerE.setBackgroundResource(R.drawable.practice_green_shape);
                        } else {
                            mTextView.setText("回答错误");
                            mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                            mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                            mAnswerE.setBackgroundResource(R.drawable.practice_red_shape);
                        }
                        mRootView.findViewById(R.id.layout1).setEnabled(false);
                        mRootView.findViewById(R.id.layout2).setEnabled(false);
                        mRootView.findViewById(R.id.layout3).setEnabled(false);
                        mRootView.findViewById(R.id.layout4).setEnabled(false);
                        // Advancing after grading means the result styling is already applied to
                        // this page when the pager moves away.
                        if (set1) { //设置了自动跳转时跳到下一题
                            int i = activity.getViewPager().getCurrentItem();
                            if (i < practiceModeModel.getData().size() - 1) {
                                activity.getViewPager().setCurrentItem(i + 1);
                                isGoTo = 1;
                            }
                        }
                        if (set2) {
                            mView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.layoutf: //选择F
                        if (practiceModeModel.getData().get(position).getTmtype().equals("3")
                                || practiceModeModel.getData().get(position).getTmtype().equals("5")
                                || practiceModeModel.getData().get(position).getTmtype().equals("6")) {
                            if (isVisible == 1) { //如果答过后
                                mRootView.findViewById(R.id.layout1).setEnabled(false);
                                mRootView.findViewById(R.id.layout2).setEnabled(false);
                                mRootView.findViewById(R.id.layout3).setEnabled(false);
                                mRootView.findViewById(R.id.layout4).setEnabled(false);
                                mRootView.findViewById(R.id.layoute).setEnabled(false);
                                mRootView.findViewById(R.id.layoutf).setEnabled(false);
                            } else if (mAnswer.getText().toString().contains("F")) {
                                mRootView.findViewById(R.id.layoutf).setEnabled(false);
                            } else {
                                //第一次答
                                mRootView.findViewById(R.id.layout1).setEnabled(true);
                                mRootView.findViewById(R.id.layout2).setEnabled(true);
                                mRootView.findViewById(R.id.layout3).setEnabled(true);
                                mRootView.findViewById(R.id.layout4).setEnabled(true);
                                mRootView.findViewById(R.id.layoute).setEnabled(true);
                                mRootView.findViewById(R.id.layoutf).setEnabled(true);

                                mAnswerF.setBackgroundResource(R.drawable.practice_yellow_shape);
                                mList.add("F");
                                moreString = "";
                                Collections.sort(mList, Collator.getInstance(Locale.ENGLISH));

                                for (int i = 0; i < mList.size(); i++) {
                                    moreString += mList.get(i);
                                }
                                ans = practiceModeModel.getData().get(position).getId() + "@#@" + moreString;
                                mAnswer.setText(moreString);
                                getTrue();
                                if (isTrue == 0) {
                                    mTextView.setText("回答正确");
                                    mTextView.setCompoundDrawables(rightIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                                    mAnswerF.setBackgroundResource(R.drawable.practice_green_shape);
                                } else {
                                    mTextView.setText("回答错误");
                                    mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                                    mAnswerF.setBackgroundResource(R.drawable.practice_red_shape);
                                }
                                state = 1;
                            }
                            break;
                        }
                        if (mAnswer.getText().toString().length() > 0) {
                            break;
                        } //已作答则不能再改
                        mAnswer.setText("F");
                        ans = practiceModeModel.getData().get(position).getId() + "@#@F";
                        getTrue();
                        if (isTrue == 0) {
                            mTextView.setText("回答正确");
                            mTextView.setCompoundDrawables(rightIcon, null, null, null);
                            mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                            mAnswerF.setBackgroundResource(R.drawable.practice_green_shape);
                        } else {
                            mTextView.setText("回答错误");
                            mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                            mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                            mAnswerF.setBackgroundResource(R.drawable.practice_red_shape);
                        }
                        mRootView.findViewById(R.id.layout1).setEnabled(false);
                        mRootView.findViewById(R.id.layout2).setEnabled(false);
                        mRootView.findViewById(R.id.layout3).setEnabled(false);
                        mRootView.findViewById(R.id.layout4).setEnabled(false);
                        if (set1) {
                            int i = activity.getViewPager().getCurrentItem();
                            if (i < practiceModeModel.getData().size() - 1) {
                                activity.getViewPager().setCurrentItem(i + 1);
                                isGoTo = 1;
                            }
                        }
                        if (set2) {
                            mView.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Opens the error-feedback screen with this question's title and id as the
                    // "stitle" and "stid" extras.
                    case R.id.fragment_practice_error: //错题反馈
                        Intent intent = new Intent(getContext(), ErrorActivity.class);
                        intent.putExtra("stitle", practiceModeModel.getData().get(position).getTitle());
                        intent.putExtra("stid", practiceModeModel.getData().get(position).getId());
                        getActivity().startActivity(intent);
                        break;
                    // Second feedback button, shown in getData only for subjective questions; it
                    // sends the same extras.
                    case R.id.fragment_practice_error2: //错题反馈
                        Intent intent2 = new Intent(getContext(), ErrorActivity.class);
                        intent2.putExtra("stitle", practiceModeModel.getData().get(position).getTitle());
                        intent2.putExtra("stid", practiceModeModel.getData().get(position).getId());
                        getActivity().startActivity(intent2);
                        break;
                    // Opens the notes screen with the question's difficulty and id.
                    case R.id.fragment_practice_notes: //点击做笔记
                        Intent it = new Intent(getContext(), NotesActivity.class);
                        it.putExtra("difficulty", practiceModeModel.getData().get(position).getDifficulty());
                        it.putExtra("id", practiceModeModel.getData().get(position).getId());
                        getActivity().startActivity(it);
                        break;
                }
            }
        };
        // All nine buttons share the listener; row clicks are only effective while the row is
        // enabled.
        mRootView.findViewById(R.id.layout1).setOnClickListener(listener);
        mRootView.findViewById(R.id.layout2).setOnClickListener(listener);
        mRootView.findViewById(R.id.layout3).setOnClickListener(listener);
        mRootView.findViewById(R.id.layout4).setOnClickListener(listener);
        mRootView.findViewById(R.id.layoute).setOnClickListener(listener);
        mRootView.findViewById(R.id.layoutf).setOnClickListener(listener);
        mRootView.findViewById(R.id.fragment_practice_error).setOnClickListener(listener); //错题反馈
        mRootView.findViewById(R.id.fragment_practice_notes).setOnClickListener(listener); //笔记
        mRootView.findViewById(R.id.fragment_practice_error2).setOnClickListener(listener); //错题反馈

        // Option text views filled by getData from the parsed question content.
        mA = (TextView) mRootView.findViewById(R.id.fragment_practice_answer_a);
        mB = (TextView) mRootView.findViewById(R.id.fragment_practice_answer_b);
        mC = (TextView) mRootView.findViewById(R.id.fragment_practice_answer_c);
        mD = (TextView) mRootView.findViewById(R.id.fragment_practice_answer_d);
        mE = (TextView) mRootView.findViewById(R.id.fragment_practice_answer_e);
        mF = (TextView) mRootView.findViewById(R.id.fragment_practice_answer_f);
        mDajs = (TextView) mRootView.findViewById(R.id.ll3_text);

        star1 = (ImageView) mRootView.findViewById(R.id.ratingbar1);
        star2 = (ImageView) mRootView.findViewById(R.id.ratingbar2);
        star3 = (ImageView) mRootView.findViewById(R.id.ratingbar3);
        star4 = (ImageView) mRootView.findViewById(R.id.ratingbar4);
        star5 = (ImageView) mRootView.findViewById(R.id.ratingbar5);

        mDajs = (TextView) mRootView.findViewById(R.id.ll3_text);

        // The fragment must be created with arguments holding a "practice" model and an "id"
        // index, otherwise the lookups below fail.
        Bundle arguments = getArguments();
        practiceModeModel = (PracticeModeModel) arguments.getSerializable("practice");
        position = arguments.getInt("id"); // 当前题目的下标
        arguments.getBoolean("isSet3");
        // Rows E and F are shown according to type: both for type 5, only E for types 6 and 8,
        // neither for type 3; other types keep the layout defaults.
        if (practiceModeModel.getData().get(position).getTmtype().equals("5")) { //多项选择题
            mRootView.findViewById(R.id.layoute).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layoutf).setVisibility(View.VISIBLE);
        } else if (practiceModeModel.getData().get(position).getTmtype().equals("6")) { //多项选择题
            mRootView.findViewById(R.id.layoute).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layoutf).setVisibility(View.GONE);
        } else if (practiceModeModel.getData().get(position).getTmtype().equals("8")) { //单项选择题
            mRootView.findViewById(R.id.layoute).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layoutf).setVisibility(View.GONE);
        } else if (practiceModeModel.getData().get(position).getTmtype().equals("3")) { //多项选择题
            mRootView.findViewById(R.id.layoute).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layoutf).setVisibility(View.GONE);
        }
        // Read-only mode: the analysis is visible at once and no option can be picked.
        if (set3) { // 直接显示解析，且不能再作答
            mView.setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layout1).setEnabled(false);
            mRootView.findViewById(R.id.layout2).setEnabled(false);
            mRootView.findViewById(R.id.layout3).setEnabled(false);
            mRootView.findViewById(R.id.layout4).setEnabled(false);
            mRootView.findViewById(R.id.layoute).setEnabled(false);
            mRootView.findViewById(R.id.layoutf).setEnabled(false);
        }

        //根据后台传回来的难易程度来设置定值星星的选中数量
        if (Integer.parseInt(practiceModeModel.getData().get(position).getDifficulty()) == 0) {
            star1.setImageResource(R.drawable.icon_nand1);
            star2.setImageResource(R.drawable.icon_nand2);
            star3.setImageResource(R.drawable.icon_nand2);
            star4.setImageResource(R.drawable.icon_nand2);
            star5.setImageResource(R.drawable.icon_nand2);
        } else if (Integer.parseInt(practiceModeModel.getData().get(position).getDifficulty()) == 1) {
            star1.setImageResource(R.drawable.icon_nand1);
            star2.setImageResource(R.drawable.icon_nand1);
            star3.setImageResource(R.drawable.icon_nand1);
            star4.setImageResource(R.drawable.icon_nand2);
            star5.setImageResource(R.drawable.icon_nand2);
        } else {
            star1.setImageResource(R.drawable.icon_nand1);
            star2.setImageResource(R.drawable.icon_nand1);
            star3.setImageResource(R.drawable.icon_nand1);
            star4.setImageResource(R.drawable.icon_nand1);
            star5.setImageResource(R.drawable.icon_nand2);
        }

        //判断题只显示对/错两个图标选项
        if (practiceModeModel.getData().get(position).getTmtype().equals("4")) { //判断题
            // True/false questions keep only rows A and B and replace their letter text with the
            // tick and cross images.
            mRootView.findViewById(R.id.layout3).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layout4).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layoute).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layoutf).setVisibility(View.GONE);
            mAnswerA.setBackgroundResource(R.drawable.icon_huidazq);
            mAnswerB.setBackgroundResource(R.drawable.icon_huidacuow);
            mAnswerA.setText("");
            mAnswerB.setText("");
        }

        // Fills the page content; it also builds params, which getTrue needs before the first
        // click is graded.
        getData();
        mTextView = (TextView) mRootView.findViewById(R.id.answer_text);
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisiable = isVisibleToUser;
        if (isVisiable && mRootView != null) {
            getData();
        }
    }

    /**
     * Last visibility hint received; separate from isVisible, which gates multiple-choice clicks.
     */
    private boolean isVisiable;

    private void getData() {

        // tmnr holds the question content with the option texts inline after markers such as
        // "(A)".
        String tmnr = practiceModeModel.getData().get(position).getTmnr();
        // Both half-width and full-width parenthesised markers for A to F are recognised.
        List<String> list = new ArrayList<>();
        list.add("(A)");
        list.add("(B)");
        list.add("(C)");
        list.add("(D)");
        list.add("(E)");
        list.add("(F)");
        list.add("（A）");
        list.add("（B）");
        list.add("（C）");
        list.add("（D）");
        list.add("（E）");
        list.add("（F）");

        // True/false questions get fixed option texts and skip parsing.
        if (practiceModeModel.getData().get(position).getTmtype().equals("4")) { //判断
            mA.setText("对");
            mB.setText("错");
        } else if (practiceModeModel.getData().get(position).getTmtype().equals("5")
                || practiceModeModel.getData().get(position).getTmtype().equals("6")) { //多项选择题
            // Each marker found is replaced with "|", so the content becomes a list of pieces in
            // marker order.
            if (!TextUtils.isEmpty(tmnr)) {
                for (int i = 0; i < list.size(); i++) {
                    if (tmnr.contains(list.get(i))) {
                        tmnr = tmnr.replace(list.get(i), "|");
                    }
                }
                // Example: "题干(A)甲（B）乙" becomes "题干|甲|乙" and splits into ["题干", "甲", "乙"], so
                // piece 0 (the text before the first marker) is skipped, mA shows "甲" and mB "乙".
                // Trailing empty pieces are dropped by split.
                String[] ss = tmnr.split("\\|");

                // With no marker the split yields one piece and no option text changes.
                if (ss.length > 1) {
                    if (ss.length > 1) {
                        mA.setText(ss[1]);
                    }
                    if (ss.length > 2) {
                        mB.setText(ss[2]);
                    }
                    if (ss.length > 3) {
                        mC.setText(ss[3]);
                    }
                    if (ss.length > 4) {
                        mD.setText(ss[4]);
                    }
                    if (ss.length > 5) {
                        mE.setText(ss[5]);
                    }
                    if (ss.length > 6) {
                        mF.setText(ss[6]);
                    }
                }
            }
        } else if (!TextUtils.isEmpty(tmnr)) {
            // Same parsing for every other type, but only up to E, so an F text is never filled on
            // this path.
            for (int i = 0; i < list.size(); i++) {
                if (tmnr.contains(list.get(i))) {
                    tmnr = tmnr.replace(list.get(i), "|");
                }
            }
            // Pieces map by position, so a missing marker shifts every later option text down one
            // row.
            String[] ss = tmnr.split("\\|");

            if (ss.length > 1) {
                if (ss.length > 1) {
                    mA.setText(ss[1]);
                }
                if (ss.length > 2) {
                    mB.setText(ss[2]);
                }
                if (ss.length > 3) {
                    mC.setText(ss[3]);
                }
                if (ss.length > 4) {
                    mD.setText(ss[4]);
                }
                if (ss.length > 5) { // 五个选项的单选题（tmtype 8）
                    mE.setText(ss[5]);
                }

            }
        }

        // Maps the type code to its label; types 3, 6 and 8 also reset which option rows are
        // visible.
        if (practiceModeModel.getData().get(position).getTmtype().equals("1")) { //主观
            pho = "主观题";
        } else if (practiceModeModel.getData().get(position).getTmtype().equals("2")) { //单选
            pho = "单项选择题";
        } else if (practiceModeModel.getData().get(position).getTmtype().equals("3")) { //多选
            pho = "多项选择题";
//            显示多选的题的选项布局
            mRootView.findViewById(R.id.layout1).setVisibility(View.VISIBLE);
            // Type 3 keeps only A to D, overriding any E or F visibility set earlier.
            mRootView.findViewById(R.id.layout2).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layout3).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layout4).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layoute).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layoutf).setVisibility(View.GONE);
        } else if (practiceModeModel.getData().get(position).getTmtype().equals("4")) { //判断
            pho = "判断题";
        } else if (practiceModeModel.getData().get(position).getTmtype().equals("5")) { //多项选择题
            pho = "多项选择题";
        } else if (practiceModeModel.getData().get(position).getTmtype().equals("6")) { //多项选择题
            pho = "多项选择题";
//            显示多选的题的选项布局
            mRootView.findViewById(R.id.layout1).setVisibility(View.VISIBLE);
            // Types 6 and 8 show A to E and hide F.
            mRootView.findViewById(R.id.layout2).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layout3).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layout4).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layoute).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layoutf).setVisibility(View.GONE);
        } else if (practiceModeModel.getData().get(position).getTmtype().equals("7")) {// 填空题
            pho = "填空题";
        } else if (practiceModeModel.getData().get(position).getTmtype().equals("8")) { //单项选择题
            pho = "单项选择题";
//            显示A到E的选项布局
            mRootView.findViewById(R.id.layout1).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layout2).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layout3).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layout4).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layoute).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layoutf).setVisibility(View.GONE);
        }

        // Adjacent pages are also created and resumed by the pager, so only the visible page may
        // write its type label into the shared activity header.
        PracticeModeActivity activity = (PracticeModeActivity) getActivity();
        if (getUserVisibleHint()) { // 只有当前显示的题目设置题型（相邻页面也会 onResume）
            activity.getContent().setText(pho);
        }
        // The analysis text is treated as HTML markup.
        if (practiceModeModel.getData().get(position).getDajs() != null) {
            mDajs.setText(Html.fromHtml(practiceModeModel.getData().get(position).getDajs()));
        }
        // Answer codes "0" and "1" are checked before the type, so they map to "对" and "错" for any
        // question; only then does type 1 hide the answer rows and show the second feedback
        // button.
        if (practiceModeModel.getData().get(position).getAnswer().equals("0")) {
            mTrue.setText("对");
        } else if (practiceModeModel.getData().get(position).getAnswer().equals("1")) {
            mTrue.setText("错");
        } else if (practiceModeModel.getData().get(position).getTmtype().equals("1")) { //主观
            mRootView.findViewById(R.id.layout5).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layout6).setVisibility(View.GONE);
            mRootView.findViewById(R.id.fragment_practice_error2).setVisibility(View.VISIBLE);
        } else {
            mRootView.findViewById(R.id.fragment_practice_error2).setVisibility(View.GONE);
            mTrue.setText(practiceModeModel.getData().get(position).getAnswer());
        }
        // Title text comes from the question's title field.
        mTitle.setText(practiceModeModel.getData().get(position).getTitle());

        //对错的判断题不用显示C，D选项
        if (practiceModeModel.getData().get(position).getTmtype().equals("4")) {//判断
            // Repeats the row hiding for true/false questions since getData also runs on resume
            // and visibility changes.
            mRootView.findViewById(R.id.layout3).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layout4).setVisibility(View.GONE);
        } else if (practiceModeModel.getData().get(position).getTmtype().equals("1")) {//主观
            // Subjective questions hide the option area and show the alternate layout, with the
            // analysis opened when set2 is on.
            mRootView.findViewById(R.id.linear).setVisibility(View.GONE);
            mRootView.findViewById(R.id.fragment_practice_layout2).setVisibility(View.VISIBLE);
            if (set2) {
                mView.setVisibility(View.VISIBLE);
            }
        }

        // Rebuilt each time so the token and id match the current question and stored login.
        params = new RequestParams("http://203.0.113.10/education/paper/answer/worry");
        // Token comes from the "user_token" preference, empty string when absent.
        params.addHeader("token", (String) SPreferencesmyy.getData(getContext(), "user_token", ""));
        params.addParameter("id", practiceModeModel.getData().get(position).getId());


    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
        // The stored value is only copied when present, so mAnswer1 keeps its last value
        // otherwise.
        if (SPUtils.getInt("practiceAnswer", -1) != -1) {
            mAnswer1 = SPUtils.getInt("practiceAnswer");
        }
        // A value of 1 locks all six rows and reveals the analysis regardless of set2 or set3.
        if (mAnswer1 == 1) {
            mRootView.findViewById(R.id.layout1).setEnabled(false);
            mRootView.findViewById(R.id.layout2).setEnabled(false);
            mRootView.findViewById(R.id.layout3).setEnabled(false);
            mRootView.findViewById(R.id.layout4).setEnabled(false);
            mRootView.findViewById(R.id.layoute).setEnabled(false);
            mRootView.findViewById(R.id.layoutf).setEnabled(false);
            mView.setVisibility(View.VISIBLE);
        }
    }

    private void getTrue() { //判断答案的对错，答错时上报
        // Compares the texts exactly, so the multiple-choice letters must be in the same sorted
        // order as the stored answer for a match.
        if (!mAnswer.getText().toString().equals(mTrue.getText().toString())) {
            isTrue = 1;
            // 多选题只选了正确答案中的部分选项时尚未答完，不上报错题
            if (!(mTrue.getText().toString().matches("[A-F]{2,}") && mAnswer.getText().toString().matches("[" + mTrue.getText() + "]+")))
            x.http().get(params, new Callback.CommonCallback<String>() {
                // All four callbacks are empty, so the report's outcome never changes the grading
                // or the display.
                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });

        } else {
            // Exact match; the click handler then shows green styling.
            isTrue = 0;
        }
    }

    /**
     * Returns the last grading result: -1 before any grading, 0 for correct, 1 for wrong or still
     * incomplete.
     */
    public int isTrue() {
        return isTrue;
    }
}
