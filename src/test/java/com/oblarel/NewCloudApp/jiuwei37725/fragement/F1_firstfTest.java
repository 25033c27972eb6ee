/*
 * Exercises the home tab F1_firstf of the main screen against the stub server. start() clears the
 * stored columns, runs WelcomeActivity until it has saved five, taps through to
 * MainActicityBottomMenu and waits for the first column's list; all tests but one begin there.
 * Helpers read the indicator titles, the current NewsFragment, its XListView rows and header
 * views, send a pull-down, and hand a started screen's result back to the main screen. Two
 * Robolectric shadows are installed per test: SharedCard records what a share reported, and
 * HereGeocoder answers every lookup with one shared address, held back by a latch.
 */
package com.oblarel.NewCloudApp.jiuwei37725.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.oblarel.NewCloudApp.jiuwei37725.AppTest;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.NewsDetailActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.WelcomeActivity;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.AllClassDataClass.AllClassDataInfo;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.ClassListDataClass.ClassListDataInfo;
import com.oblarel.NewCloudApp.jiuwei37725.main.MainActicityBottomMenu;
import com.oblarel.NewCloudApp.jiuwei37725.util.DatabaseHelper;
import com.oblarel.NewCloudApp.jiuwei37725.view.ViewPagerIndicator;
import com.oblarel.NewCloudApp.jiuwei37725.view.XListView;

import education.StubServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.oblarel.NewCloudApp.jiuwei37725.activity.ChannelActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.ChoiceRegionActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.ClassListActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.OfflineActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.PlayVideoActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.PlayVideoListActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.DiscountActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.MyVideoActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.video.OnlineLearnActivity;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;
import com.oblarel.NewCloudApp.jiuwei37725.view.ScrollLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Locale;

import android.location.Geocoder;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.ForType;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import java.util.HashMap;

/** The home tab (first tab of the main screen), from the start, and the screens it opens. */
public class F1_firstfTest extends AppTest {

    /**
     * Both fields are set by start() and read by every helper below, so the helpers need start()
     * to have run first.
     */
    MainActicityBottomMenu main;
    F1_firstf f1;

    /** From the start (which stores the columns) into the main screen, whose first tab loads its first column. */
    void start() throws Exception {
        Dao<AllClassDataInfo, ?> dao = DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(AllClassDataInfo.class);
        // Deleting all stored columns first means the count wait below passes only once
        // WelcomeActivity has stored them again, not on rows left by an earlier start().
        dao.deleteBuilder().delete();
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor("the columns", () -> {
            // countOf throws a checked exception, so a failed read simply counts as not ready yet.
            try {
                return dao.countOf() == 5;
            } catch (Exception e) {
                return false;
            }
        });
        w.findViewById(R.id.section_label).performClick();
        main = next(w, MainActicityBottomMenu.class);
        // The home tab is whatever fragment occupies flMainContent once the main screen is up.
        f1 = (F1_firstf) main.getSupportFragmentManager().findFragmentById(R.id.flMainContent);
        waitFor("the first column's list", () -> rows().getCount() > 0);
    }

