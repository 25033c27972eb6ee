/*
 * Opens each personal screen directly with Robolectric and checks the rows it builds from the
 * AppTest server's data. Most tests start with user, which logs in and makes raw HTTP calls
 * carrying the stored token to create orders, favourites, notes, comments and scores. Some tests
 * then edit server.courses or server.accounts records before a screen opens. Rows are read through
 * the adapter's getView rather than laid-out children, and tap returns the intent a row click
 * started, or null. The last test covers being logged out: a login prompt and lists that stay
 * empty.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.AppTest;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.video.VideoActivity;
import com.oblarel.NewCloudApp.jiuwei37725.model.OnlineModel;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.CollectActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.F2.CourseDetailsActivity;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** The personal screens the "me" tab opens, started as its menu entries start them. */
public class PersonalTest extends AppTest {

    /** Logs in and sends the given calls to the server as that user, as the app's other screens would. */
    private static String user(String mobile, String... calls) throws Exception {
        logIn(mobile, "pw123456");
        // The token read from user_token after logging in is sent back in a token request header.
        String token = (String) SPreferencesmyy.getData(RuntimeEnvironment.getApplication(), "user_token", "");
        for (String call : calls) {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/education/" + call).openConnection();
            c.setRequestProperty("token", token);
            // Each call must answer 200, so a failed setup call fails here rather than as a wrong
            // row count later.
            assertEquals(200, c.getResponseCode());
        }
        // The returned userID is the key used for server.courses.orders.
        return server.accounts.user(mobile).userID;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass changes and returns the caller's intent, so its extras are kept and the
        // component is forced to type.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static ListView list(Activity a, int count) {
        ListView list = a.findViewById(R.id.my_listview);
        waitFor(count + " rows", () -> list.getCount() == count);
        return list;
    }

