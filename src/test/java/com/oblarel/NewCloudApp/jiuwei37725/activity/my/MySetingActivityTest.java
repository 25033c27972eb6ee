/*
 * Checks the profile screen against the AppTest server, whose User records are both what the app
 * loads and where its saves land, so tests edit them before opening screens and assert on them
 * afterwards. The first test reads the shown fields, edits address and mobile through
 * ModificationActivity, including a refused mobile, and changes the password through
 * ForgetPwdAgainActivity. The second answers the pick and crop requests by hand through
 * ShadowActivity and checks the uploaded avatar end to end.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.oblarel.NewCloudApp.jiuwei37725.AppTest;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.ForgetPwdAgainActivity;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import education.Accounts;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class MySetingActivityTest extends AppTest {

    @Test
    public void theProfileShowsAndSavesTheUsersFieldsAndChangesThePassword() {
        logIn("13900000011", "pass11");
        Accounts.User user = server.accounts.user("13900000011");
        user.realName = "李明";
        user.sex = "男";
        user.email = "li@example.com";
        ActivityController<MySetingActivity> controller = Robolectric.buildActivity(MySetingActivity.class).setup();
        MySetingActivity profile = controller.get();
        // The fields fill in after the profile request returns, so the test waits on the name
        // before reading the rest.
        waitFor("the profile", () -> "李明".equals(text(profile, R.id.seting_name_tex2)));
        assertEquals("13900000011", text(profile, R.id.seting_user_tex2));
        assertEquals("男", text(profile, R.id.seting_sex_tex2));
        assertEquals("li@example.com", text(profile, R.id.seting_address_tex2));

        profile.findViewById(R.id.seting_layout5).performClick();
        ModificationActivity edit = next(profile, ModificationActivity.class);
        assertEquals("地址", text(edit, R.id.tvCommonTitle));
        type(edit, R.id.etModification, "重庆市渝中区");
        edit.findViewById(R.id.tvModificationOk).performClick();
        waitFor("the saved address", edit::isFinishing);
        assertEquals("重庆市渝中区", user.address);
        // Pausing and resuming the profile is the step after which the edited value is expected on
        // screen, and the test waits for it rather than reading it at once.
        controller.pause().resume();
        // The address shows in seting_birth_tex2, while seting_address_tex2 holds the email.
        waitFor("the new address", () -> "重庆市渝中区".equals(text(profile, R.id.seting_birth_tex2)));

        // Registering this number first makes it taken, so saving it must raise the toast and
        // leave the user's mobile as it was; the same editor then saves a free number.
        server.accounts.register("13900000018", "pass18");
        profile.findViewById(R.id.seting_layout2).performClick();
        edit = next(profile, ModificationActivity.class);
        type(edit, R.id.etModification, "13900000018");
        edit.findViewById(R.id.tvModificationOk).performClick();
        waitForToast("该手机号已注册");
        assertEquals("13900000011", user.mobile);
        type(edit, R.id.etModification, "13900000019");
        edit.findViewById(R.id.tvModificationOk).performClick();
        waitFor("the saved mobile", edit::isFinishing);
        controller.pause().resume();
        waitFor("the new mobile", () -> "13900000019".equals(text(profile, R.id.seting_user_tex2)));

        profile.findViewById(R.id.seting_layout7).performClick();
        ForgetPwdAgainActivity password = next(profile, ForgetPwdAgainActivity.class);
        type(password, R.id.etUserPwd, "pass22");
        type(password, R.id.etUserPwdAgain, "pass22");
        password.findViewById(R.id.tvForgetPwdOk).performClick();
        waitFor("the new password", password::isFinishing);
        // Logging in with the new mobile and the new password is the check that both saves reached
        // the server.
        logIn("13900000019", "pass22");
    }

    @Test
    public void aPickedAndCroppedAvatarIsUploadedAndShown() throws Exception {
        logIn("13900000012", "pass11");
        // With both permissions already granted, the avatar tap leads to the pick request read
        // next.
        shadowOf(application()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MySetingActivity profile = Robolectric.buildActivity(MySetingActivity.class).setup().get();
        profile.findViewById(R.id.seting_layout1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop request names its output file through EXTRA_OUTPUT; the test writes a 20×20 PNG
        // there and reports RESULT_OK with no data intent, so the app has to take the image from
        // that file.
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null);

        Accounts.User user = server.accounts.user("13900000012");
        // The wait ends when the server record has a face URL and the same URL is saved under
        // user_userFace; the isEmpty check stops it passing before any upload.
        waitFor("the stored avatar", () -> !user.userFace.isEmpty() && user.userFace.equals(SPreferencesmyy.getData(profile, "user_userFace", "")));
        assertTrue(user.userFace.startsWith("http://203.0.113.10/education/upload/"));
        // The file served at the stored URL must match the cropped file byte for byte.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), fetch(user.userFace));
        assertTrue(((ImageView) profile.findViewById(R.id.seting_head_img2)).getDrawable() instanceof BitmapDrawable);
    }

    private static android.app.Application application() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** What the server serves at an address of the app's. */
    private static byte[] fetch(String url) throws Exception {
        // Reads the whole response body into memory and closes the stream.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
