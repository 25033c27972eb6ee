/*
 * Handles login by phone number and password, and links to registration and password recovery. A
 * valid form is POSTed through the shared request helper, and the reply's data object decides
 * success. A successful login stores the session in preferences and returns the user info to the
 * caller. A finished registration, returned under request code 1002, goes through the same storing
 * step, so a new user ends up logged in.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.DataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.UserRegisterDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.interfacer.CallBackInferface;
import com.oblarel.NewCloudApp.jiuwei37725.util.RequestBuilder;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

/**
 * 登录，并可进入注册、忘记密码
 */
public class LoginAndRegisterActivity extends BaseActivity implements View.OnClickListener {

    @ID("etLoginMobile")
    private EditText etLoginMobile;
    @ID("etLoginPwd")
    private EditText etLoginPwd;
    @ID("tvLoginOk")
    private TextView tvLoginOk;
    @ID("tvToRegister")
    private TextView tvToRegister;
    @ID("tvToForgetPwd")
    private TextView tvToForgetPwd;

    /**
     * Shared by every login attempt. The progress dialog shown before the request is closed in
     * onFinished.
     */
    private CallBackInferface mCallBackLogin = new CallBackInferface() {

        @Override
        public void success(boolean isAdd, DataClass dataClass) {
            UserRegisterDataClass dc = (UserRegisterDataClass) dataClass;
            // A non-null data object marks a successful login. Otherwise the server's msg is
            // shown; a reply that did not parse at all shows nothing.
            if (dc != null && dc.data != null) {
                showToast("登录成功");
                loginSuccess(dc.data);
            } else if (dc != null) {
                showToast(dc.msg);
            }
        }

        @Override
        public void error() {
            showToast("登录失败");
        }

        @Override
        public void cancle() {
        }

        @Override
        public void onFinished() {
            // Runs after success, error or cancel, so the dialog never stays open.
            dismissProgressDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setLeftClick();
        setTitle("登录");
        tvLoginOk.setOnClickListener(this);
        tvToRegister.setOnClickListener(this);
        tvToForgetPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLoginOk:
                // Both inputs are trimmed before checking, so a value made only of spaces counts
                // as empty.
                String mobile = etLoginMobile.getText().toString().trim();
                String password = etLoginPwd.getText().toString().trim();
                // The phone number is checked before the password, so only one prompt appears at a
                // time.
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请输入手机号");
                } else if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码");
                } else {
                    // The dialog is shown before the request so that onFinished always has
                    // something to dismiss.
                    showProgressDialog();
                    RequestBuilder.RequestObject reqObj = new RequestBuilder.RequestObject();
                    reqObj.url = "http://203.0.113.10/education/user/login";
                    reqObj.map.put("mobile", mobile);
                    reqObj.map.put("userPassword", password);
                    requestDataAndGetNoteMsg(false, reqObj, mCallBackLogin, new UserRegisterDataClass());
                }
                break;
            case R.id.tvToRegister:
                // Request code 1002 must match the check in onActivityResult for a registration to
                // log the user in.
                startActivityForResult(new Intent(mContext, RegisterActivity.class), 1002);
                break;
            case R.id.tvToForgetPwd:
                startActivity(new Intent(mContext, ForgetPwdActivity.class));
                break;
        }
    }

    /**
     * 保存登录状态（退出登录时清空的那些），带着用户信息返回
     */
    private void loginSuccess(UserRegisterDataClass.UserRegisterDataInfo info) {
        // These are the keys the timeout check clears, plus user_vip, with user_status set to 1
        // for logged in.
        SPreferencesmyy.setData(mContext, "user_token", info.token);
        SPreferencesmyy.setData(mContext, "user_status", 1);
        SPreferencesmyy.setData(mContext, "user_userName", info.userName);
        SPreferencesmyy.setData(mContext, "user_userID", info.userID);
        SPreferencesmyy.setData(mContext, "user_groupName", info.groupName);
        SPreferencesmyy.setData(mContext, "user_groupID", info.groupID);
        // VIP is derived from the group name: an empty or null groupName stores "0", and any
        // non-empty name stores "1".
        SPreferencesmyy.setData(mContext, "user_vip", TextUtils.isEmpty(info.groupName) ? "0" : "1");
        SPreferencesmyy.setData(mContext, "user_userFace", info.userFace);
        SPreferencesmyy.setData(mContext, "user_money", info.money);
        SPreferencesmyy.setData(mContext, "user_email", info.email);
        SPreferencesmyy.setData(mContext, "user_addresss", info.address);
        // The mobile number lives in SPUtils, a separate store from the other user fields.
        SPUtils.put("mobile", info.mobile);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Sent back under the same registerData key that onActivityResult reads from
        // RegisterActivity's result.
        bundle.putSerializable("registerData", info);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        // The caller receives RESULT_OK with the user info before this screen closes.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is used; a cancelled registration leaves this
        // screen open.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            loginSuccess((UserRegisterDataClass.UserRegisterDataInfo) data.getSerializableExtra("registerData"));
        }
    }
}
