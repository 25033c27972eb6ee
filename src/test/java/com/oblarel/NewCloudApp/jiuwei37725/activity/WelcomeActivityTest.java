/*
 * Runs the welcome screen under Robolectric against the AppTest server. It checks the ad image
 * request, the five column rows stored through ORMLite, the countdown label and the start of
 * MainActicityBottomMenu. Background work is awaited with waitFor, while delayed countdown steps
 * are fired by advancing the main looper's clock with ShadowLooper. The four tests cover the full
 * countdown, a skip tap, leaving mid-countdown and an unreachable server.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.j256.ormlite.dao.Dao;
import com.oblarel.NewCloudApp.jiuwei37725.AppTest;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.AllClassDataClass.AllClassDataInfo;
import com.oblarel.NewCloudApp.jiuwei37725.main.MainActicityBottomMenu;
import com.oblarel.NewCloudApp.jiuwei37725.util.DatabaseHelper;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class WelcomeActivityTest extends AppTest {

    private TextView label(WelcomeActivity a) {
        return a.findViewById(R.id.section_label);
    }

    @Test
    public void startShowsTheAdStoresTheColumnsAndCountsDownIntoTheMainScreen() throws Exception {
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor("the ad image", () -> ((SimpleDraweeView) a.findViewById(R.id.weicome_img)).getHierarchy().hasImage());
        assertTrue(server.seen.contains("img/welcome.png"));
        Dao<AllClassDataInfo, ?> dao = DatabaseHelper.getHelper(a).getDao(AllClassDataInfo.class);
        // countOf may throw while the table is still being created or written, which is treated as
        // not ready yet rather than as a failure.
        waitFor("the columns", () -> {
            try {
                return dao.countOf() == 5;
            } catch (Exception e) {
                return false;
            }
        });
        // Ordering by the index column lines the rows up with the expected arrays, so position 3
        // is the row whose id must be 102.
        List<AllClassDataInfo> rows = dao.queryBuilder().orderBy("index", true).query();
        String[] titles = {"头条", "", "考试动态", "备考指导", "2026"};
        String[] types = {"1", "2", "3", "3", "3"};
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(titles[i], rows.get(i).apptitle);
            assertEquals(types[i], rows.get(i).type);
            assertEquals(1, rows.get(i).isSelector);
        }
        assertEquals("102", rows.get(3).id);

        waitFor("the countdown", () -> label(a).getText().toString().endsWith(" 跳过"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Whether 3 or 4 shows depends on how far the countdown had got when waitFor returned,
        // hence the pattern instead of one value.
        assertTrue(label(a).getText().toString().matches("[34] 跳过"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        next(a, MainActicityBottomMenu.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void skipOpensTheMainScreenOnlyOnce() {
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        label(a).performClick();
        next(a, MainActicityBottomMenu.class);
        assertTrue(a.isFinishing());
        // Waiting for the ad request before idling means anything that finished request schedules
        // is also covered by the check that nothing else is started.
        waitFor("the ad request", () -> server.seen.contains("home/adverise"));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(started(a));
    }

    @Test
    public void leavingDuringTheCountdownOpensNoMainScreen() {
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity a = c.get();
        waitFor("the countdown", () -> label(a).getText().toString().endsWith(" 跳过"));
        a.onBackPressed();
        // Back, then pause, stop and destroy, must drop the pending countdown, or the 10-second
        // idle below would fire it and start the main screen.
        c.pause().stop().destroy();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(started(a));
    }

    @Test
    public void withNoServerTheCountdownStillOpensTheMainScreen() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Port 0 binds a free port, and once the socket is closed nothing listens there, so
        // routing HTTP through it as a proxy makes every request fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            waitFor("the countdown", () -> label(a).getText().toString().endsWith(" 跳过"));
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            next(a, MainActicityBottomMenu.class);
        } finally {
            // System.setProperty rejects null, so this restore needs http.proxyPort to have had a
            // value before the test.
            System.setProperty("http.proxyPort", port);
        }
    }
}