    /** The shown dialog that holds this view. */
    static View dialog(int id) {
        // getShownDialogs also returns dialogs that have since been dismissed, so only showing
        // ones are matched; a null result lets tests assert that a dialog has closed.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                // The decor view is returned so callers can find any of the dialog's buttons by
                // id.
                return d.getWindow().getDecorView();
            }
        }
        return null;
    }

    /** The indicator's titles. */
    List<String> titles() {
        ViewPagerIndicator indicator = f1.getView().findViewById(R.id.id_indicator);
        List<String> titles = new ArrayList<>();
        // Each indicator child is a TextView, in tab order, so the list mirrors the columns from
        // left to right.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            titles.add(((TextView) indicator.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    NewsFragment column() {
        int at = f1.mViewPager.getCurrentItem();
        // The column is fetched through the pager adapter at the pager's current position.
        return (NewsFragment) ((android.support.v4.app.FragmentStatePagerAdapter) f1.mViewPager.getAdapter()).getItem(at);
    }

    XListView list() {
        return column().getView().findViewById(R.id.xlvinformationitem);
    }

    /** The rows of the current column's list (without header and footer). */
    ListAdapter rows() {
        ListAdapter a = list().getAdapter();
        // XListView wraps its adapter in a HeaderViewListAdapter once a header or footer is added;
        // unwrapping makes counts and positions exclude them.
        return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    List<String> rowIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rows().getCount(); i++) {
            Object row = rows().getItem(i);
            // Rows are either class-list or online-class items, and both carry an id; any other
            // row type would fail the cast.
            ids.add(row instanceof ClassListDataInfo ? ((ClassListDataInfo) row).id
                    : ((com.oblarel.NewCloudApp.jiuwei37725.dataclass.OnlineClassDataClass.OnlineClassListArtice) row).id);
        }
        return ids;
    }

    /** A pull down from the top of the list. */
    void pull() {
        // Only a DOWN at y 10 and an UP at y 600 are sent, a 590-pixel drag downward, with no MOVE
        // events between them.
        long t = SystemClock.uptimeMillis();
        list().onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list().onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 600, 0));
    }

    @Test
    public void columnsShowAndChangeBySwipeOrTap() throws Exception {
        start();
        // With no region chosen there are four columns and no area column.
        assertEquals(List.of("头条", "考试动态", "备考指导", "2026"), titles());
        assertEquals(List.of("201", "202", "203"), rowIds());
        f1.mViewPager.setCurrentItem(1);
        // Right after setCurrentItem, the new page's fragment or view may not exist yet, hence the
        // null checks before reading rows.
        waitFor("the second column", () -> column() != null && column().getView() != null && rows().getCount() > 0);
        assertEquals(List.of("201", "203", "205"), rowIds());
        ViewPagerIndicator indicator = f1.getView().findViewById(R.id.id_indicator);
        // Tapping an indicator tab moves the pager at once, as the next assertion shows.
        indicator.getChildAt(2).performClick();
        assertEquals(2, f1.mViewPager.getCurrentItem());
        waitFor("the third column", () -> column().getView() != null && rows().getCount() > 0);
        assertEquals(List.of("202", "204"), rowIds());
        // 不是“头条”的栏目也能下拉刷新（没有分类宫格）
        long asked = server.seen.stream().filter("home/getClassList"::equals).count();
        pull();
        waitFor("the reload", () -> server.seen.stream().filter("home/getClassList"::equals).count() > asked);
        // Runs a second of main-looper time so the reload's answer is applied before the rows are
        // compared.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("202", "204"), rowIds());
    }

    @Test
    public void listLoadsPageByPageAndOpensArticles() throws Exception {
        start();
        // A footer tap loads page 2: three rows plus two more makes five.
        list().mFooterView.performClick();
        waitFor("page 2", () -> rows().getCount() == 5);
        assertEquals(List.of("201", "202", "203", "204", "205"), rowIds());
        list().mFooterView.performClick();
        // A third page brings nothing new, so a toast appears and the count stays at 5.
        waitForToast("没有更多数据了");
        assertEquals(5, rows().getCount());
        pull();
        // Pulling down reloads from page 1, back to its three rows.
        waitFor("page 1 again", () -> rows().getCount() == 3);
        View row = rows().getView(1, null, list());
        row.performClick();
        NewsDetailActivity detail = next(main, NewsDetailActivity.class);
        waitFor("the article", () -> text(detail, R.id.tvNewsShowTitle).equals("质量管理体系审核员备考指南"));
    }

    View header(int id) {
        // In the wrapped adapter, position 0 is the list header, and the view is looked up inside
        // it by id.
        return ((android.widget.HeaderViewListAdapter) list().getAdapter()).getView(0, null, list()).findViewById(id);
    }

    /** Keeps what a share reported to the app's listener. */
    @Implements(Platform.class)
    public static class SharedCard {
        /**
         * Static, so the test can read it after a share; it holds the last map passed to
         * onComplete.
         */
        static HashMap<String, Object> shared;
        /**
         * The Platform instance this shadow stands for, needed to call its real setter.
         */
        @RealObject Platform platform;

        @Implementation
        protected void setPlatformActionListener(PlatformActionListener app) {
            // The real setter is reached through the Direct reflector, which installs the wrapper
            // rather than calling back into this shadow.
            reflector(Direct.class, platform).setPlatformActionListener(new PlatformActionListener() {
                public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                    // The result is recorded and then forwarded, so the app still reacts as usual,
                    // for example with its toast.
                    shared = res;
                    app.onComplete(p, action, res);
                }

                public void onError(Platform p, int action, Throwable t) {
                    app.onError(p, action, t);
                }

                public void onCancel(Platform p, int action) {
                    app.onCancel(p, action);
                }
            });
        }

        @ForType(Platform.class)
        interface Direct {
            /**
             * Marks the call as going to the real method, bypassing the shadow.
             */
            @org.robolectric.util.reflector.Direct
            void setPlatformActionListener(PlatformActionListener listener);
        }
    }

    @Test
    @Config(shadows = SharedCard.class)
    public void bannerTurnsAndOpensItsArticle() throws Exception {
        // 图片未到或为空时点占位图，不打开文章
        AtomicBoolean none = new AtomicBoolean(true);
        // The first photo request gets an answer with an empty list; getAndSet(false) makes every
        // later request read the stored JSON instead.
        server.route("home/getPhoto", c -> none.getAndSet(false) ? StubServer.answer(1, "", List.of())
                : new String(Files.readAllBytes(StubServer.DATA.resolve("home/getPhoto.json")), StandardCharsets.UTF_8));
        start();
        // Waits until the empty answer has actually been served before probing the placeholder.
        waitFor("the empty photos", () -> !none.get());
        ViewPager placeholder = (ViewPager) ((ViewGroup) header(R.id.adHheadView)).getChildAt(0);
        ((View) placeholder.getAdapter().instantiateItem(placeholder, 0)).performClick();
        // started(main) is null: tapping the placeholder opened nothing.
        assertEquals(null, started(main));
        // A second start() fetches the photos again, now receiving the stored data with two
        // images.
        start();
        ViewPager banner = (ViewPager) ((ViewGroup) header(R.id.adHheadView)).getChildAt(0);
        waitFor("the banner", () -> banner.getAdapter().getCount() == 2);
        // Three seconds of looper time turn the banner from item 0 on to item 1.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, banner.getCurrentItem());
        ((View) banner.getAdapter().instantiateItem(banner, 1)).performClick();
        NewsDetailActivity detail = next(main, NewsDetailActivity.class);
        waitFor("the article", () -> text(detail, R.id.tvNewsShowTitle).equals("质量管理体系审核员备考指南"));
        // 分享的是这篇文章自己的标题、摘要和图片
        detail.findViewById(R.id.ivCommonRight).performClick();
        // Sharing to WeiXin completes through SharedCard, which fills shared with the title, text
        // and image URL checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.llWeiXinShare).performClick();
        waitForToast("分享成功");
        assertEquals(List.of("质量管理体系审核员备考指南", "从教材到真题的复习安排", "http://203.0.113.10/education/img/article2.png"),
                java.util.Arrays.asList(SharedCard.shared.get("title"), SharedCard.shared.get("text"), SharedCard.shared.get("imageUrl")));
    }

    @Test
    public void headlinesGridPagesAndOpensCategoriesAndTheSlider() throws Exception {
        start();
        ScrollLayout grid = (ScrollLayout) header(R.id.scroll_view_layout);
        waitFor("the slider", () -> ((ViewGroup) header(R.id.llViewGroup)).getChildCount() == 2);
        // The category grid spans two screens, with one dot per screen; the first dot starts
        // white.
        assertEquals(2, grid.getChildCount());
        ViewGroup dots = (ViewGroup) header(R.id.pageControl);
        assertEquals(2, dots.getChildCount());
        assertEquals(R.drawable.circle_white, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // Snapping to screen 1 moves the white dot to the second position and clears the first.
        grid.snapToScreen(1);
        assertEquals(R.drawable.circle_white, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.circle_transparent, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());

        GridView page = (GridView) grid.getChildAt(0);
        // Item 2 on the first grid page opens online learning with its classsID; item 0 opens that
        // category's article list.
        page.performItemClick(null, 2, 2);
        Intent online = started(main);
        assertEquals(OnlineLearnActivity.class.getName(), online.getComponent().getClassName());
        assertEquals("11", online.getStringExtra("classsID"));
        page.performItemClick(null, 0, 0);
        ClassListActivity classes = next(main, ClassListActivity.class);
        assertEquals("考试动态", text(classes, R.id.tvCommonTitle));
        ListView list = classes.findViewById(R.id.xlvClassList);
        waitFor("the category's articles", () -> list.getAdapter().getCount() == 4);
        assertEquals("审核员注册考试报名须知", ((ClassListDataInfo) list.getItemAtPosition(0)).title);

        ViewPager slider = (ViewPager) header(R.id.vpChildSlider);
        // Moving the child slider to page 1 marks the second slider point as pressed.
        slider.setCurrentItem(1);
        ViewGroup sliderDots = (ViewGroup) header(R.id.llViewGroup);
        assertEquals(R.drawable.icon_point_childslider_press, shadowOf(sliderDots.getChildAt(1).getBackground()).getCreatedFromResId());
        // Page 1 of the slider is built through instantiateItem; its first child is the GridView
        // whose item 1 opens a video list.
        GridView second = (GridView) ((ViewGroup) slider.getAdapter().instantiateItem(slider, 1)).getChildAt(0);
        second.getAdapter().getView(1, null, second).performClick();
        Intent videos = started(main);
        assertEquals(PlayVideoListActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals("301", videos.getStringExtra("listId"));
        assertEquals("考前冲刺", videos.getStringExtra("listTitle"));
    }

    /** Row i of the current column opens its article, loaded from the server. */
    NewsDetailActivity opensItsArticle(int i, String title) {
        rows().getView(i, null, list()).performClick();
        NewsDetailActivity detail = next(main, NewsDetailActivity.class);
        waitFor("the article " + title, () -> text(detail, R.id.tvNewsShowTitle).equals(title));
        return detail;
    }

    /** The colour the view draws at its top left corner. */
    static int corner(View v) {
        // createBitmap needs a laid-out view with non-zero size; pixel (1,1) is sampled just
        // inside the corner, clear of the very edge.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(1, 1);
    }

    @Test
    public void column2026ShowsTheChosenLabelsList() throws Exception {
        start();
        // Index 3 is the label column, here named 2026.
        f1.mViewPager.setCurrentItem(3);
        waitFor("the first label's list", () -> column().getView() != null && rows().getCount() == 3);
        LinearLayout labels = (LinearLayout) header(R.id.llAddViewLable);
        assertEquals(2, labels.getChildCount());
        assertEquals("考前冲刺", ((TextView) labels.getChildAt(0)).getText().toString());
        assertTrue(labels.getChildAt(0).isSelected());
        // The selected label draws a different corner colour from the unselected one.
        assertNotEquals(corner(labels.getChildAt(1)), corner(labels.getChildAt(0)));
        assertEquals(List.of("3011", "3012", "3013"), rowIds());
        // 视频行和图文行是两种行
        assertTrue(rows().getItemViewType(0) != rows().getItemViewType(1));
        // Row 0 is a video row and opens PlayVideoActivity; row 1 is an article row and opens its
        // article.
        rows().getView(0, null, list()).performClick();
        Intent video = started(main);
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        opensItsArticle(1, "报名须知");
        // Choosing the second label replaces the list with that label's rows, and moves the
        // selection to it.
        labels.getChildAt(1).performClick();
        waitFor("the second label's list", () -> rowIds().equals(List.of("201", "202")));
        opensItsArticle(0, "审核员注册考试报名须知");
        opensItsArticle(1, "质量管理体系审核员备考指南");
        assertTrue(labels.getChildAt(1).isSelected() && !labels.getChildAt(0).isSelected());
        // The two label loads and this load-more request make at least three online-class calls;
        // the rows stay the same, so the extra page added nothing.
        list().mFooterView.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor("load more", () -> server.seen.stream().filter("online/onlineClass"::equals).count() >= 3);
        assertEquals(List.of("201", "202"), rowIds());
    }

    @Test
    public void redPacketBadgeOpensDiscountsAndNoNetworkOffersOfflineUse() throws Exception {
        logIn("13800000009", "pw123456");
        // A null active network means no connection, so the main screen also offers its offline
        // dialog.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        View badge = column().getView().findViewById(R.id.red_packeg);
        waitFor("the badge", () -> badge.getVisibility() == View.VISIBLE);
        badge.performClick();
        assertEquals(DiscountActivity.class.getName(), started(main).getComponent().getClassName());
        // The dialog is found through its OK button, and all three buttons are then used on that
        // same view.
        View dialog = dialog(R.id.tvDilaogOk);
        // OK opens the offline practice screen, the offline button opens the cached videos, and
        // cancel closes the dialog.
        dialog.findViewById(R.id.tvDilaogOk).performClick();
        assertEquals(OfflineActivity.class.getName(), started(main).getComponent().getClassName());
        dialog.findViewById(R.id.tvDilaoglixian).performClick();
        assertEquals(MyVideoActivity.class.getName(), started(main).getComponent().getClassName());
        dialog.findViewById(R.id.tvDilaogcancle).performClick();
        assertEquals(null, dialog(R.id.tvDilaogOk));
    }

    /** The screen F1 started for a result, run by the given steps, its result handed back. */
    <T extends Activity> void forResult(Class<T> type, java.util.function.Consumer<T> steps) {
        // The screen to run is whatever F1 last started, so a test must trigger that start first.
        Intent request = started(main);
        assertEquals(type.getName(), request.getComponent().getClassName());
        // The screen is built from the request intent, so it sees the same extras F1 sent.
        T screen = Robolectric.buildActivity(type, request).setup().get();
        steps.accept(screen);
        // The result code and intent the screen set are handed back to the main screen, as a real
        // return would.
        shadowOf(main).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Idling lets F1 finish handling the result before the test reads titles.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void channelsReorderAndHideColumns() throws Exception {
        start();
        f1.getView().findViewById(R.id.id_rotat_imageView).performClick();
        forResult(ChannelActivity.class, ch -> {
            GridView show = ch.findViewById(R.id.gvChannelShow);
            GridView other = ch.findViewById(R.id.gvChannelOther);
            assertEquals(4, show.getAdapter().getCount());   // 未选城市：没有空白的地区栏目
            show.performItemClick(null, 1, 1);   // 考试动态 → 更多栏目
            other.performItemClick(null, 0, 0);  // 考试动态 → 我的栏目末尾
            show.performItemClick(null, 2, 2);   // 2026 → 更多栏目
            ch.finish();
        });
        // After the moves, 考试动态 sits at the end of the columns and 2026 is hidden.
        assertEquals(List.of("头条", "备考指导", "考试动态"), titles());
        waitFor("the first column", () -> column().getView() != null && rows().getCount() == 3);
    }

    @Test
    public void regionChoiceRenamesTheAreaColumn() throws Exception {
        // A stored city and the first-entry flag make the area column appear second, giving five
        // titles.
        SPreferencesmyy.setData(RuntimeEnvironment.getApplication(), "FirstInfoCity", "重庆");
        SPreferencesmyy.setData(RuntimeEnvironment.getApplication(), "FirstInto", true);
        start();
        assertEquals(List.of("头条", "重庆", "考试动态", "备考指导", "2026"), titles());
        f1.getView().findViewById(R.id.tvAreaSwitch).performClick();
        forResult(ChoiceRegionActivity.class, region -> {
            GridView current = region.findViewById(R.id.mgvLocation);
            assertEquals("重庆", current.getAdapter().getItem(0));
            GridView hot = region.findViewById(R.id.mgvHotArea);
            // Seven hot areas; the full area list grows in pages of twelve, so one load-more
            // reaches 24.
            assertEquals(7, hot.getAdapter().getCount());
            XListView all = region.findViewById(R.id.xlvAllArea);
            ListAdapter areas = ((GridView) all.getAdapter().getView(0, null, all)).getAdapter();
            waitFor("the areas", () -> areas.getCount() == 12);
            all.mFooterView.performClick();
            waitFor("more areas", () -> areas.getCount() == 24);
            // Picking hot area 0 ends the region screen with 北京 as its result.
            hot.getAdapter().getView(0, null, hot).performClick();
        });
        assertEquals("北京", ((TextView) f1.getView().findViewById(R.id.tvAreaSwitch)).getText().toString());
        assertEquals(List.of("头条", "北京", "考试动态", "备考指导", "2026"), titles());
        f1.mViewPager.setCurrentItem(1);
        // The renamed area column loads that area's articles in the order 205, 202.
        waitFor("the area's articles", () -> column().getView() != null && rowIds().equals(List.of("205", "202")));
    }

    /** The address of any position (Robolectric's own shadow keeps it per Geocoder), given once answer opens. */
    @Implements(Geocoder.class)
    public static class HereGeocoder {
        /**
         * One Address shared by every lookup; inBeijing() fills in its province.
         */
        static final Address here = new Address(Locale.CHINA);
        /**
         * A count of 0 lets lookups answer at once; a test that replaces it with a count of 1
         * holds answers back until it counts down.
         */
        static CountDownLatch answer = new CountDownLatch(0);

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) throws InterruptedException {
            // Blocks the calling thread until the latch opens, keeping the answer pending for as
            // long as the test chooses.
            answer.await();
            return List.of(here);
        }
    }

    /** The device's last position is in Beijing (北京市), and the app may read it. */
    static void inBeijing() {
        // Grants coarse location, enables the network provider and feeds it a fix with the current
        // time, so the app has a position to read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        HereGeocoder.here.setAdminArea("北京市");
    }

    @Test
    @Config(shadows = HereGeocoder.class)
    public void aLocationArrivingAfterTheMainScreenClosedIsDropped() throws Exception {
        inBeijing();
        // The latch is closed while the main screen is built and destroyed, so the geocoder can
        // answer only after the screen is gone.
        HereGeocoder.answer = new CountDownLatch(1);
        try {
            Robolectric.buildActivity(MainActicityBottomMenu.class).setup().pause().stop().destroy();
        } finally {
            // Released in finally, so a lifecycle failure still unblocks any lookup waiting on the
            // latch.
            HereGeocoder.answer.countDown();
        }
        long later = System.currentTimeMillis() + 1000;
        // A second of wall time gives the late answer a chance to arrive; no location dialog may
        // appear afterwards.
        waitFor("a second", () -> System.currentTimeMillis() > later);
        assertEquals(null, dialog(R.id.tvShowLocation));
    }

    @Test
    @Config(shadows = HereGeocoder.class)
    public void locatedProvinceOffersToSwitchTheAreaColumn() throws Exception {
        inBeijing();
        start();
        // The offer only appears once the geocoder's answer has come back.
        waitFor("the offer", () -> dialog(R.id.tvShowLocation) != null);
        View dialog = dialog(R.id.tvShowLocation);
        assertEquals("系统定位你在北京，需要切换至北京吗？", ((TextView) dialog.findViewById(R.id.tvShowLocation)).getText().toString());
        // Accepting the offer renames the area column and the area switch to 北京.
        dialog.findViewById(R.id.tvLoacationSwitch).performClick();
        assertEquals(List.of("头条", "北京", "考试动态", "备考指导", "2026"), titles());
        assertEquals("北京", ((TextView) f1.getView().findViewById(R.id.tvAreaSwitch)).getText().toString());
        // 重启后（同一省份不再提示）评论仍带着定位到的地区
        logIn("13800000012", "pw123456");
        start();
        NewsDetailActivity detail = opensItsArticle(0, "审核员注册考试报名须知");
        detail.findViewById(R.id.llwritecomment).performClick();
        type(detail, R.id.etinputcommont, "重启后的评论");
        detail.findViewById(R.id.btsendcomment).performClick();
        waitForToast("发布成功，等待审核！");
        // The newest pending comment on the server carries the province from the geocoded address.
        assertEquals("北京市", server.articles.pending.get(server.articles.pending.size() - 1).area);
    }

    @Test
    public void examPickerListsTheExamsAndRemembersTheChoice() throws Exception {
        // Both stored exam lists are cleared, so the picker starts with nothing chosen and the
        // title comes from the loaded exams.
        SPUtils.remove("stringList");
        SPUtils.remove("idList");
        start();
        TextView title = f1.getView().findViewById(R.id.tvCommonTitle);
        waitFor("the exams", () -> title.getText().length() > 0);
        String first = title.getText().toString();
        title.performClick();
        // The picker's popup holds a list whose row 0 shows the chosen exams and row 1 the hot
        // exams.
        ListView exams = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.f3_pop_liteview);
        assertEquals(List.of("已选考试", "热门考试"), List.of(exams.getAdapter().getItem(0), exams.getAdapter().getItem(1)));
        TagFlowLayout hot = exams.getAdapter().getView(1, null, exams).findViewById(R.id.item_f3_pop_flowlayout);
        // The title first shown equals the first hot exam.
        assertEquals(first, ((TextView) hot.getChildAt(0)).getText().toString());
        String other = ((TextView) hot.getChildAt(1)).getText().toString();
        // Tapping another hot exam sets the title, stores its name under stringList, and makes it
        // the first chosen tag.
        hot.getChildAt(1).performClick();
        assertEquals(other, title.getText().toString());
        assertEquals(other, SPUtils.getString("stringList", ""));
        TagFlowLayout chosen = exams.getAdapter().getView(0, null, exams).findViewById(R.id.item_f3_pop_flowlayout);
        assertEquals(other, ((TextView) chosen.getChildAt(0)).getText().toString());
    }
}
