/*
 * Locates the device with the AMap location client and, on a successful fix, offers the user a
 * dialog to switch the app's city. Callers build it with an Activity context and call
 * initLocation() once to create the client with continuous default options and the listener.
 * startLocation() then replaces those options with a single-latest-fix setup, and starts the
 * client only when coarse location permission is already granted. Each successful callback saves
 * the city under "locationBaidu" and shows the dialog; choosing switch writes the city into the
 * local database and asks NewsFragment to reload. A failed result shows a toast.
 */
package com.oblarel.NewCloudApp.jiuwei37725.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.AllClassDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.fragement.NewsFragment;
import com.oblarel.NewCloudApp.jiuwei37725.view.DialogView;

/**
 * 获取用户所在城市等
 */

public class LocationUtils {
    private TextView tvAreaSwitch;
    private DialogView mDialogView;
    private View mViewShowDialogNote;
    private TextView tvLoacationSwitch;
    private TextView tvLoacationCancel;

    /**
     * The context is cast to Activity in initLocation and startLocation, so anything else causes a
     * ClassCastException there.
     */
    public LocationUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Null until initLocation() runs; startLocation() dereferences it, so calling startLocation
     * first throws NullPointerException.
     */
    AMapLocationClient locationClient;
    private TextView tvShowLocation;
    private boolean isLocationgSuc = false;
    /**
     * Called for each location result. A successful result (error code 0) shows a dialog offering
     * to switch to the located city; a failed one only a toast.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A null result or any non-zero error code takes the toast branch.
            if (null != loc && loc.getErrorCode() == 0) {
                //解析定位结果
                getLocationStr(loc);
                // Final so that the switch button's listener below can capture it. That listener
                // is built once, together with the dialog view, and holds the value from the fix
                // that created it.
                final String cityname = loc.getCity();

                // The dialog view and its button listeners are inflated and wired once, then
                // reused. Later fixes only update the prompt text and wrap the same view in a new
                // DialogView.
                if (mDialogView == null) {
                    mViewShowDialogNote = LayoutInflater.from(mContext).inflate(R.layout.item_layout_dialog_loacation, null);
                    tvLoacationSwitch = (TextView) mViewShowDialogNote.findViewById(R.id.tvLoacationSwitch);
                    tvLoacationCancel = (TextView) mViewShowDialogNote.findViewById(R.id.tvLoacationCancel);
                    tvShowLocation = (TextView) mViewShowDialogNote.findViewById(R.id.tvShowLocation);

                    tvLoacationCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Acts only while the dialog is showing, so clicks that arrive after
                            // dismissal do nothing.
                            if (mDialogView != null && mDialogView.isShowing()) {
                                isLocationgSuc = false;
                                mDialogView.dismiss();
                            }
                        }
                    });
                    tvLoacationSwitch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDialogView != null && mDialogView.isShowing()) {

                                // A null or empty city skips the database write but still
                                // dismisses the dialog and refreshes the news list.
                                if (!TextUtils.isEmpty(cityname)) {
                                    try {
                                        DatabaseHelper databaseHelper = DatabaseHelper.getHelper(mContext);
                                        Dao<AllClassDataClass.AllClassDataInfo, ?> oneClassDao = databaseHelper.getDao(AllClassDataClass.AllClassDataInfo.class);
                                        // The ORMLite update sets apptitle to the city on every
                                        // row whose type column equals "2". Any failure is only
                                        // printed, and the flow still goes on to dismiss and
                                        // refresh.
                                        UpdateBuilder<AllClassDataClass.AllClassDataInfo, ?> updateBuilder = oneClassDao.updateBuilder();
                                        updateBuilder.updateColumnValue("apptitle", cityname);
                                        updateBuilder.where().eq("type", "2");
                                        updateBuilder.update();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                isLocationgSuc = false;
                                mDialogView.dismiss();
                                // Reads the static NewsFragment.instance; if it is null, this
                                // throws NullPointerException after the dialog is gone.
                                NewsFragment.instance.locationSuccessRefreshData(cityname);
                            }
                        }
                    });
                }
                // For a located city X, the prompt says the system located the user in X and asks
                // whether to switch to X.
                tvShowLocation.setText("系统定位你在" + cityname + "，需要切换至" + cityname + "吗？");
                // Saved before the user answers, so the key holds the last located city even if
                // the dialog is cancelled.
                SPreferencesmyy.setData(mContext, "locationBaidu",loc.getCity());
                mDialogView = new DialogView(mContext, mViewShowDialogNote);
                mDialogView.show();
            } else {
                // The same message appears for a null result and for a non-zero error code; the
                // code itself is not shown.
                showToast("定位失败，loc is null");
            }
        }
    };
    //声明locationOption对象
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    /**
     * Assigned in the constructor, after the field initializers have created the listener. The
     * listener reads it only when a callback arrives, so it is set by then.
     */
    private Context mContext;

