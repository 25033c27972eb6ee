/*
 * Drives NewsDetailActivity under Robolectric and checks both the screen and the state kept by the
 * `server` object inherited from AppTest. Each test opens an article through open, which passes
 * the list item in a Bundle the way the home list does. It then clicks views and waits on
 * asynchronous results with waitFor and waitForToast. Login state and stored preferences are set
 * before the screen is built. Mailing tests start a local GreenMail SMTP server and stop it in a
 * finally block so the port is free for the next test.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.oblarel.NewCloudApp.jiuwei37725.AppTest;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.F2.CourseDetailsActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.MySetingActivity;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.ClassListDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import education.Articles;

import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class NewsDetailActivityTest extends AppTest {

    /** Opens an article as the home list does: the Bundle "newsItemData" holding the list item. */
    static NewsDetailActivity open(String id) {
        // Only the id selects the article to fetch; the other fields are what the list would have
        // shown before the detail arrives.
        ClassListDataClass.ClassListDataInfo info = new ClassListDataClass.ClassListDataInfo();
        info.id = id;
        // This title is not the one asserted in the content test, which expects the server's
        // article title, so a passing assertion shows the screen replaced the list data with
        // fetched data.
        info.title = "列表标题" + id;
        info.intro = "列表摘要";
        info.ks_3gpic = "http://203.0.113.10/education/img/article1.png";
        Bundle bundle = new Bundle();
        bundle.putSerializable("newsItemData", info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtras(bundle);
        // setup() takes the activity through create, start and resume, so the article request has
        // been started by the time it returns.
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // Returning only once the title is non-empty lets every caller assert on loaded content
        // without its own wait.
        waitFor("the article", () -> !text(a, R.id.tvNewsShowTitle).isEmpty());
        return a;
    }

    /** The web view reports the page drawn, as a device's does; the comments load then. */
    static ListView comments(NewsDetailActivity a) {
        WebView web = a.findViewById(R.id.wvNewsDetail);
        // Robolectric's WebView shadow does not finish loading by itself, so the test calls the
        // registered client's onPageFinished directly to reach the code that follows a drawn page.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        ListView list = a.findViewById(R.id.xlvnewsdetailcomments);
        // The tests read position 1 as the first comment, so the wait asks for more than one
        // adapter entry rather than just a non-empty one.
        waitFor("the comments", () -> list.getAdapter().getCount() > 1);
        return list;
    }

    @Test
    public void anArticleShowsItsContentAndOpensARelatedCourse() {
        NewsDetailActivity a = open("201");
        assertEquals("审核员注册考试报名须知", text(a, R.id.tvNewsShowTitle));
        assertEquals("考试中心", text(a, R.id.tvNewsorigin));
        assertEquals("2026-01-01", text(a, R.id.tvNewsdata));
        assertEquals("12", text(a, R.id.new_zan_num));
        WebView web = a.findViewById(R.id.wvNewsDetail);
        // The article body reaches the WebView as HTML data with a base URL, so the check reads
        // the last loadDataWithBaseURL call instead of a loaded URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("报名时间为每年三月和九月"));
        waitFor("the photo", () -> ((ImageView) a.findViewById(R.id.ivphotoUrl)).getDrawable() != null);
        // Checking server.seen shows the image was actually requested, not only that some drawable
        // was set.
        assertTrue(server.seen.contains("img/article1.png"));

        ListView courses = a.findViewById(R.id.myCorrelation);
        waitFor("the related courses", () -> courses.getAdapter() != null && courses.getAdapter().getCount() == 2);
        // Position 1 is the second related course, whose id the next assertion expects to be 103
        // in the started CourseDetailsActivity's extras.
        courses.performItemClick(null, 1, 1);
        CourseDetailsActivity course = next(a, CourseDetailsActivity.class);
        assertEquals(103, course.getIntent().getExtras().getInt("id"));
        waitFor("the course", () -> text(course, R.id.course_details_title).equals("ISO9001 标准解读"));
    }

    @Test
    public void commentsListTakeLikesAndNewCommentsGoToReview() {
        logIn("13700000001", "secret1");
        // The stored location is what the posted comment must carry as its area, checked at the
        // end of this test.
        SPreferencesmyy.setData(RuntimeEnvironment.getApplication(), "locationBaidu", "北京");
        NewsDetailActivity a = open("202");
        ListView list = comments(a);
        assertEquals("2", text(a, R.id.tvreplyCount));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("按这个计划考过了", ((android.widget.TextView) row.findViewById(R.id.tvCommentContent)).getText().toString());

        // Liking a comment raises its praise on the server to 7; the row is then rebuilt from the
        // adapter to show that the list data was updated too.
        row.findViewById(R.id.llCommentZan).performClick();
        waitForToast("点赞成功");
        assertEquals("7", server.articles.comment("c4").praise);
        row = list.getAdapter().getView(1, null, list);
        assertEquals("7", ((android.widget.TextView) row.findViewById(R.id.tvCommentZan)).getText().toString());

        // The comment box is hidden until the write-comment bar is tapped, and sending hides it
        // again.
        a.findViewById(R.id.llwritecomment).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlcommentview).getVisibility());
        type(a, R.id.etinputcommont, "讲得很清楚");
        a.findViewById(R.id.btsendcomment).performClick();
        waitForToast("发布成功，等待审核！");
        assertEquals(View.GONE, a.findViewById(R.id.rlcommentview).getVisibility());
        // A new comment lands in the server's pending list, not among the shown comments; the last
        // pending entry is the one just sent.
        Articles.Comment sent = server.articles.pending.get(server.articles.pending.size() - 1);
        assertEquals("讲得很清楚", sent.content);
        assertEquals("13700000001", sent.userName);
        assertEquals("北京", sent.area);
    }

    @Test
    public void anEmptyCommentIsNotSentAndALoggedOutOneLeadsToLogin() {
        NewsDetailActivity a = open("202");
        a.findViewById(R.id.llwritecomment).performClick();
        // Sending with an empty box must be refused on the device: the toast appears and no
        // request to home/comment is recorded.
        a.findViewById(R.id.btsendcomment).performClick();
        waitForToast("评论内容不能为空");
        assertFalse(server.seen.contains("home/comment"));

        // The pending count is taken before the logged-out send so that the later assertion proves
        // that send added nothing.
        int pending = server.articles.pending.size();
        type(a, R.id.etinputcommont, "未登录的评论");
        a.findViewById(R.id.btsendcomment).performClick();
        waitForToast("没有登录，请去登录");
        next(a, LoginAndRegisterActivity.class);
        assertEquals(pending, server.articles.pending.size());
    }

    @Test
    public void likingTheArticleCountsOnTheServer() {
        NewsDetailActivity a = open("202");
        a.findViewById(R.id.llZan).performClick();
        waitForToast("点赞成功");
        // Article 202 starts from a like count one below 8, and the screen and the server's ks_zan
        // must both show the increment.
        assertEquals("8", text(a, R.id.new_zan_num));
        assertEquals("8", server.articles.articles.get("202").ks_zan);
    }

    /**
     * Binds an SMTP server on loopback port 25 and creates a user from the email and password in
     * the server's mailAccount map, so mail sent with that account is accepted and recorded.
     */
    private static GreenMail mailServer() {
        GreenMail mail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        String account = server.articles.mailAccount.get("email");
        mail.setUser(account, account, server.articles.mailAccount.get("emailPassword"));
        mail.start();
        return mail;
    }

    @Test
    public void theDownloadIsMailedToTheUsersAddress() throws Exception {
        // register returns the account record; setting its email gives the address the download is
        // mailed to.
        server.accounts.register("13700000002", "secret2").email = "reader@example.com";
        logIn("13700000002", "secret2");
        GreenMail mail = mailServer();
        try {
            NewsDetailActivity a = open("201");
            // The test waits for the mail button to become visible instead of clicking at once,
            // since it is shown only after loading.
            waitFor("the mail button", () -> a.findViewById(R.id.email_text).getVisibility() == View.VISIBLE);
            a.findViewById(R.id.email_text).performClick();
            waitForToast("发送成功，请查收你的邮箱");
            MimeMessage[] received = mail.getReceivedMessages();
            assertEquals(1, received.length);
            GreenMailUser reader = mail.getUserManager().getUserByEmail("reader@example.com");
            // Beyond one message being received, the recipient's own inbox must hold exactly one,
            // proving delivery to the user's address.
            assertEquals(1, mail.getManagers().getImapHostManager().getInbox(reader).getMessageCount());
            assertEquals("审核员课程", received[0].getSubject());
            assertEquals("notice@qq.com", received[0].getFrom()[0].toString());
            // The message body, trimmed, must equal the article's ks_down value.
            assertEquals(server.articles.articles.get("201").ks_down, received[0].getContent().toString().trim());
        } finally {
            mail.stop();
        }
    }

    @Test
    public void mailingAsksToLogInOrForAnAddressFirst() {
        // Logged out, the mail click raises a confirm dialog whose confirm button leads to the
        // login screen.
        NewsDetailActivity a = open("201");
        waitFor("the mail button", () -> a.findViewById(R.id.email_text).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.email_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure_text).performClick();
        next(a, LoginAndRegisterActivity.class);

        // No email is set for this account in this test, and the expected outcome is the profile
        // settings screen with nothing received.
        logIn("13700000003", "secret3");
        GreenMail mail = mailServer();
        try {
            a.findViewById(R.id.email_text).performClick();
            // The profile screen is started asynchronously, so the test waits for a started
            // activity before next reads it.
            waitFor("the profile screen", () -> shadowOf(a).peekNextStartedActivity() != null);
            next(a, MySetingActivity.class);
            assertEquals(0, mail.getReceivedMessages().length);
        } finally {
            mail.stop();
        }
    }

    @Test
    public void sharingReportsEachPlatformsOutcomeAndClosesThePanel() {
        NewsDetailActivity a = open("201");
        // Each of the five share targets reopens the panel first, because a finished share closes
        // it.
        for (int id : new int[]{R.id.llQqShare, R.id.llSinaShare, R.id.llWeiXinShare, R.id.llFriendShare, R.id.llQzoneShare}) {
            a.findViewById(R.id.ivCommonRight).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(id).performClick();
            waitForToast("分享成功");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // The close button must hide the panel without any share being made.
        a.findViewById(R.id.ivCommonRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCloseShareView).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
