/*
 * Robolectric tests drive the main screen's fourth tab and the screens its entries open. meTab
 * goes in through the welcome screen and keeps the main screen's controller in a field. returnFrom
 * and the tests use that controller for pause and resume, so meTab must run before either is used.
 * Account data is changed directly on server.accounts between loads, and the tab must show it
 * after a login, a pull-to-refresh or a resume. Screens the tab starts for a result are finished
 * by the test, and their result is handed back through returnFrom.
 */
package com.oblarel.NewCloudApp.jiuwei37725.fragement.newfragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblarel.NewCloudApp.jiuwei37725.AppTest;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.ErrorListActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.MyErrorActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.OfflineActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.LoginAndRegisterActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion.CalendarActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.SettingActitity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.WelcomeActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.*;
import com.oblarel.NewCloudApp.jiuwei37725.activity.video.OnlineLearnActivity;
import com.oblarel.NewCloudApp.jiuwei37725.main.MainActicityBottomMenu;
import com.oblarel.NewCloudApp.jiuwei37725.view.ConfirmDialog;

import education.Accounts;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "me" tab (fourth tab of the main screen) and the screens it opens. */
public class new_F4_fourfTest extends AppTest {

    /** From the start into the fourth tab: the welcome screen skipped, the main screen, "我的" tapped. */
    MainActicityBottomMenu meTab() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Clicking section_label on the welcome screen starts the main screen. That started intent
        // is used to build it.
        welcome.findViewById(R.id.section_label).performClick();
        // The controller is replaced on every call, so returnFrom and later lifecycle calls act on
        // the main screen built last.
        controller = Robolectric.buildActivity(MainActicityBottomMenu.class, started(welcome)).setup();
        MainActicityBottomMenu main = controller.get();
        main.findViewById(R.id.rbMine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private ActivityController<MainActicityBottomMenu> controller;

    /** The tab once user/auth has answered (the expiry line is set by that answer only). */
    MainActicityBottomMenu loadedMeTab() {
        MainActicityBottomMenu main = meTab();
        // The expiry line is set only once the user/auth answer has been handled. Waiting for its
        // prefix is therefore the sign that the tab has loaded.
        waitFor("the membership", () -> text(main, R.id.layout2_text).startsWith("有效期至"));
        return main;
    }

    /** Back from a screen the tab started for a result: the main screen gets the result and resumes. */
    void returnFrom(ShadowActivity.IntentForResult started, Activity screen) {
        // Pause, then the result, then resume is the order the platform uses when a started screen
        // returns. The result intent and code are taken from what that screen set before
        // finishing.
        controller.pause();
        shadowOf(controller.get()).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        controller.resume();
    }

    @Test
    public void loggedOutTheAvatarOpensTheLoginAndTheTabThenShowsTheUser() {
        server.accounts.register("13900000111", "pass11");
        MainActicityBottomMenu main = meTab();
        assertEquals("点击头像登录", text(main, R.id.tvShowName));
        assertFalse(main.findViewById(R.id.tvMoney).isShown());

        main.findViewById(R.id.iv_headPic).performClick();
        // The for-result request is kept so returnFrom can hand the login's result back against
        // it.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        LoginAndRegisterActivity login = next(main, LoginAndRegisterActivity.class);
        type(login, R.id.etLoginMobile, "13900000111");
        type(login, R.id.etLoginPwd, "pass11");
        login.findViewById(R.id.tvLoginOk).performClick();
        // The login screen finishes itself once the server accepts the credentials. Only after
        // that is its result handed back.
        waitFor("the login", login::isFinishing);
        returnFrom(started, login);
        assertEquals("13900000111", text(main, R.id.tvShowName));
        // After the login, the name shows the mobile and the balance line becomes visible. The
        // membership line loads asynchronously, and the group line still reads as not opened.
        assertEquals("资金：0元", text(main, R.id.tvMoney));
        assertTrue(main.findViewById(R.id.tvMoney).isShown());
        waitFor("the membership", () -> text(main, R.id.layout2_text).startsWith("有效期至"));
        assertEquals("无开通", text(main, R.id.layout1_text));
    }

    @Test
    public void pullingReloadsTheMembershipAndThePickerShowsTheChosenGroup() {
        logIn("13900000112", "pass11");
        MainActicityBottomMenu main = loadedMeTab();
        assertEquals("无开通", text(main, R.id.layout1_text));
        Accounts.User user = server.accounts.user("13900000112");
        // The server's user is changed after the first load. The tab must pick up the change only
        // after the pull below.
        user.groupName = "质量管理体系,环境管理体系";
        user.vaildDays = "2027-06-30 00:00:00";

        View refresh = main.findViewById(R.id.assets_list_refresh);
        long t = SystemClock.uptimeMillis();
        // A downward drag from y 20 to y 600 over 300 ms triggers the refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 600, 0));
        // The expiry date is shown without its time part. The first of the comma-separated groups
        // appears in the group line.
        waitFor("the new membership", () -> text(main, R.id.layout2_text).equals("有效期至2027-06-30"));
        assertEquals("质量管理体系", text(main, R.id.layout1_text));

        main.findViewById(R.id.assets_list_refresh).findViewById(R.id.layout1).performClick();
        ListView groups = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.f3_pop_liteview);
        assertEquals(2, groups.getAdapter().getCount());
        // The picker lists both groups. Clicking position 1 with a null view switches the line to
        // the second group.
        groups.performItemClick(null, 1, 1);
        assertEquals("环境管理体系", text(main, R.id.layout1_text));
    }

