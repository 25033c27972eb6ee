/*
 * Drives the account screens through their views against the stub server: registering with an SMS
 * code, a refused login, resetting a forgotten password, the settings screen's cache, help and
 * logout, and an expired login. Each test checks both what the server recorded and what the app
 * stored in its preferences, so renaming a storage key breaks them. The helpers chain: register
 * calls obtainCode, which waits for the code-sent toast before reading the code the server
 * generated.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.oblarel.NewCloudApp.jiuwei37725.AppTest;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.UserRegisterDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;
import com.oblarel.NewCloudApp.jiuwei37725.view.ConfirmDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    /**
     * The empty default makes an absent key read the same as one the app has cleared.
     */
    static String sp(Activity a, String key) {
        return SPreferencesmyy.getData(a, key, "").toString();
    }

    /** Asks for the code on a register or forgotten-password screen and types what the SMS says. */
    static void obtainCode(Activity a, String mobile) {
        type(a, R.id.etRegisterMobile, mobile);
        a.findViewById(R.id.tvObtainCode).performClick();
        // The toast confirms the request completed, so the server has a code for this mobile
        // before codeSent reads it.
        waitForToast("验证码发送成功");
        type(a, R.id.etMobileCode, server.accounts.codeSent(mobile));
    }

    /**
     * Submits the registration without waiting; callers wait either for the screen to finish or
     * for the duplicate-number toast.
     */
    private RegisterActivity register(LoginAndRegisterActivity login, String mobile) {
        login.findViewById(R.id.tvToRegister).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        obtainCode(register, mobile);
        type(register, R.id.etRegisterPwd, "secret1");
        register.findViewById(R.id.tvRegisterOk).performClick();
        return register;
    }

    @Test
    public void registeringANewMobileLogsIn() {
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        RegisterActivity register = register(login, "13900000001");
        waitFor("the registration", register::isFinishing);
        // Robolectric does not pass results between activities by itself, so the register screen's
        // result is handed to the login screen by hand; that is what makes login finish.
        shadowOf(login).receiveResult(new Intent(login, RegisterActivity.class), Activity.RESULT_OK,
                shadowOf(register).getResultIntent());

        assertTrue(login.isFinishing());
        String token = sp(login, "user_token");
        assertEquals("13900000001", server.accounts.userOf(token).mobile);
        // Status 1 after login; the logout and expiry tests expect 2.
        assertEquals(1, SPreferencesmyy.getData(login, "user_status", 0));
        assertEquals("13900000001", SPUtils.getString("mobile"));
        UserRegisterDataClass.UserRegisterDataInfo info = (UserRegisterDataClass.UserRegisterDataInfo)
                shadowOf(login).getResultIntent().getSerializableExtra("registerData");
        assertEquals("13900000001", info.userName);

        // A second registration with the same number must be refused by the server and leave the
        // register screen open.
        RegisterActivity again = register(Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get(), "13900000001");
        waitForToast("该手机号已注册");
        assertFalse(again.isFinishing());
    }

    @Test
    public void anInvalidMobileGetsNoCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.etRegisterMobile, "12345");
        register.findViewById(R.id.tvObtainCode).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Five digits fail the local mobile check, so no request reaches the server's code
        // endpoint.
        assertFalse(server.seen.contains("user/getRegisterCode"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStoresNothing() {
        server.accounts.register("13900000002", "right1");
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        // Empty fields are rejected locally before any request.
        login.findViewById(R.id.tvLoginOk).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etLoginMobile, "13900000002");
        type(login, R.id.etLoginPwd, "wrong1");
        login.findViewById(R.id.tvLoginOk).performClick();
        waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        // A refused login must not store a token; the correct login afterwards shows the account
        // itself was fine.
        assertEquals("", sp(login, "user_token"));

        logIn("13900000002", "right1");
        assertEquals("13900000002", server.accounts.userOf(sp(login, "user_token")).mobile);
    }

    @Test
    public void aForgottenPasswordIsReplaced() {
        server.accounts.register("13900000003", "old111");
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        login.findViewById(R.id.tvToForgetPwd).performClick();
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        obtainCode(forget, "13900000003");
        // This screen only verifies the code; the new password is typed on the screen it starts.
        forget.findViewById(R.id.tvForgetPwdOk).performClick();
        ForgetPwdAgainActivity again = next(forget, ForgetPwdAgainActivity.class);
        type(again, R.id.etUserPwd, "new222");
        type(again, R.id.etUserPwdAgain, "new222");
        again.findViewById(R.id.tvForgetPwdOk).performClick();
        waitFor("the new password", again::isFinishing);

        // The old password must now be refused, and logIn below succeeds only with the new one.
        type(login, R.id.etLoginMobile, "13900000003");
        type(login, R.id.etLoginPwd, "old111");
        login.findViewById(R.id.tvLoginOk).performClick();
        waitForToast("手机号或密码错误");
        logIn("13900000003", "new222");
    }

    @Test
    public void settingsShowAndClearTheCacheOpenHelpAndLogOut() throws Exception {
        LoginAndRegisterActivity login = logIn("13900000004", "pass11");
        String token = sp(login, "user_token");
        // With nothing else in the cache directory, 3 × 1024 bytes shows as 3.00KB, and clearing
        // it shows 0K.
        try (FileOutputStream out = new FileOutputStream(new File(login.getCacheDir(), "cached"))) {
            out.write(new byte[3 * 1024]);
        }
        SettingActitity setting = Robolectric.buildActivity(SettingActitity.class).setup().get();
        assertEquals("3.00KB", text(setting, R.id.rtvClearCache));
        assertEquals("1.0", text(setting, R.id.rtvCurrentVersion));
        setting.findViewById(R.id.rlClearCache).performClick();
        assertEquals("0K", text(setting, R.id.rtvClearCache));

        setting.findViewById(R.id.rlHelpCenter).performClick();
        ChainWebViewDetailActivity help = next(setting, ChainWebViewDetailActivity.class);
        assertEquals("帮助中心", text(help, R.id.tvCommonTitle));
        assertEquals("http://www.portal.example/3g/diy.asp?id=9",
                shadowOf((android.webkit.WebView) help.findViewById(R.id.wvChainDetail)).getLastLoadedUrl());

        setting.findViewById(R.id.tvLoginOut).performClick();
        waitFor("the logout", setting::isFinishing);
        // Logout must end the session on the server too, not only clear the local keys.
        assertNull(server.accounts.userOf(token));
        assertEquals("", sp(setting, "user_token"));
        assertEquals("", sp(setting, "user_userName"));
        assertEquals(2, SPreferencesmyy.getData(setting, "user_status", 0));
        assertEquals("", SPUtils.getString("mobile"));
    }

    @Test
    public void anExpiredLoginIsClearedAndOffersTheLoginScreen() {
        LoginAndRegisterActivity login = logIn("13900000005", "pass11");
        // An unknown token makes the server reject isTimeout's check, which the app treats as an
        // expired login.
        SPreferencesmyy.setData(login, "user_token", "a-token-the-server-never-issued");
        SettingActitity screen = Robolectric.buildActivity(SettingActitity.class).setup().get();
        screen.isTimeout();
        // The preferences are already cleared when the confirm dialog appears; confirming it
        // starts the login screen.
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals("", sp(screen, "user_token"));
        assertEquals("", sp(screen, "user_userName"));
        assertEquals(2, SPreferencesmyy.getData(screen, "user_status", 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure_text).performClick();
        assertNotNull(next(screen, LoginAndRegisterActivity.class));
    }
}