    private static String row(ListView list, int i) {
        View v = list.getAdapter().getView(i, null, list);
        // Rows whose view is not a bare TextView read as an empty string.
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    private static Intent tap(ListView list, int i) {
        // No row view is passed, and the position doubles as the row id.
        list.performItemClick(null, i, i);
        return started((Activity) list.getContext());
    }

    @Test
    public void ordersInvoicesBillAndDeliveriesShowThePaidOrders() throws Exception {
        String id = user("13900000001", "pay/save/order?attrID=1010", "pay/save/order?attrID=1021", "pay/save/order?attrID=1010");
        List<Map<String, Object>> orders = server.courses.orders.get(id);
        // Only the first two of the three orders are marked paid, and only the second gets an
        // express number; the lists below expect two rows and the express list one.
        orders.get(0).put("status", "1");
        orders.get(1).put("status", "1");
        orders.get(1).put("expressNum", "YD1001");

        MyOrder2Activity my = open(MyOrder2Activity.class, new Intent());
        ListView list = list(my, 2);
        View order = list.getAdapter().getView(0, null, list);
        assertEquals(orders.get(0).get("orderID"), ((TextView) order.findViewById(R.id.my_order_num)).getText().toString());
        ListView items = order.findViewById(R.id.item_my_wait_listview);
        // The express button inside the first order's first item opens InvoiceActivity.
        items.getAdapter().getView(0, null, items).findViewById(R.id.my_order_item_express).performClick();
        assertEquals(InvoiceActivity.class.getName(), started(my).getComponent().getClassName());

        assertTrue(row(list(open(InvoiceActivity.class, new Intent()), 2), 0).startsWith("订单号："));
        BillActivity bill = open(BillActivity.class, new Intent());
        assertTrue(row(list(bill, 2), 1).contains("-￥980"));
        assertEquals("余额：0元", text(bill, R.id.bill_money));

        ListView delivered = list(open(Order2Activity.class, new Intent().putExtra("state", "1")), 2);
        // The first delivered order has no express number, so its tracking button is hidden and
        // tapping it starts nothing; the second row opens TailAfterActivity with its number in the
        // loaded URL.
        assertEquals(View.GONE, delivered.getAdapter().getView(0, null, delivered).findViewById(R.id.my_order_item_express).getVisibility());
        assertNull(tap(delivered, 0));
        Intent track = tap(delivered, 1);
        TailAfterActivity tail = Robolectric.buildActivity(TailAfterActivity.class, track).setup().get();
        assertTrue(shadowOf((android.webkit.WebView) tail.findViewById(R.id.webview)).getLastLoadedUrl().contains("postid=YD1001"));

        ListView express = list(open(ExpressActivity.class, new Intent()), 1);
        assertEquals("YD1001", tap(express, 0).getStringExtra("id"));
    }

    @Test
    public void redPacketsMessagesAndInternshipReplies() throws Exception {
        user("13900000002");
        // MyRedPackegActivity is assigned to a DiscountActivity variable, so it extends
        // DiscountActivity and its rows sit in discount_listview.
        DiscountActivity packets = open(MyRedPackegActivity.class, new Intent());
        ListView discounts = packets.findViewById(R.id.discount_listview);
        waitFor("red packets", () -> discounts.getCount() == 2);

        NewsActivity news = open(NewsActivity.class, new Intent());
        Intent message = tap(list(news, 2), 1);
        // The intent started by the second message row is replayed into NewsScendActivity to check
        // the detail text.
        NewsScendActivity detail = Robolectric.buildActivity(NewsScendActivity.class, message).setup().get();
        assertTrue(text(detail, R.id.news_scend_text).contains("5月20日"));

        ListView look = replies("13900000002");
        assertEquals("未读", ((TextView) look.getAdapter().getView(0, null, look).findViewById(R.id.look_states)).getText());
        assertEquals("已读", ((TextView) look.getAdapter().getView(1, null, look).findViewById(R.id.look_states)).getText());
        user("13900000012");
        look = replies("13900000012");
        View answered = look.getAdapter().getView(0, null, look);
        // Row 1 is built into row 0's view as a recycled convertView, so its reply text must be
        // cleared instead of keeping row 0's.
        assertEquals("", ((TextView) look.getAdapter().getView(1, answered, look).findViewById(R.id.look_reply)).getText().toString());
    }

    /** The internship replies the logged-in user sees: two, each for that user's own mobile. */
    private static ListView replies(String mobile) {
        ListView look = open(JackarooActivity.class, new Intent()).findViewById(R.id.look_listview);
        waitFor("replies", () -> look.getCount() == 2);
        for (int i = 0; i < 2; i++) {
            assertEquals(mobile, ((TextView) look.getAdapter().getView(i, null, look).findViewById(R.id.look_phone)).getText().toString());
        }
        return look;
    }

    @Test
    public void favouritesOpenTheirScreens() throws Exception {
        user("13900000003", "user/favorite?ChannelID=5&ProID=101", "user/favorite?ChannelID=9&ProID=101");
        MyCollectActivity collect = open(MyCollectActivity.class, new Intent());
        ListView list = list(collect, 2);
        // The two favourites may come back in either order, so the course row is found by its
        // prefix and the other one is at 1 - course.
        int course = row(list, 0).startsWith("课程：") ? 0 : 1;
        assertEquals("课程：质量管理体系基础精讲", row(list, course));
        Intent details = tap(list, course);
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(101, details.getIntExtra("id", 0));
        assertEquals(CollectActivity.class.getName(), tap(list, 1 - course).getComponent().getClassName());

        user("13900000013", "user/favorite?ChannelID=7&ProID=702");
        ListView videos = list(open(MyCollectActivity.class, new Intent()), 1);
        assertEquals("视频：审核实务串讲", row(videos, 0));
        videos.performItemClick(null, 0, 0);
        // With no group or valid days the tap only shows this toast; setting a group and a far-off
        // expiry on the server record lets the same tap start the video.
        waitForToast("您无权查看，请联系购买");
        server.accounts.user("13900000013").groupName = "质量管理体系";
        server.accounts.user("13900000013").vaildDays = "2099-12-31 00:00:00";
        videos.performItemClick(null, 0, 0);
        // A one-slot array lets the lambda keep the intent it found.
        Intent[] video = new Intent[1];
        waitFor("the video", () -> (video[0] = started((Activity) videos.getContext())) != null);
        assertEquals(VideoActivity.class.getName(), video[0].getComponent().getClassName());
        // The extra holds the whole video list; position picks the tapped entry, whose id must be
        // 702.
        assertEquals(702, ((List<OnlineModel.DataBean>) video[0].getSerializableExtra("video"))
                .get(video[0].getIntExtra("position", -1)).getId());
    }

    @Test
    public void notesCommentsAndLearningRecords() throws Exception {
        // %23 is the URL-encoded '#' in each remark; the last score has sjid -1 and no kssj, and
        // it becomes the 章节练习 row shown without a time.
        user("13900000004", "paper/notes/insert?stid=101&content=n1", "paper/notes/insert?stid=102&content=n2",
                "home/comment?ID=201&content=c1", "home/comment?ID=202&content=c2",
                "paper/save/sjScore?sjid=1&remark=101@%23@A&score=80&kssj=10", "paper/save/sjScore?sjid=2&remark=106@%23@B&score=90&kssj=20",
                "paper/save/sjScore?sjid=-1&remark=101@%23@A&score=60");
        // A note row joins the question text and the note with a newline.
        assertEquals("质量管理体系审核中，审核证据是指什么？\n笔记：n1", row(list(open(MyNotesActivity.class, new Intent()), 2), 0));
        ListView comments = list(open(MyCommentActivity.class, new Intent()), 2);
        assertEquals("c2", ((TextView) ((ViewGroup) comments.getAdapter().getView(1, null, comments))
                .findViewById(R.id.item_record_content)).getText().toString());
        for (int i = 0; i < 2; i++) {
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((TextView) comments.getAdapter()
                    .getView(i, null, comments).findViewById(R.id.item_record_date)).getText().toString());
        }
        ListView records = list(open(LearningRecordActivity.class, new Intent()), 3);
        assertEquals("2019年质量管理基础真题\n得分：80  用时：10", row(records, 0));
        assertEquals("2020年质量管理基础真题\n得分：90  用时：20", row(records, 1));
        assertEquals("章节练习\n得分：60", row(records, 2));
    }

    @Test
    public void loggedOutTheScreensAskToLogInAndStayEmpty() {
        // Clearing the log of seen requests makes the guakaoMsg wait below depend on this test's
        // own request.
        server.seen.clear();
        NewsActivity news = open(NewsActivity.class, new Intent());
        waitFor("login prompt", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals(0, ((ListView) news.findViewById(R.id.my_listview)).getCount());
        JackarooActivity jackaroo = open(JackarooActivity.class, new Intent());
        waitFor("guakaoMsg asked", () -> server.seen.contains("user/guakaoMsg"));
        // A further half second after the request is seen gives its answer time to arrive, so an
        // empty list is not just a list read too early.
        long answered = System.currentTimeMillis() + 500;
        waitFor("guakaoMsg answered", () -> System.currentTimeMillis() > answered);
        assertEquals(0, ((ListView) jackaroo.findViewById(R.id.look_listview)).getCount());
    }
}
