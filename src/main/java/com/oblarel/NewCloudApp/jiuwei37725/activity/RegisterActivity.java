/*
 * Registration screen: the user asks for an SMS code for a phone number, then submits the phone,
 * code and password. Tapping the code button checks the number and records the button's size. It
 * then sends the code request and starts a 60-second countdown that locks the button, while the
 * code callback stores the server-returned code in mobileCode. Tapping register runs a chain of
 * input checks, compares the entered code with mobileCode and requires the agreement checkbox
 * before it sends the registration request behind a progress dialog. On success the returned user
 * data goes back to the calling activity and the screen closes.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.DataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.RegisterCodeDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.UserRegisterDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.interfacer.CallBackInferface;
import com.oblarel.NewCloudApp.jiuwei37725.util.BaseTools;
import com.oblarel.NewCloudApp.jiuwei37725.util.RequestBuilder;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These annotated view fields are never assigned in this class, so they must already be filled
     * when initControl attaches listeners to them in onCreate.
     */
    @BaseActivity.ID("etRegisterMobile")
    private EditText etRegisterMobile;
    @BaseActivity.ID("etMobileCode")
    private EditText etMobileCode;
    @BaseActivity.ID("etRegisterPwd")
    private EditText etRegisterPwd;
    @BaseActivity.ID("tvObtainCode")
    private TextView tvObtainCode;
    @BaseActivity.ID("tvRegisterOk")//注册
    private TextView tvRegisterOk;
    @BaseActivity.ID("cbUserAgreement")
    private CheckBox cbUserAgreement;
    @BaseActivity.ID("tvUserAgreement")
    private TextView tvUserAgreement;

    /**
     * Code returned by the last successful code request. It stays empty until then, and
     * registration is refused while it is empty.
     */
    private String mobileCode = "";
    /**
     * Size of the code button, captured just before the countdown starts. onTick reapplies it so
     * the changing seconds text does not resize the button.
     */
    private int btRegisterWidth = 0;// 按钮获取验证马的宽
    private int btRegisterHeight = 0;// 按钮获取验证码的高
    /**
     * Mirrors the agreement checkbox. It starts true and changes only through the listener set in
     * initControl.
     */
    private boolean mIsChecked = true;
    private ImageView mDelete;
    private ImageView mEyes;
    /**
     * Password visibility state: 0 means the next tap reveals the password, and 1 means the next
     * tap masks it again.
     */
    private int pwdShown=0;

    //用户注册验证
    private CallBackInferface mCallBackUserRegister = new CallBackInferface() {

        @Override
        public void success(boolean isAdd, DataClass dataClass) {
            // Registration counts as successful only when the response carries data. That data is
            // returned to the caller under "registerData" with RESULT_OK before finishing. A
            // response without data shows its msg, and a null response shows nothing.
            UserRegisterDataClass dc = (UserRegisterDataClass) dataClass;
            if (dc != null && dc.data != null) {
                showToast("注册成功");
                Intent intent =new Intent();
                Bundle mBundle =new Bundle();
                mBundle.putSerializable("registerData",dc.data);
                intent.putExtras(mBundle);
                setResult(RESULT_OK,intent);

                finish();
            } else if (dc != null) {
                showToast(dc.msg);
            }
        }

        @Override
        public void error() {
        }

        @Override
        public void cancle() {
        }

        @Override
        public void onFinished() {
            // Runs after the registration request ends and closes the progress dialog opened just
            // before getUserRegister in onClick.
            dismissProgressDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initControl();

    }

    private void initControl() {
        setLeftClick();
        setTitle("注册");
        tvRegisterOk.setOnClickListener(this);
        tvObtainCode.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        cbUserAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsChecked = isChecked;
            }
        });
        // These two views are looked up directly rather than through the annotation, and both send
        // their taps to onClick.
        mDelete = findViewById(R.id.iv_delete);
        mEyes = findViewById(R.id.ivLoginpwdQuest);
        mDelete.setOnClickListener(this);
        mEyes.setOnClickListener(this);

    }

    //用户注册
    private void getUserRegister(boolean isAdd, String userName, String userPassword) {
        // Sends mobile and userPassword as parameters. The response is parsed into
        // UserRegisterDataClass and handed to mCallBackUserRegister.
        RequestBuilder.RequestObject reqObj = new RequestBuilder.RequestObject();
        reqObj.url = "http://203.0.113.10/education/user/userRegister";
        UserRegisterDataClass dc = new UserRegisterDataClass();
        reqObj.map.put("mobile", userName);
        reqObj.map.put("userPassword", userPassword);
        requestDataAndGetNoteMsg(isAdd, reqObj, mCallBackUserRegister, dc);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvObtainCode:// 获取验证码

                if (TextUtils.isEmpty(etRegisterMobile.getText().toString().trim())) {
                    showToast("请输入11位手机号码");
                } else {
                    if (BaseTools.getInstance().isMobileNO(etRegisterMobile.getText().toString().trim())) {

                        // The size is captured before the request and the timer start so that
                        // onTick can pin the button to it.
                        btRegisterWidth = tvObtainCode.getWidth();
                        btRegisterHeight = tvObtainCode.getHeight();

                        getRegisterCode(false, etRegisterMobile.getText().toString());// 获取验证码
                        // The countdown starts as soon as the request is sent, whether or not a
                        // code later arrives.
                        timer.start();

                    } else {
                        showToast("请输入正确的手机号");
                    }
                }
                break;

            case R.id.ivLoginpwdQuest:
                int[] eyeIcons = {R.drawable.yanjing,R.drawable.yanjing};
                // On the first tap (pwdShown 0) the field switches to a visible-password type and
                // the state moves to 1. On the second tap the masked password type returns and the
                // modulo wraps the state back to 0.
                if (pwdShown==0){
                    mEyes.setImageResource(eyeIcons[pwdShown]);
                    etRegisterPwd.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else if (pwdShown==1){
                    mEyes.setImageResource(eyeIcons[pwdShown]);
                    etRegisterPwd.setInputType(EditorInfo.TYPE_CLASS_TEXT|EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                }
                pwdShown=(pwdShown+1)%2;
                break;

            case R.id.tvRegisterOk:// 注册
                // Checks run in order and stop at the first failure: empty phone, empty code,
                // empty password, malformed phone, then the code match. For example, if no code
                // was ever fetched, mobileCode is empty and any entered code ends at the
                // code-check-failed toast.
                if (TextUtils.isEmpty(etRegisterMobile.getText().toString().trim())) {
                    showToast("请输入11位手机号码");
                } else if (TextUtils.isEmpty(etMobileCode.getText().toString().trim())) {
                    showToast("请输入6位验证码");
                } else if (TextUtils.isEmpty(etRegisterPwd.getText().toString().trim())) {
                    showToast("请设置6-16位密码");
                } else if (!BaseTools.getInstance().isMobileNO(etRegisterMobile.getText().toString().trim())) {
                    showToast("请输入正确的手机号");
                } else if (!TextUtils.isEmpty(mobileCode) && etMobileCode.getText().toString().trim().equals(mobileCode)) {
                    // The agreement is checked only after the code matches, so a wrong code is
                    // reported before a missing agreement.
                    if (!mIsChecked) {
                        showToast("请同意用户注册协议");
                    } else {
                        showProgressDialog();
                        getUserRegister(false, etRegisterMobile.getText().toString().trim(), etRegisterPwd.getText().toString().trim());
                    }
                } else {
                    showToast("验证码校验失败");
                }
                break;
            case R.id.iv_delete:
                // The delete icon clears only the phone field.
                etRegisterMobile.setText("");
                break;
            case R.id.tvUserAgreement:
                // 用户注册协议
                Intent intent = new Intent(mContext, ChainWebViewDetailActivity.class);
                intent.putExtra("chainLoadurl", "http://www.portal.example/3g/diy.asp?id=27");
                intent.putExtra("chainTitle", " 会员注册协议");
                startActivity(intent);
                break;
        }
    }

    /**
     * Counts 60 seconds in 1-second ticks. Each tick keeps the button locked and shows the whole
     * seconds left, so 59000 ms remaining shows 59秒. onFinish unlocks the button and restores its
     * label.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {// 共60秒，每秒回调一次onTick
        public void onTick(long millisUntilFinished) {
            tvObtainCode.setWidth(btRegisterWidth);
            tvObtainCode.setHeight(btRegisterHeight);
            tvObtainCode.setClickable(false);//获取验证码
            tvObtainCode.setText(millisUntilFinished / 1000 + "秒");// 显示时间时刻刷新
        }

        public void onFinish() {
            tvObtainCode.setClickable(true);
            tvObtainCode.setText("获取验证码");
        }
    };

    private CallBackInferface mCallBackRegisterCode = new CallBackInferface() {

        @Override
        public void success(boolean isAdd, DataClass dataClass) {
            // A non-empty data field is the code itself and is kept in mobileCode for the register
            // check. Otherwise the server's msg is shown and mobileCode keeps its old value.
            RegisterCodeDataClass dc = (RegisterCodeDataClass) dataClass;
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
        public void cancle() {
        }

        // No progress dialog is opened for the code request, so nothing is dismissed here.
        @Override
        public void onFinished() {
        }
    };

    private void getRegisterCode(boolean isAdd, String mobile) {
        RequestBuilder.RequestObject reqObj = new RequestBuilder.RequestObject();
        // Only the mobile parameter is sent. The response is parsed into RegisterCodeDataClass and
        // handed to mCallBackRegisterCode.
        reqObj.url = "http://203.0.113.10/education/user/getRegisterCode";
        RegisterCodeDataClass dc = new RegisterCodeDataClass();
        reqObj.map.put("mobile", mobile);
        requestDataAndGetNoteMsg(isAdd, reqObj, mCallBackRegisterCode, dc);
    }

}
