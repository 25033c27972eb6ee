/*
 * Exercises PracticeModeActivity, the question pager used for papers, chapters, favourites and
 * offline papers, and holds helpers that ErrorBookTest reuses. practise builds the screen from an
 * Intent and keeps the controller in a static field so resume can rerun the last screen's pause
 * and resume after a child screen finishes. paper and chapter build the extras the list screens
 * pass; page finds a question page's view and my reads the answer shown on it. The tests answer
 * questions and read the error book, favourites, scores and notes back from the inherited server
 * object. Because controller is shared, resume always acts on whichever practise call ran last.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.AppTest;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.CollectActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.LoginAndRegisterActivity;
import com.oblarel.NewCloudApp.jiuwei37725.hepler.DBManager;
import com.oblarel.NewCloudApp.jiuwei37725.model.DbUtilsModel;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PracticeModeActivityTest extends AppTest {

    /** Starts the practice screen as the paper lists do, and waits for its questions. */
    static PracticeModeActivity practise(Intent extras, int count) {
        PracticeModeActivity a = practise(extras);
        waitFor("the questions", () -> text(a, R.id.practice_page_num2).equals("/" + count));
        return a;
    }

    /**
     * Overwritten by each practise call; tests that build a second practice screen leave only the
     * newest one reachable through resume.
     */
    static ActivityController<PracticeModeActivity> controller;

    static PracticeModeActivity practise(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeModeActivity.class).putExtras(extras);
        controller = Robolectric.buildActivity(PracticeModeActivity.class, intent).setup();
        return controller.get();
    }

    static void resume() {
        // Running pause and then resume makes the activity handle what happened while another
        // screen was on top, such as the answer card choosing a question.
        controller.pause().resume();
    }

    /**
     * Checks the newest dialog's message and then confirms it; the ids are passed in because
     * confirm and alert dialogs use different layouts.
     */
    static void sure(String expected, int content, int sure) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(expected, ((TextView) d.findViewById(content)).getText().toString());
        d.findViewById(sure).performClick();
    }

    /**
     * Builds the extras a paper list passes: type 1 with a 30-minute duration and 100 total
     * points; mol 0 gives practice mode and mol 1 the timed exam whose title shows a countdown.
     */
    static Intent paper(String id, int mol) {
        return new Intent().putExtra("type", 1).putExtra("modelType", 0).putExtra("vip", 0).putExtra("id", id)
                .putExtra("title", "模拟试卷" + id).putExtra("kssj", "30").putExtra("sjzf", "100").putExtra("mol", mol);
    }

    /** The root view of question page i. */
    static View page(PracticeModeActivity a, int i) {
        // A fragment's "id" argument is its page index; fragments the pager has not created yet
        // have no view, so they are skipped.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("id") == i && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + i);
    }

    /**
     * Reads the answer the page shows as the user's choice, letters in order.
     */
    static String my(View page) {
        return ((TextView) page.findViewById(R.id.fragment_practice_my)).getText().toString();
    }

    @Test
    public void practisingAPaperMarksAnswersAndReportsWrongOnes() {
        logIn("13800000001", "secret1");
        // Both answer settings are turned on before the screen opens.
        SPUtils.put("isSet1", true);
        SPUtils.put("isSet2", true);
        PracticeModeActivity a = practise(paper("1", 0), 5);
        ViewPager pager = a.getViewPager();
        assertEquals("单项选择题", text(a, R.id.practice_text));
        assertEquals("练习模式", text(a, R.id.tvCommonTitle));
        View q1 = page(a, 0);
        assertEquals("质量管理体系审核中，审核证据是指什么？", text(q1, R.id.fragment_practice_content));
        // Picking B on question 101 is wrong: the page says so, shows the analysis and the pager
        // still advances to page 1.
        q1.findViewById(R.id.layout2).performClick();
        assertEquals("B", my(q1));
        assertEquals("回答错误", text(q1, R.id.answer_text));
        assertEquals(View.VISIBLE, q1.findViewById(R.id.fragment_layout).getVisibility());
        assertTrue(text(q1, R.id.ll3_text).startsWith("审核证据是"));
        assertEquals(1, pager.getCurrentItem());
        waitFor("the error book", () -> server.practice.errors.values().stream().anyMatch(s -> s.contains(101)));

        View q2 = page(a, 1);
        // The multiple-choice page takes several taps: B then A shows "AB", which is the right
        // answer, and the pager stays on page 1.
        q2.findViewById(R.id.layout2).performClick();
        q2.findViewById(R.id.layout1).performClick();
        assertEquals("AB", my(q2));
        assertEquals("回答正确", text(q2, R.id.answer_text));
        assertEquals(1, pager.getCurrentItem());
        View q3 = page(a, 2);
        q3.findViewById(R.id.layout2).performClick();
        waitFor("the wrong judgement", () -> server.practice.errors.values().stream().anyMatch(s -> s.contains(103)));
        // Only wrong answers reach the error book, so 102 is absent and the set reads 101 then
        // 103.
        assertEquals("[101, 103]", server.practice.errors.values().iterator().next().toString());
    }

    @Test
    public void timedExamCountsDownAndTheSettingsApply() {
        logIn("13800000002", "secret2");
        PracticeModeActivity a = practise(paper("2", 1), 5);
        // The countdown starts from the paper's 30 minutes, so within the first ten seconds the
        // title shows 29 minutes and fifty-some seconds.
        waitFor("the clock", () -> text(a, R.id.tvCommonTitle).matches("29分5\\d秒"));
        // The system brightness is set before the settings popup opens so its seek bar starts at
        // 128.
        android.provider.Settings.System.putInt(a.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 128);
        a.findViewById(R.id.ivCommonRight).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = pop.getContentView();
        assertFalse(v.findViewById(R.id.layout3_switch).isEnabled());
        assertFalse(v.findViewById(R.id.layout4_switch).isEnabled());
        v.findViewById(R.id.layout2_switch).performClick();
        assertTrue(SPUtils.getBoolean("isSet1"));
        assertEquals(128, ((SeekBar) v.findViewById(R.id.layout1_seekbar)).getProgress());
        ((SeekBar) v.findViewById(R.id.layout1_seekbar)).setProgress(51);
        assertEquals(0.2f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        v.findViewById(R.id.view).performClick();
        assertFalse(pop.isShowing());

        // After the screen is destroyed and the main looper drained, the title must not change
        // over 1.5 seconds, showing the countdown stopped.
        controller.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String left = text(a, R.id.tvCommonTitle);
        long later = System.currentTimeMillis() + 1500;
        waitFor("a second and a half", () -> System.currentTimeMillis() > later);
        assertEquals("the clock stops with the screen", left, text(a, R.id.tvCommonTitle));
    }

    static int colour(View item) {
        // Answer-card cells use a GradientDrawable background, so the state colour is read from
        // its solid colour.
        return ((GradientDrawable) item.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void answerCardShowsEachStateAndJumpsToTheTappedQuestion() {
        logIn("13800000003", "secret3");
        PracticeModeActivity a = practise(paper("1", 0), 5);
        page(a, 0).findViewById(R.id.layout1).performClick();
        a.getViewPager().setCurrentItem(1);
        page(a, 1).findViewById(R.id.layout2).performClick();
        a.getViewPager().setCurrentItem(2);
        a.findViewById(R.id.rl_bottom_menu2).performClick();
        AnswerCardActivity card = next(a, AnswerCardActivity.class);
        GridView grid = card.findViewById(R.id.answer_card_gridview);
        // Expected colours per cell: question 0 answered right, question 1 answered wrong with B
        // alone, question 2 open when the card was shown, and questions 3 and 4 untouched.
        int[] colours = {0xFF2E7D32, 0xFFC62828, 0xFFBDBDBD, 0xFFFFFFFF, 0xFFFFFFFF};
        for (int i = 0; i < 5; i++) {
            assertEquals("question " + i, colours[i], colour(grid.getAdapter().getView(i, null, grid)));
        }
        // Tapping cell 3 closes the card; resume then moves the pager to page 3, shown as the
        // one-based number 4.
        grid.performItemClick(null, 3, 3);
        assertTrue(card.isFinishing());
        resume();
        assertEquals(3, a.getViewPager().getCurrentItem());
        assertEquals("4", text(a, R.id.practice_page_num1));
    }

    @Test
    public void finishingShowsTheResultSavesTheScoreAndOffersAgainAndAnalysis() {
        logIn("13800000004", "secret4");
        PracticeModeActivity a = practise(paper("1", 0), 5);
        page(a, 0).findViewById(R.id.layout1).performClick();
        a.getViewPager().setCurrentItem(1);
        page(a, 1).findViewById(R.id.layout2).performClick();
        // More than a second passes before finishing so the time figure on the result is at least
        // 1.
        long later = System.currentTimeMillis() + 1100;
        waitFor("a second of answering", () -> System.currentTimeMillis() > later);
        resume();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
        sure("当前作答未完成，确认结束作答吗？", R.id.dialog_confirm_content, R.id.dialog_confirm_sure_text);
        waitFor("the saved score", () -> !server.practice.scores.isEmpty());
        education.Practice.Score s = server.practice.scores.values().iterator().next().get(0);
        assertEquals("1", s.sjid);
        // One right out of five on a 100-point paper gives 20 points and a rate of 20.00%.
        assertEquals("20", s.score);
        // The saved remark lists each answered question id with its chosen answer, joined by fixed
        // separators, starting with 101 and 102.
        assertTrue(s.remark, s.remark.startsWith("101@#@A##@##102@#@B##@##"));
        PracticeResultActivity r = next(a, PracticeResultActivity.class);
        assertEquals("模拟试卷1", text(r, R.id.practice_result_title));
        assertEquals("正确 1道", text(r, R.id.practice_result_right_num));
        assertEquals("错误 4道", text(r, R.id.practice_result_wrong_num));
        assertEquals("20.00%", text(r, R.id.practice_result_rate));
        assertEquals("20", text(r, R.id.practice_result_score));
        assertEquals("100分", text(r, R.id.practice_result_totalscore));
        assertEquals("5", text(r, R.id.practice_result_num));
        assertTrue(text(r, R.id.practice_result_time_score).matches("[1-9]\\d*"));
        // A key other than back must leave the result screen open.
        r.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(r.isFinishing());

        // The analysis button closes the result; on resume the practice screen returns from page 3
        // to page 0 in review mode, with the analysis shown and options disabled.
        r.findViewById(R.id.practice_result_answer).performClick();
        assertTrue(r.isFinishing());
        a.getViewPager().setCurrentItem(3);
        resume();
        assertEquals(0, a.getViewPager().getCurrentItem());
        assertEquals(View.VISIBLE, page(a, 0).findViewById(R.id.fragment_layout).getVisibility());
        assertFalse(page(a, 0).findViewById(R.id.layout2).isEnabled());

        a.findViewById(R.id.ivCommonTitleBack).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure_text).performClick();
        r = next(a, PracticeResultActivity.class);
        r.findViewById(R.id.practice_result_again).performClick();
        // Choosing again resets the stored practiceAnswer to 0 before opening the paper afresh.
        assertEquals(0, SPUtils.getInt("practiceAnswer"));
        PracticeModeActivity again = next(r, PracticeModeActivity.class);
        waitFor("the paper again", () -> text(again, R.id.practice_page_num2).equals("/5"));
    }

    @Test
    public void favouriteToggleAndPractiseFromTheFavourites() {
        logIn("13800000005", "secret5");
        PracticeModeActivity a = practise(paper("2", 0), 5);
        // The same button toggles: first a favourite for question 106 is stored, then a second tap
        // removes it, each confirmed by its own toast.
        a.findViewById(R.id.rl_bottom_menu3).performClick();
        waitFor("the favourite", () -> server.courses.favourites.values().stream().anyMatch(s -> s.contains("9:106")));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.rl_bottom_menu3).performClick();
        waitFor("the un-favourite", () -> server.courses.favourites.values().stream().allMatch(java.util.Set::isEmpty));
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        a.getViewPager().setCurrentItem(2);
        a.findViewById(R.id.rl_bottom_menu3).performClick();
        waitFor("the favourite", () -> server.courses.favourites.values().stream().anyMatch(s -> s.contains("9:108")));

        // Only question 108 remains a favourite, and practising it opens a one-question screen.
        CollectActivity c = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ListView list = c.findViewById(R.id.collect_listview);
        waitFor("the favourites", () -> list.getAdapter().getCount() == 1);
        assertEquals("末次会议由谁主持？", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        PracticeModeActivity p = next(c, PracticeModeActivity.class);
        assertEquals("/1", text(p, R.id.practice_page_num2));
        page(p, 0).findViewById(R.id.layout1).performClick();
        assertEquals("回答正确", text(page(p, 0), R.id.answer_text));
        // After the right answer, tapping E does not change the shown choice, so an answered
        // single-choice question keeps its first answer.
        page(p, 0).findViewById(R.id.layoute).performClick();
        assertEquals("A", my(page(p, 0)));
    }

    @Test
    public void offlinePaperPractisesFromTheLocalStore() throws Exception {
        String json;
        // Paper 2's JSON is fetched once and stored locally, so the type 4 screen reads it from
        // DBManager without a network call.
        try (InputStream in = new URL("http://203.0.113.10/education/paper/handbook/content?id=2&type=1").openStream()) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        new DBManager(RuntimeEnvironment.getApplication()).insertText(new DbUtilsModel(2, json, "模拟试卷2"));
        PracticeModeActivity a = practise(new Intent().putExtra("type", 4).putExtra("modelType", 0)
                .putExtra("position", 0).putExtra("vip", 0));
        // The local paper is read during setup, so the counter is checked without waiting.
        assertEquals("/5", text(a, R.id.practice_page_num2));
        assertEquals("下列哪些是审核原则？", text(page(a, 0), R.id.fragment_practice_content));
        a.getViewPager().setCurrentItem(2);
        assertEquals("单项选择题", text(a, R.id.practice_text));
        assertEquals("技术专家", text(page(a, 2), R.id.fragment_practice_answer_e));
        // Option E on question 3 shows its text and choosing it is marked wrong.
        page(a, 2).findViewById(R.id.layoute).performClick();
        assertEquals("E", my(page(a, 2)));
        assertEquals("回答错误", text(page(a, 2), R.id.answer_text));
    }

    @Test
    public void aPaperThatCannotLoadSaysSo() throws Exception {
        // The saved proxy port is restored in finally so later tests reach the server again.
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 picks a free port and the try-with-resources closes it at once, so HTTP
        // through that proxy port is refused.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            practise(paper("1", 0));
            waitForToast("获取数据失败");
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /**
     * Builds the extras of a chapter list: type 3, a vip flag and a class id.
     */
    static Intent chapter(String id, int vip) {
        return new Intent().putExtra("type", 3).putExtra("modelType", 0).putExtra("vip", vip).putExtra("id", id)
                .putExtra("title", "第一章").putExtra("classID", "1");
    }

    @Test
    public void vipChapterOpensForAValidMemberOnlyAndAsksToLogInWithoutLogin() {
        // Logged out, a vip chapter asks the user to log in and the confirm leads to the login
        // screen.
        PracticeModeActivity a = practise(chapter("12", 1));
        sure("您没有登陆会员哦~暂时不能查看", R.id.dialog_confirm_content, R.id.dialog_confirm_sure_text);
        next(a, LoginAndRegisterActivity.class);

        // A logged-in account that is not a member is refused and no questions load, so the
        // counter stays empty.
        logIn("13800000006", "secret6");
        a = practise(chapter("12", 1));
        sure("您无权查看，请联系购买", R.id.dialog_confirm_content, R.id.dialog_confirm_sure_text);
        assertEquals("", text(a, R.id.practice_page_num2));

        // A free chapter opens for the same account with three questions and the chapter title.
        PracticeModeActivity free = practise(chapter("11", 0), 3);
        assertEquals("章节练习", text(free, R.id.tvCommonTitle));

        // The test edits the account record returned by register in place and expects later opens
        // to see the change: a future validity date opens chapter 12, and a past one ends in an
        // alert and a closed screen.
        education.Accounts.User member = server.accounts.register("13800000007", "secret7");
        member.groupName = "质量管理体系";
        member.vaildDays = "2099-12-31 00:00:00";
        logIn("13800000007", "secret7");
        practise(chapter("12", 1), 3);
        member.vaildDays = "2020-01-01 00:00:00";
        a = practise(chapter("12", 1));
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_content) != null);
        sure("暂无试题", R.id.dialog_alert_content, R.id.alert_sure_text);
        assertTrue(a.isFinishing());
    }
}
