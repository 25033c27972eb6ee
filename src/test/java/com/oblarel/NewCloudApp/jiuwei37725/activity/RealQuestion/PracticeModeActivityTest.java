package com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.AppTest;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PracticeModeActivityTest extends AppTest {

    /** Starts the practice screen as the paper lists do, and waits for its questions. */
    static PracticeModeActivity practise(Intent extras, int count) {
        Intent intent = new Intent().putExtras(extras);
        intent.setClassName("com.oblarel.NewCloudApp.jiuwei37725", PracticeModeActivity.class.getName());
        PracticeModeActivity a = Robolectric.buildActivity(PracticeModeActivity.class, intent).setup().get();
        waitFor("the questions", () -> text(a, R.id.practice_page_num2).equals("/" + count));
        return a;
    }

    static Intent paper(String id, int mol) {
        return new Intent().putExtra("type", 1).putExtra("modelType", 0).putExtra("vip", 0).putExtra("id", id)
                .putExtra("title", "模拟试卷" + id).putExtra("kssj", "30").putExtra("sjzf", "100").putExtra("mol", mol);
    }

    /** The root view of question page i. */
    static View page(PracticeModeActivity a, int i) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("id") == i && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + i);
    }

    static String my(View page) {
        return ((TextView) page.findViewById(R.id.fragment_practice_my)).getText().toString();
    }

    @Test
    public void practisingAPaperMarksAnswersAndReportsWrongOnes() {
        logIn("13800000001", "secret1");
        SPUtils.put("isSet1", true);
        SPUtils.put("isSet2", true);
        PracticeModeActivity a = practise(paper("1", 0), 5);
        ViewPager pager = a.getViewPager();
        assertEquals("单项选择题", text(a, R.id.practice_text));
        assertEquals("练习模式", text(a, R.id.tvCommonTitle));
        View q1 = page(a, 0);
        assertEquals("质量管理体系审核中，审核证据是指什么？", text2(q1, R.id.fragment_practice_content));
        q1.findViewById(R.id.layout2).performClick();
        assertEquals("B", my(q1));
        assertEquals("回答错误", text2(q1, R.id.answer_text));
        assertEquals(View.VISIBLE, q1.findViewById(R.id.fragment_layout).getVisibility());
        assertTrue(text2(q1, R.id.ll3_text).startsWith("审核证据是"));
        assertEquals(1, pager.getCurrentItem());
        waitFor("the error book", () -> server.practice.errors.values().stream().anyMatch(s -> s.contains(101)));

        View q2 = page(a, 1);
        q2.findViewById(R.id.layout2).performClick();
        q2.findViewById(R.id.layout1).performClick();
        assertEquals("AB", my(q2));
        assertEquals("回答正确", text2(q2, R.id.answer_text));
        assertEquals(1, pager.getCurrentItem());
    }

    static String text2(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
