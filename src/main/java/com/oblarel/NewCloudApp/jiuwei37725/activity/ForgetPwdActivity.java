/*
 * First step of password recovery: the user enters a mobile number, asks for a code, then enters
 * that code to continue. A valid number is saved in userMobile, the code request is sent, and a
 * 60-second countdown locks the button. The server response carries the code itself in data; it is
 * saved in mobileCode and compared on this device with the typed code. A match opens
 * ForgetPwdAgainActivity with request code 1003. When that screen returns RESULT_OK, this screen
 * also returns RESULT_OK and finishes.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.DataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.ForgetCodeDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.interfacer.CallBackInferface;
import com.oblarel.NewCloudApp.jiuwei37725.util.BaseTools;
import com.oblarel.NewCloudApp.jiuwei37725.util.RequestBuilder;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    @ID("tvForgetPwdOk")
    private TextView tvForgetPwdOk;
    @ID("etMobileCode")
    private EditText etMobileCode;
    @ID("tvObtainCode")
    private TextView tvObtainCode;
    @ID("etRegisterMobile")
    private EditText etRegisterMobile;
    /**
     * The button's size is read when the countdown starts and set again on each tick, so changing
     * text like "59秒" cannot resize it.
     */
    private int btRegisterWidth = 0;
    private int btRegisterHeight = 0;
    private String mobileCode = "";
    private String userMobile = "";

    /**
     * Runs for 60000 ms and ticks every 1000 ms; the label is millisUntilFinished / 1000 with
     * integer division, so 59500 ms shows "59秒".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvObtainCode.setWidth(btRegisterWidth);
            tvObtainCode.setHeight(btRegisterHeight);
            tvObtainCode.setClickable(false);
            tvObtainCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // The button becomes clickable again only when the countdown ends, so a new code can
            // be requested at most once a minute.
            tvObtainCode.setClickable(true);
            tvObtainCode.setText("获取验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        initControl();
    }

    private void initControl() {
        setLeftClick();
        setTitle("忘记密码");
        tvForgetPwdOk.setOnClickListener(this);
        tvObtainCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvObtainCode:
                // Checks in order: an empty number first, then the format check in
                // BaseTools.isMobileNO; only a number that passes both sends a request.
                if (TextUtils.isEmpty(etRegisterMobile.getText().toString().trim())) {
                    showToast("请输入11位手机号码");
                } else if (!BaseTools.getInstance().isMobileNO(etRegisterMobile.getText().toString().trim())) {
                    showToast("请输入正确的手机号");
                } else {
                    userMobile = etRegisterMobile.getText().toString().trim();
                    btRegisterWidth = tvObtainCode.getWidth();
                    btRegisterHeight = tvObtainCode.getHeight();
                    getForgetCode(false, etRegisterMobile.getText().toString());
                    // The countdown starts at once, whatever the request's result.
                    timer.start();
                }
                break;
            case R.id.tvForgetPwdOk:
                if (TextUtils.isEmpty(etMobileCode.getText().toString().trim())) {
                    showToast("请输入6位验证码");
                } else if (!TextUtils.isEmpty(mobileCode) && etMobileCode.getText().toString().trim().equals(mobileCode)) {
                    Intent intentForgetAgain = new Intent(mContext, ForgetPwdAgainActivity.class);
                    intentForgetAgain.putExtra("userMobile", userMobile);
                    startActivityForResult(intentForgetAgain, 1003);
                } else {
                    showToast("验证码校验失败");
                }
                break;
        }
    }

    /**
     * 获取忘记的验证码
     */
    private void getForgetCode(boolean isAdd, String mobile) {
        RequestBuilder.RequestObject reqObj = new RequestBuilder.RequestObject();
        reqObj.url = "http://203.0.113.10/education/user/getForgetCode";
        ForgetCodeDataClass dc = new ForgetCodeDataClass();
        reqObj.map.put("mobile", mobile);
        requestDataAndGetNoteMsg(isAdd, reqObj, mCallBackForgetCode, dc);
    }

    /**
     * 获取忘记验证码的接口
     */
    private CallBackInferface mCallBackForgetCode = new CallBackInferface() {

        @Override
        public void success(boolean isAdd, DataClass dcT) {
            ForgetCodeDataClass dc = (ForgetCodeDataClass) dcT;
            // Any non-empty data is taken as the code, without checking status; otherwise the
            // server's msg is shown.
            if (dc != null && !TextUtils.isEmpty(dc.data)) {
                showToast("验证码发送成功");
                mobileCode = dc.data;
            } else if (dc != null) {
                showToast(dc.msg);
            }
        }

        @Override
        public void error() {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void cancle() {

        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1003 is passed on. Cancelling the next screen keeps
        // this one open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1003:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
