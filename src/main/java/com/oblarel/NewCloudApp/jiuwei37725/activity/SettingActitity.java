/*
 * Settings screen that shows the current cache size and app version, opens the help and about
 * pages in ChainWebViewDetailActivity, clears the cache and logs the user out. Logout shows a
 * progress dialog and sends a request with no parameters. On any non-null response the callback
 * blanks the stored login preferences, returns RESULT_OK to the caller and closes the screen. The
 * dialog is dismissed when the request finishes, whatever its outcome.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.DataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.LoginOutDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.interfacer.CallBackInferface;
import com.oblarel.NewCloudApp.jiuwei37725.util.BaseTools;
import com.oblarel.NewCloudApp.jiuwei37725.util.CleanAndCalculationCacheManager;
import com.oblarel.NewCloudApp.jiuwei37725.util.RequestBuilder;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

/**
 * 设置页面
 */

public class SettingActitity extends BaseActivity implements View.OnClickListener {

    /**
     * Text of the last computed cache size. It is null until the first calculation succeeds.
     */
    private String cacheSize;

    @BaseActivity.ID("rlClearCache")
    private RelativeLayout rlClearCache;
    @BaseActivity.ID("rltvAboutNet233")
    private RelativeLayout rltvAboutNet233;
    @BaseActivity.ID("rlHelpCenter")
    private RelativeLayout rlHelpCenter;
    @BaseActivity.ID("rtvClearCache")
    private TextView rtvClearCache;
    @BaseActivity.ID("rtvCurrentVersion")
    private TextView rtvCurrentVersion;

    @BaseActivity.ID("tvLoginOut")
    private TextView tvLoginOut;

    /**
     * 退出登录
     */
    private CallBackInferface mCallBackUserLoginOut = new CallBackInferface() {

        @Override
        public void success(boolean isAdd, DataClass dataClass) {
            // Any non-null response counts as a successful logout, and its content is not
            // inspected.
            LoginOutDataClass dc = (LoginOutDataClass) dataClass;
            if (dc != null) {
                showToast("退出成功");

                //清空登录状态的sp
                SPreferencesmyy.setData(mContext, "user_token", "");
                SPreferencesmyy.setData(mContext, "user_groupName", "");
                SPreferencesmyy.setData(mContext, "user_groupID", "");
                SPreferencesmyy.setData(mContext, "user_userID", "");
                SPreferencesmyy.setData(mContext, "user_userName", "");
                SPreferencesmyy.setData(mContext, "user_userFace", "");
                SPreferencesmyy.setData(mContext, "user_money", "");
                // The status field is reset to 2 rather than blanked like the other login fields.
                SPreferencesmyy.setData(mContext, "user_status", 2);
                SPreferencesmyy.setData(mContext, "user_email", "");
                SPreferencesmyy.setData(mContext, "user_addresss", "");
                // The saved mobile is kept in a separate store (SPUtils) and is cleared here too.
                SPUtils.put("mobile","");

                // RESULT_OK tells the caller that the login state has been cleared.
                setResult(RESULT_OK);
                finish();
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
            // Closes the dialog opened in onClick before getUserLoginOut.
            dismissProgressDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitity_setting);
        initControl();
    }

    private void initControl() {
        setLeftClick();
        setTitle("设置");
        rlClearCache.setOnClickListener(this);
        tvLoginOut.setOnClickListener(this);
        rltvAboutNet233.setOnClickListener(this);
        rlHelpCenter.setOnClickListener(this);
        // If the size calculation throws, the trace is printed and cacheSize stays null, and that
        // null is what gets set on the label.
        try {
            cacheSize = CleanAndCalculationCacheManager.getTotalCacheSize(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rtvClearCache.setText(cacheSize);
        rtvCurrentVersion.setText(BaseTools.getVersionName(this));
    }

    /**
     * 退出登录
     *
     * @param isAdd
     */
    private void getUserLoginOut(boolean isAdd) {
        RequestBuilder.RequestObject reqObj = new RequestBuilder.RequestObject();
        reqObj.url = "http://203.0.113.10/education/user/logout";
        LoginOutDataClass dc = new LoginOutDataClass();
        // No parameters are added, so the request carries only its URL.
        requestDataAndGetNoteMsg(isAdd, reqObj, mCallBackUserLoginOut, dc);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlClearCache:
                // The size is recomputed after clearing so the label shows what remains. If the
                // recalculation throws, the previous value is shown again.
                CleanAndCalculationCacheManager.clearAllCache(mContext);
                try {
                    cacheSize = CleanAndCalculationCacheManager.getTotalCacheSize(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                rtvClearCache.setText(cacheSize);
                break;
            case R.id.rlHelpCenter:
                // Help and about both open ChainWebViewDetailActivity, passing the page to load in
                // chainLoadurl and its title in chainTitle.
                Intent intentHelpCenter = new Intent(mContext, ChainWebViewDetailActivity.class);
                intentHelpCenter.putExtra("chainLoadurl", "http://www.portal.example/3g/diy.asp?id=9");
                intentHelpCenter.putExtra("chainTitle", "帮助中心");
                startActivity(intentHelpCenter);
                break;

            case R.id.rltvAboutNet233:
                Intent intentAboutNet233 = new Intent(mContext, ChainWebViewDetailActivity.class);
                intentAboutNet233.putExtra("chainLoadurl", "http://www.portal.example/3g/diy.asp?id=26");
                intentAboutNet233.putExtra("chainTitle", "关于我们");
                startActivity(intentAboutNet233);
                break;
            case R.id.tvLoginOut:
                showProgressDialog();
                getUserLoginOut(false);
                break;
        }
    }
}
