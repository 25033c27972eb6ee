/*
 * Walks the courses tab and the screens it opens against the stub server's course data: category
 * tabs and sub-tabs, the exam picker popup, course details, favourites, the spec popup with cart
 * and buy-now, the cart order screen with red packets, sharing, and the red-packet list. The
 * helpers build on each other: details calls courseTab, taps a row and starts the details screen
 * from the main screen that courseTab stored. Most assertions compare course ids, prices or texts
 * with the stub's fixed data, so changes to that data must move with them.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.F2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.AppTest;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.LoginAndRegisterActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.DiscountActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.OrderActivity;
import com.oblarel.NewCloudApp.jiuwei37725.bean.CourseFragmentBottomBean;
import com.oblarel.NewCloudApp.jiuwei37725.main.MainActicityBottomMenu;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

import education.Accounts;
import education.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The courses tab of the main screen and the screens it leads to. */
public class CoursesTest extends AppTest {

    /**
     * Set by courseTab; details passes it to next to find the screen the tab started.
     */
    private MainActicityBottomMenu main;

    /**
     * Collects course ids in list order, skipping any position whose item is not a course bean, so
     * extra rows do not affect the comparisons.
     */
    private static List<Integer> ids(ListView list) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof CourseFragmentBottomBean.DataBean) {
                ids.add(((CourseFragmentBottomBean.DataBean) list.getItemAtPosition(i)).getId());
            }
        }
        return ids;
    }

    /**
     * Returns the content of the most recently created popup window, failing if that popup is no
     * longer showing.
     */
    private static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private void toast(String text) {
        // Drains the main looper first so a toast queued by the click is shown before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The main screen's courses tab with its course list, first category. */
    private ListView courseTab() {
        main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
        main.findViewById(R.id.rbCourse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView top = main.findViewById(R.id.course_fragmen_reycler_top);
        // The tab is ready only once the sub-tab row has two entries and the list shows the first
        // sub-tab's four courses, 101 to 104.
        waitFor("the sub-tabs", () -> top.getAdapter().getItemCount() == 2);
        ListView list = main.findViewById(R.id.course_fragmen_reycler_bottom);
        waitFor("the first sub-tab's courses", () -> ids(list).equals(Arrays.asList(101, 102, 103, 104)));
        return list;
    }

    /** The details of the course at this position of the first category's list. */
    private CourseDetailsActivity details(int position) {
        // The position is passed as the id argument too; the view is null because the listener is
        // only given position and id.
        courseTab().performItemClick(null, position, position);
        CourseDetailsActivity details = next(main, CourseDetailsActivity.class);
        // A non-empty title means the details request has answered.
        waitFor("the details", () -> !text(details, R.id.course_details_title).isEmpty());
        return details;
    }

    @Test
    public void examPickerTabsAndSubTabsShowTheChosenCategorysCourses() {
        ListView list = courseTab();
        assertEquals("质量管理体系审核员", ((TextView) main.findViewById(R.id.appbar_layout).findViewById(R.id.tvCommonTitle)).getText().toString());
        TabLayout tabs = main.findViewById(R.id.course_fragment_tab);
        assertEquals("网络课程", tabs.getTabAt(0).getText());
        RecyclerView top = main.findViewById(R.id.course_fragmen_reycler_top);
        tabs.getTabAt(1).select();
        // The second category has no sub-tabs, so the sub-tab row is hidden.
        waitFor("the second tab's courses", () -> ids(list).equals(Arrays.asList(103, 104, 105, 106)));
        assertEquals(View.GONE, top.getVisibility());
        tabs.getTabAt(0).select();
        waitFor("the first sub-tab's courses again", () -> ids(list).equals(Arrays.asList(101, 102, 103, 104)));
        // The recycler creates view holders only during layout, so without this
        // findViewHolderForAdapterPosition would find nothing.
        layOut(top);
        top.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("the second sub-tab's courses", () -> ids(list).equals(Arrays.asList(102, 103, 104, 105)));

        main.findViewById(R.id.appbar_layout).performClick();
        ListView exams = popup().findViewById(R.id.f3_pop_liteview);
        // Builds the picker's second row straight from the adapter; tapping the second exam in its
        // tag layout changes the title, the tab labels and the courses.
        View hot = exams.getAdapter().getView(1, null, exams);
        ((TagFlowLayout) hot.findViewById(R.id.item_f3_pop_flowlayout)).getChildAt(1).performClick();
        assertEquals("环境管理体系审核员", ((TextView) main.findViewById(R.id.appbar_layout).findViewById(R.id.tvCommonTitle)).getText().toString());
        waitFor("the other exam's courses", () -> ids(list).equals(Arrays.asList(101, 104, 105, 106)));
        assertEquals("一对一", tabs.getTabAt(1).getText());
    }

    @Test
    public void detailsShowTheCourseAndOpenTheRecommendedOneTapped() {
        CourseDetailsActivity d = details(1);
        assertEquals("审核方法与技巧", text(d, R.id.course_details_title));
        assertEquals("￥980", text(d, R.id.course_details_price));
        assertEquals("课时：24", text(d, R.id.course_details_time));
        assertEquals("137在学习", text(d, R.id.course_details_total));
        assertEquals(View.GONE, d.findViewById(R.id.course_details_discount_first_ds).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.course_details_describe_first_tv).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.course_details_describe_third_tv).getVisibility());
        assertEquals("面授课程", text(d, R.id.course_details_describe_fourth_tv));
        // The introduction is loaded as HTML carrying a style that caps widths at the screen's.
        String html = shadowOf((WebView) d.findViewById(R.id.course_details_introduce_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("审核方法与技巧：课程介绍") && html.contains("max-width:100%"));

        ViewPager pages = (ViewPager) ((Banner) d.findViewById(R.id.course_details_banner)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        // Two seconds of main-looper time lets the two-page banner advance once by itself.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, pages.getCurrentItem());

        ListView recommended = d.findViewById(R.id.course_details_list);
        // Position 3 of the recommended list starts the details of course 103, passed as the id
        // extra.
        recommended.performItemClick(null, 3, 3);
        assertEquals(103, started(d).getExtras().getInt("id"));
    }

    @Test
    public void favouriteAsksLoggedOutUsersToLogInAndTogglesOnTheServer() {
        CourseDetailsActivity d = details(0);
        // Logged out, the favourite button opens a confirm dialog whose confirm starts the login
        // screen.
        d.findViewById(R.id.course_details_layout2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure_text).performClick();
        assertEquals(LoginAndRegisterActivity.class.getName(), started(d).getComponent().getClassName());

        logIn("13800000003", "secret3");
        CourseDetailsActivity d2 = details(0);
        String user = server.accounts.user("13800000003").userID;
        d2.findViewById(R.id.course_details_layout2).performClick();
        waitFor("the favourite", () -> text(d2, R.id.course_details_collection_tv).equals("已收藏"));
        // The favourite is recorded on the server under the user's id, and the second tap empties
        // that set again.
        assertTrue(server.courses.favourites.get(user).contains("5:101"));
        d2.findViewById(R.id.course_details_layout2).performClick();
        waitFor("the un-favourite", () -> text(d2, R.id.course_details_collection_tv).equals("收藏"));
        assertTrue(server.courses.favourites.get(user).isEmpty());
    }

    @Test
    public void specPopupPriceFollowsTheChoiceAddsToTheCartAndBuysNow() {
        CourseDetailsActivity out = details(0);
        // Reads the details screen's private cart field by reflection; once it is set even without
        // a login, the popup's badge is checked to be hidden.
        waitFor("the logged-out cart", () -> ReflectionHelpers.getField(out, "orderCartBean") != null);
        out.findViewById(R.id.course_details_select).performClick();
        assertEquals(View.GONE, popup().findViewById(R.id.shop_img).findViewById(R.id.bar_num).getVisibility());

        logIn("13800000004", "secret4");
        CourseDetailsActivity d = details(0);
        d.findViewById(R.id.course_details_shop_car).performClick();
        View popup = popup();
        GridView classes = popup.findViewById(R.id.select_subject_class_grid);
        GridView lessons = popup.findViewById(R.id.select_subject_lesson_grid);
        // The spec grids fill once the specs answer arrives, so the adapter is null until then.
        waitFor("the specs", () -> classes.getAdapter() != null);
        assertEquals(2, classes.getCount());
        // The price follows the choice: 1980 by default, 3980 for the second class, and 980 for
        // the first class with its second lesson.
        assertEquals("￥1980", text(popup, R.id.select_subject_price));
        classes.performItemClick(null, 1, 1);
        assertEquals("￥3980", text(popup, R.id.select_subject_price));
        // The lesson grid is rebuilt for the chosen class, which here offers a single lesson.
        assertEquals(Arrays.asList("全科三天"), Arrays.asList(lessons.getItemAtPosition(0)));
        classes.performItemClick(null, 0, 0);
        lessons.performItemClick(null, 1, 1);
        assertEquals("￥980", text(popup, R.id.select_subject_price));
        // The chosen lesson is also written back to the details screen's spec line.
        assertEquals("单科半年", text(d, R.id.course_details_select_state));

        popup.findViewById(R.id.select_subject_shapping_layout).performClick();
        TextView badge = d.findViewById(R.id.ivCommonRight).findViewById(R.id.bar_num);
        // Both the server's cart and the toolbar badge must reach one item.
        waitFor("the cart count", () -> server.courses.carts.get(server.accounts.user("13800000004").userID).size() == 1
                && badge.getText().toString().equals("1"));

        // Buying now after switching to the second class puts just that course, at 3980, in the
        // order, not the cart's item.
        classes.performItemClick(null, 1, 1);
        popup.findViewById(R.id.select_subject_shapping_purchase).performClick();
        OrderActivity order = next(d, OrderActivity.class);
        ListView rows = order.findViewById(R.id.order_list);
        assertEquals(1, rows.getCount());
        assertEquals("质量管理体系基础精讲", text(rows.getAdapter().getView(0, null, rows), R.id.order_details_item_describe));
        assertEquals("合计：￥3980", text(order, R.id.order_total));
    }

    @Test
    public void specPopupOfACourseWithoutSpecsAndCartAddsAndBuysNothing() {
        logIn("13800000007", "secret7");
        Accounts.User user = server.accounts.user("13800000007");
        // Both routes act only for this test's user, failing the cart list and answering an empty
        // spec list; for anyone else the handlers return null.
        server.route("pay/shoppingcar/list", c -> {
            if (server.accounts.userOf(c) == user) {
                throw new IllegalStateException("the cart is down");
            }
            return null;
        });
        server.route("course/guige", c -> server.accounts.userOf(c) == user ? StubServer.answer(1, "", new ArrayList<>()) : null);
        CourseDetailsActivity d = details(0);
        d.findViewById(R.id.course_details_select).performClick();
        View popup = popup();
        // The empty specs answer still sets the field, so the popup buttons are pressed only after
        // it arrives.
        waitFor("the specs", () -> ReflectionHelpers.getField(d, "classDataBean") != null);
        popup.findViewById(R.id.select_subject_shapping_layout).performClick();
        // With no specs to choose, adding to the cart leaves the badge hidden and buying now opens
        // an empty order.
        assertEquals(View.GONE, popup.findViewById(R.id.shop_img).findViewById(R.id.bar_num).getVisibility());
        popup.findViewById(R.id.select_subject_shapping_purchase).performClick();
        OrderActivity order = next(d, OrderActivity.class);
        assertEquals(0, ((ListView) order.findViewById(R.id.order_list)).getCount());
        d.findViewById(R.id.course_details_shop_car).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Even with the cart request failing, the cart button must add nothing for this user on
        // the server.
        assertFalse(server.courses.carts.containsKey(user.userID));
    }

    @Test
    public void cartListsDeletesAppliesARedPacketAndPlacesAnUnpaidOrder() {
        logIn("13800000005", "secret5");
        // The waits below read this list's size as the server's cart grows and shrinks.
        List<Map<String, Object>> cart = server.courses.cart(server.accounts.user("13800000005"));
        CourseDetailsActivity d = null;
        for (int i = 0; i < 2; i++) {
            d = details(i);
            d.findViewById(R.id.course_details_shop_car).performClick();
            GridView lessons = popup().findViewById(R.id.select_subject_lesson_grid);
            waitFor("the specs", () -> lessons.getAdapter() != null);
            // Course i gets lesson i, so the two cart items differ: 2960 together, 980 once the
            // first row is deleted.
            lessons.performItemClick(null, i, i);
            popup().findViewById(R.id.select_subject_shapping_layout).performClick();
            final int n = i + 1;
            waitFor("the cart", () -> cart.size() == n);
        }
        d.findViewById(R.id.ivCommonRight).performClick();
        OrderActivity order = next(d, OrderActivity.class);
        ListView rows = order.findViewById(R.id.order_list);
        waitFor("the cart rows", () -> rows.getCount() == 2);
        assertEquals("合计：￥2960", text(order, R.id.order_total));
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.order_details_item_delect).performClick();
        waitFor("the delete", () -> cart.size() == 1 && rows.getCount() == 1);
        assertEquals("合计：￥980", text(order, R.id.order_total));

        order.findViewById(R.id.order_discount).performClick();
        ListView packets = popup().findViewById(R.id.f3_pop_liteview);
        // Three packets; choosing the first, 50 off a spend of 500, brings 980 down to 930.
        waitFor("the red packets", () -> packets.getCount() == 3);
        View first = packets.getAdapter().getView(0, null, packets);
        assertEquals("新人红包满500减50", text(first, R.id.order_popuwindow_discount_item_tv));
        first.findViewById(R.id.order_popuwindow_discount_item_select).performClick();
        assertEquals("合计：￥930", text(order, R.id.order_total));

        order.findViewById(R.id.order_submit).performClick();
        // The submit button showing the unpaid label means the order was placed; the server stores
        // total 930 with status "0" and empties the cart.
        waitFor("the order", () -> text(order, R.id.order_submit).equals("待支付"));
        Map<String, Object> placed = server.courses.orders.get(server.accounts.user("13800000005").userID).get(0);
        assertEquals(930.0, (double) placed.get("moneyTotal"), 0);
        assertEquals("0", placed.get("status"));
        assertTrue(cart.isEmpty());
    }

    @Test
    public void shareReportsEachPlatformsOutcomeAndQqConsultNeedsQq() {
        CourseDetailsActivity d = details(0);
        // Each of the five share targets must toast success and close the share dialog.
        for (int id : new int[]{R.id.llQqShare, R.id.llSinaShare, R.id.llWeiXinShare, R.id.llFriendShare, R.id.llQzoneShare}) {
            d.findViewById(R.id.course_details_share).performClick();
            ShadowDialog.getLatestDialog().findViewById(id).performClick();
            toast("分享成功");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        d.findViewById(R.id.course_details_layout1).performClick();
        // Without the chat app's package the consult button only toasts; once installed, the
        // button starts a chat intent with the consult number.
        toast("本机未安装QQ应用");
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(d.getPackageManager()).installPackage(qq);
        d.findViewById(R.id.course_details_layout1).performClick();
        Intent intent = shadowOf(d).getNextStartedActivity();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1", intent.getDataString());
    }

    @Test
    public void redPacketsListAmountMinimumAndEndDate() {
        logIn("13800000006", "secret6");
        DiscountActivity a = Robolectric.buildActivity(DiscountActivity.class).setup().get();
        ListView list = a.findViewById(R.id.discount_listview);
        waitFor("the red packets", () -> list.getCount() == 2);
        // The second row's amount, minimum spend, type and end date are the adapter's formatting
        // of the server's values.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("¥ 300", text(row, R.id.item_discount_price));
        assertEquals("满3000可用", text(row, R.id.item_discount_text));
        assertEquals("课程红包", text(row, R.id.item_discount_title));
        assertEquals("有效期至:2030-06-30", text(row, R.id.item_discount_date));
    }
}
