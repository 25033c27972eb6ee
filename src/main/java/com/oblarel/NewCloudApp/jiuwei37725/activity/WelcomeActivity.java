/*
 * Splash screen that refreshes the local category table and shows an advertising image. It then
 * opens MainActicityBottomMenu after a 5-second countdown, or at once when the user taps skip.
 * onCreate requests the category list, initialises ShareSDK and asks for coarse location if it is
 * not granted. When the network is available it fetches the ad, and the countdown starts when that
 * request ends; otherwise the countdown starts immediately. The category callback rebuilds the
 * AllClassDataInfo table through ORMLite as two fixed entries followed by the server's categories.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.AllClassDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.AllClassDataClass.AllClassDataInfo;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.DataClass;
import com.oblarel.NewCloudApp.jiuwei37725.interfacer.CallBackInferface;
import com.oblarel.NewCloudApp.jiuwei37725.main.MainActicityBottomMenu;
import com.oblarel.NewCloudApp.jiuwei37725.model.WelcomModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.DatabaseHelper;
import com.oblarel.NewCloudApp.jiuwei37725.util.RequestBuilder;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import java.sql.SQLException;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class WelcomeActivity extends BaseActivity {

    private SimpleDraweeView mAdImage;
    private TextView mSkipText;

    private CallBackInferface mCallBackAllClass = new CallBackInferface() {
        @Override
        public void success(boolean isAdd, DataClass datac) {
            AllClassDataClass dc = (AllClassDataClass) datac;
            // The table is rebuilt only when the server returns at least one category, so an empty
            // or missing list leaves the old rows in place.
            if (dc != null && dc.data != null && dc.data.size() > 0) {
                try {
                    // 一、类型数据库添加固定数据
                    Dao dao = DatabaseHelper.getHelper(
                            WelcomeActivity.this.getApplicationContext()).getDao(AllClassDataInfo.class);
                    // 清空旧数据库
                    dao.delete(dao.queryForAll());
                    // 头条数据
                    AllClassDataInfo mAllClassDataInfo = new AllClassDataInfo();
                    // Row 0 is the fixed headline entry with type "1". Each row is given the dao
                    // before create() so that it can write itself.
                    mAllClassDataInfo.setDao(dao);
                    mAllClassDataInfo.index = 0;
                    mAllClassDataInfo.sortid = 0;
                    mAllClassDataInfo.type = "1";
                    mAllClassDataInfo.isSelector = 1;
                    mAllClassDataInfo.img = "";
                    mAllClassDataInfo.app = "";
                    mAllClassDataInfo.apptitle = "头条";
                    mAllClassDataInfo.classID = "";
                    mAllClassDataInfo.folderName = "";
                    mAllClassDataInfo.tn = "";
                    mAllClassDataInfo.folder = "";
                    mAllClassDataInfo.id = "";
                    mAllClassDataInfo.create();
                    // 当前城市的数据
                    mAllClassDataInfo = new AllClassDataInfo();
                    mAllClassDataInfo.setDao(dao);
                    // Row 1 is the fixed city entry with type "2", titled from the saved
                    // FirstInfoCity preference.
                    mAllClassDataInfo.index = 1;
                    mAllClassDataInfo.sortid = 1;
                    mAllClassDataInfo.type = "2";
                    mAllClassDataInfo.isSelector = 1;
                    mAllClassDataInfo.img = "";
                    mAllClassDataInfo.app = "";
                    // The hard-coded city name is used only when the preference read returns null.
                    // Any returned string, empty included, becomes the title.
                    if (SPreferencesmyy.getData(WelcomeActivity.this, "FirstInfoCity", "") != null) {
                        mAllClassDataInfo.apptitle = (String) SPreferencesmyy.getData(WelcomeActivity.this,
                                "FirstInfoCity", "");
                    } else {
                        mAllClassDataInfo.apptitle = "重庆";
                    }
                    mAllClassDataInfo.classID = "";
                    mAllClassDataInfo.folderName = "";
                    mAllClassDataInfo.tn = "";
                    mAllClassDataInfo.folder = "";
                    mAllClassDataInfo.id = "";
                    mAllClassDataInfo.create();
                    // 二、后台返回的类型数据
                    for (int i = 0; i < dc.data.size(); i++) {
                        mAllClassDataInfo = new AllClassDataInfo();
                        mAllClassDataInfo.setDao(dao);
                        mAllClassDataInfo.index = 2 + i;
                        mAllClassDataInfo.sortid = 2 + i;
                        mAllClassDataInfo.type = "3";
                        mAllClassDataInfo.isSelector = 1;
                        mAllClassDataInfo.img = dc.data.get(i).img;
                        mAllClassDataInfo.app = dc.data.get(i).app;
                        mAllClassDataInfo.apptitle = dc.data.get(i).apptitle;
                        mAllClassDataInfo.classID = dc.data.get(i).classID;
                        mAllClassDataInfo.folderName = dc.data.get(i).folderName;
                        mAllClassDataInfo.tn = dc.data.get(i).tn;
                        mAllClassDataInfo.folder = dc.data.get(i).folder;
                        mAllClassDataInfo.id = dc.data.get(i).id;
                        mAllClassDataInfo.create();
                    }
                } catch (SQLException e) {
                    // A database error is only printed, and the splash flow continues without the
                    // refreshed table.
                    e.printStackTrace();
                }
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
        }
    };
    /**
     * A 5-second countdown in 1-second steps. Each tick shows the whole seconds left before the
     * skip label, so 4000 ms gives "4 跳过". onFinish opens the main screen and closes this one.
     */
    private CountDownTimer timer = new CountDownTimer( 5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mSkipText.setText(String.valueOf(millisUntilFinished / 1000)+" 跳过");
        }

        @Override
        public void onFinish() {
            Intent intentToMain = new Intent(mContext, MainActicityBottomMenu.class);
            startActivity(intentToMain);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initControl();
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
        //判断是否有权限
        int checkPermission = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // Request code 1 identifies this permission request.
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {//无权限
            ActivityCompat.requestPermissions(this, new String[] { android.Manifest.permission.ACCESS_COARSE_LOCATION },1);
        }

        mAdImage = findViewById(R.id.weicome_img);
        mSkipText = findViewById(R.id.section_label);

        // Offline, the countdown starts here. Online, it is started from the ad request's
        // onFinished instead.
        if (isNetworkAvailable(this)) {
            getData();
        } else {
            timer.start();
        }

        mSkipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first stops the timer's onFinish from launching the main screen a
                // second time.
                timer.cancel();
                Intent intentToMain = new Intent(mContext, MainActicityBottomMenu.class);
                startActivity(intentToMain);
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so that onTick or onFinish cannot run against a destroyed activity.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Called from onCreate before the network check, so the category request is sent even when
     * isNetworkAvailable reports no connection.
     */
    private void initControl() {
        if (TextUtils.isEmpty((String) SPreferencesmyy.getData(mContext, "locationBaidu", ""))) {
            SPreferencesmyy.setData(mContext, "locationBaidu", SPreferencesmyy.getData(mContext, "", ""));
        }
        //获取全部类别刷新
        getAllClass(false);
    }

    /**
     * 获取全部类别
     */
    private void getAllClass(boolean isAdd) {

        RequestBuilder.RequestObject reqObj = new RequestBuilder.RequestObject();
        reqObj.url = "http://203.0.113.10/education/home/getAllClass";

        AllClassDataClass dc = new AllClassDataClass();
        // The parsed AllClassDataClass is delivered to mCallBackAllClass, which rewrites the local
        // category table.
        requestDataAndGetNoteMsg(isAdd, reqObj, mCallBackAllClass, dc);
    }

    private void getData() {
        // This request uses xUtils directly instead of RequestBuilder and receives the raw JSON
        // string.
        RequestParams params = new RequestParams("http://203.0.113.10/education/home/adverise");
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                // Gson maps the JSON onto WelcomModel, and the gif_url of the first data entry is
                // loaded into the ad view.
                WelcomModel welcomModel = gson.fromJson(s, WelcomModel.class);
                String gif_url = welcomModel.getData().get(0).getGif_url();
                mAdImage.setImageURI(gif_url);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the countdown starts
                // whatever the outcome. The isFinishing check skips it when the user has already
                // tapped skip.
                if (!isFinishing()) {
                    timer.start();
                }
            }
        });
    }
}
