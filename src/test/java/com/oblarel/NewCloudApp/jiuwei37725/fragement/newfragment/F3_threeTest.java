/*
 * Robolectric tests drive the main screen's third tab and the screens its buttons open, against
 * the test server reached through the inherited server field. Before each test, emptyStores clears
 * the preference keys and local paper rows the tab reads, so each test starts from the same empty
 * state. A test builds the main screen with bankTab. It then clicks views, or picks rows of lists
 * and popup lists through row, pick and popupList, and checks the next started intent or the text
 * shown. Loads are awaited with waitFor conditions. Server-side data such as scores, errors,
 * favourites or a route is seeded before bankTab, because the tab reads it while loading.
 */
package com.oblarel.NewCloudApp.jiuwei37725.fragement.newfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.oblarel.NewCloudApp.jiuwei37725.AppTest;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.main.MainActicityBottomMenu;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.CollectActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.DaliyPracticeActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.ErrorListActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.OfflineActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.RealSubjectActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.SimulationActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion.CalendarActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion.ModuleExameActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion.MyWarehouseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion.TimeActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.MyPrcRecordActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.MyRecordActivity;
import com.oblarel.NewCloudApp.jiuwei37725.hepler.DBManager;
import com.oblarel.NewCloudApp.jiuwei37725.model.DbUtilsModel;

import education.Practice;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The question-bank tab (third tab of the main screen) and the screens it opens. */
public class F3_threeTest extends AppTest {

    /** The app's stores outlive a test here (SPUtils' application, the database helper): start each test empty. */
    @Before
    public void emptyStores() throws Exception {
        // Removes the keys these tests depend on, among them F3stringList and F3idList, which one
        // test seeds as an earlier exam pick. A value left by a previous test would otherwise
        // change the picker history, folder ids, the reminder time or the day count.
        for (String key : new String[]{"F3stringList", "F3idList", "F3classId", "mobile", "mTime", "Days"}) {
            SPUtils.remove(key);
        }
        // Every stored paper is deleted by id. The offline-bank test expects the counter to read
        // exactly "3" after inserting three rows, so one leftover row would break it.
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        for (DbUtilsModel paper : db.queryAll()) {
            db.deleteById(paper.getId());
        }
    }

