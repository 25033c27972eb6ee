/*
 * Edits one profile field, sends it to changUserInfo, and closes with RESULT_OK when the server
 * agrees. The caller passes a title, used for the labels, and a state number, which picks the
 * request key from KEYS. The tap handler checks the trimmed input, shows a progress dialog, and
 * hands the request to BaseActivity's requestDataAndGetNoteMsg, whose replies arrive in
 * mCallBackModification.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.DataClass;
import com.oblarel.NewCloudApp.jiuwei37725.interfacer.CallBackInferface;
import com.oblarel.NewCloudApp.jiuwei37725.util.RequestBuilder;

/**
 * 修改一项个人资料：state 1 手机号，2 姓名，3 性别，4 地址，5 邮箱
 */
public class ModificationActivity extends BaseActivity {

    /**
     * Indexed directly by state, so slot 0 holds no field name and slots 1 to 5 match the fields
     * in the class comment; for example, state 3 sends the value under sex.
     */
    private static final String[] KEYS = {"", "mobile", "realName", "sex", "address", "email"};

    @ID("etModification")
    private EditText etModification;
    @ID("tvModificationOk")
    private TextView tvModificationOk;

    private CallBackInferface mCallBackModification = new CallBackInferface() {
        @Override
        public void success(boolean isAdd, DataClass dc) {
            // Status is compared as the string 1; any other status in a reply shows the server's
            // message and keeps the page open.
            if (dc != null && "1".equals(dc.status)) {
                showToast("修改成功");
                setResult(RESULT_OK);
                finish();
            } else if (dc != null) {
                showToast(dc.msg);
            }
        }

        @Override
        public void error() {
            showToast("修改失败");
        }

        @Override
        public void cancle() {
        }

        @Override
        public void onFinished() {
            // Closes the progress dialog opened in the tap handler; the success and error branches
            // leave this to onFinished.
            dismissProgressDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification);
        setLeftClick();
        final String title = getIntent().getStringExtra("title");
        final int state = getIntent().getIntExtra("state", 0);
        setTitle(title);
        etModification.setHint("请输入" + title);
        tvModificationOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = etModification.getText().toString().trim();
                // Empty or whitespace-only input is refused before any request is made, and the
                // prompt repeats the title.
                if (TextUtils.isEmpty(value)) {
                    showToast("请输入" + title);
                    return;
                }
                showProgressDialog();
                RequestBuilder.RequestObject reqObj = new RequestBuilder.RequestObject();
                reqObj.url = "http://203.0.113.10/education/user/changUserInfo";
                // The trimmed value is the only field sent, under the key chosen by state.
                reqObj.map.put(KEYS[state], value);
                requestDataAndGetNoteMsg(false, reqObj, mCallBackModification, new DataClass());
            }
        });
    }
}
