/*
 * Drives the online course screen through four helpers. open builds it and waits for the first two
 * courses, tap clicks a row and returns the confirm dialog's text or null, network sets the active
 * connection type, and pick taps an exam tag in the title's popup. The first test walks the access
 * checks in order: logged out, an expired date, valid rights on mobile data, then Wi-Fi. The
 * second checks lesson counts per sub-category and that picked exams swap the tabs.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.AppTest;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.LoginAndRegisterActivity;
import com.oblarel.NewCloudApp.jiuwei37725.main.MainActicityBottomMenu;
import com.oblarel.NewCloudApp.jiuwei37725.model.OnlineModel;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class OnlineLearnActivityTest extends AppTest {

    /** The online courses screen with the first exam's first tab and sub-category loaded. */
    static OnlineLearnActivity open() {
        OnlineLearnActivity online = Robolectric.buildActivity(OnlineLearnActivity.class).setup().get();
        ListView list = online.findViewById(R.id.online_listview);
        waitFor("the courses", () -> list.getCount() == 2);
        return online;
    }

    static String title(ListView list, int position) {
        // Items are the adapter's OnlineModel.DataBean entries, so titles come from the data
        // rather than from row views.
        return ((OnlineModel.DataBean) list.getItemAtPosition(position)).getTitle();
    }

    /** Taps a course; returns the text of the dialog it shows, or null. */
    static String tap(OnlineLearnActivity online, int position) {
        ListView list = online.findViewById(R.id.online_listview);
        // Resetting first makes a null result mean this tap showed no dialog, not that none was
        // ever shown.
        ShadowDialog.reset();
        list.performItemClick(null, position, position);
        return ShadowDialog.getLatestDialog() == null ? null : text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_content));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the network as connected and available, with the given type and subtype 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void categoriesAndCoursesLoadAndOpeningACourseNeedsLoginRightsAndConsentOffWifi() {
        OnlineLearnActivity online = open();
        ListView list = online.findViewById(R.id.online_listview);
        TabLayout tabs = online.findViewById(R.id.course_fragment_tab);
        RecyclerView sub = online.findViewById(R.id.course_fragmen_reycler_top);
        assertEquals("质量管理体系审核员", text(online.findViewById(R.id.tvCommonTitle)));
        assertEquals("专题视频", tabs.getTabAt(1).getText());
        assertEquals(2, sub.getAdapter().getItemCount());
        assertEquals("审核员基础精讲", title(list, 0));
        tabs.getTabAt(1).select();
        // Both tabs list two courses, so the wait also needs the new first title.
        waitFor("the second tab's courses", () -> list.getCount() == 2 && "审核案例专题".equals(title(list, 0)));
        assertEquals(View.GONE, sub.getVisibility());

        // Logged out, the tap asks the user to log in, and confirming starts
        // LoginAndRegisterActivity.
        assertEquals("您没有登陆会员哦~暂时不能查看", tap(online, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure_text).performClick();
        assertEquals(LoginAndRegisterActivity.class.getName(), started(online).getComponent().getClassName());

        logIn("13900000071", "pass71");
        server.accounts.user("13900000071").groupName = "VIP会员";
        // A 2020 expiry counts as no rights: the dialog says so, and confirming goes to
        // MainActicityBottomMenu.
        server.accounts.user("13900000071").vaildDays = "2020-01-01 00:00:00";
        online = open();
        assertEquals("您无权查看，请联系购买", tap(online, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure_text).performClick();
        assertEquals(MainActicityBottomMenu.class.getName(), started(online).getComponent().getClassName());

        server.accounts.user("13900000071").vaildDays = "2099-12-31 00:00:00";
        online = open();
        // With valid rights on mobile data the tap asks before playing, and confirming passes the
        // tapped position 1; on Wi-Fi no dialog shows and VideoActivity starts at once.
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals("您当前使用的是数据流量是否继续?", tap(online, 1));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure_text).performClick();
        assertEquals(1, started(online).getIntExtra("position", -1));
        network(ConnectivityManager.TYPE_WIFI);
        assertEquals(null, tap(online, 0));
        assertEquals(VideoActivity.class.getName(), started(online).getComponent().getClassName());
    }

    /** Opens the title's picker (row 0 the exams chosen before, row 1 all exams) and taps an exam's tag. */
    static void pick(OnlineLearnActivity online, int row, int tag) {
        online.findViewById(R.id.appbar_layout).performClick();
        ListView exams = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.f3_pop_liteview);
        exams.getAdapter().getView(0, null, exams);
        View item = exams.getAdapter().getView(row, null, exams);
        ((TagFlowLayout) item.findViewById(R.id.item_f3_pop_flowlayout)).getChildAt(tag).performClick();
    }

    @Test
    public void subCategoryRowsShowTheirLessonCountAndAnExamChosenBeforeOpensItsOwnTabs() {
        OnlineLearnActivity online = open();
        ListView list = online.findViewById(R.id.online_listview);
        RecyclerView sub = online.findViewById(R.id.course_fragmen_reycler_top);
        // ListView children exist only after layout, so each getChildAt below comes after a
        // layOut.
        layOut(list);
        sub.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("the second sub-category's courses", () -> "法律法规专题".equals(title(list, 0)));
        layOut(list);
        // The second sub-category's first row hides its lesson count, while the first
        // sub-category's first row shows 共3节.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.item_online_total).getVisibility());
        sub.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor("the first sub-category's courses", () -> "审核员基础精讲".equals(title(list, 0)));
        layOut(list);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.item_online_total).getVisibility());
        assertEquals("共3节", text(list.getChildAt(0).findViewById(R.id.item_online_total)));

        // Picking exam 0 from all exams on one screen makes it an earlier choice, so on the fresh
        // screen row 0 of the picker can switch back to the first exam's tabs after row 1 picked
        // the second.
        pick(online, 1, 0);
        OnlineLearnActivity again = open();
        TabLayout tabs = again.findViewById(R.id.course_fragment_tab);
        pick(again, 1, 1);
        waitFor("the second exam's tabs", () -> tabs.getTabCount() == 2 && "真题视频".equals(tabs.getTabAt(1).getText()));
        pick(again, 0, 0);
        waitFor("the first exam's tabs", () -> tabs.getTabCount() == 2 && "专题视频".equals(tabs.getTabAt(1).getText()));
        assertEquals("质量管理体系审核员", text(again.findViewById(R.id.tvCommonTitle)));
    }
}
