/*
 * Shows the signed-in user's profile and lets them change the avatar or open screens that edit
 * each field. Each resume calls getData, which fetches the profile with the saved token, fills the
 * text views and writes the mobile, email, address and avatar URL back to preferences. Avatar
 * changes go through PhotoBuilder and the shared PhotoListener. onActivityResult forwards a picked
 * album image to album, which starts cropping, and a finished crop to deal, which uploads the file
 * and then fetches the profile again. init must install the listener before those results arrive,
 * because results are dropped while it is null.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.ForgetPwdAgainActivity;
import com.oblarel.NewCloudApp.jiuwei37725.bean.MyInfoBean;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.UserRegisterDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.listener.PhotoListener;
import com.oblarel.NewCloudApp.jiuwei37725.util.BitmapUtil;
import com.oblarel.NewCloudApp.jiuwei37725.util.PhotoBuilder;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPUtils;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;
import com.oblarel.NewCloudApp.jiuwei37725.view.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MySetingActivity extends BaseActivity {
    private ImageView mLeftImg;
    private TextView mTitle;
    /**
     * Tappable rows of the settings list. All seven share one click listener, built in onCreate,
     * that switches on the clicked view's id.
     */
    private View layout1;
    private View layout2;
    private View layout3;
    private View layout4;
    private View layout5;
    private View layout6;
    private View layout7;
    /**
     * 用户头像
     */
    private CircleImageView iv_headPic;
    /**
     * 缓存头像到file文件路径名称
     */
    private File mPhotoFile;
    /**
     * 拍照
     */
    private PhotoBuilder mHeaderPhotoBuilder;

    private TextView mPhone;
    private TextView mMail;
    private TextView mPass;
    private TextView mName;
    private TextView mSex;
    private TextView mAddress;
    public UserRegisterDataClass.UserRegisterDataInfo mDataRegister;
    /**
     * Last profile response parsed by getData. It is null until the first request succeeds and is
     * replaced on every later success.
     */
    private MyInfoBean myInfoBean;
    private List<MyInfoBean.DataBean> mList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seting_my);
        mLeftImg = findViewById(R.id.ivCommonTitleBack);
        mTitle = findViewById(R.id.tvCommonTitle);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("个人中心");
        // The title bar's back arrow only closes this screen.
        mLeftImg.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout1 = findViewById(R.id.seting_layout1);
        layout2 = findViewById(R.id.seting_layout2);
        layout3 = findViewById(R.id.seting_layout3);
        layout4 = findViewById(R.id.seting_layout4);
        layout5 = findViewById(R.id.seting_layout5);
        layout6 = findViewById(R.id.seting_layout6);
        layout7 = findViewById(R.id.seting_layout7);
        // Views are bound by these ids, not by the variable names. getData writes the address into
        // the view with the birth id and the email into the view with the address id.
        mPhone = findViewById(R.id.seting_user_tex2);
        mName = findViewById(R.id.seting_name_tex2);
        mSex = findViewById(R.id.seting_sex_tex2);
        mAddress = findViewById(R.id.seting_birth_tex2);
        mMail = findViewById(R.id.seting_address_tex2);
        mPass = findViewById(R.id.seting_password_tex2);

        isTimeout();
        // One listener serves every row, and the case matching the clicked view id decides what
        // opens.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.seting_layout1:
                        // Row 1 starts changing the avatar. The storage request below does not
                        // wait for the user's answer and goes straight on to the camera check.
                        // Both permission requests use request code 1.
                        int checkPermission = ContextCompat.checkSelfPermission(MySetingActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MySetingActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    1);
                        }
                        // 检测相机权限
                        if (ContextCompat.checkSelfPermission(MySetingActivity.this,
                                Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {

                            // 检查这个app是否应该显示权限请求
                            if (ActivityCompat.shouldShowRequestPermissionRationale(MySetingActivity.this,
                                    Manifest.permission.CAMERA)) {
                                // When the system says a rationale is due, photo selection starts
                                // at once without asking again. Otherwise the camera permission is
                                // requested and nothing else happens on this tap.
                                mHeaderPhotoBuilder.doLocalPhoto();
                            } else {
                                //质问用户许可
                                ActivityCompat.requestPermissions(MySetingActivity.this,
                                        new String[]{Manifest.permission.CAMERA}, 1);
                            }
                        } else {
                            // Camera permission is already held, so picking starts directly. The
                            // result comes back through onActivityResult.
                            mHeaderPhotoBuilder.doLocalPhoto();
                        }


                        break;
                    case R.id.seting_layout2:
                        // Rows 2 to 6 all open ModificationActivity. Only the display title and
                        // the integer state differ, and the state runs from 1 to 5 in row order.
                        Intent intent1 = new Intent(MySetingActivity.this, ModificationActivity.class);
                        intent1.putExtra("title", "手机号");
                        intent1.putExtra("state", 1);
                        startActivity(intent1);
                        break;
                    case R.id.seting_layout3:
                        Intent intent2 = new Intent(MySetingActivity.this, ModificationActivity.class);
                        intent2.putExtra("title", "姓名");
                        intent2.putExtra("state", 2);
                        startActivity(intent2);
                        break;
                    case R.id.seting_layout4:
                        Intent intent3 = new Intent(MySetingActivity.this, ModificationActivity.class);
                        intent3.putExtra("title", "性别");
                        intent3.putExtra("state", 3);
                        startActivity(intent3);
                        break;
                    case R.id.seting_layout5:
                        Intent intent4 = new Intent(MySetingActivity.this, ModificationActivity.class);
                        intent4.putExtra("title", "地址");
                        intent4.putExtra("state", 4);
                        startActivity(intent4);
                        break;
                    case R.id.seting_layout6:
                        Intent intent5 = new Intent(MySetingActivity.this, ModificationActivity.class);
                        intent5.putExtra("title", "邮箱");
                        intent5.putExtra("state", 5);
                        startActivity(intent5);
                        break;
                    case R.id.seting_layout7:
                        // Row 7 opens the password screen with the mobile number that getData last
                        // stored under the mobile key.
                        Intent intent6 = new Intent(MySetingActivity.this, ForgetPwdAgainActivity.class);
                        intent6.putExtra("userMobile", SPUtils.getString("mobile"));
                        startActivity(intent6);
                        break;
                }

            }
        };
        layout1.setOnClickListener(listener);
        layout2.setOnClickListener(listener);
        layout3.setOnClickListener(listener);
        layout4.setOnClickListener(listener);
        layout5.setOnClickListener(listener);
        layout6.setOnClickListener(listener);
        layout7.setOnClickListener(listener);

        iv_headPic = findViewById(R.id.seting_head_img2);

        // Created after the row listener is attached but still inside onCreate, so it exists
        // before any click can be delivered. Row 1 depends on it.
        mHeaderPhotoBuilder = new PhotoBuilder(MySetingActivity.this);
        // Installs the photo callbacks before any photo result can arrive.
        init();
        // Shows the avatar URL cached by an earlier getData. When the stored value is empty, the
        // layout's own image stays as it is.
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
                    // A load that completes without a bitmap also falls back to the default
                    // avatar.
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

    /**
     * 拍照后相关回调
     */
    private void init() {
        // PhotoListener is a singleton, so this callback is shared state. Whichever screen
        // assigned it last receives the photo results that onActivityResult forwards.
        PhotoListener.getInstance().mOnPhotoListener = new PhotoListener.OnPhotoListener() {
            @Override
            public void album(Intent data) {
                if (data != null) {
                    // A null result intent is ignored. Otherwise the chosen image's Uri is handed
                    // on for cropping, and the crop result comes back as REQUEST_CROP.
                    mHeaderPhotoBuilder.cropImageUriByTakePhoto(data.getData());
                }
            }

            @Override
            public void deal() {
                try {
                    // Fetches the cropped image file. A null file or any exception shows the
                    // failure toast and skips the upload.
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
     * 更新用户头像
     *
     * @param file
     */
    private void updateUserAvatar(File file) {
        // If the file cannot be opened, the stack trace is printed and in stays null, but the
        // request below is still built and sent.
        InputStream in = null;
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Multipart POST that carries the image twice: as an open stream under image and as the
        // file under file. The saved user token goes in the token header.
        RequestParams params = new RequestParams("http://203.0.113.10/education/user/changUserFace");
        params.addHeader("token", (String) SPreferencesmyy.getData(this, "user_token", ""));
        params.setMultipart(true);
        params.addParameter("image", in);
        params.addParameter("file", file); //传文件


        // xUtils runs the request in the background and calls these methods back on the main
        // thread, which is why they can touch views directly.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                showToast("上传头像成功");
                iv_headPic.setBackgroundResource(0);
                // Shows the uploaded local file right away rather than waiting for the new URL.
                // getData then fetches the profile again so the cached avatar URL and the other
                // fields follow.
                iv_headPic.setImageBitmap(BitmapUtil.decodeFile(mPhotoFile.getAbsolutePath(), 1));
                getData();
                Log.d("sssssssssssss", myInfoBean.getData().getUserFace());

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.i("tag", String.valueOf(throwable.getMessage()));
                showToast("上传头像失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after either onSuccess or onError, so the progress dialog is dismissed
                // either way.
                dismissProgressDialog();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching again on every resume is what makes edits made in ModificationActivity appear
        // when the user comes back.
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks and crops are ignored.
        if (resultCode == RESULT_OK) {
            //操作成功
            switch (requestCode) {
                // 拍照
                case PhotoBuilder.REQUEST_CROP:
                    // A finished crop goes to deal, which uploads the cropped file.
                    if (PhotoListener.getInstance().mOnPhotoListener != null) {
                        PhotoListener.getInstance().mOnPhotoListener.deal();
                    }
                    break;
                // 相册
                case PhotoBuilder.REQUEST_ALBUM:
                    // A finished album pick goes to album together with its result intent, and
                    // album then starts the crop.
                    if (PhotoListener.getInstance().mOnPhotoListener != null) {
                        PhotoListener.getInstance().mOnPhotoListener.album(data);
                    }
                    break;
            }
        }
    }

    private void getData() {
        // GET with the saved token. On success the response is parsed, and its data block fills
        // five text views and the stored preference values.
        RequestParams params = new RequestParams("http://203.0.113.10/education/user/realIdentify");
        params.addHeader("token", (String) SPreferencesmyy.getData(this, "user_token", ""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                myInfoBean = gson.fromJson(result, MyInfoBean.class);
                mPhone.setText(myInfoBean.getData().getMobile());
                mName.setText(myInfoBean.getData().getRealName());
                mSex.setText(myInfoBean.getData().getSex());
                mAddress.setText(myInfoBean.getData().getAddress());
                mMail.setText(myInfoBean.getData().getEmail());
                // These stored values are read in this file: user_userFace feeds the avatar load
                // in onCreate, and mobile feeds row 7's extra.
                SPreferencesmyy.setData(mContext, "user_userFace", myInfoBean.getData().getUserFace());
                SPreferencesmyy.setData(mContext, "user_email", myInfoBean.getData().getEmail());
                SPreferencesmyy.setData(mContext, "user_addresss", myInfoBean.getData().getAddress());
                SPUtils.put("mobile", myInfoBean.getData().getMobile());


            }

            // Errors are swallowed, and the views keep whatever they showed before.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }



    /**
     * Reads the whole file at imagepath into memory in 1024-byte chunks and returns its bytes. A
     * missing file throws FileNotFoundException before anything is read.
     */
    public static byte[] readStream(String imagepath) throws Exception {
        FileInputStream fs = new FileInputStream(imagepath);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = fs.read(buffer)) != -1) {
            // Only the len bytes actually read are written, since the last chunk is usually
            // shorter than the buffer.
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        fs.close();
        return outStream.toByteArray();
    }
}
