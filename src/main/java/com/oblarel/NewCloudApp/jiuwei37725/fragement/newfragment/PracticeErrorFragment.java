/*
 * Shows one question from a list handed over by the host pager, lets the user pick options, judges
 * the pick against the stored answer, and tells the server the outcome. onCreateView reads the
 * list, index and review flag from the arguments, binds the views and sets up one shared click
 * listener. getData runs from onResume and setUserVisibleHint and fills the texts, the type label
 * and the two request objects. A click writes the user's answer into mAnswer; getTrue compares it
 * with mTrue and sends the wrong-answer report, and a correct answer calls delete to remove the
 * record. Preference flags decide whether answering moves the pager on, reveals the explanation
 * panel mView, or locks the options from the start, and the host reads ans, state, isTrue and pho
 * through the public getters.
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
import com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion.PracticeModelErrorActivity;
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

public class PracticeErrorFragment extends BaseFragement {
    private TextView mTitle;
    private View mRootView;
    private int position = 0;//装载list的位置

    /**
     * Request for reporting a wrong answer and request for deleting the record. getData rebuilds
     * both for the current question, with the stored token header and the question id. getTrue and
     * delete send them, so neither can be used before getData has run at least once.
     */
    private RequestParams params;
    private RequestParams deleteParams;
    /**
     * Full question list taken from the arguments. Every read goes through get(position), so
     * position must be a valid index into this list for the whole life of the page.
     */
    private List<PracticeModeModel.DataBean> practiceModeModel;
    private TextView mAnswer;
    private TextView mTrue;

    /**
     * Result of the last judgment: -1 before any answer, 0 when the text of mAnswer equals the
     * text of mTrue exactly, 1 otherwise. The host reads it through isTrue().
     */
    private int isTrue = -1;

    public String getAns() {
        return ans;
    }

    private String ans;

    /**
     * A value of 1 makes any option click on a multi-choice question (types 3, 5 and 6) disable
     * all six option rows and return without judging. The error and notes buttons still work.
     * Single-answer clicks do not look at this flag.
     */
    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    private int isVisible = 0;

    /**
     * Type label that getData picks from tmtype. It is null until getData has run, and stays null
     * for a tmtype outside 1 to 8.
     */
    public String getPho() {
        return pho;
    }

    private String pho;

    /**
     * onCreateView overwrites position with the bundle's id argument, so a value set here before
     * the view is created does not survive that step.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Hands out the explanation panel so the host can show or hide it; returns null before
     * onCreateView has bound it.
     */
    public RelativeLayout getRelativeLayout() {
        return mView;
    }

    private RelativeLayout mView;

    /**
     * Text rows for the option wording, which getData fills from the split question content. mDajs
     * shows the explanation HTML and mTextView the correct or wrong verdict line.
     */
    private TextView mA;
    private TextView mB;
    private TextView mC;
    private TextView mD;
    private TextView mE;
    private TextView mF;
    private TextView mDajs;
    private TextView mTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once per fragment instance and reused when the pager asks
        // for the view again. This keeps the chosen letters, colours and disabled rows on screen
        // across recreation.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_practice, null);
        }
        // A reused root may still be attached to the previous container. Android throws
        // IllegalStateException when a view that already has a parent is added again, so it is
        // detached before being returned.
        if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        // mAnswer shows the user's answer and mTrue the correct one. getTrue compares their texts,
        // so both must be bound before the listener can run.
        mAnswer = (TextView) mRootView.findViewById(R.id.fragment_practice_my);
        mTrue = (TextView) mRootView.findViewById(R.id.fragment_practice_true);
        mTitle = (TextView) mRootView.findViewById(R.id.fragment_practice_content);
        // mView is the explanation panel. set2, set3, the look argument and a stored
        // practiceAnswer of 1 can each make it visible.
        mView = (RelativeLayout) mRootView.findViewById(R.id.fragment_layout);

        // imgA to imgF are the letter badges. Their background turns yellow, green or red to mark
        // a choice, and judge questions swap them for icons.
        imgA = (TextView) mRootView.findViewById(R.id.imga);
        imgB = (TextView) mRootView.findViewById(R.id.imgb);
        imgC = (TextView) mRootView.findViewById(R.id.imgc);
        imgD = (TextView) mRootView.findViewById(R.id.imgd);
        imgE = (TextView) mRootView.findViewById(R.id.imge);
        imgF = (TextView) mRootView.findViewById(R.id.imgf);
        // The cast requires the host to be PracticeModelErrorActivity. The listener uses it to
        // move the pager, and getData uses it to set the type title.
        PracticeModelErrorActivity mPracticeModelActivity = (PracticeModelErrorActivity) getActivity();
        // The flags are read once per view creation. set1 moves the pager on after a single
        // answer, set2 reveals mView after answering, and set3 opens the page with mView shown and
        // every option disabled.
        set1 = SPUtils.getBoolean("isSet1");
        Log.d("ssssssssssssssss", set1 + "");
        set2 = SPUtils.getBoolean("isSet2");
        set3 = SPUtils.getBoolean("isSet3");

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Icons are loaded again on each click. setCompoundDrawables draws only inside
                // explicit bounds, so both icons get a 50 by 50 pixel box; without it they would
                // have empty bounds and not show.
                Drawable rightIcon = getResources().getDrawable(R.drawable.icon_duigou);
                Drawable wrongIcon = getResources().getDrawable(R.drawable.icon_cha);
                rightIcon.setBounds(0, 0, 50, 50);
                wrongIcon.setBounds(0, 0, 50, 50);
                // Types 3, 5 and 6 are the multi-choice questions (getData labels all three
                // 多项选择题). Each click adds a letter to the running selection and judges again.
                // Every other type takes one answer and then locks.
                if (practiceModeModel.get(position).getTmtype().equals("3") || practiceModeModel.get(position).getTmtype().equals("5") || practiceModeModel.get(position).getTmtype().equals("6")) {
                    // 纠错和笔记按钮不受锁定影响
                    if (isVisible == 1 && view.getId() != R.id.fragment_practice_error && view.getId() != R.id.fragment_practice_notes) {
                        // Locking disables the row views, so later taps on them no longer reach
                        // this listener. The click that triggered the lock adds nothing to the
                        // answer.
                        mRootView.findViewById(R.id.layout1).setEnabled(false);
                        mRootView.findViewById(R.id.layout2).setEnabled(false);
                        mRootView.findViewById(R.id.layout3).setEnabled(false);
                        mRootView.findViewById(R.id.layout4).setEnabled(false);
                        mRootView.findViewById(R.id.layoute).setEnabled(false);
                        mRootView.findViewById(R.id.layoutf).setEnabled(false);
                        return;
                    }
                    switch (view.getId()) {
                        case R.id.layout1:
                            // A letter already in the answer disables its own row and returns, so
                            // it cannot be added twice. The selection only grows, since no branch
                            // removes a letter.
                            if (mAnswer.getText().toString().contains("A")) {
                                mRootView.findViewById(R.id.layout1).setEnabled(false);
                                return;
                            }
                            // All six rows are re-enabled before the new letter is added. This
                            // lifts a lock placed earlier on another row; if that row is clicked
                            // again, the contains check locks it once more.
                            mRootView.findViewById(R.id.layout1).setEnabled(true);
                            mRootView.findViewById(R.id.layout2).setEnabled(true);
                            mRootView.findViewById(R.id.layout3).setEnabled(true);
                            mRootView.findViewById(R.id.layout4).setEnabled(true);
                            mRootView.findViewById(R.id.layoute).setEnabled(true);
                            mRootView.findViewById(R.id.layoutf).setEnabled(true);
                            imgA.setBackgroundResource(R.drawable.practice_yellow_shape);
                            // mList is the field holding every letter chosen so far on this
                            // question. It is sorted with an English Collator, so the joined
                            // string is alphabetical whatever the click order. Example: C then A
                            // gives [C, A], sorted to [A, C], which becomes AC.
                            mList.add("A");
                            // moreString is cleared and rebuilt from the whole sorted list on
                            // every click rather than appended to, so its letter order always
                            // follows the sort.
                            moreString = "";
                            Collections.sort(mList, Collator.getInstance(Locale.ENGLISH));
                            for (int i = 0; i < mList.size(); i++) {
                                moreString += mList.get(i);
                            }
                            mAnswer.setText(moreString);
                            // ans holds the full selection so far, for example id@#@AC, and is
                            // overwritten on each click.
                            ans = practiceModeModel.get(position).getId() + "@#@" + moreString;
                            // getTrue compares the whole string with mTrue. Example with mTrue
                            // ACD: after A and C the answer AC is not equal, so isTrue is 1 and
                            // the badge turns red, but no report is sent because AC uses only
                            // letters of ACD. Adding D gives ACD, so isTrue is 0, the badge turns
                            // green and delete removes the record.
                            getTrue();
                            if (isTrue == 0) {
                                mTextView.setText("回答正确");
                                mTextView.setCompoundDrawables(rightIcon, null, null, null);
                                mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                                imgA.setBackgroundResource(R.drawable.practice_green_shape);
                                // Only an exact full match reaches delete, so the record is
                                // removed once the whole correct set has been chosen.
                                delete();

                            } else {
                                // Any mismatch on this click, partial or not, gets the wrong icon,
                                // red answer text and a red badge for the letter just added.
                                mTextView.setText("回答错误");

                                mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                                mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                                imgA.setBackgroundResource(R.drawable.practice_red_shape);
                            }
                            // state becomes 1 after any multi-choice option click that gets past
                            // the contains check, whatever the verdict. The host reads it through
                            // getState.
                            state = 1;
                            break;
                        // Cases B to F repeat the A case with their own letter, row and badge.
                        case R.id.layout2:
                            if (mAnswer.getText().toString().contains("B")) {
                                mRootView.findViewById(R.id.layout2).setEnabled(false);
                                return;
                            }
                            mRootView.findViewById(R.id.layout1).setEnabled(true);
                            mRootView.findViewById(R.id.layout2).setEnabled(true);
                            mRootView.findViewById(R.id.layout3).setEnabled(true);
                            mRootView.findViewById(R.id.layout4).setEnabled(true);
                            mRootView.findViewById(R.id.layoute).setEnabled(true);
                            mRootView.findViewById(R.id.layoutf).setEnabled(true);
                            imgB.setBackgroundResource(R.drawable.practice_yellow_shape);
                            mList.add("B");
                            moreString = "";
                            Collections.sort(mList, Collator.getInstance(Locale.ENGLISH));
                            for (int i = 0; i < mList.size(); i++) {
                                moreString += mList.get(i);
                            }
                            mAnswer.setText(moreString);
                            ans = practiceModeModel.get(position).getId() + "@#@" + moreString;
                            getTrue();
                            if (isTrue == 0) {
                                mTextView.setText("回答正确");
                                mTextView.setCompoundDrawables(rightIcon, null, null, null);
                                mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                                imgB.setBackgroundResource(R.drawable.practice_green_shape);
                                delete();

                            } else {
                                mTextView.setText("回答错误");

                                mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                                mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                                imgB.setBackgroundResource(R.drawable.practice_red_shape);
                            }
                            state = 1;
                            break;
                        case R.id.layout3:
                            if (mAnswer.getText().toString().contains("C")) {
                                mRootView.findViewById(R.id.layout3).setEnabled(false);

                                return;
                            }
                            mRootView.findViewById(R.id.layout1).setEnabled(true);
                            mRootView.findViewById(R.id.layout2).setEnabled(true);
                            mRootView.findViewById(R.id.layout3).setEnabled(true);
                            mRootView.findViewById(R.id.layout4).setEnabled(true);
                            mRootView.findViewById(R.id.layoute).setEnabled(true);
                            mRootView.findViewById(R.id.layoutf).setEnabled(true);
                            imgC.setBackgroundResource(R.drawable.practice_yellow_shape);
                            mList.add("C");
                            moreString = "";
                            Collections.sort(mList, Collator.getInstance(Locale.ENGLISH));
                            for (int i = 0; i < mList.size(); i++) {
                                moreString += mList.get(i);
                            }
                            mAnswer.setText(moreString);
                            ans = practiceModeModel.get(position).getId() + "@#@" + moreString;
                            getTrue();
                            if (isTrue == 0) {
                                mTextView.setText("回答正确");
                                mTextView.setCompoundDrawables(rightIcon, null, null, null);
                                mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                                imgC.setBackgroundResource(R.drawable.practice_green_shape);
                                delete();

                            } else {
                                mTextView.setText("回答错误");

                                mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                                mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                                imgC.setBackgroundResource(R.drawable.practice_red_shape);
                            }
                            state = 1;
                            break;
                        case R.id.layout4:
                            if (mAnswer.getText().toString().contains("D")) {
                                mRootView.findViewById(R.id.layout4).setEnabled(false);
                                return;
                            }
                            mRootView.findViewById(R.id.layout1).setEnabled(true);
                            mRootView.findViewById(R.id.layout2).setEnabled(true);
                            mRootView.findViewById(R.id.layout3).setEnabled(true);
                            mRootView.findViewById(R.id.layout4).setEnabled(true);
                            mRootView.findViewById(R.id.layoute).setEnabled(true);
                            mRootView.findViewById(R.id.layoutf).setEnabled(true);
                            imgD.setBackgroundResource(R.drawable.practice_yellow_shape);
                            mList.add("D");
                            moreString = "";
                            Collections.sort(mList, Collator.getInstance(Locale.ENGLISH));
                            for (int i = 0; i < mList.size(); i++) {
                                moreString += mList.get(i);
                            }
                            mAnswer.setText(moreString);
                            ans = practiceModeModel.get(position).getId() + "@#@" + moreString;
                            getTrue();
                            if (isTrue == 0) {
                                mTextView.setText("回答正确");
                                mTextView.setCompoundDrawables(rightIcon, null, null, null);
                                mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                                imgD.setBackgroundResource(R.drawable.practice_green_shape);
                                delete();

                            } else {
                                mTextView.setText("回答错误");

                                mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                                mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                                imgD.setBackgroundResource(R.drawable.practice_red_shape);
                            }
                            state = 1;
                            break;
                        case R.id.layoute:
                            if (mAnswer.getText().toString().contains("E")) {
                                mRootView.findViewById(R.id.layoute).setEnabled(false);
                                return;
                            }
                            mRootView.findViewById(R.id.layout1).setEnabled(true);
                            mRootView.findViewById(R.id.layout2).setEnabled(true);
                            mRootView.findViewById(R.id.layout3).setEnabled(true);
                            mRootView.findViewById(R.id.layout4).setEnabled(true);
                            mRootView.findViewById(R.id.layoute).setEnabled(true);
                            mRootView.findViewById(R.id.layoutf).setEnabled(true);
                            imgE.setBackgroundResource(R.drawable.practice_yellow_shape);
                            mList.add("E");
                            moreString = "";
                            Collections.sort(mList, Collator.getInstance(Locale.ENGLISH));
                            for (int i = 0; i < mList.size(); i++) {
                                moreString += mList.get(i);
                            }
                            mAnswer.setText(moreString);
                            ans = practiceModeModel.get(position).getId() + "@#@" + moreString;
                            getTrue();
                            if (isTrue == 0) {
                                mTextView.setText("回答正确");
                                mTextView.setCompoundDrawables(rightIcon, null, null, null);
                                mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                                imgE.setBackgroundResource(R.drawable.practice_green_shape);
                                delete();

                            } else {
                                mTextView.setText("回答错误");

                                mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                                mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                                imgE.setBackgroundResource(R.drawable.practice_red_shape);
                            }
                            state = 1;
                            break;
                        case R.id.layoutf:
                            if (mAnswer.getText().toString().contains("F")) {
                                mRootView.findViewById(R.id.layoutf).setEnabled(false);
                                return;
                            }
                            mRootView.findViewById(R.id.layout1).setEnabled(true);
                            mRootView.findViewById(R.id.layout2).setEnabled(true);
                            mRootView.findViewById(R.id.layout3).setEnabled(true);
                            mRootView.findViewById(R.id.layout4).setEnabled(true);
                            mRootView.findViewById(R.id.layoute).setEnabled(true);
                            mRootView.findViewById(R.id.layoutf).setEnabled(true);
                            imgF.setBackgroundResource(R.drawable.practice_yellow_shape);
                            mList.add("F");
                            moreString = "";
                            Collections.sort(mList, Collator.getInstance(Locale.ENGLISH));
                            for (int i = 0; i < mList.size(); i++) {
                                moreString += mList.get(i);
                            }
                            mAnswer.setText(moreString);
                            ans = practiceModeModel.get(position).getId() + "@#@" + moreString;
                            getTrue();
                            if (isTrue == 0) {
                                mTextView.setText("回答正确");
                                mTextView.setCompoundDrawables(rightIcon, null, null, null);
                                mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                                imgF.setBackgroundResource(R.drawable.practice_green_shape);
                                delete();

                            } else {
                                mTextView.setText("回答错误");

                                mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                                mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                                imgF.setBackgroundResource(R.drawable.practice_red_shape);
                            }
                            state = 1;
                            break;
                        // Opens the error page and passes the question title and id under the keys
                        // stitle and stid.
                        case R.id.fragment_practice_error:
                            Intent intent = new Intent(getContext(), ErrorActivity.class);
                            intent.putExtra("stitle", practiceModeModel.get(position).getTitle());
                            intent.putExtra("stid", practiceModeModel.get(position).getId());
                            getActivity().startActivity(intent);

                            break;
                        // Opens the notes page with difficulty and id extras. The error and notes
                        // buttons behave the same in both branches of the listener.
                        case R.id.fragment_practice_notes:
                            Intent intent1 = new Intent(getContext(), NotesActivity.class);
                            intent1.putExtra("difficulty", practiceModeModel.get(position).getDifficulty());
                            intent1.putExtra("id", practiceModeModel.get(position).getId());
                            getActivity().startActivity(intent1);
                            break;
                    }
                } else {
                    // Single-answer path for every other type, including judge (4) and subjective
                    // (1) questions.
                    switch (view.getId()) {
                        case R.id.layout1:
                            // This check of 3, 5 and 6 always passes, because this else branch is
                            // reached only when tmtype is none of them.
                            if (!practiceModeModel.get(position).getTmtype().equals("3") && !practiceModeModel.get(position).getTmtype().equals("5") && !practiceModeModel.get(position).getTmtype().equals("6")) {
                                // Moving the pager and showing the panel run before the
                                // already-answered check, so with set1 on, a click on an answered
                                // page still moves to the next one. The current pager item is
                                // compared with the list size minus one, so the last question
                                // stays put.
                                if (set1) {
                                    int item = mPracticeModelActivity.getViewPager().getCurrentItem();
                                    if (item < practiceModeModel.size() - 1) {
                                        mPracticeModelActivity.getViewPager().setCurrentItem(item + 1);
                                        isGoTo = 1;
                                    }
                                }
                                if (set2) {
                                    mView.setVisibility(View.VISIBLE);
                                }
                                // Any text in mAnswer means the question was already answered. The
                                // click disables a row and stops before judging again.
                                if (mAnswer.getText().toString().length() > 0) {
                                    mRootView.findViewById(R.id.layout1).setEnabled(false);
                                    return;
                                }
                                // Judge questions show 对 or 错 because getData sets mTrue to those
                                // words for stored answers 0 and 1, and getTrue compares the shown
                                // texts. ans still records the letter A.
                                if (practiceModeModel.get(position).getTmtype().equals("4")) {
                                    mAnswer.setText("对");
                                } else {
                                    mAnswer.setText("A");
                                }
                                ans = practiceModeModel.get(position).getId() + "@#@" + "A";
                                getTrue();
                                if (isTrue == 0) {
                                    mTextView.setText("回答正确");

                                    mTextView.setCompoundDrawables(rightIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                                    // Judge badges switch to the green or red form of the judge
                                    // drawables instead of the round practice shapes.
                                    if (practiceModeModel.get(position).getTmtype().equals("4")) {
                                        imgA.setBackgroundResource(R.drawable.icon_huidazq_green);
                                    } else {
                                        imgA.setBackgroundResource(R.drawable.practice_green_shape);
                                    }
                                    delete();
                                } else {
                                    mTextView.setText("回答错误");
                                    mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                                    if (practiceModeModel.get(position).getTmtype().equals("4")) {
                                        imgA.setBackgroundResource(R.drawable.icon_huidazq_red);
                                    } else {
                                        imgA.setBackgroundResource(R.drawable.practice_red_shape);
                                    }
                                }
                                // After one answer, rows A to D are disabled. Rows E and F are
                                // left enabled here, but the already-answered check stops any
                                // later click on them.
                                mRootView.findViewById(R.id.layout1).setEnabled(false);
                                mRootView.findViewById(R.id.layout2).setEnabled(false);
                                mRootView.findViewById(R.id.layout3).setEnabled(false);
                                mRootView.findViewById(R.id.layout4).setEnabled(false);
                            }

                            break;
                        case R.id.layout2:
                            if (!practiceModeModel.get(position).getTmtype().equals("3") && !practiceModeModel.get(position).getTmtype().equals("5") && !practiceModeModel.get(position).getTmtype().equals("6")) {
                                if (set1) {
                                    int item = mPracticeModelActivity.getViewPager().getCurrentItem();
                                    if (item < practiceModeModel.size() - 1) {
                                        mPracticeModelActivity.getViewPager().setCurrentItem(item + 1);
                                        isGoTo = 1;
                                    }
                                }
                                if (set2) {
                                    mView.setVisibility(View.VISIBLE);
                                }
                                if (mAnswer.getText().toString().length() > 0) {
                                    mRootView.findViewById(R.id.layout1).setEnabled(false);
                                    return;
                                }
                                if (practiceModeModel.get(position).getTmtype().equals("4")) {
                                    mAnswer.setText("错");
                                } else {
                                    mAnswer.setText("B");
                                }
                                ans = practiceModeModel.get(position).getId() + "@#@" + "B";
                                getTrue();
                                if (isTrue == 0) {
                                    mTextView.setText("回答正确");

                                    mTextView.setCompoundDrawables(rightIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                                    if (practiceModeModel.get(position).getTmtype().equals("4")) {
                                        imgB.setBackgroundResource(R.drawable.icon_huidacuow_green);
                                    } else {
                                        imgB.setBackgroundResource(R.drawable.practice_green_shape);
                                    }
                                    delete();
                                } else {
                                    mTextView.setText("回答错误");
                                    mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                                    if (practiceModeModel.get(position).getTmtype().equals("4")) {
                                        imgB.setBackgroundResource(R.drawable.icon_huidacuow_red);
                                    } else {
                                        imgB.setBackgroundResource(R.drawable.practice_red_shape);
                                    }
                                }
                                mRootView.findViewById(R.id.layout1).setEnabled(false);
                                mRootView.findViewById(R.id.layout2).setEnabled(false);
                                mRootView.findViewById(R.id.layout3).setEnabled(false);
                                mRootView.findViewById(R.id.layout4).setEnabled(false);
                            }
                            break;
                        case R.id.layout3:
                            if (!practiceModeModel.get(position).getTmtype().equals("3") && !practiceModeModel.get(position).getTmtype().equals("5") && !practiceModeModel.get(position).getTmtype().equals("6")) {
                                if (set1) {
                                    int item = mPracticeModelActivity.getViewPager().getCurrentItem();
                                    if (item < practiceModeModel.size() - 1) {
                                        mPracticeModelActivity.getViewPager().setCurrentItem(item + 1);
                                        isGoTo = 1;
                                    }
                                }
                                if (set2) {
                                    mView.setVisibility(View.VISIBLE);
                                }
                                if (mAnswer.getText().toString().length() > 0) {
                                    mRootView.findViewById(R.id.layout1).setEnabled(false);
                                    return;
                                }
                                // Rows C and D have no judge variant, because type 4 questions
                                // hide these rows.
                                mAnswer.setText("C");
                                ans = practiceModeModel.get(position).getId() + "@#@" + "C";
                                getTrue();
                                if (isTrue == 0) {
                                    mTextView.setText("回答正确");
                                    mTextView.setCompoundDrawables(rightIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                                    imgC.setBackgroundResource(R.drawable.practice_green_shape);
                                    delete();
                                } else {
                                    mTextView.setText("回答错误");
                                    mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                                    imgC.setBackgroundResource(R.drawable.practice_red_shape);
                                }
                                mRootView.findViewById(R.id.layout1).setEnabled(false);
                                mRootView.findViewById(R.id.layout2).setEnabled(false);
                                mRootView.findViewById(R.id.layout3).setEnabled(false);
                                mRootView.findViewById(R.id.layout4).setEnabled(false);
                            }
                            break;
                        case R.id.layout4:
                            if (!practiceModeModel.get(position).getTmtype().equals("3") && !practiceModeModel.get(position).getTmtype().equals("5") && !practiceModeModel.get(position).getTmtype().equals("6")) {
                                if (set1) {
                                    int item = mPracticeModelActivity.getViewPager().getCurrentItem();
                                    if (item < practiceModeModel.size() - 1) {
                                        mPracticeModelActivity.getViewPager().setCurrentItem(item + 1);
                                        isGoTo = 1;
                                    }
                                }
                                if (set2) {
                                    mView.setVisibility(View.VISIBLE);
                                }
                                if (mAnswer.getText().toString().length() > 0) {
                                    mRootView.findViewById(R.id.layout1).setEnabled(false);
                                    return;
                                }
                                mAnswer.setText("D");
                                ans = practiceModeModel.get(position).getId() + "@#@" + "D";
                                getTrue();
                                if (isTrue == 0) {
                                    mTextView.setText("回答正确");
                                    mTextView.setCompoundDrawables(rightIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                                    imgD.setBackgroundResource(R.drawable.practice_green_shape);
                                    delete();
                                } else {
                                    mTextView.setText("回答错误");
                                    mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                                    imgD.setBackgroundResource(R.drawable.practice_red_shape);
                                }
                                mRootView.findViewById(R.id.layout1).setEnabled(false);
                                mRootView.findViewById(R.id.layout2).setEnabled(false);
                                mRootView.findViewById(R.id.layout3).setEnabled(false);
                                mRootView.findViewById(R.id.layout4).setEnabled(false);
                            }
                            break;
                        // The E and F cases check for an existing answer first and only then move
                        // the pager or show the panel. This is the reverse of A to D, so a click
                        // on an answered page does nothing here.
                        case R.id.layoute:

                            if (!practiceModeModel.get(position).getTmtype().equals("3") && !practiceModeModel.get(position).getTmtype().equals("5") && !practiceModeModel.get(position).getTmtype().equals("6")) {
                                if (mAnswer.getText().toString().length() > 0) {
                                    return;
                                }
                                mAnswer.setText("E");
                                ans = practiceModeModel.get(position).getId() + "@#@" + "E";
                                getTrue();
                                if (isTrue == 0) {
                                    mTextView.setText("回答正确");
                                    mTextView.setCompoundDrawables(rightIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                                    imgE.setBackgroundResource(R.drawable.practice_green_shape);
                                    delete();
                                } else {
                                    mTextView.setText("回答错误");
                                    mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                                    imgE.setBackgroundResource(R.drawable.practice_red_shape);
                                }
                                mRootView.findViewById(R.id.layout1).setEnabled(false);
                                mRootView.findViewById(R.id.layout2).setEnabled(false);
                                mRootView.findViewById(R.id.layout3).setEnabled(false);
                                mRootView.findViewById(R.id.layout4).setEnabled(false);
                                // Here set1 and set2 act only after a fresh answer has been
                                // judged.
                                if (set1) {
                                    int item = mPracticeModelActivity.getViewPager().getCurrentItem();
                                    if (item < practiceModeModel.size() - 1) {
                                        mPracticeModelActivity.getViewPager().setCurrentItem(item + 1);
                                        isGoTo = 1;
                                    }
                                }
                                if (set2) {
                                    mView.setVisibility(View.VISIBLE);
                                }
                            }
                            break;
                        case R.id.layoutf:
                            if (!practiceModeModel.get(position).getTmtype().equals("3") && !practiceModeModel.get(position).getTmtype().equals("5") && !practiceModeModel.get(position).getTmtype().equals("6")) {
                                if (mAnswer.getText().toString().length() > 0) {
                                    return;
                                }
                                mAnswer.setText("F");
                                ans = practiceModeModel.get(position).getId() + "@#@" + "F";
                                getTrue();
                                if (isTrue == 0) {
                                    mTextView.setText("回答正确");
                                    mTextView.setCompoundDrawables(rightIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorBrightGreen));
                                    imgF.setBackgroundResource(R.drawable.practice_green_shape);
                                    delete();

                                } else {
                                    mTextView.setText("回答错误");
                                    mTextView.setCompoundDrawables(wrongIcon, null, null, null);
                                    mAnswer.setTextColor(getResources().getColor(R.color.colorIndexAnimCircle));
                                    imgF.setBackgroundResource(R.drawable.practice_red_shape);
                                }
                                mRootView.findViewById(R.id.layout1).setEnabled(false);
                                mRootView.findViewById(R.id.layout2).setEnabled(false);
                                mRootView.findViewById(R.id.layout3).setEnabled(false);
                                mRootView.findViewById(R.id.layout4).setEnabled(false);
                                if (set1) {
                                    int item = mPracticeModelActivity.getViewPager().getCurrentItem();
                                    if (item < practiceModeModel.size() - 1) {
                                        mPracticeModelActivity.getViewPager().setCurrentItem(item + 1);
                                        isGoTo = 1;
                                    }
                                }
                                if (set2) {
                                    mView.setVisibility(View.VISIBLE);
                                }
                            }
                            break;
                        case R.id.fragment_practice_error:
                            Intent intent = new Intent(getContext(), ErrorActivity.class);
                            intent.putExtra("stitle", practiceModeModel.get(position).getTitle());
                            intent.putExtra("stid", practiceModeModel.get(position).getId());
                            getActivity().startActivity(intent);

                            break;
                        case R.id.fragment_practice_notes:
                            Intent intent1 = new Intent(getContext(), NotesActivity.class);
                            intent1.putExtra("difficulty", practiceModeModel.get(position).getDifficulty());
                            intent1.putExtra("id", practiceModeModel.get(position).getId());
                            getActivity().startActivity(intent1);
                            break;
                    }
                }

            }
        };

        // One listener serves all six option rows and both buttons, and branches on the view id.
        mRootView.findViewById(R.id.layout1).setOnClickListener(onClickListener);
        mRootView.findViewById(R.id.layout2).setOnClickListener(onClickListener);
        mRootView.findViewById(R.id.layout3).setOnClickListener(onClickListener);
        mRootView.findViewById(R.id.layout4).setOnClickListener(onClickListener);

        mRootView.findViewById(R.id.layoute).setOnClickListener(onClickListener);
        mRootView.findViewById(R.id.layoutf).setOnClickListener(onClickListener);
        mRootView.findViewById(R.id.fragment_practice_error).setOnClickListener(onClickListener);
        mRootView.findViewById(R.id.fragment_practice_notes).setOnClickListener(onClickListener);

        mA = (TextView) mRootView.findViewById(R.id.fragment_practice_answer_a);
        mB = (TextView) mRootView.findViewById(R.id.fragment_practice_answer_b);
        mC = (TextView) mRootView.findViewById(R.id.fragment_practice_answer_c);
        mD = (TextView) mRootView.findViewById(R.id.fragment_practice_answer_d);
        mE = (TextView) mRootView.findViewById(R.id.fragment_practice_answer_e);
        mF = (TextView) mRootView.findViewById(R.id.fragment_practice_answer_f);

        // Five difficulty stars, whose images are chosen below from the difficulty field.
        star1 = (ImageView) mRootView.findViewById(R.id.ratingbar1);
        star2 = (ImageView) mRootView.findViewById(R.id.ratingbar2);
        star3 = (ImageView) mRootView.findViewById(R.id.ratingbar3);
        star4 = (ImageView) mRootView.findViewById(R.id.ratingbar4);
        star5 = (ImageView) mRootView.findViewById(R.id.ratingbar5);

        mDajs = (TextView) mRootView.findViewById(R.id.ll3_text);

        //接收bundle里面的值
        Bundle bundle = getArguments();
        // Arguments must hold list (a serializable List of DataBean), id (the index to show) and
        // look. A missing bundle or list makes these lines throw NullPointerException.
        practiceModeModel = (List<PracticeModeModel.DataBean>) bundle.getSerializable("list");
        position = bundle.getInt("id");
        // With look true, the page opens as a review: the panel is shown and the options are
        // disabled further down.
        isLook = bundle.getBoolean("look");
        bundle.getBoolean("isSet3");

        // Row visibility by type: 5 shows E and F, 6 and 8 show E only, and 3 hides both. Other
        // types keep the layout defaults, and type 4 rows are handled after the stars.
        if (practiceModeModel.get(position).getTmtype().equals("5")) {
            mRootView.findViewById(R.id.layoute).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layoutf).setVisibility(View.VISIBLE);
        } else
            //不同题型显示不同选项
            if (practiceModeModel.get(position).getTmtype().equals("6")) {
                mRootView.findViewById(R.id.layoute).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.layoutf).setVisibility(View.GONE);
            } else if (practiceModeModel.get(position).getTmtype().equals("8")) {
                mRootView.findViewById(R.id.layoute).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.layoutf).setVisibility(View.GONE);
            } else if (practiceModeModel.get(position).getTmtype().equals("3")) {
                mRootView.findViewById(R.id.layoute).setVisibility(View.GONE);
                mRootView.findViewById(R.id.layoutf).setVisibility(View.GONE);
            }
        // set3 opens the page already revealed and locked, so no answer can be given on it.
        if (set3) {
            mView.setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layout1).setEnabled(false);
            mRootView.findViewById(R.id.layout2).setEnabled(false);
            mRootView.findViewById(R.id.layout3).setEnabled(false);
            mRootView.findViewById(R.id.layout4).setEnabled(false);
            mRootView.findViewById(R.id.layoute).setEnabled(false);
            mRootView.findViewById(R.id.layoutf).setEnabled(false);
        }
        // Difficulty must parse as an integer, or parseInt throws NumberFormatException. 0 puts
        // icon_nand1 on the first star only, 1 on the first three, and any other value on the
        // first four. The remaining stars get icon_nand2.
        if (Integer.parseInt(practiceModeModel.get(position).getDifficulty()) == 0) {
            star1.setImageResource(R.drawable.icon_nand1);
            star2.setImageResource(R.drawable.icon_nand2);
            star3.setImageResource(R.drawable.icon_nand2);
            star4.setImageResource(R.drawable.icon_nand2);
            star5.setImageResource(R.drawable.icon_nand2);
        } else if (Integer.parseInt(practiceModeModel.get(position).getDifficulty()) == 1) {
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


        // The same lock as set3, driven by the look argument instead of a preference.
        if (isLook) {
            mView.setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layout1).setEnabled(false);
            mRootView.findViewById(R.id.layout2).setEnabled(false);
            mRootView.findViewById(R.id.layout3).setEnabled(false);
            mRootView.findViewById(R.id.layout4).setEnabled(false);
            mRootView.findViewById(R.id.layoute).setEnabled(false);
            mRootView.findViewById(R.id.layoutf).setEnabled(false);
        }
        // Judge questions keep only rows A and B and replace the letter badges with judge icons,
        // with the letters cleared.
        if (practiceModeModel.get(position).getTmtype().equals("4")) {
            mRootView.findViewById(R.id.layout3).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layout4).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layoute).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layoutf).setVisibility(View.GONE);
            imgA.setBackgroundResource(R.drawable.icon_huidazq);
            imgB.setBackgroundResource(R.drawable.icon_huidacuow);
            imgA.setText("");
            imgB.setText("");
        }
        // mTextView is bound last. The listener uses it only on clicks, which arrive after this
        // method has returned.
        mTextView = (TextView) mRootView.findViewById(R.id.answer_text);
        return mRootView;
    }

    /**
     * Fills the page for the current question: option texts split out of tmnr, the type label,
     * explanation, correct answer text, title, type-specific visibility and the two requests. It
     * runs from onResume and each time the page becomes visible, so every run overwrites the texts
     * and rebuilds the requests rather than relying on a first call.
     */
    private void getData() {
        String tmnr = practiceModeModel.get(position).getTmnr();
        // This local list of option markers, in ASCII and full-width parentheses, shadows the
        // field mList of chosen letters. That field is left untouched here.
        List<String> mList = new ArrayList<>();
        mList.add("(A)");
        mList.add("(B)");
        mList.add("(C)");
        mList.add("(D)");
        mList.add("(E)");
        mList.add("(F)");
        mList.add("（A）");
        mList.add("（B）");
        mList.add("（C）");
        mList.add("（D）");
        mList.add("（E）");
        mList.add("（F）");

        if (practiceModeModel.get(position).getTmtype().equals("4")) {
            mA.setText("对");
            mB.setText("错");
        } else if (practiceModeModel.get(position).getTmtype().equals("5") || practiceModeModel.get(position).getTmtype().equals("6")) {
            if (!TextUtils.isEmpty(tmnr)) {
                // Each marker is replaced with a bar, and the text is then split on bars. The part
                // before (A) lands in split[0] and is skipped. Example: Q? (A)x （B）y becomes Q? |x
                // |y, which splits into [Q? , x , y], so mA gets x and mB gets y. The length
                // checks stop at however many options exist.
                for (int i = 0; i < mList.size(); i++) {
                    if (tmnr.contains(mList.get(i))) {
                        tmnr = tmnr.replace(mList.get(i), "|");

                    }
                }
                String[] split = tmnr.split("\\|");
                if (split.length > 1) {
                    if (split[1] != null) {
                        mA.setText(split[1]);
                    }
                    if (split.length > 2 && split[2] != null) {
                        mB.setText(split[2]);

                    }
                    if (split.length > 3 && split[3] != null) {
                        mC.setText(split[3]);

                    }
                    if (split.length > 4 && split[4] != null) {
                        mD.setText(split[4]);

                    }
                    if (split.length > 5 && split[5] != null) {
                        mE.setText(split[5]);

                    }
                    if (split.length > 6 && split[6] != null) {
                        mF.setText(split[6]);

                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(tmnr)) {
                for (int i = 0; i < mList.size(); i++) {
                    if (tmnr.contains(mList.get(i))) {
                        tmnr = tmnr.replace(mList.get(i), "|");

                    }
                }
                // The same split is used for single-choice and other types, but this path reads at
                // most five options; F is never filled here.
                String[] split = tmnr.split("\\|");
                if (split.length > 1) {
                    if (split[1] != null) {
                        mA.setText(split[1]);
                    }
                    if (split.length > 2 && split[2] != null) {
                        mB.setText(split[2]);

                    }
                    if (split.length > 3 && split[3] != null) {
                        mC.setText(split[3]);

                    }
                    if (split.length > 4 && split[4] != null) {
                        mD.setText(split[4]);

                    }
                    if (split.length > 5) { // 五个选项的单选题（tmtype 8）
                        mE.setText(split[5]);
                    }
                }
            }
        }

        // Maps tmtype 1 to 8 to the type label. Types 3, 5 and 6 share the multi-choice label, and
        // 2 and 8 share the single-choice one.
        if (practiceModeModel.get(position).getTmtype().equals("1")) {
            pho = "主观题";
        } else if (practiceModeModel.get(position).getTmtype().equals("2")) {
            pho = "单项选择题";
        } else if (practiceModeModel.get(position).getTmtype().equals("3")) {
            pho = "多项选择题";
        } else if (practiceModeModel.get(position).getTmtype().equals("4")) {
            pho = "判断题";
        } else if (practiceModeModel.get(position).getTmtype().equals("5")) {
            pho = "多项选择题";
        } else if (practiceModeModel.get(position).getTmtype().equals("6")) {
            pho = "多项选择题";
        } else if (practiceModeModel.get(position).getTmtype().equals("7")) {
            pho = "填空题";
        } else if (practiceModeModel.get(position).getTmtype().equals("8")) {
            pho = "单项选择题";
        }

        PracticeModelErrorActivity mPracticeModelActivity = (PracticeModelErrorActivity) getActivity();
        if (getUserVisibleHint()) { // 只有当前显示的题目设置题型（相邻页面也会 onResume）
            mPracticeModelActivity.getContent().setText(pho);
        }
        // The explanation is rendered as HTML when present. A null value leaves the previous text
        // in place.
        if (practiceModeModel.get(position).getDajs() != null) {
            mDajs.setText(Html.fromHtml(practiceModeModel.get(position).getDajs()));
        }
        // A stored answer of 0 or 1 is shown as 对 or 错 for any type, which makes judge answers
        // comparable with mAnswer. Subjective (1) answers render as HTML. Others stay plain text,
        // which must match the chosen letters exactly, for example ACD.
        if (practiceModeModel.get(position).getAnswer().equals("0")) {
            mTrue.setText("对");
        } else if (practiceModeModel.get(position).getAnswer().equals("1")) {
            mTrue.setText("错");

        } else {
            if (practiceModeModel.get(position).getTmtype().equals("1")) {
                mTrue.setText(Html.fromHtml(practiceModeModel.get(position).getAnswer()));
            } else {
                mTrue.setText(practiceModeModel.get(position).getAnswer());
            }
        }
        mTitle.setText(practiceModeModel.get(position).getTitle());
        // Subjective questions hide the option block and show the second answer layout. They
        // reveal the panel only when set2 is on.
        if (practiceModeModel.get(position).getTmtype().equals("4")) {
            mRootView.findViewById(R.id.layout3).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layout4).setVisibility(View.GONE);
        } else if (practiceModeModel.get(position).getTmtype().equals("1")) {
            mRootView.findViewById(R.id.linear).setVisibility(View.GONE);
            mRootView.findViewById(R.id.fragment_practice_layout2).setVisibility(View.VISIBLE);
            if (set2) {
                mView.setVisibility(View.VISIBLE);
            }
        }
        // Wrong-answer report. The token header comes from stored preferences, or an empty string
        // if none is stored, and the id parameter names the question.
        params = new RequestParams("http://203.0.113.10/education/paper/answer/worry");
        params.addHeader("token", (String) SPreferencesmyy.getData(getContext(), "user_token", ""));
        params.addParameter("id", practiceModeModel.get(position).getId());


        // Delete request for the same question, sent by delete after a correct answer.
        deleteParams = new RequestParams("http://203.0.113.10/education/paper/worry/delete");
        deleteParams.addHeader("token", (String) SPreferencesmyy.getData(getContext(), "user_token", ""));
        deleteParams.addParameter("id", practiceModeModel.get(position).getId());
    }

    public int getState() {
        return state;
    }

    /**
     * 0 until a multi-choice letter is added, then 1. No single-answer path changes it.
     */
    private int state = 0;
    private boolean set1;
    private boolean set2;
    private boolean set3;
    private boolean isLook;
    private TextView imgA;
    private TextView imgB;
    private TextView imgC;
    private TextView imgD;
    private TextView imgE;
    private TextView imgF;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    private int isGoTo = 0;
    /**
     * Last value read from the practiceAnswer preference. It is updated only when the stored value
     * is not -1, so it keeps the previous value otherwise.
     */
    private int answer = -1;

    @Override
    public void onResume() {
        super.onResume();
        getData();
        // A stored practiceAnswer of 1 locks every option and reveals the panel each time the page
        // resumes. A stored -1 counts as unset.
        if (SPUtils.getInt("practiceAnswer", -1) != -1) {
            answer = SPUtils.getInt("practiceAnswer");
        }
        if (answer == 1) {
            mRootView.findViewById(R.id.layout1).setEnabled(false);
            mRootView.findViewById(R.id.layout2).setEnabled(false);
            mRootView.findViewById(R.id.layout3).setEnabled(false);
            mRootView.findViewById(R.id.layout4).setEnabled(false);
            mRootView.findViewById(R.id.layoute).setEnabled(false);
            mRootView.findViewById(R.id.layoutf).setEnabled(false);
            mView.setVisibility(View.VISIBLE);
        }
    }

    //是否正确
    private void getTrue() {

        // Correctness is plain string equality of the two shown texts. It therefore depends on the
        // sorted letters built by the listener and on getData having filled mTrue.
        if (mAnswer.getText().toString().equals(mTrue.getText().toString())) {
            isTrue = 0;
        } else {
            // On a mismatch a report is sent unless the correct answer has two or more letters
            // from A to F and the user's answer uses only those letters. Example: with mTrue ABD,
            // the answer AB is held back and AC is sent. Single-letter and judge answers are
            // always sent, once per wrong click.
            isTrue = 1;
            // 多选题只选了正确答案中的部分选项时尚未答完，不上报错题
            if (!(mTrue.getText().toString().matches("[A-F]{2,}") && mAnswer.getText().toString().matches("[" + mTrue.getText() + "]+")))
            x.http().get(params, new Callback.CommonCallback<String>() {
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
    }

    /**
     * Returns -1, 0 or 1 as described for the field; the host reads it after a click to learn the
     * verdict.
     */
    public int isTrue() {
        return isTrue;
    }

    /**
     * 删除错题记录
     */
    private void delete() {

        // Sends the delete request built in getData. The result is ignored in every callback, and
        // the page is already marked correct before it completes.
        x.http().get(deleteParams, new Callback.CommonCallback<String>() {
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


    @Override
    public void onPause() {
        super.onPause();
        // Applies any queued child fragment transactions at once, when the page pauses.
        getChildFragmentManager().executePendingTransactions();
    }

    /**
     * Last visibility value passed to setUserVisibleHint by the pager.
     */
    private boolean isVisiable;

    //fragment的状态
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the pager shows this page and the view exists, getData refreshes it, including the
        // type title that getData sets only for the visible page. Before onCreateView the call is
        // skipped, and onResume fills the page instead.
        super.setUserVisibleHint(isVisibleToUser);
        isVisiable = isVisibleToUser;
        if (isVisiable && mRootView != null) {
            getData();
        }
    }

    /**
     * Letters chosen so far on a multi-choice question, kept in sorted order after each click.
     * moreString is their concatenation as last shown in mAnswer.
     */
    private List<String> mList = new ArrayList<>();
    private String moreString = "";
}
