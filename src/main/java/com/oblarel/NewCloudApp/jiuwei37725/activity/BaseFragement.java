/*
 * Base for the app's fragments. It mirrors BaseActivity's toast and progress-dialog helpers using
 * the context received in onAttach, and forwards timeout checks and data requests to
 * BaseActivity's static methods. It also offers a scan of installed packages.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.oblarel.NewCloudApp.jiuwei37725.dataclass.DataClass;
import com.oblarel.NewCloudApp.jiuwei37725.interfacer.CallBackInferface;
import com.oblarel.NewCloudApp.jiuwei37725.util.RequestBuilder;

import java.util.List;

/**
 * 所有页签的基类
 */
public class BaseFragement extends Fragment {

    protected Context mContext;
    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is null until the fragment is attached, so every helper here must be called
        // after onAttach.
        mContext = context;
    }

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        if (mProgressDialog == null) {
            // The dialog is built once on the attach context and reused afterwards.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("加载中...");
        }
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 登录是否过期：过期时清空登录状态并提示去登录
     */
    public void isTimeout() {
        BaseActivity.checkTimeout(mContext);
    }

    public void requestDataAndGetNoteMsg(boolean isAdd, RequestBuilder.RequestObject reqObj,
                                         CallBackInferface callBack, DataClass dc) {
        // Same token-carrying POST and DataClass parsing as in activities, with the attach context
        // supplying the stored token.
        BaseActivity.request(mContext, isAdd, reqObj, callBack, dc);
    }

    /**
     * 是否安装了某个应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Fetches the full installed list with flags 0 and compares package names exactly. It
        // returns true on the first match and false if none matches.
        List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : infos) {
            if (info.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