    /** The main screen on its third tab, once the tab has loaded the chosen exam's counters. */
    static MainActicityBottomMenu bankTab() {
        // setup() takes the activity through create, start and resume. The click on rbQuestion
        // then switches to the tab, and idling the main looper runs the tasks that switch posted
        // before the wait begins.
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
        main.findViewById(R.id.rbQuestion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A non-empty today counter is the sign that the tab has received its numbers from the
        // server. Tests that read other counters rely on this having already happened.
        waitFor("the counters", () -> !text(main, R.id.today_text).isEmpty());
        return main;
    }

    /** Row position of the list as the list's adapter makes it. */
    static View row(ListView list, int position) {
        // The row is built by the adapter with no convertView, so a test gets a fresh row whose
        // child views it can click, no matter which rows the ListView has laid out. One test
        // passes a convertView on purpose to check how recycled rows behave.
        return list.getAdapter().getView(position, null, list);
    }

    /** The list in the popup window shown last. */
    static ListView popupList() {
        // Reads the popup window the application shadow recorded last, so callers must click
        // whatever opens the popup first, or they get an older one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.f3_pop_liteview);
    }

    /**
     * Joins the three single-digit views. With 44 days the result is "044", which is the same as
     * String.format("%03d", 44).
     */
    static String days(Activity a) {
        return text(a, R.id.tex2) + text(a, R.id.tex3) + text(a, R.id.tex4);
    }

    /**
     * Expects the test server's default exam together with its two counters, and zero offline
     * papers after emptyStores.
     */
    @Test
    public void theTabShowsTheExamAndItsCountersAndTheExamPickerChangesIt() {
        MainActicityBottomMenu main = bankTab();
        assertEquals("质量管理体系审核员", ((TextView) main.findViewById(R.id.appbar_layout).findViewById(R.id.tvCommonTitle)).getText().toString());
        assertEquals("845", text(main, R.id.today_text));
        assertEquals("1268", text(main, R.id.yes_text));
        assertEquals("0", text(main, R.id.layout3_top_3_img3));
        // The day count is read back from the "Days" preference the tab wrote, and either of two
        // adjacent values is accepted.
        int d = Integer.parseInt(SPUtils.getString("Days"));
        assertTrue(d == 44 || d == 45);
        assertEquals(String.format("%03d", d), days(main));
        // Waits for at least two score rows before opening the picker, so that the score list's
        // late load does not interfere with the checks that follow.
        waitFor("the scores", () -> ((ListView) main.findViewById(R.id.f3_list)).getCount() >= 2);

        main.findViewById(R.id.appbar_layout).performClick();
        ListView popup = popupList();
        // Row 1 of the picker holds the hot exams. Tapping its second tag switches the title at
        // once, and the counters reload asynchronously to the other exam's value.
        TagFlowLayout hot = row(popup, 1).findViewById(R.id.item_f3_pop_flowlayout);
        hot.getChildAt(1).performClick();
        assertEquals("环境管理体系审核员", ((TextView) main.findViewById(R.id.appbar_layout).findViewById(R.id.tvCommonTitle)).getText().toString());
        waitFor("the other exam's counters", () -> text(main, R.id.today_text).equals("401"));
        // The history row is rebuilt after the pick, and it now holds exactly one tag: the exam
        // just picked.
        TagFlowLayout history = row(popup, 0).findViewById(R.id.item_f3_pop_flowlayout);
        assertEquals(1, history.getChildCount());
    }

    /** Tags of the exam picker's row (0: the exams picked before, 1: the hot exams). */
    static TagFlowLayout tags(ListView popup, int position) {
        return row(popup, position).findViewById(R.id.item_f3_pop_flowlayout);
    }

    /** The folder id the tab opens the past papers with. */
    static String folder(MainActicityBottomMenu main) {
        // Clicks the past-papers entry and returns the "id" extra of the intent that click
        // started, which is the folder tied to the current exam.
        main.findViewById(R.id.layout3_bottom_1).performClick();
        return started(main).getStringExtra("id");
    }

    /**
     * The seeded pair of F3stringList and F3idList stands for a pick stored in an earlier run. The
     * only history tag must therefore open folder "2", even though the tab starts on a different
     * exam.
     */
    @Test
    public void theExamPickedBeforeTheAppRestartedOpensItsOwnFolder() {
        SPUtils.put("F3stringList", "环境管理体系审核员");
        SPUtils.put("F3idList", "2");
        MainActicityBottomMenu main = bankTab();
        main.findViewById(R.id.appbar_layout).performClick();
        tags(popupList(), 0).getChildAt(0).performClick();
        assertEquals("2", folder(main));

        // With F3classId also set, a fresh main screen is built and its picker reopened. Idling
        // lets the popup's posted work finish before its rows are built.
        SPUtils.put("F3classId", "102");
        MainActicityBottomMenu again = bankTab();
        again.findViewById(R.id.appbar_layout).performClick();
        ListView popup = popupList();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking hot exam 0 adds a second history entry. The stored entry stays at position 0 and
        // still maps to "2", while the new entry at position 1 maps to "1".
        tags(popup, 1).getChildAt(0).performClick();
        tags(popup, 0).getChildAt(0).performClick();
        assertEquals("2", folder(again));
        tags(popup, 0).getChildAt(1).performClick();
        assertEquals("1", folder(again));
    }

    /**
     * Counts live threads whose names start with "Timer-", which is the default name of
     * java.util.Timer threads. Threads from other tests or libraries are counted as well, which is
     * why the test that uses it compares counts instead of expecting zero.
     */
    static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void theScoreListStopsScrollingWithTheTab() {
        ActivityController<MainActicityBottomMenu> c = Robolectric.buildActivity(MainActicityBottomMenu.class).setup();
        c.get().findViewById(R.id.rbQuestion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes a snapshot after the tab has started its scrolling timer. Destroying the activity
        // must then end at least one Timer thread, bringing the count below the snapshot.
        long running = timers();
        c.pause().stop().destroy();
        waitFor("the score list's timer to end", () -> timers() < running);
    }

    /** What a list shows, item by item. */
    static List<String> listed(ListView list) {
        List<String> out = new ArrayList<>();
        // A null list gives an empty result instead of failing, because shown passes null when the
        // current page's fragment has no view yet. Each item is turned into text with
        // String.valueOf.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            out.add(String.valueOf(list.getItemAtPosition(i)));
        }
        return out;
    }

    static <T extends Activity> T open(Activity from, int button, Class<T> type) {
        // Clicks the button and gives the screen that click started to next, together with the
        // expected class.
        from.findViewById(button).performClick();
        return next(from, type);
    }

    static void pick(ListView list, int position) {
        // Clicks a freshly built row, passing the position as both the position and the id.
        list.performItemClick(row(list, position), position, position);
    }

    @Test
    public void chapterPracticeLoadsTheSubjectLevelsAndOpensAChapter() {
        // The test logs in first, and the chapter intent is then expected to carry vip 1.
        logIn("13900000012", "secret1");
        ModuleExameActivity m = open(bankTab(), R.id.f3_layout1, ModuleExameActivity.class);
        ListView list = m.findViewById(R.id.module_listview);
        // The default subject loads two chapters. Picking popup row 1 changes the header and
        // reloads the list to one chapter, whose second text view starts practice type 3 for
        // chapter "13".
        waitFor("the chapters", () -> list.getCount() == 2);
        assertEquals("质量管理基础", text(m, R.id.head_pop_text1));
        m.findViewById(R.id.head_pop_layout1).performClick();
        pick(popupList(), 1);
        assertEquals("标准理解", text(m, R.id.head_pop_text1));
        waitFor("that subject's chapters", () -> list.getCount() == 1);
        row(list, 0).findViewById(R.id.item_module_text2).performClick();
        Intent practice = started(m);
        assertEquals(3, practice.getIntExtra("type", 0));
        assertEquals(1, practice.getIntExtra("vip", 0));
        assertEquals("13", practice.getStringExtra("id"));
    }

    /** The questions the daily-practice tab on show lists. */
    static List<String> shown(ViewPager pager) {
        // Asks the FragmentPagerAdapter for the fragment of the current page. Its view is null
        // until the fragment has been created, and in that case the list reads as empty.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return listed(page == null ? null : (ListView) page.findViewById(R.id.daliy_practice_list));
    }

    @Test
    public void dailyPracticeShowsEachDaysQuestionsAndFollowsTheSubjectPicked() {
        MainActicityBottomMenu main = bankTab();
        main.findViewById(R.id.layout3_top_2).performClick();
        ActivityController<DaliyPracticeActivity> c = Robolectric.buildActivity(DaliyPracticeActivity.class, started(main)).setup();
        DaliyPracticeActivity d = c.get();
        ViewPager pager = d.findViewById(R.id.trade_container);
        String q101 = "质量管理体系审核中，审核证据是指什么？";
        // The pager opens on page 3, whose tab label starts with today's marker. Today's three
        // questions must not include q101, which belongs to the page three days back at tab 0.
        waitFor("today's questions", () -> pager.getCurrentItem() == 3 && shown(pager).size() == 3 && !shown(pager).contains(q101));
        TabLayout tabs = d.findViewById(R.id.daliy_practice_tablayout);
        assertTrue(tabs.getTabAt(3).getText().toString().startsWith("今日"));
        tabs.getTabAt(0).select();
        waitFor("the questions of three days ago", () -> shown(pager).contains(q101));
        // The subject popup sits behind the right header icon. Picking row 1 must replace tab 0's
        // questions with three others, and the choice must survive switching tabs away and back.
        d.findViewById(R.id.ivCommonRight).performClick();
        pick(popupList(), 1);
        waitFor("the other subject's questions", () -> shown(pager).size() == 3 && !shown(pager).contains(q101));
        tabs.getTabAt(3).select();
        tabs.getTabAt(0).select();
        waitFor("the picked subject kept", () -> shown(pager).size() == 3 && !shown(pager).contains(q101));
        // Pause and resume stand in for coming back from a question. The wait then lets two
        // seconds of wall-clock time pass so any reload started by resume can land before the
        // subject choice is checked again.
        c.pause().resume();
        long back = System.currentTimeMillis() + 2000;
        waitFor("the screen back from a question", () -> System.currentTimeMillis() > back);
        assertEquals(3, shown(pager).size());
        assertFalse(shown(pager).contains(q101));
    }

    @Test
    public void papersFilterStartInExamModeAndDownloadIntoTheOfflineBank() {
        logIn("13900000014", "secret1");
        MainActicityBottomMenu main = bankTab();
        RealSubjectActivity r = open(main, R.id.layout3_bottom_1, RealSubjectActivity.class);
        ListView list = r.findViewById(R.id.subject_listview);
        waitFor("the papers", () -> list.getCount() == 2);
        // head_pop_layout2 is the year filter. Row 1 leaves a single paper, and its practice view
        // asks for confirmation before starting the exam with mol 1 and paper id "1".
        r.findViewById(R.id.head_pop_layout2).performClick();
        pick(popupList(), 1);
        waitFor("2019's papers", () -> list.getCount() == 1);
        View paper = row(list, 0);
        assertEquals("2019年质量管理基础真题", ((TextView) paper.findViewById(R.id.item_real_subject_title)).getText().toString());
        paper.findViewById(R.id.item_daliy_practice_rate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure_text).performClick();
        Intent exam = started(r);
        assertEquals(1, exam.getIntExtra("mol", 0));
        assertEquals("1", exam.getStringExtra("id"));
        // The right header icon is clicked before the row's download view, and the download then
        // ends in a success toast.
        r.findViewById(R.id.ivCommonRight).performClick();
        row(list, 0).findViewById(R.id.item_real_subject_download).performClick();
        waitForToast("下载成功");

        // The same screen class opened from f3_layout2 shows the predicted-papers title and its
        // own two papers.
        RealSubjectActivity predicted = open(main, R.id.f3_layout2, RealSubjectActivity.class);
        assertEquals("考前押题", text(predicted, R.id.tvCommonTitle));
        waitFor("the predicted papers", () -> ((ListView) predicted.findViewById(R.id.subject_listview)).getCount() == 2);

        SimulationActivity s = open(main, R.id.layout3_bottom_2, SimulationActivity.class);
        ListView mock = s.findViewById(R.id.simulation_listview);
        waitFor("the mock papers", () -> mock.getCount() == 2);
        s.findViewById(R.id.ivCommonRight).performClick();
        // The second download's toast text is not checked, so the test only waits for the number
        // of toasts shown to rise above this snapshot.
        int toasts = ShadowToast.shownToastCount();
        row(mock, 0).findViewById(R.id.item_real_subject_download).performClick();
        waitFor("the second download", () -> ShadowToast.shownToastCount() > toasts);
        OfflineActivity offline = Robolectric.buildActivity(OfflineActivity.class).setup().get();
        // The offline bank, built fresh, must list both downloaded papers in download order.
        assertEquals(List.of("2019年质量管理基础真题", "模拟试卷（一）"), listed(offline.findViewById(R.id.offline_listview)));
    }

    @Test
    public void aYearPickedAfterASubjectFiltersThatSubjectsPapers() {
        MainActicityBottomMenu main = bankTab();
        RealSubjectActivity r = open(main, R.id.layout3_bottom_1, RealSubjectActivity.class);
        SimulationActivity s = open(main, R.id.layout3_bottom_2, SimulationActivity.class);
        for (Activity a : new Activity[]{r, s}) {
            // The same checks run over both paper screens, choosing the list id by screen. In
            // each, the subject filter cuts the list to one paper, and a year then picked must
            // apply to that subject's papers. The year row index differs by screen (0 for past
            // papers, 1 for mock papers), and both must leave none.
            ListView papers = a.findViewById(a == r ? R.id.subject_listview : R.id.simulation_listview);
            waitFor("the papers", () -> papers.getCount() == 2);
            a.findViewById(R.id.head_pop_layout1).performClick();
            pick(popupList(), 1);
            waitFor("标准理解's paper", () -> papers.getCount() == 1);
            a.findViewById(R.id.head_pop_layout2).performClick();
            pick(popupList(), a == r ? 0 : 1);
            waitFor("标准理解's papers of that year (none)", () -> papers.getCount() == 0);
        }
    }

    @Test
    public void offlineBankListsPractisesAndDeletesEveryCheckedPaper() throws Exception {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 3; i++) {
            // Three papers are inserted with ids 1 to 3, empty JSON content and titles ending in 1
            // to 3, so the tab's offline counter reads "3".
            db.insertText(new DbUtilsModel(i, "{}", "卷" + i));
        }
        MainActicityBottomMenu main = bankTab();
        assertEquals("3", text(main, R.id.layout3_top_3_img3));
        OfflineActivity o = open(main, R.id.layout3_top_3, OfflineActivity.class);
        ListView list = o.findViewById(R.id.offline_listview);
        // The practice view of row 1 starts type 4 with position 1, the row's index in the list.
        row(list, 1).findViewById(R.id.item_daliy_practice_rate).performClick();
        Intent practice = started(o);
        assertEquals(4, practice.getIntExtra("type", 0));
        assertEquals(1, practice.getIntExtra("position", -1));
        // The right icon switches the list to editing.
        o.findViewById(R.id.ivCommonRight).performClick();
        // The checked row is passed back to the adapter as the convertView for position 1. The box
        // must come back unchecked, which shows the checked state follows the item and not the
        // reused view.
        View first = row(list, 0);
        ((CheckBox) first.findViewById(R.id.item_real_subject_check)).setChecked(true);
        assertFalse(((CheckBox) list.getAdapter().getView(1, first, list).findViewById(R.id.item_real_subject_check)).isChecked());
        ((CheckBox) row(list, 2).findViewById(R.id.item_real_subject_check)).setChecked(true);
        // Rows 0 and 2 are checked, so deleting leaves only the middle paper, both in the list and
        // in the database. A second edit with nothing checked then deletes nothing.
        o.findViewById(R.id.delete).performClick();
        assertEquals(List.of("卷2"), listed(list));
        assertEquals(1, db.queryAll().size());
        o.findViewById(R.id.ivCommonRight).performClick();
        o.findViewById(R.id.delete).performClick();
        assertEquals(List.of("卷2"), listed(list));
    }