    @Test
    public void anIncompleteProfileIsPromptedAndThePromptOpensTheProfile() {
        Accounts.User complete = server.accounts.register("13900000117", "pass11");
        complete.email = "li@example.com";
        complete.address = "重庆市渝中区";
        logIn("13900000117", "pass11");
        meTab();
        // A user with both email and address set gets no confirm dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);

        logIn("13900000113", "pass11");
        MainActicityBottomMenu main = meTab();
        assertEquals("您的个人资料还没有完善，赶紧去完善吧", ((android.widget.TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_confirm_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure_text).performClick();
        MySetingActivity profile = next(main, MySetingActivity.class);
        // View ids and values alternate in pairs. Each pair opens its field's edit screen, types
        // the value and saves, waiting until the edit screen finishes.
        Object[] fields = {R.id.seting_layout6, "li@example.com", R.id.seting_layout5, "重庆市渝中区"};
        for (int i = 0; i < fields.length; i += 2) {
            profile.findViewById((Integer) fields[i]).performClick();
            ModificationActivity edit = next(profile, ModificationActivity.class);
            type(edit, R.id.etModification, (String) fields[i + 1]);
            edit.findViewById(R.id.tvModificationOk).performClick();
            waitFor("the saved field", edit::isFinishing);
        }
        // A freshly built profile screen must show the saved address, which shows the change
        // reached the server.
        MySetingActivity back = Robolectric.buildActivity(MySetingActivity.class).setup().get();
        waitFor("the profile", () -> "重庆市渝中区".equals(text(back, R.id.seting_birth_tex2)));
        // Reset clears the earlier prompt, so the final check only sees dialogs shown after this
        // point.
        ShadowDialog.reset();
        meTab();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
    }

    @Test
    public void aPickedAndCroppedAvatarIsUploadedAndShownInTheTabAfterAProfileVisit() throws Exception {
        server.accounts.register("13900000114", "pass11").userFace = "http://203.0.113.10/education/img/class1.png";
        logIn("13900000114", "pass11");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActicityBottomMenu main = loadedMeTab();
        // Visiting the profile and resuming makes the tab reload the old avatar. The test waits
        // until the image loader has no load pending for the view, so a late old image cannot
        // cover the uploaded one.
        main.findViewById(R.id.ivRight).performClick();
        next(main, MySetingActivity.class).finish();
        controller.pause().resume();
        waitFor("the old avatar loaded", () -> ImageLoader.getInstance()
                .getLoadingUriForView((ImageView) main.findViewById(R.id.iv_headPic)) == null);
        main.findViewById(R.id.iv_headPic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picker answers with a media URI. The tab then starts a crop request that names an
        // output file.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The test writes a 20×20 PNG filled with one colour to the crop's output path, standing
        // in for the cropper. It then returns RESULT_OK with no data.
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap face = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            face.eraseColor(0xff336699);
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, null);

        waitForToast("上传头像成功");
        // The centre pixel must already show the written colour once the upload toast appears.
        assertEquals(0xff336699, avatarColour(main));
        controller.pause().resume();
        // After a resume, the server must have seen an upload/face request and the avatar must
        // still show that colour.
        waitFor("the new avatar again", () -> server.seen.toString().contains("upload/face")
                && avatarColour(main) == 0xff336699);
        Accounts.User user = server.accounts.user("13900000114");
        // The user's stored face URL must serve exactly the bytes the test wrote.
        try (java.io.InputStream in = new java.net.URL(user.userFace).openStream()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void eachMenuEntryOpensItsScreen() {
        logIn("13900000115", "pass11");
        MainActicityBottomMenu main = meTab();
        // View ids and expected screen classes alternate in pairs.
        Object[] entries = {
                R.id.my_record, MyPrcRecordActivity.class, R.id.llMYORDER, MyOrder2Activity.class,
                R.id.llEXPRESSQUERY, Order2Activity.class, R.id.llREMITTANCEACCOUNT, BillActivity.class,
                R.id.llONLINELEARNING, MyRedPackegActivity.class, R.id.llSIMULATIONTEST, LearningRecordActivity.class,
                R.id.llEXAMINATIONRECORD, MyRecordActivity.class, R.id.llDAILYPRACTICE, MyVideoActivity.class,
                R.id.llZHENTIPRACTICE, OfflineActivity.class, R.id.llMYCOMMENTS, MyCommentActivity.class,
                R.id.llRECORDSOFCONSUMPTION, ErrorListActivity.class, R.id.llONLINECOMMUNICATION, InvoiceActivity.class,
                R.id.llPRACTICELINK, JackarooActivity.class, R.id.llMYCOLLECTION, ExpressActivity.class,
                R.id.llEXAMREGISTRATION, CalendarActivity.class, R.id.ivNews, NewsActivity.class,
                R.id.collect, MyCollectActivity.class, R.id.learn_now, OnlineLearnActivity.class,
                R.id.my_notes, MyNotesActivity.class, R.id.my_error, MyErrorActivity.class,
                R.id.ivRight, MySetingActivity.class};
        // For each pair, clicking the view must start the screen of the paired class, which is
        // checked through next.
        for (int i = 0; i < entries.length; i += 2) {
            main.findViewById((Integer) entries[i]).performClick();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) entries[i + 1];
            next(main, screen);
        }
    }

    @Test
    public void settingsLogOutAndTheTabReturnsToItsLoggedOutState() {
        Accounts.User user = server.accounts.register("13900000116", "pass11");
        user.userFace = "http://203.0.113.10/education/img/class1.png";
        user.groupName = "质量管理体系";
        user.vaildDays = "2027-06-30 00:00:00";
        logIn("13900000116", "pass11");
        MainActicityBottomMenu main = loadedMeTab();
        assertEquals("质量管理体系", text(main, R.id.layout1_text));
        // The avatar's centre pixel is compared with the colour expected for the user's face
        // image.
        waitFor("the user's avatar", () -> avatarColour(main) == 0xff8e24aa);

        main.findViewById(R.id.ivCommonTitleSetting).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        SettingActitity setting = next(main, SettingActitity.class);
        // Logging out finishes the settings screen. Its result is then handed back, and the tab
        // must return to the logged-out name, a hidden balance, no group, an empty expiry line and
        // the default avatar colour.
        setting.findViewById(R.id.tvLoginOut).performClick();
        waitFor("the logout", setting::isFinishing);
        returnFrom(started, setting);
        assertEquals("点击头像登录", text(main, R.id.tvShowName));
        assertFalse(main.findViewById(R.id.tvMoney).isShown());
        assertEquals("无开通", text(main, R.id.layout1_text));
        assertEquals("", text(main, R.id.layout2_text));
        waitFor("the default avatar", () -> avatarColour(main) == 0xff90a4ae);
    }

    static int avatarColour(Activity a) {
        // A drawable that is not a BitmapDrawable gives 0. None of the colours the tests expect is
        // 0, since each has full alpha.
        android.graphics.drawable.Drawable d = ((ImageView) a.findViewById(R.id.iv_headPic)).getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // Samples the centre pixel. For the 20×20 face that is pixel (10, 10).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void customerServiceOpensQqChatWhenInstalledAndDialsThePhone() {
        MainActicityBottomMenu main = meTab();
        main.findViewById(R.id.kefu).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Before any chat app is installed, the consult entry only shows a not-installed toast.
        popup.findViewById(R.id.zixun).performClick();
        assertEquals("本机未安装QQ应用", ShadowToast.getTextOfLatestToast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Once a package with that name is registered with the shadow package manager, the same
        // entry starts an intent with the chat URI.
        shadowOf(main.getPackageManager()).installPackage(qq);
        popup.findViewById(R.id.zixun).performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1",
                shadowOf(main).getNextStartedActivity().getDataString());

        popup.findViewById(R.id.phone).performClick();
        // The phone entry starts ACTION_DIAL with a tel: URI and does not place the call itself.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10000000000", dial.getDataString());
    }
}
