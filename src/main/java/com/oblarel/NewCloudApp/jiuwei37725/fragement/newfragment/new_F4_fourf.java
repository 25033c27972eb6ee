/*
 * Shows a user screen with a header (stored user name, balance and avatar), a plan name and expiry
 * fetched from the server, and many entries that each open another screen. User state comes from
 * two preference helpers, SPreferencesmyy and SPUtils, under keys such as user_userName and
 * user_token. reFreshUserData paints the header from those preferences, while getData fetches the
 * group list into mList, which the plan popup's adapter shares. The root view is inflated once and
 * reused, so initControl and init run only on first creation; onResume, pull-to-refresh and the
 * login and settings results repaint the header. Changing the avatar goes through a singleton
 * PhotoListener: the picked image is cropped, then updateUserAvatar uploads it.
 */
package com.oblarel.NewCloudApp.jiuwei37725.fragement.newfragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseFragement;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.ErrorListActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.MyErrorActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.OfflineActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.LoginAndRegisterActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion.CalendarActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.SettingActitity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.BillActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.ExpressActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.InvoiceActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.JackarooActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.LearningRecordActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.MyCollectActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.MyCommentActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.MyNotesActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.MyOrder2Activity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.MyPrcRecordActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.MyRecordActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.MyRedPackegActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.MySetingActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.MyVideoActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.NewsActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.Order2Activity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.video.OnlineLearnActivity;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.F4TextPopAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.UserRegisterDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.listener.PhotoListener;
import com.oblarel.NewCloudApp.jiuwei37725.model.F4TextModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.Info;
import com.oblarel.NewCloudApp.jiuwei37725.util.BitmapUtil;
import com.oblarel.NewCloudApp.jiuwei37725.util.PhotoBuilder;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;
import com.oblarel.NewCloudApp.jiuwei37725.view.CircleImageView;
import com.oblarel.NewCloudApp.jiuwei37725.view.ConfirmDialog;
import com.oblarel.NewCloudApp.jiuwei37725.view.ConfirmDialogCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Every clickable view found in initControl is wired to this instance, so onClick is the single
 * dispatch point and switches on view id.
 */
public class new_F4_fourf extends BaseFragement implements View.OnClickListener {

    /**
     * Root view kept across onCreateView calls; it is null only until the first inflation, and
     * that null check gates the one-time setup there.
     */
    private View mViewFour = null;
 

    private ImageView ivScan;
    private ImageView ivCommonTitleSetting;
    private LinearLayout llEXPRESSQUERY;
    private LinearLayout llEXAMINATIONRECORD;
    private LinearLayout llZHENTIPRACTICE;
    private LinearLayout llMYCOMMENTS;
    private LinearLayout llMYCOLLECTION;
    private LinearLayout llONLINECOMMUNICATION;
    private LinearLayout llPRACTICELINK;
    private LinearLayout llREMITTANCEACCOUNT;
    private LinearLayout llEXAMREGISTRATION;
    private ImageView imageView;
    private ImageView ivNews;
    private LinearLayout llDAILYPRACTICE;
    private LinearLayout llONLINELEARNING;
    private LinearLayout llSIMULATIONTEST;
    private LinearLayout llMYORDER;
    private LinearLayout llRECORDSOFCONSUMPTION;

    private CircleImageView iv_headPic;
    private TextView tvShowName;
    private TextView tvMoney;
    private RelativeLayout rlMyQuestionBank;
    private RelativeLayout rlMyCourse;
    private ImageView ivRight;

    /**
     * Last user data returned by the login screen; it keeps its value when a later login result
     * carries no data.
     */
    public UserRegisterDataClass.UserRegisterDataInfo mDataRegister;
    /**
     * Created in initControl with the host activity; it drives picking, cropping and locating the
     * avatar file.
     */
    private PhotoBuilder mHeaderPhotoBuilder;
    /**
     * Set in deal() before the upload and read again in the upload's onSuccess to show the new
     * avatar locally.
     */
    private File mPhotoFile;