    @Test
    public void examCalendarShowsTheDatesAndRecordsTheSmsReminderForAMobile() {
        List<String> provinces = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The route records the province parameter of each calendar request while still returning
        // null.
        server.route("paper/obtion/rili", call -> {
            provinces.add(call.param("province"));
            return null;
        });
        MainActicityBottomMenu main = bankTab();
        CalendarActivity c = open(main, R.id.kaoshi, CalendarActivity.class);
        waitFor("the calendar", () -> text(c, R.id.mSubTitle).equals("2027年质量管理体系审核员注册考试"));
        assertEquals(days(main), days(c));
        assertTrue(text(c, R.id.calendar_layout5_text2).matches("官方时间\\d\\d月\\d\\d日-\\d\\d月\\d\\d日"));
        assertTrue(text(c, R.id.calendar_layout6_text2).matches("预计\\d\\d月\\d\\d日"));
        assertTrue(text(c, R.id.calendar_content).contains("闭卷笔试"));
        // Logged out, the reminder button only asks the user to bind a phone, and no reminder
        // reaches the server.
        c.findViewById(R.id.calendar_btn).performClick();
        waitForToast("请先绑定手机号");
        assertTrue(server.questionBank.reminders.isEmpty());
        c.findViewById(R.id.head_pop_layout3).performClick();
        pick(popupList(), 1);
        c.findViewById(R.id.head_pop_layout1).performClick();
        pick(popupList(), 1);
        waitFor("the other exam", () -> text(c, R.id.calendar_layout6_text2).equals("暂未公布"));
        // There are exactly two calendar requests: the first load with an empty province, and the
        // exam change carrying the province picked just before it. Picking the province alone sent
        // no request.
        assertEquals(List.of("", "上海"), provinces);

        logIn("13900000016", "secret1");
        CalendarActivity mine = open(main, R.id.kaoshi, CalendarActivity.class);
        waitFor("the calendar", () -> !text(mine, R.id.mSubTitle).isEmpty());
        mine.findViewById(R.id.calendar_btn).performClick();
        waitForToast("定制成功，将在24小时内发送短信提醒");
        // Logged in, the reminder stored on the server carries the user's mobile and the exam
        // title, with a send time at 09:00:00.
        Map<String, String> reminder = server.questionBank.reminders.get(0);
        assertEquals("13900000016", reminder.get("mobile"));
        assertEquals("2027年质量管理体系审核员注册考试", reminder.get("title"));
        assertTrue(reminder.get("txtime").endsWith(" 09:00:00"));
    }

