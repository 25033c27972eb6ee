/*
 * Builds the personal-center screen as a retained fragment whose view is inflated once per host
 * activity. It shows the logged-in user's balance, name and avatar, and sends each menu row to a
 * web-page activity. Login state is read from the stored 'user_groupName' preference on resume and
 * on unhide. The login and settings screens report back through onActivityResult under request
 * codes 1000 and 1001. A tap on the avatar starts the photo builder; the picked image returns
 * through the shared PhotoListener callback installed in init, is cropped, then uploaded as
 * multipart and shown from the local file. initControl must run before init and before any
 * refresh, because those use the fields it fills.
 */
package com.oblarel.NewCloudApp.jiuwei37725.fragement;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseFragement;
import com.oblarel.NewCloudApp.jiuwei37725.activity.ChainWebViewDetailActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.LoginAndRegisterActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.SettingActitity;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.UserRegisterDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.listener.PhotoListener;
import com.oblarel.NewCloudApp.jiuwei37725.request.HttpRequest;
import com.oblarel.NewCloudApp.jiuwei37725.request.IOAuthCallBack;
import com.oblarel.NewCloudApp.jiuwei37725.util.BitmapUtil;
import com.oblarel.NewCloudApp.jiuwei37725.util.PhotoBuilder;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;
import com.oblarel.NewCloudApp.jiuwei37725.view.CircleImageView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The fragment is its own click listener for all menu rows, and onClick dispatches on view id, so
 * a control responds only if initControl registered this fragment on it.
 */
public class F4_fourf extends BaseFragement implements View.OnClickListener {

    /**
     * Root view kept across onCreateView calls; null until the first inflation, and replaced
     * whenever the host activity differs from the one it was inflated for.
     */
    private View mViewFour = null;
    private RelativeLayout rlMyCourse;
    private LinearLayout llMYORDER;//我的订单按钮
    private LinearLayout llEXPRESSQUERY;//快递查询
    private LinearLayout llREMITTANCEACCOUNT;//汇款账号
    private RelativeLayout rlMyQuestionBank;//我的题库
    private RelativeLayout rlCustomerServiceCenter;//客服中心
    private LinearLayout llSIMULATIONTEST;//模拟考试
    private LinearLayout llEXAMINATIONRECORD;//考试记录
    private LinearLayout llDAILYPRACTICE;//每日一练
    private LinearLayout llZHENTIPRACTICE;//真题练习
    private LinearLayout llMYMISTAKES;//我的错题
    private LinearLayout llMYCOMMENTS;//我的评论
    private LinearLayout llRECORDSOFCONSUMPTION;//消费记录
    private LinearLayout llONLINECOMMUNICATION;//在线交流
    private LinearLayout llPRACTICELINK;//实习挂靠
    private LinearLayout llMYCOLLECTION;//我的收藏
    private LinearLayout llONLINESHOPPINGMALL;//在线商城
    private LinearLayout llEXAMREGISTRATION;//统考报名
    private LinearLayout llONLINELEARNING;//在线学习
    private TextView tvNotificationMessage;//通知消息
    private TextView tvAttendancerecode;//签到记录
    private ImageView ivScan;
    private CircleImageView iv_headPic;
    private TextView tvShowName;
    private TextView tvLoginRegister;
    private TextView tvMoney;
    private ImageView ivCommonTitleSetting;

