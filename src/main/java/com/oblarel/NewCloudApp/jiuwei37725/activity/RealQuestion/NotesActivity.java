/*
 * Lets the user write a note on one question and post it to the server, closing the screen once
 * the server accepts it. onCreate reads the question id and difficulty from the Intent and turns
 * the shared title-bar right view into a save button. Each tap calls save, which sends the id and
 * the edited text along with the stored login token. The JSON reply is parsed into Info, and its
 * message is shown as a toast whatever the status.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.model.Info;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 做笔记：给一道题写笔记并保存到服务器
 */
public class NotesActivity extends BaseActivity {

    private EditText mEditText;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);
        setTitle("笔记");
        setLeftClick();
        // The question id comes from the Intent extra id, is 0 when that extra is absent, and is
        // sent as the stid body field.
        id = getIntent().getIntExtra("id", 0);
        ((TextView) findViewById(R.id.notes_difficulty)).setText("难度：" + getIntent().getStringExtra("difficulty"));
        mEditText = (EditText) findViewById(R.id.notes_edit);
        TextView right = (TextView) findViewById(R.id.tvCommonRight);
        right.setText("保存");
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        RequestParams params = new RequestParams("http://203.0.113.10/education/paper/notes/insert");
        // The token saved at login goes in a header; an empty string is sent when none is stored.
        params.addHeader("token", (String) SPreferencesmyy.getData(this, "user_token", ""));
        params.addBodyParameter("stid", String.valueOf(id));
        params.addBodyParameter("content", mEditText.getText().toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Info info = new Gson().fromJson(result, Info.class);
                showToast(info.getMsg());
                // Only status 1 closes the page; any other status keeps the typed note on screen,
                // so the user can try again after reading the toast.
                if (info.getStatus() == 1) {
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
