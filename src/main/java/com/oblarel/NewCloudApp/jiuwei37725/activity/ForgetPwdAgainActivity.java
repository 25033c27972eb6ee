/*
 * Second step of password recovery: it takes userMobile from the intent and checks the new
 * password typed twice. It then sends the mobile number and the password to the server. A progress
 * dialog is shown before the request and closed in onFinished. Status "1" sets RESULT_OK and
 * finishes, which ForgetPwdActivity passes on to its own caller. Otherwise the server's msg is
 * shown and the user can try again.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.DataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.ForgetChangPasswordDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.interfacer.CallBackInferface;
import com.oblarel.NewCloudApp.jiuwei37725.util.RequestBuilder;

public class ForgetPwdAgainActivity extends BaseActivity implements View.OnClickListener {

    @ID("tvForgetPwdOk")
    private TextView tvForgetPwdOk;
    @ID("etUserPwd")
    private EditText etUserPwd;
    @ID("etUserPwdAgain")
    private EditText etUserPwdAgain;
    private String userMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwdagain);
        initControl();
    }

    private void initControl() {
        // Set by ForgetPwdActivity after its code check; it is null if the screen starts without
        // the "userMobile" extra.
        userMobile = getIntent().getStringExtra("userMobile");
        setLeftClick();
        setTitle("忘记密码");
        tvForgetPwdOk.setOnClickListener(this);
    }

    /**
     * 修改密码接口
     */
    private void getForgetChangPassword(boolean isAdd, String mobile, String userPassword) {
        RequestBuilder.RequestObject reqObj = new RequestBuilder.RequestObject();
        reqObj.url = "http://203.0.113.10/education/user/forgetChangPassword";
        ForgetChangPasswordDataClass dc = new ForgetChangPasswordDataClass();
        reqObj.map.put("mobile", mobile);
        reqObj.map.put("userPassword", userPassword);
        requestDataAndGetNoteMsg(isAdd, reqObj, mCallBackForgetChangPassword, dc);
    }

    /**
     * 修改密码的接口
     */
    private CallBackInferface mCallBackForgetChangPassword = new CallBackInferface() {

        @Override
        public void success(boolean isAdd, DataClass dcT) {
            ForgetChangPasswordDataClass dc = (ForgetChangPasswordDataClass) dcT;
            // Only a status of "1" counts as success; any other status shows the server's msg and
            // keeps the screen open.
            if (dc != null && !TextUtils.isEmpty(dc.status) && dc.status.equals("1")) {
                showToast("修改密码成功");
                setResult(RESULT_OK);
                finish();
            } else if (dc != null) {
                showToast(dc.msg);
            }
        }

        @Override
        public void error() {

        }

        @Override
        public void onFinished() {
            // Closes the dialog opened in onClick.
            dismissProgressDialog();
        }

        @Override
        public void cancle() {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvForgetPwdOk:
                // Checks in order: new password empty, repeat empty, then an exact match. The text
                // is not trimmed, so spaces count as characters.
                if (TextUtils.isEmpty(etUserPwd.getText().toString())) {
                    showToast("请输入新密码");
                } else if (TextUtils.isEmpty(etUserPwdAgain.getText().toString())) {
                    showToast("请输入重复密码");
                } else if (!etUserPwd.getText().toString().equals(etUserPwdAgain.getText().toString())) {
                    showToast("两次密码不一致");
                } else {
                    showProgressDialog();
                    getForgetChangPassword(false, userMobile, etUserPwd.getText().toString());
                }
                break;

        }
    }
}