    //个人中心刷新数据
    public UserRegisterDataClass.UserRegisterDataInfo mDataRegister;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so mViewFour and the control fields stay
        // set. onCreateView can then hand back the same view while the activity is the same one.
        setRetainInstance(true);
    }

    /**
     * Always returns the single stored view, inflating and wiring it only when needed and
     * detaching it from any old parent before handing it back.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
        public View onCreateView (LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState){
        // Inflation, control lookup and callback registration run on the first call and for a new
        // activity (the old view and photo helper hold the old one). Other calls reuse the stored view.
        if (mViewFour == null || mViewFour.getContext() != getActivity()) {
            mViewFour = inflater.inflate(R.layout.f4, container, false);
            // A clickable root consumes touches that no child handles, so taps on empty areas of
            // this screen do not reach views lying behind it.
            mViewFour.setClickable(true);

            // initControl runs first because it creates mHeaderPhotoBuilder and fills the view
            // fields; init then installs callbacks that call that builder.
            initControl();
            init();
        }

        // A retained view can still be attached to the container of an earlier onCreateView; a
        // view that already has a parent cannot be added to a new one, so it is removed first.
        ViewGroup parent = (ViewGroup) mViewFour.getParent();
        if (parent != null) {
            parent.removeView(mViewFour);
        }


        return mViewFour;
    }

    //头像更换操作类
    private PhotoBuilder mHeaderPhotoBuilder;
    /**
     * Cropped image file from the latest deal callback; it is written before the upload starts and
     * read again in the upload success handler to draw that same image.
     */
    private File mPhotoFile;

    /**
     * Writes this fragment's handler into the public field of the PhotoListener singleton,
     * replacing any handler set earlier, so whichever caller ran init last receives the album and
     * deal callbacks.
     */
    private void init() {
        //设置回调事件(选择的拍照或者相册返回路径)
        PhotoListener.getInstance().mOnPhotoListener = new PhotoListener.OnPhotoListener() {

            @Override
            public void album(Intent data) {//裁切成圆形头像
                // A null Intent, such as a picker returning no data, is ignored, so nothing is
                // cropped and deal has no new file to upload.
                if (data != null) {
                    mHeaderPhotoBuilder.cropImageUriByTakePhoto(data.getData());
                }
            }

            @Override
            public void deal() {//处理文件
                try {
                    // getFileByName may return null or throw; both cases end in the same failure
                    // toast and no upload is started, so mPhotoFile may be left null or stale.
                    mPhotoFile = mHeaderPhotoBuilder.getFileByName();
                    if (null != mPhotoFile) {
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
     * Sends the file as a multipart POST with the part name 'file' through xUtils3's x.http(). The
     * result callbacks are delivered on the main thread, which is why they change views directly
     * without posting.
     */
    private void updateUserAvatar(File file) {
        String url = "http://203.0.113.10/education/changUserFace";
        RequestParams params = new RequestParams(url);
        params.addHeader("Content-Type", "multipart/form-data");
        params.addHeader("Accept", "application/json");
        params.setMethod(HttpMethod.POST);
        params.setMultipart(true);
        params.addBodyParameter("file", file);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // onSuccess does not read the response body, so any successful HTTP response
                // counts as a finished upload. The avatar is then drawn from mPhotoFile, the local
                // cropped file, rather than from an address sent back by the server.
                showToast("上传头像成功");
                // Resource id 0 removes the background drawable, so only the new bitmap is drawn
                // inside the circular view.
                iv_headPic.setBackgroundResource(0);
                iv_headPic.setImageBitmap(BitmapUtil.decodeFile(mPhotoFile.getAbsolutePath(), 1));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // String.valueOf turns a null exception message into the text "null"; Log.i needs
                // a non-null message, so passing null directly would throw inside the error
                // handler.
                Log.i("tag", String.valueOf(ex.getMessage()));
                showToast("上传头像失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error and cancel alike, so the progress dialog is
                // dismissed on every path, including the empty cancel handler.
                dismissProgressDialog();
            }
        });
    }

    //网络上传头像数据
    private void httpRequest() {
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("file", mPhotoFile);
        HttpRequest.post("user/changUserFace", params, new IOAuthCallBack() {
            @Override
            public void onStartRequest() {
                showToast("正在上传头像，请稍后");
            }

            @Override
            public void getSuccess(String successJson) {
                //1、处理获得的成功数据；
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(successJson);
                    int status = jsonObject.optInt("status");
                    if (status == 1) {
                        showToast("上传成功");
                        iv_headPic.setBackgroundResource(0);
                        iv_headPic.setImageBitmap(BitmapUtil.decodeFile(mPhotoFile.getAbsolutePath(), 1));
                    } else {
                        String msg = jsonObject.getString("msg");
                        showToast(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getFailue(String failueJson) {
                showToast(failueJson);
            }
        });
    }

    /**
     * Refreshes on every resume, so values stored in preferences while another screen was in front
     * appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        reFreshUserData();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding through a fragment transaction does not call onResume, so the refresh
        // also runs here when the fragment becomes visible again.
        if (!hidden) {
            reFreshUserData();
        }
    }

    /**
     * Treats a non-empty 'user_groupName' preference as logged in. When it is empty the method
     * changes nothing, so the logged-out look from the layout or from the 1001 result stays. For
     * example, a stored 'user_money' of 12.5 gives the text 账户余额：12.5元.
     */
    private void reFreshUserData() {
        if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "user_groupName", "").toString())) {
            tvMoney.setText("账户余额：" + SPreferencesmyy.getData(mContext, "user_money", "").toString() + "元");
            tvLoginRegister.setVisibility(View.GONE);
            tvShowName.setVisibility(View.VISIBLE);
            tvShowName.setText(SPreferencesmyy.getData(mContext, "user_userName", "").toString());
            // The avatar loads only when 'user_userFace' holds a non-empty URI; otherwise the
            // image view keeps whatever it was showing before.
            if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "user_userFace", "").toString())) {
                ImageLoader.getInstance().displayImage(SPreferencesmyy.getData(mContext, "user_userFace", "").toString(), iv_headPic, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        iv_headPic.setBackgroundResource(0);
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_avatar, iv_headPic);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        iv_headPic.setBackgroundResource(0);
                        // A completed load with a null bitmap gets the same default-avatar
                        // fallback as a failed load, so the view never stays blank.
                        if (loadedImage != null) {
                            iv_headPic.setImageBitmap(loadedImage);
                        } else {
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_avatar, iv_headPic);
                        }

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        }
    }

    /*初始化控件*/
    private void initControl() {

        // The photo builder is created with the activity current at inflation time; this is the
        // builder that init's album and deal callbacks crop and read files through.
        mHeaderPhotoBuilder = new PhotoBuilder(getActivity());
        ivScan = (ImageView) mViewFour.findViewById(R.id.ivScan);
        tvNotificationMessage = (TextView) mViewFour.findViewById(R.id.tvNotificationMessage);
        llEXPRESSQUERY = (LinearLayout) mViewFour.findViewById(R.id.llEXPRESSQUERY);
        llEXAMINATIONRECORD = (LinearLayout) mViewFour.findViewById(R.id.llEXAMINATIONRECORD);
        llZHENTIPRACTICE = (LinearLayout) mViewFour.findViewById(R.id.llZHENTIPRACTICE);
        llMYCOMMENTS = (LinearLayout) mViewFour.findViewById(R.id.llMYCOMMENTS);
        llMYCOLLECTION = (LinearLayout) mViewFour.findViewById(R.id.llMYCOLLECTION);
        llONLINECOMMUNICATION = (LinearLayout) mViewFour.findViewById(R.id.llONLINECOMMUNICATION);
        llPRACTICELINK = (LinearLayout) mViewFour.findViewById(R.id.llPRACTICELINK);
        llEXAMREGISTRATION = (LinearLayout) mViewFour.findViewById(R.id.llEXAMREGISTRATION);
        llEXAMREGISTRATION.setOnClickListener(this);
        llONLINESHOPPINGMALL = (LinearLayout) mViewFour.findViewById(R.id.llONLINESHOPPINGMALL);
        llONLINESHOPPINGMALL.setOnClickListener(this);
        llONLINECOMMUNICATION.setOnClickListener(this);
        llMYCOLLECTION.setOnClickListener(this);
        llPRACTICELINK.setOnClickListener(this);
        llMYCOMMENTS.setOnClickListener(this);
        llZHENTIPRACTICE.setOnClickListener(this);
        llDAILYPRACTICE = (LinearLayout) mViewFour.findViewById(R.id.llDAILYPRACTICE);
        llDAILYPRACTICE.setOnClickListener(this);
        llEXAMINATIONRECORD.setOnClickListener(this);
        llONLINELEARNING = (LinearLayout) mViewFour.findViewById(R.id.llONLINELEARNING);
        llMYMISTAKES = (LinearLayout) mViewFour.findViewById(R.id.llMYMISTAKES);
        llMYMISTAKES.setOnClickListener(this);
        llONLINELEARNING.setOnClickListener(this);
        llREMITTANCEACCOUNT = (LinearLayout) mViewFour.findViewById(R.id.llREMITTANCEACCOUNT);
        llRECORDSOFCONSUMPTION = (LinearLayout) mViewFour.findViewById(R.id.llRECORDSOFCONSUMPTION);
        llRECORDSOFCONSUMPTION.setOnClickListener(this);
        llEXPRESSQUERY.setOnClickListener(this);
        llREMITTANCEACCOUNT.setOnClickListener(this);
        llMYORDER = (LinearLayout) mViewFour.findViewById(R.id.llMYORDER);
        llSIMULATIONTEST = (LinearLayout) mViewFour.findViewById(R.id.llSIMULATIONTEST);
        llSIMULATIONTEST.setOnClickListener(this);
        llMYORDER.setOnClickListener(this);
        rlMyCourse = (RelativeLayout) mViewFour.findViewById(R.id.rlMyCourse);
        rlMyQuestionBank = (RelativeLayout) mViewFour.findViewById(R.id.rlMyQuestionBank);
        rlCustomerServiceCenter = (RelativeLayout) mViewFour.findViewById(R.id.rlCustomerServiceCenter);
        rlCustomerServiceCenter.setOnClickListener(this);
        rlMyQuestionBank.setOnClickListener(this);
        rlMyCourse.setOnClickListener(this);
        tvNotificationMessage.setOnClickListener(this);
        tvAttendancerecode = (TextView) mViewFour.findViewById(R.id.tvAttendancerecode);
        tvAttendancerecode.setOnClickListener(this);
        // iv_headPic is the target of the upload, refresh and login-result handlers as well as of
        // the avatar tap, so all of those rely on this lookup having run before them.
        iv_headPic = (CircleImageView) mViewFour.findViewById(R.id.iv_headPic);
        iv_headPic.setOnClickListener(this);
        tvShowName = (TextView) mViewFour.findViewById(R.id.tvShowName);
        tvLoginRegister = (TextView) mViewFour.findViewById(R.id.tvLoginRegister);
        tvMoney = (TextView) mViewFour.findViewById(R.id.tvMoney);
        tvLoginRegister.setOnClickListener(this);
        // The settings icon is the only control whose screen is started for a result, with request
        // code 1001, besides the login prompt.
        ivCommonTitleSetting = (ImageView) mViewFour.findViewById(R.id.ivCommonTitleSetting);
        ivCommonTitleSetting.setOnClickListener(this);

    }

    /**
     * Dispatches on view id. Each menu entry opens ChainWebViewDetailActivity with the page
     * address in the 'chainLoadurl' extra and the screen title in 'chainTitle', and uses
     * startActivity because no result comes back.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivCommonTitleSetting://配置
                Intent intentSetting = new Intent(mContext, SettingActitity.class);
                // Started for a result, so that a RESULT_OK return under 1001 resets the screen to
                // its logged-out look in onActivityResult.
                startActivityForResult(intentSetting, 1001);
                break;
            //更换头像
            case R.id.iv_headPic:
                // The avatar tap does nothing unless 'user_groupName' is non-empty, the same
                // logged-in test reFreshUserData uses.
                if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "user_groupName", "").toString())) {
                    // When CAMERA is not yet granted, the branch follows the rationale flag. When
                    // it is true the picker opens anyway. When it is false the permission is
                    // requested with request code 1, and no picker opens on this tap.
                    if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                Manifest.permission.CAMERA)) {
                            mHeaderPhotoBuilder.doLocalPhoto();//选择图片
                        } else {

                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.CAMERA},
                                    1);
                        }
                    }else{
                        // With CAMERA already granted, the picker opens directly; its result
                        // reaches the album callback installed in init.
                        mHeaderPhotoBuilder.doLocalPhoto();//选择图片
                    }
                }
                break;
            case R.id.tvLoginRegister: //登录注册
                Intent intentoginRegister = new Intent(mContext, LoginAndRegisterActivity.class);
                // Request code 1000 ties this screen's result to the branch in onActivityResult
                // that reads the 'registerData' extra.
                startActivityForResult(intentoginRegister, 1000);
                break;
            case R.id.tvNotificationMessage://通知消息
                Intent intentNotificationMessage = new Intent(mContext, ChainWebViewDetailActivity.class);
                intentNotificationMessage.putExtra("chainLoadurl", "http://www.studysite.example/3g/DIY_Message.asp");
                intentNotificationMessage.putExtra("chainTitle", "通知消息");
                startActivity(intentNotificationMessage);
                break;
            case R.id.tvAttendancerecode://签到记录
                Intent intentAttendancerecode = new Intent(mContext, ChainWebViewDetailActivity.class);
                intentAttendancerecode.putExtra("chainLoadurl", "http://www.studysite.example/3g/user_qiandao.asp");
                intentAttendancerecode.putExtra("chainTitle", "签到记录");
                startActivity(intentAttendancerecode);
                break;
            case R.id.rlMyCourse://我的课程
                Intent intentMyCourse = new Intent(mContext, ChainWebViewDetailActivity.class);
                // Loads the same page as the order row below, so changing the address of one row
                // leaves the other unchanged.
                intentMyCourse.putExtra("chainLoadurl", "http://www.studysite.example/3g/user.asp?action=order");
                intentMyCourse.putExtra("chainTitle", "我的课程");
                startActivity(intentMyCourse);
                break;
            case R.id.llMYORDER://我的订单
                Intent intentMYORDER = new Intent(mContext, ChainWebViewDetailActivity.class);
                intentMYORDER.putExtra("chainLoadurl", "http://www.studysite.example/3g/user.asp?action=order");
                intentMYORDER.putExtra("chainTitle", "我的订单");
                startActivity(intentMYORDER);
                break;
            case R.id.llEXPRESSQUERY:  //快递查询
                Intent intentEXPRESSQUERY = new Intent(mContext, ChainWebViewDetailActivity.class);
                intentEXPRESSQUERY.putExtra("chainLoadurl", "http://www.studysite.example/3g/user_deliver.asp");
                intentEXPRESSQUERY.putExtra("chainTitle", "快递查询");
                startActivity(intentEXPRESSQUERY);
                break;
            case R.id.llREMITTANCEACCOUNT:  //汇款账号
                Intent intentREMITTANCEACCOUNT = new Intent(mContext, ChainWebViewDetailActivity.class);
                intentREMITTANCEACCOUNT.putExtra("chainLoadurl", "http://www.studysite.example/3g/diy.asp?id=2");
                intentREMITTANCEACCOUNT.putExtra("chainTitle", "汇款账号");
                startActivity(intentREMITTANCEACCOUNT);
                break;
            case R.id.llONLINELEARNING://在线学习
                Intent intentONLINELEARNING = new Intent(mContext, ChainWebViewDetailActivity.class);
                intentONLINELEARNING.putExtra("chainLoadurl", "http://www.studysite.example/3g/diy.asp?id=16");
                intentONLINELEARNING.putExtra("chainTitle", "在线学习");
                startActivity(intentONLINELEARNING);
                break;
            case R.id.rlMyQuestionBank://我的题库
                Intent intentMyQuestionBank = new Intent(mContext, ChainWebViewDetailActivity.class);
                intentMyQuestionBank.putExtra("chainLoadurl", "http://www.studysite.example/3g/channel.asp?id=9");
                intentMyQuestionBank.putExtra("chainTitle", "我的题库");
                startActivity(intentMyQuestionBank);
                break;
            case R.id.rlCustomerServiceCenter://客服中心
                Intent intentustomerServiceCenter = new Intent(mContext, ChainWebViewDetailActivity.class);
                // Loads the same page as the remittance-account row, with a different title.
                intentustomerServiceCenter.putExtra("chainLoadurl", "http://www.studysite.example/3g/diy.asp?id=2");
                intentustomerServiceCenter.putExtra("chainTitle", "客服中心");
                startActivity(intentustomerServiceCenter);
                break;
            case R.id.llSIMULATIONTEST://模拟考试
                Intent intentllSIMULATIONTEST = new Intent(mContext, ChainWebViewDetailActivity.class);
                intentllSIMULATIONTEST.putExtra("chainLoadurl", "http://www.studysite.example/3g/list.asp?tid=469");
                intentllSIMULATIONTEST.putExtra("chainTitle", "模拟考试");
                startActivity(intentllSIMULATIONTEST);
                break;
            case R.id.llEXAMINATIONRECORD://考试记录
                Intent intentEXAMINATIONRECORD = new Intent(mContext, ChainWebViewDetailActivity.class);
                intentEXAMINATIONRECORD.putExtra("chainLoadurl", "http://www.studysite.example/3g/user.asp?action=mnkc");
                intentEXAMINATIONRECORD.putExtra("chainTitle", "考试记录");
                startActivity(intentEXAMINATIONRECORD);
                break;
            case R.id.llDAILYPRACTICE://每日一练
                Intent intentDAILYPRACTICE = new Intent(mContext, ChainWebViewDetailActivity.class);
                intentDAILYPRACTICE.putExtra("chainLoadurl", "http://www.studysite.example/3g/diy.asp?id=22");
                intentDAILYPRACTICE.putExtra("chainTitle", " 每日一练");
                startActivity(intentDAILYPRACTICE);
                break;
            case R.id.llZHENTIPRACTICE://真题练习
                Intent intentZHENTIPRACTICE = new Intent(mContext, ChainWebViewDetailActivity.class);
                intentZHENTIPRACTICE.putExtra("chainLoadurl", "http://www.studysite.example/3g/diy.asp?id=21");
                intentZHENTIPRACTICE.putExtra("chainTitle", " 真题练习");
                startActivity(intentZHENTIPRACTICE);
                break;
            case R.id.llMYMISTAKES://我的错题
                Intent intentMYMISTAKES = new Intent(mContext, ChainWebViewDetailActivity.class);
                intentMYMISTAKES.putExtra("chainLoadurl", "http://www.studysite.example/3g/user.asp?action=mnkc&flag=ctb");
                intentMYMISTAKES.putExtra("chainTitle", " 我的错题");
                startActivity(intentMYMISTAKES);
                break;
            case R.id.llMYCOMMENTS://我的评论
                Intent intentMYCOMMENTS = new Intent(mContext, ChainWebViewDetailActivity.class);
                intentMYCOMMENTS.putExtra("chainLoadurl", "http://www.studysite.example/3g/user.asp?action=comment");
                intentMYCOMMENTS.putExtra("chainTitle", " 我的评论");
                startActivity(intentMYCOMMENTS);
                break;
            case R.id.llRECORDSOFCONSUMPTION://消费记录
                Intent intentRECORDSOFCONSUMPTION = new Intent(mContext, ChainWebViewDetailActivity.class);
                intentRECORDSOFCONSUMPTION.putExtra("chainLoadurl", "http://www.studysite.example/3g/user.asp?action=logmoney");
                intentRECORDSOFCONSUMPTION.putExtra("chainTitle", " 消费记录");
                startActivity(intentRECORDSOFCONSUMPTION);
                break;
            case R.id.llONLINECOMMUNICATION://在线交流
                Intent intentONLINECOMMUNICATION = new Intent(mContext, ChainWebViewDetailActivity.class);
                intentONLINECOMMUNICATION.putExtra("chainLoadurl", "http://www.studysite.example/3g/bbs.asp");
                intentONLINECOMMUNICATION.putExtra("chainTitle", " 在线交流");
                startActivity(intentONLINECOMMUNICATION);
                break;
            case R.id.llPRACTICELINK://实习挂靠
                Intent intentPRACTICELINK = new Intent(mContext, ChainWebViewDetailActivity.class);
                intentPRACTICELINK.putExtra("chainLoadurl", "http://www.studysite.example/3g/diy.asp?id=20");
                intentPRACTICELINK.putExtra("chainTitle", " 实习挂靠");
                startActivity(intentPRACTICELINK);
                break;
            case R.id.llMYCOLLECTION://我的收藏
                Intent intentMYCOLLECTION = new Intent(mContext, ChainWebViewDetailActivity.class);
                intentMYCOLLECTION.putExtra("chainLoadurl", "http://www.studysite.example/3g/user.asp?action=fav");
                intentMYCOLLECTION.putExtra("chainTitle", " 我的收藏");
                startActivity(intentMYCOLLECTION);
                break;
            case R.id.llONLINESHOPPINGMALL://在线商城
                Intent intentONLINESHOPPINGMALL = new Intent(mContext, ChainWebViewDetailActivity.class);
                intentONLINESHOPPINGMALL.putExtra("chainLoadurl", "http://www.studysite.example/3g/diy.asp?id=23");
                intentONLINESHOPPINGMALL.putExtra("chainTitle", " 在线商城");
                startActivity(intentONLINESHOPPINGMALL);
                break;
            case R.id.llEXAMREGISTRATION://统考报名
                Intent intentEXAMREGISTRATION = new Intent(mContext, ChainWebViewDetailActivity.class);
                intentEXAMREGISTRATION.putExtra("chainLoadurl", "http://www.studysite.example/3g/diy.asp?id=24");
                intentEXAMREGISTRATION.putExtra("chainTitle", " 统考报名");
                startActivity(intentEXAMREGISTRATION);
                break;
            // Ids with no case here, including views that never got this listener, fall through
            // and do nothing.
            default:
                break;
        }
    }

    /**
     * Acts only on RESULT_OK, then on the request code; a cancelled settings or login screen
     * leaves the display as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // A settings result under 1001 resets the balance to 0, brings back the login
                    // prompt, hides the name and shows the default avatar. Stored preferences are
                    // not touched here, so if 'user_groupName' is still set, the next resume or
                    // unhide shows the user again.
                    case 1001://退出登录
                        tvMoney.setText("账户余额：0元");
                        tvLoginRegister.setVisibility(View.VISIBLE);
                        tvShowName.setVisibility(View.GONE);
                        tvShowName.setText("无");
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_avatar, iv_headPic);
                        break;
                    case R.id.ivScan://扫描
                        showToast("扫描");
                        break;

                    // The login screen may return the user data as the Serializable extra
                    // 'registerData'. A failed cast is caught and leaves mDataRegister unchanged.
                    case 1000: //登录注册
                        if (data != null) {
                            try{
                                mDataRegister = (UserRegisterDataClass.UserRegisterDataInfo) data.getSerializableExtra("registerData");
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                        // When data is null the assignment above is skipped and the field keeps
                        // its earlier value; a present Intent without the extra yields null, which
                        // leads to the preference branch.
                        if (mDataRegister != null) {
                            //1、信息展示
                            tvMoney.setText("账户余额：" + mDataRegister.money + "元");
                            tvLoginRegister.setVisibility(View.GONE);
                            tvShowName.setVisibility(View.VISIBLE);
                            tvShowName.setText(mDataRegister.userName);
                            // mDataRegister.fax is passed as the avatar image URI; an empty value
                            // skips loading and leaves the current image in place.
                            if (!TextUtils.isEmpty(mDataRegister.fax)) {
                                ImageLoader.getInstance().displayImage(mDataRegister.fax, iv_headPic, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                        iv_headPic.setBackgroundResource(0);
                                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_avatar, iv_headPic);
                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        iv_headPic.setBackgroundResource(0);
                                        if (loadedImage != null) {
                                            iv_headPic.setImageBitmap(loadedImage);
                                        } else {
                                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_avatar, iv_headPic);
                                        }

                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {

                                    }
                                });
                            }


                        } else {
                            //2、信息展示
                            tvMoney.setText("账户余额：" + SPreferencesmyy.getData(mContext, "user_money", "").toString() + "元");
                            // This fallback matches reFreshUserData but skips its 'user_groupName'
                            // check, so the logged-in layout appears even with empty preferences.
                            // With no stored money or name, that gives 账户余额：元 and an empty name.
                            tvLoginRegister.setVisibility(View.GONE);
                            tvShowName.setVisibility(View.VISIBLE);
                            tvShowName.setText(SPreferencesmyy.getData(mContext, "user_userName", "").toString());
                            if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "user_userFace", "").toString())) {
                                ImageLoader.getInstance().displayImage(SPreferencesmyy.getData(mContext, "user_userFace", "").toString(), iv_headPic, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                        iv_headPic.setBackgroundResource(0);
                                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_avatar, iv_headPic);
                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        iv_headPic.setBackgroundResource(0);
                                        // As in the other loaders, a null bitmap falls back to the
                                        // default avatar instead of leaving the view empty.
                                        if (loadedImage != null) {
                                            iv_headPic.setImageBitmap(loadedImage);
                                        } else {
                                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_avatar, iv_headPic);
                                        }
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {

                                    }
                                });
                            }
                        }
                        break;
                    default:
                        break;


                }
                break;
            default:
                break;
        }
    }
}