    /**
     * 初始化定位
     */
    public void initLocation() {

        //初始化定位
        locationClient = new AMapLocationClient(((Activity) mContext).getApplication());
        //设置定位参数和回调监听
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(locationListener);
    }


    /**
     * 开始定位
     */
    public void startLocation() {
        // Works on the separate locationOption field, not on the option built in initLocation. The
        // mode, interval and timeout from getDefaultOption are therefore replaced by this object's
        // defaults plus the two settings made here.
        locationOption.setNeedAddress(true);//设置是否返回地址信息（默认返回地址信息）

        // With this enabled the client works in single-shot mode, so each startLocation() delivers
        // one fix rather than a stream.
        locationOption.setOnceLocationLatest(true);//设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //获取定位信息


        // 检查是否有定位权限，没有则先申请

        int flag = ContextCompat.checkSelfPermission(mContext, "android.permission.ACCESS_COARSE_LOCATION");
        // Without the permission the client is not started. Request code 1 goes to the Activity's
        // onRequestPermissionsResult, and startLocation() must be called again after a grant
        // before any fix arrives.
        if (flag != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 1);
        } else {
            locationClient.startLocation();
        }
    }


    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // High-accuracy mode without GPS priority, a 30000 ms network timeout and a 2000 ms
        // interval, so in continuous mode a result arrives about every 2 s.
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // setLocationProtocol is static, so it applies to every AMapLocationClientOption in the
        // process, not only to mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }

    /**
     * Builds a multi-line report from a result and returns null for null input. Error code 0 lists
     * position, accuracy, address and fix time; any other code lists the code, error info and
     * detail. Both forms end with the callback time taken from System.currentTimeMillis and
     * formatted by BaseTools.
     */
    public String getLocationStr(AMapLocation location) {
        if (null == location) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        //errCode等于0代表定位成功，其他的为定位失败
        if (location.getErrorCode() == 0) {
            sb.append("定位成功" + "\n");
            sb.append("定位类型: " + location.getLocationType() + "\n");
            sb.append("经    度    : " + location.getLongitude() + "\n");
            sb.append("纬    度    : " + location.getLatitude() + "\n");
            sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
            sb.append("提供者    : " + location.getProvider() + "\n");

            sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
            sb.append("角    度    : " + location.getBearing() + "\n");
            // 获取当前提供定位服务的卫星个数
            sb.append("星    数    : " + location.getSatellites() + "\n");
            sb.append("国    家    : " + location.getCountry() + "\n");
            sb.append("省            : " + location.getProvince() + "\n");
            sb.append("市            : " + location.getCity() + "\n");
            sb.append("城市编码 : " + location.getCityCode() + "\n");
            sb.append("区            : " + location.getDistrict() + "\n");
            sb.append("区域 码   : " + location.getAdCode() + "\n");
            sb.append("地    址    : " + location.getAddress() + "\n");
            sb.append("兴趣点    : " + location.getPoiName() + "\n");
            //定位完成的时间
            sb.append("定位时间: " + BaseTools.getInstance().getDateFormatLong(location.getTime(), "yyyy-MM-dd HH:mm:ss") + "\n");
        } else {
            //定位失败
            sb.append("定位失败" + "\n");
            sb.append("错误码:" + location.getErrorCode() + "\n");
            sb.append("错误信息:" + location.getErrorInfo() + "\n");
            sb.append("错误描述:" + location.getLocationDetail() + "\n");
        }
        sb.append("回调时间: " + BaseTools.getInstance().getDateFormatLong(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "\n");
        return sb.toString();
    }

    /**
     * 显示Toast
     *
     * @param msg 提示内容
     */
    protected void showToast(String msg) {
        // Uses the stored context; Toast needs a thread with a Looper, normally the main thread,
        // where AMap callbacks and clicks arrive here.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