    @Test
    public void studyReminderSchedulesTheLocalNotificationForTheTimeSet() {
        MainActicityBottomMenu main = bankTab();
        TimeActivity t = open(main, R.id.remind, TimeActivity.class);
        Switch on = t.findViewById(R.id.btn);
        // The switch starts off and the time label still shows a HH:MM time. Turning the switch on
        // shows the picker, and setting 7:05 updates the label to "07:05".
        assertTrue(!on.isChecked() && text(t, R.id.tiem).matches("\\d\\d:\\d\\d"));
        assertEquals(days(main), days(t));
        on.setChecked(true);
        TimePicker picker = t.findViewById(R.id.timepicker);
        assertEquals(View.VISIBLE, picker.getVisibility());
        picker.setHour(7);
        picker.setMinute(5);
        assertEquals("07:05", text(t, R.id.tiem));
        t.findViewById(R.id.shed).performClick();
        assertEquals("设定成功", ShadowToast.getTextOfLatestToast());
        Calendar at = Calendar.getInstance();
        // Robolectric's getNextScheduledAlarm removes the alarm from the shadow's list. That is
        // why the later check uses peekNextScheduledAlarm, which leaves the list as it is.
        at.setTimeInMillis(shadowOf((AlarmManager) t.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));

        // A new screen shows the saved 07:05. Setting it again schedules an alarm in the future at
        // that same time.
        TimeActivity again = open(main, R.id.remind, TimeActivity.class);
        assertEquals("07:05", text(again, R.id.tiem));
        again.findViewById(R.id.shed).performClick();
        at.setTimeInMillis(shadowOf((AlarmManager) t.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().getTriggerAtMs());
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        ((Switch) again.findViewById(R.id.btn)).setChecked(false);
        // Turning the switch off must leave no alarm scheduled, and a freshly opened screen must
        // show the switch off.
        assertTrue(shadowOf((AlarmManager) t.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
        assertFalse(((Switch) open(main, R.id.remind, TimeActivity.class).findViewById(R.id.btn)).isChecked());
    }

    /**
     * Adds a score for the user to the server's practice data, creating the user's list on first
     * use. The remark is fixed.
     */
    static void score(String userID, String sjid, String score) {
        Practice.Score s = new Practice.Score();
        s.sjid = sjid;
        s.score = score;
        s.remark = "101@#@A";
        server.practice.scores.computeIfAbsent(userID, k -> new ArrayList<>()).add(s);
    }

    @Test
    public void myQuestionBankOpensTheUsersFavouritesRecordsAndErrorBook() {
        logIn("13900000018", "secret1");
        String userID = server.accounts.user("13900000018").userID;
        // Paper id "1" is expected to come back as a named past paper scored 86. Id "-1" is
        // expected to come back as the chapter-practice record scored 60.
        score(userID, "1", "86");
        score(userID, "-1", "60");
        server.practice.errors.computeIfAbsent(userID, k -> new LinkedHashSet<>()).add(101);
        // The favourite is stored as the string "9:102". The screen must turn it into the text of
        // one question.
        server.courses.favourites.computeIfAbsent(userID, k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add("9:102");
        MainActicityBottomMenu main = bankTab();
        // With one error question seeded, the tab's error counter reads "1".
        assertEquals("1", text(main, R.id.layout3_bottom_4_img4));
        MyWarehouseActivity w = open(main, R.id.appbar_ivCommonRight, MyWarehouseActivity.class);
        MyRecordActivity exams = open(w, R.id.my_ware_house_layout2, MyRecordActivity.class);
        waitFor("the exam records", () -> listed(exams.findViewById(R.id.my_record_listview)).equals(List.of("2019年质量管理基础真题    86分")));
        MyPrcRecordActivity practice = open(w, R.id.my_ware_house_layout3, MyPrcRecordActivity.class);
        waitFor("the practice records", () -> listed(practice.findViewById(R.id.my_record_listview)).equals(List.of("章节练习    60分")));
        CollectActivity favourites = open(w, R.id.my_ware_house_layout1, CollectActivity.class);
        waitFor("the favourites", () -> listed(favourites.findViewById(R.id.collect_listview)).equals(List.of("下列哪些属于第一方审核的特点？")));
        ErrorListActivity errors = open(w, R.id.my_ware_house_layout4, ErrorListActivity.class);
        waitFor("the error book", () -> ((ListView) errors.findViewById(R.id.error_list_listview)).getCount() == 1);
    }
}