    private LinearLayout mCenter;
    private LinearLayout mRecord;
    private LinearLayout mError;
    private RelativeLayout mLayout;
    private TextView text;
    private TextView date;
    private LinearLayout mLearn;
    private LinearLayout notes;
    private LinearLayout myCollect;
    /**
     * Shared by reference with mPopAdapter, so getData clears and refills it in place; assigning a
     * new list here would leave the adapter showing the old one.
     */
    private List<F4TextModel.DataBean.GroupBean> mList = new ArrayList<>();
    /**
     * Null until showLeftPopupWindow runs once; after that it holds the adapter of the most
     * recently built popup.
     */
    private F4TextPopAdapter mPopAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so fields such as mViewFour
        // and mList survive and the cached view is reused.
        setRetainInstance(true);

    }

    /**
     * Looked up again on every onCreateView; getData's onFinished calls finishRefresh on it.
     */
    private MaterialRefreshLayout mContentRefresh;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mViewFour == null) {
            mViewFour = inflater.inflate(R.layout.new_f4, container, false);
            mViewFour.setClickable(true);
            isTimeout();
            // The completeness prompt applies only when a user name is stored; it fires if any of
            // email, address or mobile is empty, and only on first inflation because it sits
            // inside the null check.
            if (!((String) SPreferencesmyy.getData(getContext(), "user_userName", "")).equals("")) {
                if ((((String) SPreferencesmyy.getData(getContext(), "user_email", "")).equals("") ||
                        ((String) SPreferencesmyy.getData(getContext(), "user_addresss", "")).equals("")
                        || SPUtils.getString("mobile").equals(""))) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), new ConfirmDialogCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSure() {
                            Intent intent = new Intent(getContext(), MySetingActivity.class);
                            new_F4_fourf.this.startActivity(intent);
                        }
                    });
                    confirmDialog.showCenter("您的个人资料还没有完善，赶紧去完善吧", "去完善");
                }
            }

            // initControl assigns the views and mHeaderPhotoBuilder that init's callbacks and the
            // later reFreshUserData in onResume depend on.
            initControl();
            init();
        }

        // A reused view may still be attached to the container from an earlier onCreateView; a
        // view can have only one parent, so it is detached before the framework adds it again.
        ViewGroup parent = (ViewGroup) mViewFour.getParent();
        if (parent != null) {
            parent.removeView(mViewFour);
        }

        mContentRefresh = (MaterialRefreshLayout) mViewFour.findViewById(R.id.assets_list_refresh);

        // Pull-to-refresh repaints the header from preferences and refetches the group list; the
        // refresh animation ends in getData's onFinished.
        MaterialRefreshListener listener = new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                reFreshUserData();
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
            }
        };

        mContentRefresh.setMaterialRefreshListener(listener);
        // Loading more is switched off, so only pull-to-refresh reaches onRefresh.
        mContentRefresh.setLoadMore(false);
        mContentRefresh.enableAutoRefreshLoadMore();
        return mViewFour;

    }

    /**
     * Points the PhotoListener singleton's callback at this fragment; the assignment overwrites
     * any earlier callback, which is why onClick calls init again before each avatar pick.
     */
    private void init() {
        //设置监听接口方法，注意更换图片逻辑
        PhotoListener.getInstance().mOnPhotoListener = new PhotoListener.OnPhotoListener() {
            @Override
            public void album(Intent data) {
                if (data != null) {
                    mHeaderPhotoBuilder.cropImageUriByTakePhoto(data.getData());
                }

            }

            @Override
            public void deal() {
                try {//获取文件路径

                    mPhotoFile = mHeaderPhotoBuilder.getFileByName();

                    if (mPhotoFile != null) {
                        updateUserAvatar(mPhotoFile);
                    } else {
                        showToast("获取图片路径失败");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("获取图片路径失败");
                }
            }
        };

    }

    /**
     * Posts the avatar as a multipart request carrying the stored user_token header, sending the
     * same file both as an input stream under image and as a File under file.
     */
    private void updateUserAvatar(File file) {
        InputStream isFile = null;
        try {
            isFile = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        RequestParams requestParamCom = new RequestParams("http://203.0.113.10/education/user/changUserFace");
        requestParamCom.addHeader("token", (String) SPreferencesmyy.getData(getContext(), "user_token", ""));
        requestParamCom.setMultipart(true);
        requestParamCom.addParameter("image", isFile);
        requestParamCom.addParameter("file", file);

        x.http().post(requestParamCom, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                showToast("上传头像成功");
                // The response is parsed with Gson into Info, and its getData() value is stored as
                // user_userFace, which reFreshUserData later loads as the avatar URL.
                SPreferencesmyy.setData(mContext, "user_userFace", new Gson().fromJson(result, Info.class).getData());
                iv_headPic.setBackgroundResource(0);
                // Shows the local file held in mPhotoFile instead of downloading the stored value,
                // then refetches the group data.
                iv_headPic.setImageBitmap(BitmapUtil.decodeFile(mPhotoFile.getAbsolutePath(), 1));
                getData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("tag", String.valueOf(ex.getMessage()));
                showToast("上传头像失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after success or error alike, so the base class's progress dialog is
                // dismissed either way.
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header and the server data are both refreshed on every resume, so changes made in
        // screens opened from here show on return.
        reFreshUserData();
        getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        // When the fragment is shown again after being hidden, only the header is repainted from
        // preferences; the group list is not refetched here.
        if (hidden == false) {
            reFreshUserData();
        }

    }

    private void reFreshUserData() {
        // Login state is judged only by whether user_userName is non-empty; the logged-out branch
        // writes the label text that onClick later compares against to choose between login and
        // avatar change.
        if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "user_userName", "").toString())) {
            // The balance shows "0" when user_money has never been stored.
            tvMoney.setText("资金：" + SPreferencesmyy.getData(mContext, "user_money", "0").toString() + "元");
            tvShowName.setVisibility(View.VISIBLE);
            tvMoney.setVisibility(View.VISIBLE);
            tvShowName.setText(SPreferencesmyy.getData(mContext, "user_userName", "").toString());
        } else {
            tvShowName.setText("点击头像登录");
            tvMoney.setVisibility(View.GONE);
        }

        // An empty user_userFace leaves the avatar untouched; otherwise ImageLoader fetches the
        // stored URL asynchronously, and the listener below shows either the bitmap or the
        // default.
        if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "user_userFace", "").toString())) {
            ImageLoader.getInstance().displayImage(SPreferencesmyy.getData(mContext, "user_userFace", "").toString(), iv_headPic, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    //在失败方法中进行操作
                    iv_headPic.setBackgroundResource(0);
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_avatar, iv_headPic);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    //在成功方法中进行操作

                    iv_headPic.setBackgroundResource(0);
                    // A completed load can still deliver a null bitmap, so the default avatar is
                    // used in that case too.
                    if (bitmap != null) {
                        iv_headPic.setImageBitmap(bitmap);
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_avatar, iv_headPic);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    /**
     * Looks up the views from the cached root and routes their clicks to onClick; it runs once per
     * fragment instance, inside onCreateView's null check.
     */
    private void initControl() {
        mHeaderPhotoBuilder = new PhotoBuilder(getActivity());
        ivScan = ((ImageView) mViewFour.findViewById(R.id.ivScan));
        llEXPRESSQUERY = ((LinearLayout) mViewFour.findViewById(R.id.llEXPRESSQUERY));
        llEXAMINATIONRECORD = ((LinearLayout) mViewFour.findViewById(R.id.llEXAMINATIONRECORD));
        llZHENTIPRACTICE = ((LinearLayout) mViewFour.findViewById(R.id.llZHENTIPRACTICE));
        llMYCOMMENTS = ((LinearLayout) mViewFour.findViewById(R.id.llMYCOMMENTS));
        llMYCOLLECTION = ((LinearLayout) mViewFour.findViewById(R.id.llMYCOLLECTION));
        llONLINECOMMUNICATION = ((LinearLayout) mViewFour.findViewById(R.id.llONLINECOMMUNICATION));
        llPRACTICELINK = ((LinearLayout) mViewFour.findViewById(R.id.llPRACTICELINK));
        llEXAMREGISTRATION = ((LinearLayout) mViewFour.findViewById(R.id.llEXAMREGISTRATION));
        llEXAMREGISTRATION.setOnClickListener(this);
        llONLINECOMMUNICATION.setOnClickListener(this);
        llMYCOLLECTION.setOnClickListener(this);
        llPRACTICELINK.setOnClickListener(this);
        llMYCOMMENTS.setOnClickListener(this);
        llZHENTIPRACTICE.setOnClickListener(this);
        llDAILYPRACTICE = ((LinearLayout) mViewFour.findViewById(R.id.llDAILYPRACTICE));
        llDAILYPRACTICE.setOnClickListener(this);
        llEXAMINATIONRECORD.setOnClickListener(this);
        llONLINELEARNING = ((LinearLayout) mViewFour.findViewById(R.id.llONLINELEARNING));
        llONLINELEARNING.setOnClickListener(this);
        llREMITTANCEACCOUNT = ((LinearLayout) mViewFour.findViewById(R.id.llREMITTANCEACCOUNT));
        llRECORDSOFCONSUMPTION = ((LinearLayout) mViewFour.findViewById(R.id.llRECORDSOFCONSUMPTION));
        llRECORDSOFCONSUMPTION.setOnClickListener(this);
        llEXPRESSQUERY.setOnClickListener(this);
        llREMITTANCEACCOUNT.setOnClickListener(this);
        llMYORDER = ((LinearLayout) mViewFour.findViewById(R.id.llMYORDER));
        llSIMULATIONTEST = ((LinearLayout) mViewFour.findViewById(R.id.llSIMULATIONTEST));
        llSIMULATIONTEST.setOnClickListener(this);
        llMYORDER.setOnClickListener(this);

        iv_headPic = (CircleImageView) mViewFour.findViewById(R.id.iv_headPic);
        iv_headPic.setOnClickListener(this);

        tvShowName = (TextView) mViewFour.findViewById(R.id.tvShowName);
        tvMoney = (TextView) mViewFour.findViewById(R.id.tvMoney);
        ivCommonTitleSetting = (ImageView) mViewFour.findViewById(R.id.ivCommonTitleSetting);
        ivCommonTitleSetting.setOnClickListener(this);

        imageView = (ImageView) mViewFour.findViewById(R.id.ivRight);
        imageView.setOnClickListener(this);
        ivNews = (ImageView) mViewFour.findViewById(R.id.ivNews);
        ivNews.setOnClickListener(this);

        notes = (LinearLayout) mViewFour.findViewById(R.id.my_notes);
        notes.setOnClickListener(this);

        myCollect = (LinearLayout) mViewFour.findViewById(R.id.collect);
        myCollect.setOnClickListener(this);

        mCenter = (LinearLayout) mViewFour.findViewById(R.id.kefu);
        mCenter.setOnClickListener(this);

        mRecord = (LinearLayout) mViewFour.findViewById(R.id.my_record);
        mRecord.setOnClickListener(this);

        mError = (LinearLayout) mViewFour.findViewById(R.id.my_error);
        mError.setOnClickListener(this);

        text = (TextView) mViewFour.findViewById(R.id.layout1_text);
        mLayout = (RelativeLayout) mViewFour.findViewById(R.id.layout1);
        mLayout.setOnClickListener(this);
        date = (TextView) mViewFour.findViewById(R.id.layout2_text);
        date.setOnClickListener(this);
        mLearn = (LinearLayout) mViewFour.findViewById(R.id.learn_now);
        mLearn.setOnClickListener(this);

        ivRight = (ImageView) mViewFour.findViewById(R.id.ivRight);
        ivRight.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout1:
                showLeftPopupWindow();
                break;
            case R.id.my_record:
                Intent recordIntent = new Intent(mContext, MyPrcRecordActivity.class);
                startActivity(recordIntent);
                break;
            case R.id.ivCommonTitleSetting://设置中心
                Intent intentSetting = new Intent(mContext, SettingActitity.class);
                startActivityForResult(intentSetting, 1001);
                break;

            case R.id.iv_headPic://登录或修改头像
                // The name label holds this text only after reFreshUserData's logged-out branch or
                // a settings result, so the tap then opens login under request code 1000, which
                // onActivityResult handles.
                if (tvShowName.getText().toString().equals("点击头像登录")) {
                    Intent intentoginRegister = new Intent(mContext, LoginAndRegisterActivity.class);
                    startActivityForResult(intentoginRegister, 1000);
                } else {
                    // Re-registers this fragment as the PhotoListener callback so that the crop
                    // and upload results arrive here.
                    init();
                    // Storage permission is checked separately from the camera check below; both
                    // requests use request code 1.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                    //相机权限
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // With camera permission missing, the picker opens directly when the
                        // system says a rationale should be shown, and permission is requested
                        // otherwise; with permission granted, the picker opens at once.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                            mHeaderPhotoBuilder.doLocalPhoto();
                        } else {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
                        }
                    } else {
                        mHeaderPhotoBuilder.doLocalPhoto();
                    }

                }

                break;
            case R.id.llMYORDER://点击跳转到我的订单页面
                Intent intentMYORDER = new Intent(mContext, MyOrder2Activity.class);
                startActivity(intentMYORDER);
                break;

            case R.id.llEXPRESSQUERY://点击跳转到订单页面
                Intent intentEXPRESSQUERY = new Intent(mContext, Order2Activity.class);
                // Order2Activity receives state as the string "1", not as an int.
                intentEXPRESSQUERY.putExtra("state", "1");
                startActivity(intentEXPRESSQUERY);
                break;

            case R.id.llREMITTANCEACCOUNT://点击跳转到账单页面
                Intent intentREMITTANCEACCOUNT = new Intent(mContext, BillActivity.class);
                startActivity(intentREMITTANCEACCOUNT);
                break;

            case R.id.llONLINELEARNING://点击跳转到红包页面
                Intent intentONLINELEARNING = new Intent(mContext, MyRedPackegActivity.class);
                startActivity(intentONLINELEARNING);
                break;

            case R.id.llSIMULATIONTEST://点击跳转到学习记录页面
                Intent intentllSIMULATIONTEST = new Intent(mContext, LearningRecordActivity.class);
                startActivity(intentllSIMULATIONTEST);
                break;

            case R.id.llEXAMINATIONRECORD://点击跳转到记录页面
                Intent intentEXAMINATIONRECORD = new Intent(mContext, MyRecordActivity.class);
                startActivity(intentEXAMINATIONRECORD);
                break;

            case R.id.llDAILYPRACTICE://点击跳转到我的视频页面
                Intent intentDAILYPRACTICE = new Intent(mContext, MyVideoActivity.class);
                startActivity(intentDAILYPRACTICE);
                break;

            case R.id.llZHENTIPRACTICE://点击跳转到离线页面
                String ids = null;
                // ids stays null when F3idList is stored as empty, so OfflineActivity gets a null
                // "id" extra rather than an empty string.
                if (!SPUtils.getString("F3idList", "").equals("")) {
                    ids = SPUtils.getString("F3idList", "");
                }
                Intent intentZHENTIPRACTICE = new Intent(mContext, OfflineActivity.class);
                intentZHENTIPRACTICE.putExtra("id", ids);
                startActivity(intentZHENTIPRACTICE);
                break;

            case R.id.llMYCOMMENTS://点击跳转到我的评论页面
                Intent intentMYCOMMENTS = new Intent(mContext, MyCommentActivity.class);
                startActivity(intentMYCOMMENTS);
                break;

            case R.id.llRECORDSOFCONSUMPTION://点击跳转到错题列表页面
                Intent intentRECORDSOFCONSUMPTION = new Intent(mContext, ErrorListActivity.class);
                startActivity(intentRECORDSOFCONSUMPTION);
                break;

            case R.id.llONLINECOMMUNICATION://点击跳转到发票页面
                Intent intentONLINECOMMUNICATION = new Intent(mContext, InvoiceActivity.class);
                startActivity(intentONLINECOMMUNICATION);
                break;

            case R.id.llPRACTICELINK:
                Intent intentPRACTICELINK = new Intent(mContext, JackarooActivity.class);
                startActivity(intentPRACTICELINK);
                break;

            case R.id.llMYCOLLECTION://点击跳转到快递页面
                Intent intentMYCOLLECTION = new Intent(mContext, ExpressActivity.class);
                startActivity(intentMYCOLLECTION);
                break;

            case R.id.llEXAMREGISTRATION://点击跳转到日历页面
                Intent intentEXAMREGISTRATION = new Intent(mContext, CalendarActivity.class);
                startActivity(intentEXAMREGISTRATION);
                break;
            case R.id.ivRight:
                // The top-right icon opens the profile screen only when a user name is stored;
                // otherwise the tap does nothing.
                if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "user_userName", "").toString())) {
                    Intent intent = new Intent(mContext, MySetingActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.ivNews: {
                Intent newsIntent = new Intent(mContext, NewsActivity.class);
                startActivity(newsIntent);
            }

            break;
            case R.id.collect:
                Intent collectIntent = new Intent(mContext, MyCollectActivity.class);
                startActivity(collectIntent);
                break;
            case R.id.learn_now:
                Intent learnIntent = new Intent(mContext, OnlineLearnActivity.class);
                startActivity(learnIntent);
                break;
            case R.id.my_notes:
                Intent notesIntent = new Intent(mContext, MyNotesActivity.class);
                startActivity(notesIntent);
                break;
            case R.id.my_error:
                Intent errorIntent = new Intent(mContext, MyErrorActivity.class);
                startActivity(errorIntent);
                break;
            case R.id.kefu:
                showPopupWindow();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results count only with RESULT_OK; a cancelled login or settings screen leaves the
        // header unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    if (data != null) {
                        try {
                            // If the intent lacks registerData or the cast throws, mDataRegister
                            // keeps its earlier value, and the preference fallback below runs only
                            // while it is still null.
                            mDataRegister = (UserRegisterDataClass.UserRegisterDataInfo) data.getSerializableExtra("registerData");
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                    if (mDataRegister != null) {
                        // Prefers the values returned by the login screen; the fallback branch
                        // reads preferences and shows a balance of 0 when user_money is missing.
                        tvMoney.setText("资金：" + mDataRegister.money + "元");
                        tvMoney.setVisibility(View.VISIBLE);
                        tvShowName.setVisibility(View.VISIBLE);
                        tvShowName.setText(mDataRegister.userName);
                    } else {
                        tvMoney.setVisibility(View.VISIBLE);
                        tvMoney.setText("资金：" + SPreferencesmyy.getData(mContext, "user_money", "0").toString() + "元");
                        tvShowName.setVisibility(View.VISIBLE);
                        tvShowName.setText(SPreferencesmyy.getData(mContext, "user_userName", "").toString());
                    }
                    break;

                case 1001:
                    // The settings screen's OK result resets the balance, name, plan text, date
                    // and avatar to the logged-out look without reading preferences; the plan text
                    // matches getData's empty-list case.
                    tvMoney.setText("资金：0元");
                    tvMoney.setVisibility(View.GONE);
                    tvShowName.setVisibility(View.VISIBLE);
                    tvShowName.setText("点击头像登录");
                    text.setText("无开通");
                    date.setText("");
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_avatar, iv_headPic);
                    break;

                case R.id.ivScan:
                    showToast("扫描");
                    break;
            }
        }
    }

    // 提示框
    private void showPopupWindow() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.my_center_popupwindow, null);
        // A new full-screen, focusable popup is built on every call, given a translucent black
        // background, and shown at the bottom.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);

        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        TextView mRefer = (TextView) view.findViewById(R.id.zixun);
        TextView mPhone = (TextView) view.findViewById(R.id.phone);
        TextView mCancle = (TextView) view.findViewById(R.id.cancle);

        // One listener serves all three buttons and dispatches on id; popupWindow is final so that
        // the cancel branch can dismiss it.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.zixun:
                        // The chat URI is opened only if the named package appears in the
                        // installed-package list; otherwise a toast reports that it is missing.
                        if (isAvilible(getContext(), "com.tencent.mobileqq")) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1")));
                        } else {
                            Toast.makeText(getContext(), "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.phone:
                        // Opens the dialer pre-filled through callNumber.
                        callNumber(getContext(), "10000000000");
                        break;
                    case R.id.cancle:
                        popupWindow.dismiss();
                        break;
                }
            }
        };
        mRefer.setOnClickListener(listener);
        mPhone.setOnClickListener(listener);
        mCancle.setOnClickListener(listener);

    }

    // 打开拨号界面
    public static void callNumber(Context ctx, String number) {
        // ACTION_DIAL only fills in the dialer and places no call, so no call permission is
        // needed; an empty or null number does nothing.
        if (!TextUtils.isEmpty(number)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            // NEW_TASK lets callers pass any Context, not only an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }

    /**
     * Rebuilds the full list of installed package names on every call and checks membership; for
     * example, with packages a and b installed, "b" gives true and "c" false, and a null package
     * list gives false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }


    /**
     * Fetches the user's groups and validity with the stored token; errors and cancellation are
     * ignored, so the plan text and date keep their previous values.
     */
    private void getData() {
        RequestParams params = new RequestParams("http://203.0.113.10/education/user/auth");
        params.addHeader("token", (String) SPreferencesmyy.getData(getContext(), "user_token", ""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // Clearing and refilling keeps the same list object that the popup adapter holds.
                mList.clear();
                Gson gson = new Gson();
                F4TextModel model = gson.fromJson(result, F4TextModel.class);
                mList.addAll(model.getData().getGroup());
                // The first group is shown as the current plan; an empty list shows the same text
                // that the settings-result reset uses.
                if (mList.size() > 0) {
                    text.setText(mList.get(0).getGroupName());
                } else {
                    text.setText("无开通");
                }

                // Only the text before the first space is kept: a value "A B" displays "A" after
                // the prefix, and a value without spaces is shown whole.
                String[] s = model.getData().getVaildDays().split(" ");
                date.setText("有效期至" + s[0]);
                // 弹窗未打开过时适配器尚未创建
                if (mPopAdapter != null) {
                    mPopAdapter.notifyDataSetChanged();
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
                // Runs after success or error alike, so the pull-to-refresh animation always
                // stops.
                mContentRefresh.finishRefresh();

            }
        });
    }

    /**
     * Kept as a field so that the item-click listener can dismiss it; replaced on each
     * showLeftPopupWindow call.
     */
    private PopupWindow leftPopWindow;
    private View view;

    /**
     * Builds a fresh popup and adapter over the shared mList on each call, then drops the popup
     * down from the view with id layout.
     */
    private void showLeftPopupWindow() {


        view = LayoutInflater.from(getContext()).inflate(R.layout.item_f3_pop, null);

        leftPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        leftPopWindow.setTouchable(true);

        leftPopWindow.setOutsideTouchable(true);

        ColorDrawable dw = new ColorDrawable(0xb0000000);

        leftPopWindow.setBackgroundDrawable(dw);

        ListView listView = (ListView) view.findViewById(R.id.f3_pop_liteview);

        // Storing the adapter in mPopAdapter lets later getData calls refresh the list shown in
        // the popup.
        mPopAdapter = new F4TextPopAdapter(getContext(), mList);
        listView.setAdapter(mPopAdapter);
        View rootview = mViewFour.findViewById(R.id.layout);
        leftPopWindow.showAsDropDown(rootview, 0, 0, Gravity.START | Gravity.BOTTOM);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a row only changes the displayed plan name and closes the popup;
                // nothing is stored, so the next getData sets the text back to the first group.
                text.setText(mList.get(position).getGroupName());
                leftPopWindow.dismiss();
            }
        });


    }

}
