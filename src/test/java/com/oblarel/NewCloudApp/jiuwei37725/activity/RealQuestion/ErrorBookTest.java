/*
 * Covers the error-related screens around practice, reusing practise, paper, page and sure from
 * PracticeModeActivityTest through a static import. One test sends a correction from a question
 * page and reads it back in MyErrorActivity. Others save a note, answer E and F options in the
 * error-practice screen, and walk the error book. That last test groups errors by question type,
 * opens a read-only view and a retry, removes a correctly answered question, adds a favourite and
 * quits without recording a score. Error sets, notes and scores are seeded or read through the
 * inherited server object keyed by the user's ID.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion;

import static com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion.PracticeModeActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei37725.AppTest;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.CollectActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.ErrorListActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.MyErrorActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.MyRecordActivity;
import com.oblarel.NewCloudApp.jiuwei37725.model.PracticeModeModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;

import education.Practice;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ErrorBookTest extends AppTest {

    @Test
    public void correctionIsSentListedAndAnEmptyOneIsNotKept() {
        logIn("13800000011", "secret11");
        PracticeModeActivity a = practise(paper("1", 0), 5);
        // The correction button on the first page opens ErrorActivity for question 101, whose
        // title later appears in the correction list.
        page(a, 0).findViewById(R.id.fragment_practice_error).performClick();
        ErrorActivity e = next(a, ErrorActivity.class);
        ((EditText) e.findViewById(R.id.erroe_editext)).setText("选项B的表述不完整");
        // The text field has no line number here, so the send is the first commented step after
        // filling it in.
        e.findViewById(R.id.tvCommonRight).performClick();
        waitFor("the correction", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) e.findViewById(R.id.erroe_editext)).setText(" ");
        // A correction of a single space is still posted, since the wait counts two insert
        // requests; the list below then holds only one entry, so the blank one is not kept.
        e.findViewById(R.id.tvCommonRight).performClick();
        waitFor("the empty one", () -> server.seen.stream().filter("paper/myCorrection/insert"::equals).count() == 2);

        MyErrorActivity m = Robolectric.buildActivity(MyErrorActivity.class).setup().get();
        ListView list = m.findViewById(R.id.my_error_listview);
        // Exactly one row proves the blank correction was dropped while the real one was listed.
        waitFor("my corrections", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("质量管理体系审核中，审核证据是指什么？", text(row, R.id.item_my_error_title));
        assertEquals("选项B的表述不完整", text(row, R.id.item_my_error_content));
    }

    @Test
    public void noteIsSavedForTheQuestion() {
        logIn("13800000013", "secret13");
        PracticeModeActivity a = practise(paper("1", 0), 5);
        page(a, 0).findViewById(R.id.fragment_practice_notes).performClick();
        NotesActivity n = next(a, NotesActivity.class);
        // The notes screen shows the question's difficulty; the first question of paper 1 has
        // difficulty 0.
        assertEquals("难度：0", text(n, R.id.notes_difficulty));
        ((EditText) n.findViewById(R.id.notes_edit)).setText("证据要能证实");
        n.findViewById(R.id.tvCommonRight).performClick();
        // Saving finishes the notes screen, so isFinishing marks the save as done.
        waitFor("the note", n::isFinishing);
        // Notes are keyed by user and then by question id, and this account has only one entry, so
        // the first value holds the note for question 101.
        assertEquals("证据要能证实", server.practice.notes.values().iterator().next().get(101));
    }

    @Test
    public void answersEAndFAndTheAnalysisSettingCountInTheErrorPractice() throws Exception {
        logIn("13800000014", "secret14");
        String user = server.accounts.user("13800000014").userID;
        // Seeds the error book with the ids of the two hand-built questions below, so answering
        // both correctly must leave it empty.
        server.practice.errors.put(user, new LinkedHashSet<>(List.of(111, 112)));
        String json;
        // Fetches paper 1's content JSON over plain HTTP and takes index 1, the multiple-choice
        // question used elsewhere, as the first page.
        try (InputStream in = new URL("http://203.0.113.10/education/paper/handbook/content?id=1&type=1").openStream()) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        PracticeModeModel.DataBean multi = new Gson().fromJson(json, PracticeModeModel.class).getData().get(1);
        // Hand-built questions give option E and option F as the keys, since the served paper's
        // questions are checked here only up to option D.
        PracticeModeModel.DataBean keyE = new Gson().fromJson("{\"id\": 111, \"tmtype\": \"8\", \"difficulty\": \"0\", "
                + "\"title\": \"审核计划由谁批准？\", \"tmnr\": \"(A)向导(B)观察员(C)技术专家(D)受审核方员工(E)审核委托方\", "
                + "\"answer\": \"E\"}", PracticeModeModel.DataBean.class);
        PracticeModeModel.DataBean keyF = new Gson().fromJson("{\"id\": 112, \"tmtype\": \"8\", \"difficulty\": \"0\", "
                + "\"title\": \"谁对审核结论负责？\", \"tmnr\": \"(A)向导(B)观察员(C)技术专家(D)受审核方(E)委托方(F)审核组长\", "
                + "\"answer\": \"F\"}", PracticeModeModel.DataBean.class);
        // The analysis setting is stored before the activity is built.
        SPUtils.put("isSet2", true);
        // The questions travel as a serializable ArrayList under listModel, and type 8 marks error
        // practice.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeModelErrorActivity.class)
                .putExtra("listModel", new ArrayList<>(List.of(multi, keyE, keyF))).putExtra("type", 8);
        PracticeModelErrorActivity a = Robolectric.buildActivity(PracticeModelErrorActivity.class, intent).setup().get();
        errorPage(a, 0).findViewById(R.id.layout1).performClick();
        a.findViewById(R.id.rl_bottom_menu4).performClick();
        assertEquals(View.VISIBLE, errorPage(a, 0).findViewById(R.id.fragment_layout).getVisibility());
        // Page 1's key is E and page 2's is F; each must be marked right.
        errorPage(a, 1).findViewById(R.id.layoute).performClick();
        assertEquals("回答正确", text(errorPage(a, 1), R.id.answer_text));
        // The pager is moved by hand because a right answer here is not checked to advance it.
        a.getViewPager().setCurrentItem(2);
        errorPage(a, 2).findViewById(R.id.layoutf).performClick();
        assertEquals("回答正确", text(errorPage(a, 2), R.id.answer_text));
        waitFor("the removal", () -> server.practice.errors.get(user).isEmpty());
    }

    /**
     * Finds a page of the error-practice screen the same way page finds a page of the practice
     * screen: by the "id" argument, skipping fragments whose views are not created.
     */
    static View errorPage(PracticeModelErrorActivity a, int i) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("id") == i && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + i);
    }

    @Test
    public void errorBookGroupsByTypeLooksRemovesARightAnswerKeepsAFavouriteAndQuitsWithoutAScore() {
        logIn("13800000012", "secret12");
        String user = server.accounts.user("13800000012").userID;
        // Questions 101 and 109 are single-choice and 103 is a judgement, so the error book shows
        // two groups: the single-choice group with a count of 2 and the judgement group.
        server.practice.errors.put(user, new LinkedHashSet<>(Arrays.asList(101, 109, 103)));
        ErrorListActivity l = Robolectric.buildActivity(ErrorListActivity.class).setup().get();
        ListView list = l.findViewById(R.id.error_list_listview);
        waitFor("the error book", () -> list.getAdapter().getCount() == 2);
        View single = list.getAdapter().getView(0, null, list);
        assertEquals("单项选择题", text(single, R.id.item_error_list_title));
        assertEquals("2", text(single, R.id.item_error_list_error_text));

        // The look button opens the error questions as a read-only review: the analysis is already
        // shown and the options are disabled.
        single.findViewById(R.id.item_error_list_look).performClick();
        PracticeModelErrorActivity look = next(l, PracticeModelErrorActivity.class);
        assertEquals("易错题", text(look, R.id.tvCommonTitle));
        assertEquals("/2", text(look, R.id.practice_page_num2));
        View q = errorPage(look, 0);
        assertEquals(View.VISIBLE, q.findViewById(R.id.fragment_layout).getVisibility());
        assertFalse(q.findViewById(R.id.layout1).isEnabled());

        View judge = list.getAdapter().getView(1, null, list);
        assertEquals("判断题", text(judge, R.id.item_error_list_title));
        // The again button asks for confirmation first; confirming opens a practice screen for the
        // judgement group only.
        judge.findViewById(R.id.item_error_list_again).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_sure_text).performClick();
        PracticeModelErrorActivity again = next(l, PracticeModelErrorActivity.class);
        errorPage(again, 0).findViewById(R.id.layout1).performClick();
        assertEquals("回答正确", text(errorPage(again, 0), R.id.answer_text));
        // Answering 103 correctly removes it from the server's error set, leaving 101 and 109,
        // hence the size check of 2.
        waitFor("the removal", () -> !server.practice.errors.get(user).contains(103));
        assertEquals(2, server.practice.errors.get(user).size());

        again.findViewById(R.id.rl_bottom_menu3).performClick();
        waitForToast("收藏成功");
        CollectActivity c = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ListView favourites = c.findViewById(R.id.collect_listview);
        waitFor("the favourites", () -> favourites.getAdapter().getCount() == 1);
        assertEquals("审核发现可以表明符合或不符合审核准则。", favourites.getAdapter().getItem(0));

        // A saved score for another paper is seeded before quitting, so the records screen can
        // prove quitting adds none: it must still list exactly one record.
        Practice.Score saved = new Practice.Score();
        saved.sjid = "3";
        saved.score = "75";
        server.practice.scores.put(user, new ArrayList<>(List.of(saved)));
        // A full back press only raises the confirm dialog; the screen is not finishing until it
        // is confirmed.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(again.isFinishing());
        sure("当前作答未完成，确认结束作答吗？", R.id.dialog_confirm_content, R.id.dialog_confirm_sure_text);
        // Confirming starts the result screen with type 8 kept, which is then built from that same
        // Intent.
        Intent result = started(again);
        assertEquals(8, result.getIntExtra("type", 0));
        PracticeResultActivity r = Robolectric.buildActivity(PracticeResultActivity.class, result).setup().get();
        r.findViewById(R.id.practice_result_again).performClick();
        PracticeModelErrorActivity retry = next(r, PracticeModelErrorActivity.class);
        // The title back arrow on a retry goes through the same confirm dialog and again carries
        // type 8 to the result.
        retry.findViewById(R.id.ivCommonTitleBack).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure_text).performClick();
        assertEquals(8, started(retry).getIntExtra("type", 0));
        MyRecordActivity records = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        ListView list2 = records.findViewById(R.id.my_record_listview);
        waitFor("the exam records", () -> list2.getCount() == 1);
        // The single record is the seeded score, shown as the paper's title followed by the score
        // of 75.
        assertEquals("2019年标准理解真题    75分", list2.getItemAtPosition(0));
    }
}
