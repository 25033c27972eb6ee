package com.oblarel.NewCloudApp.jiuwei37725;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.oblarel.NewCloudApp.jiuwei37725.activity.WelcomeActivity;
import com.oblarel.NewCloudApp.jiuwei37725.main.MainActicityBottomMenu;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: the app under Robolectric (its host) against the stub server, from the launcher
 * screen into the main screen, printing what each screen shows and saving a PNG of it under target/.
 * Run by README's start command; not a test.
 */
public class Start extends AppTest {

    @Test
    public void run() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor("the ad", () -> ((SimpleDraweeView) welcome.findViewById(R.id.weicome_img)).getHierarchy().hasImage());
        show(welcome, "welcome");
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        MainActicityBottomMenu main = next(welcome, MainActicityBottomMenu.class);
        // the first tab: its first column's articles and the exam in the title
        waitFor("the home tab", () -> main.findViewById(R.id.xlvinformationitem) != null
                && ((ListView) main.findViewById(R.id.xlvinformationitem)).getAdapter().getCount() > 2
                && ((TextView) main.findViewById(R.id.tvCommonTitle)).getText().length() > 0);
        show(main, "main");
    }

    /** Prints the texts the screen shows and saves it as target/screen-NAME.png. */
    public static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // images fade in from their first drawing
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
