/*
 * Builds a home screen whose tab strip (ViewPagerIndicator) drives a pager of NewsFragment pages,
 * one page per column row in the local ORMLite table that has isSelector 1, ordered by sortid. The
 * first onCreateView inflates the layout, sets up the AMap location client, builds the columns and
 * starts locating; a location fix whose province differs from the stored city can offer to rename
 * the region column (type "2") and rebuild. Tapping the title opens a popup list filled from an
 * HTTP request parsed with Gson. Results from the channel editor (1000) and region picker (1001)
 * rewrite isSelector, sortid or apptitle in the database and then rebuild the pages through
 * initAllClassData. mAllClassData, mDatasIsShow, fragments and fragmentsTemp are shared by all of
 * these paths and are reset together on each rebuild.
 */
package com.oblarel.NewCloudApp.jiuwei37725.fragement;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseFragement;
import com.oblarel.NewCloudApp.jiuwei37725.activity.ChannelActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.ChoiceRegionActivity;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.LearnPopAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.NewsFragmentPagerAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.AllClassDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.model.F3HeadModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.FirstModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.BaseTools;
import com.oblarel.NewCloudApp.jiuwei37725.util.DatabaseHelper;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;
import com.oblarel.NewCloudApp.jiuwei37725.view.BounceScrollView;
import com.oblarel.NewCloudApp.jiuwei37725.view.DialogView;
import com.oblarel.NewCloudApp.jiuwei37725.view.MyViewPagerScrollble;
import com.oblarel.NewCloudApp.jiuwei37725.view.ViewPagerIndicator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class F1_firstf extends BaseFragement implements OnClickListener {
	private ViewPagerIndicator mIndicator;
	private DialogView mDialogView;
	private LearnPopAdapter mPopAdapter;
	public MyViewPagerScrollble mViewPager;
	private BounceScrollView mScrollView;
	private ArrayList<Fragment> fragments;
	private NewsFragmentPagerAdapter mAdapetr;
	private RelativeLayout mRotatImageView;
	private View view = null;
	private ArrayList<AllClassDataClass.AllClassDataInfo> mAllClassData;
	private ArrayList<String> mDatasIsShow;
	private ArrayList<String> mDatasNoSelector;
	private ArrayList<AllClassDataClass.AllClassDataInfo> mDataAllClass;
	private RelativeLayout id_rotat_imageView;
	AMapLocationClient locationClient;
	private TextView tvAreaSwitch;
	private PopupWindow mPopWindow;
	private TextView mTitle;
	private View mTitleBar;
	private View mViewShowDialogNote;
	private TextView tvLoacationSwitch;
	private TextView tvLoacationCancel;
	private TextView tvShowLocation;
	private boolean isLocationgSuc=false;
	/**
	 * Maps each shown column title to its page fragment; it is filled alongside fragments and lets
	 * a rebuild look a page up by title, so with duplicate titles the later page wins.
	 */
	private Map<String,Fragment> fragmentsTemp=new HashMap<>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance across configuration changes, so the cached view and lists survive
		// and onCreateView reuses them instead of rebuilding.
		setRetainInstance(true);
	}

	/**
	 * Must run before startLocation, which dereferences locationClient; the application context
	 * keeps the client from holding the activity.
	 */
	private void initLocation() {
		locationClient = new AMapLocationClient(getActivity().getApplication());
		locationClient.setLocationOption(getDefaultOption());
		locationClient.setLocationListener(locationListener);

	}

	/**
	 * Replaces the default option from initLocation with the locationOption field, so only
	 * needAddress and onceLocationLatest are set by this file on the active option. Address data
	 * is needed because the listener reads the province. Without the coarse location permission,
	 * the request is made with code 1 and locating starts from onRequestPermissionsResult instead.
	 */
	private void startLocation() {
		locationOption.setNeedAddress(true);
		locationOption.setOnceLocationLatest(true);
		locationClient.setLocationOption(locationOption);
		int checkPermission = ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.ACCESS_COARSE_LOCATION);
		if (checkPermission != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
		} else {
			locationClient.startLocation();
		}
		
	}

	/**
	 * Code 1 matches the request in startLocation. An empty grantResults array, as on a cancelled
	 * request, is treated as a denial; only the first permission in the arrays is checked.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1:
				if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					showToast("定位权限被拒绝");
				} else {
					if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[0])) {
						showToast("重新启动定位");
						locationClient.startLocation();
					}
				}
			break;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	private List<F3HeadModel.DataBean> data=new ArrayList<>();
	/**
	 * 获取地址信息
	 */
	public String getLocationStr(AMapLocation location) {
		if (null == location) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		if (location.getErrorCode() == 0) {
			sb.append("定位成功" + "\n");
			sb.append("定位类型: " + location.getLocationType() + "\n");
			sb.append("经    度    : " + location.getLongitude() + "\n");
			sb.append("纬    度    : " + location.getLatitude() + "\n");
			sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
			sb.append("提供者    : " + location.getProvider() + "\n");
			sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
			sb.append("角    度    : " + location.getBearing() + "\n");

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
	 * 定位监听
	 */
	AMapLocationListener locationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation loc) {
			if (loc != null) {
				getLocationStr(loc);
				// Strips the city and province suffix characters so the name matches the stored
				// city form.
				final String cityname = loc.getProvince().replace("市", "").replace("省", "");
				String city = (String) SPreferencesmyy.getData(getActivity(),"FirstInfoCity","");
				// The stored city defaults to an empty string, so the first fix with a non-empty
				// province always differs and prompts.
				if (!TextUtils.isEmpty(cityname) && !city.equals(cityname)){
					if (mDialogView==null){
						mViewShowDialogNote = LayoutInflater.from(mContext).inflate(R.layout.item_layout_dialog_loacation, null);
						tvLoacationSwitch = (TextView) mViewShowDialogNote.findViewById(R.id.tvLoacationSwitch);
						tvLoacationCancel = (TextView) mViewShowDialogNote.findViewById(R.id.tvLoacationCancel);
						tvShowLocation = (TextView) mViewShowDialogNote.findViewById(R.id.tvShowLocation);
						// Cancel only closes the dialog; nothing is stored, so the preference
						// stays unchanged.
						tvLoacationCancel.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								if (mDialogView!=null&&mDialogView.isShowing()){
									isLocationgSuc=false;
									mDialogView.dismiss();
								}
							}
						});
						tvLoacationSwitch.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Saving the city and setting "FirstInto" to true is what lets
								// initAllClassData show the region column from now on.
								SPreferencesmyy.setData(getActivity(),"FirstInfoCity",cityname);
								SPreferencesmyy.setData(getActivity(),"FirstInto",true);
								if (mDialogView!=null&&mDialogView.isShowing()) {
									if (mAllClassData != null && mAllClassData.size() > 0) {
										for (int i = 0; i < mAllClassData.size(); i++) {
											// Renames the in-memory region rows first, then the
											// same rows in the database, where isSelector 1 also
											// makes the region column selected; initAllClassData
											// then reloads from the database and rebuilds the
											// tabs.
											if (!TextUtils.isEmpty(mAllClassData.get(i).type) && mAllClassData.get(i).type.equals("2")) {
												mAllClassData.get(i).apptitle=cityname;
											}
										}
									}
									try {
										Dao indexBodyDao = DatabaseHelper.getHelper(getActivity()).getDao(AllClassDataClass.AllClassDataInfo.class);
										UpdateBuilder<AllClassDataClass.AllClassDataInfo, ?> stringUpdateBuilder = indexBodyDao.updateBuilder();
										stringUpdateBuilder.updateColumnValue("apptitle", cityname);
										stringUpdateBuilder.updateColumnValue("isSelector", 1);
										stringUpdateBuilder.where().eq("type", "2");
										stringUpdateBuilder.update();
										initAllClassData();
									} catch (Exception e) {
										e.printStackTrace();
									}
									isLocationgSuc=false;
									mDialogView.dismiss();
	
								}
							}
						});
						tvShowLocation.setText("系统定位你在" + cityname + "，需要切换至" + cityname + "吗？");
						// Stores the unstripped province under "locationBaidu", separate from the
						// stripped name kept in "FirstInfoCity".
						SPreferencesmyy.setData(mContext,"locationBaidu",loc.getProvince());
						mDialogView = new DialogView(mContext, mViewShowDialogNote);
						mDialogView.show();
					}
				}
			} else {
				showToast("定位失败，loc is null");
			}
		}
	};

	private AMapLocationClientOption locationOption = new AMapLocationClientOption();

	/**
	 * 默认的定位参数
	 */
	private AMapLocationClientOption getDefaultOption() {
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
		mOption.setGpsFirst(false);//设置是否gps优先
		mOption.setHttpTimeOut(30000);//设置网络请求超时时间
		mOption.setInterval(10000);//设置定位间隔
		mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
		mOption.setOnceLocation(false);//设置是否单次定位
		mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
		mOption.setSensorEnable(false);//设置是否使用传感器
		mOption.setWifiScan(true); //设置是否开启wifi扫描
		mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
		return mOption;
	}
	/**
	 * The view is inflated once and cached; the order initLocation, initControl, startLocation
	 * matters because initControl needs the inflated view and startLocation needs the client.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if (view == null) {

			view = inflater.inflate(R.layout.f1, container, false);
			view.setClickable(true);
			initLocation();
			initControl();
			startLocation();
		}
		// A retained view may still be attached to the previous container, and returning a view
		// that already has a parent makes the framework throw, so it is detached first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}

		// The two popup section labels and the network fetch are added only when mList is empty,
		// which happens once per retained instance.
		if (mList.isEmpty()) {
			mList.add("已选考试");
			mList.add("热门考试");
			getFirstData();
		}


		mTitle = (TextView) view.findViewById(R.id.tvCommonTitle);
		// The adapter is recreated on every call with the current title view, so it always refers
		// to the title of the view being returned.
		mPopAdapter = new LearnPopAdapter(getContext(),mDate,mList,mTitle);

		mTitleBar = view.findViewById(R.id.layout1);
		mTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				showPopupWindow();
			}
		});
		return view;
	}

	private List<String> mList = new ArrayList<>();
	private List<FirstModel.DataBean> mDate = new ArrayList<>();

	/**
	 * Fetches folder data with a GET; on success mDate is replaced with the parsed list, the title
	 * shows the first entry's class name and the popup adapter is refreshed. The error, cancel and
	 * finish callbacks do nothing, so mDate keeps its earlier contents on failure.
	 */
	private void getFirstData() {
		RequestParams requestParams = new RequestParams("http://203.0.113.10/education/course/folder?id=0&channel=0");
		x.http().get(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				mDate.clear();
				Gson gson = new Gson();
				FirstModel folderfirstModel = gson.fromJson(s, FirstModel.class);
				mDate.addAll(folderfirstModel.getData());
				mTitle.setText(mDate.get(0).getAppClassName());
				mPopAdapter.notifyDataSetChanged();
				mPopAdapter.setOnExamClickListener(new LearnPopAdapter.OnExamClickListener() {
					@Override
					public void onExamClick(String name) {

					}
				});

			}

			@Override
			public void onError(Throwable throwable, boolean b) {

			}

			@Override
			public void onCancelled(Callback.CancelledException e) {

			}

			@Override
			public void onFinished() {

			}
		});

	}


	/**
	 * Creates a new focusable full-screen popup on each tap; 0xb0000000 is black at alpha 176 of
	 * 255, about 69 percent opaque. Setting a background drawable is what lets outside touches
	 * dismiss the window on older platform versions.
	 */
	private void showPopupWindow() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.item_f3_pop, null);
		mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		mPopWindow.setBackgroundDrawable(dw);
		mPopWindow.setTouchable(true);
		mPopWindow.setOutsideTouchable(true);
		ListView listView = (ListView) view.findViewById(R.id.f3_pop_liteview);
		// The adapter receives the window so list clicks inside it can act on the popup.
		mPopAdapter.setPopupWindow(mPopWindow);
		listView.setAdapter(mPopAdapter);

		mPopWindow.showAsDropDown(mTitleBar, Gravity.BOTTOM, 0, 0);

	}


	/**
	 * Creates fragments, mDatasIsShow and mDatasNoSelector before initAllClassData, which clears
	 * and fills them. id_rotat_imageView and mRotatImageView are the same view, both routed to
	 * onClick.
	 */
	private void initControl() {
		fragments = new ArrayList<Fragment>();
		id_rotat_imageView = (RelativeLayout) view.findViewById(R.id.id_rotat_imageView);
		id_rotat_imageView.setOnClickListener(this);
		mViewPager = (MyViewPagerScrollble) view.findViewById(R.id.mViewPager);
		mScrollView = (BounceScrollView) view.findViewById(R.id.id_scrollview);
		mRotatImageView = (RelativeLayout) view.findViewById(R.id.id_rotat_imageView);
		mRotatImageView.setOnClickListener(this);
		tvAreaSwitch = (TextView) view.findViewById(R.id.tvAreaSwitch);
		tvAreaSwitch.setOnClickListener(this);
		mIndicator = (ViewPagerIndicator) view.findViewById(R.id.id_indicator);
		mIndicator.setColorNormal(Color.rgb(102, 102, 102));
		mIndicator.setColorSelect(getResources().getColor(R.color.app_theme_color));
		mDatasIsShow = new ArrayList<String>();
		mDatasNoSelector = new ArrayList<String>();
		initAllClassData();
	}

	/**
	 * Reloads the selected columns in sortid order. If the query fails (null) or returns nothing,
	 * the old tabs and adapter stay in place. For rows A (type 1), region (type 2) and B before
	 * the first city switch, the tabs are A and B; after it they are A, the region's title and B,
	 * with tvAreaSwitch showing that title.
	 */
	private void initAllClassData() {
		mAllClassData = getCoumnsDataFromDb(1);
		if (mAllClassData != null && mAllClassData.size() > 0) {
			mDatasIsShow.clear();
			fragments.clear();
			fragmentsTemp.clear();
			boolean isFirstInto = (boolean) SPreferencesmyy.getData(getActivity(),"FirstInto",false);
			for (int i = 0; i < mAllClassData.size(); i++) {
				// 地区栏目在首次选择城市之前不显示
				if (mAllClassData.get(i).type.equals("2")&&!isFirstInto) {
					continue;
				}else if (mAllClassData.get(i).type.equals("2")){
					tvAreaSwitch.setText(mAllClassData.get(i).apptitle);
				}
				mDatasIsShow.add(mAllClassData.get(i).apptitle);
				NewsFragment newsFragment = new NewsFragment(getActivity(),mAllClassData.get(i));
				fragments.add(newsFragment);
				fragmentsTemp.put(mAllClassData.get(i).apptitle,newsFragment);
			}
			addHeadTitleMsg();
			// A new adapter is set on each rebuild so the pager drops the old page list.
			mAdapetr = new NewsFragmentPagerAdapter(getActivity()
					.getSupportFragmentManager(), fragments);
			mViewPager.setAdapter(mAdapetr);
		}
	}

	/**
	 * Tab titles come from mDatasIsShow and must be set before binding to the pager at position 0;
	 * a binding exception is printed and the rest of the setup still runs.
	 */
	private void addHeadTitleMsg() {
		mIndicator.clearDisappearingChildren();
		mIndicator.setTabItemTitles(mDatasIsShow);
		try {
			mIndicator.setViewPager(mViewPager, mScrollView, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mRotatImageView.setOnClickListener(this);
		mIndicator.setItemClickEvent();
		mIndicator.setOnPageChangeListener(mChangeListener);
	}

	/**
	 * true only refreshes the current adapter; false rebuilds every page from mAllClassData,
	 * including the region column whatever the "FirstInto" flag says.
	 */
	private void initFragment(boolean isViewChange) {
		if (isViewChange) {
			if (mAdapetr != null) {
				mAdapetr.notifyDataSetChanged();
			}
		} else {
			fragments.clear();
			fragmentsTemp.clear();
			for (int i = 0; i < mAllClassData.size(); i++) {
				if (!TextUtils.isEmpty(mAllClassData.get(i).type) && mAllClassData.get(i).type.equals("2")) {
					tvAreaSwitch.setText(mAllClassData.get(i).apptitle);
				}
				NewsFragment newsFragment = new NewsFragment(getActivity(),mAllClassData.get(i));
				fragments.add(newsFragment);
				fragmentsTemp.put(mAllClassData.get(i).apptitle,newsFragment);
			}
			mAdapetr = new NewsFragmentPagerAdapter(getActivity()
					.getSupportFragmentManager(), fragments);
			mViewPager.setAdapter(mAdapetr);
		}

	}

	/**
	 * Selecting a tab closes any progress dialog and moves the pager to the same index, keeping
	 * strip and pager in step.
	 */
	private ViewPagerIndicator.PageChangeListener mChangeListener = new ViewPagerIndicator.PageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			dismissProgressDialog();
			mViewPager.setCurrentItem(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The null check covers a fragment destroyed before onCreateView created the client.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (locationClient != null) {
			locationClient.onDestroy();
		}
	}

	/**
	 * Request codes 1001 (region picker) and 1000 (channel editor) are the ones handled in
	 * onActivityResult.
	 */
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.tvAreaSwitch:
				Intent intentChoiceRegion = new Intent(mContext, ChoiceRegionActivity.class);
				startActivityForResult(intentChoiceRegion,1001);
				break;
			case R.id.id_rotat_imageView:
				intent = new Intent(mContext,
						ChannelActivity.class);
				startActivityForResult(intent, 1000);
				break;
		}
	}

	/**
	 * Returns rows whose isSelector equals the argument, ascending by sortid, or null when any
	 * exception occurs, so callers check for null as well as empty.
	 */
	private ArrayList<AllClassDataClass.AllClassDataInfo> getCoumnsDataFromDb(int isSelector) {
		ArrayList<AllClassDataClass.AllClassDataInfo> allClassDataInfos = null;
		try {
			Dao indexBodyDao = DatabaseHelper.getHelper(getActivity()).getDao(AllClassDataClass.AllClassDataInfo.class);
			QueryBuilder stringQueryBuilder = indexBodyDao.queryBuilder();
			stringQueryBuilder.orderBy("sortid", true);
			Where stringWhere = stringQueryBuilder.where();
			stringWhere.eq("isSelector", isSelector);
			allClassDataInfos = (ArrayList<AllClassDataClass.AllClassDataInfo>)stringQueryBuilder.query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allClassDataInfos;
	}

	/**
	 * Only RESULT_OK results are handled; a cancelled picker leaves all state as it was.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// The editor returns the shown titles in their new order and the titles it
				// deselected.
				case 1000:
					mDatasIsShow.clear();
					mDatasNoSelector.clear();

					try {
						mDatasIsShow = data.getStringArrayListExtra("iteminformation");
						mDatasNoSelector = data.getStringArrayListExtra("iteminformationother");
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Deselected titles get isSelector 0, matched by apptitle, and a failure on
					// one title is printed without stopping the rest.
					if (mDatasNoSelector.size() > 0) {
						try {
							Dao indexBodyDao = DatabaseHelper.getHelper(getActivity()).getDao(AllClassDataClass.AllClassDataInfo.class);
							UpdateBuilder<AllClassDataClass.AllClassDataInfo, ?> stringUpdateBuilder = indexBodyDao.updateBuilder();
							for (int i = 0; i < mDatasNoSelector.size(); i++) {
								try {
									stringUpdateBuilder.updateColumnValue("isSelector", 0);
									stringUpdateBuilder.where().eq("apptitle", mDatasNoSelector.get(i));
									stringUpdateBuilder.update();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
					// Shown titles get isSelector 1 and a sortid equal to their index, so
					// ["A","B"] gives A sortid 0 and B sortid 1, which the sortid ordering of
					// getCoumnsDataFromDb then reproduces.
					if (mDatasIsShow.size() > 0) {
						try {
							Dao indexBodyDao = DatabaseHelper.getHelper(getActivity()).getDao(AllClassDataClass.AllClassDataInfo.class);
							UpdateBuilder<AllClassDataClass.AllClassDataInfo, ?> stringUpdateBuilder = indexBodyDao.updateBuilder();
							for (int i = 0; i < mDatasIsShow.size(); i++) {
								stringUpdateBuilder.updateColumnValue("isSelector", 1);
								stringUpdateBuilder.updateColumnValue("sortid", i);
								stringUpdateBuilder.where().eq("apptitle", mDatasIsShow.get(i));
								stringUpdateBuilder.update();
							}
						} catch (SQLException e) {
							e.printStackTrace();
						}

					}
					// Reassembles fragments from the reloaded rows, reusing pages from
					// fragmentsTemp by title and creating pages for new titles; initAllClassData
					// then clears the lists and builds fresh pages with a new adapter.
					mAllClassData.clear();
					mAllClassData = getCoumnsDataFromDb(1);
					fragments.clear();
					if (mAllClassData != null && mAllClassData.size() > 0) {
						for (int i = 0; i < mAllClassData.size(); i++) {
							if (fragmentsTemp.get(mAllClassData.get(i).apptitle)==null){
								NewsFragment newsFragment = new NewsFragment(getActivity(),mAllClassData.get(i));
								fragments.add(newsFragment);
							}else {
								fragments.add(fragmentsTemp.get(mAllClassData.get(i).apptitle));
							}

						}
					}
					initAllClassData();
					// Scrolls back to the top so the rebuilt tab strip starts in view.
					mScrollView.scrollTo(0, 0);
					break;
				// A non-empty location renames the region rows in memory and in the database;
				// "FirstInto" is not set here, so the region tab appears only if it was already
				// enabled. initAllClassData runs even when location is empty.
				case 1001:
					String location = data.getStringExtra("location");
					if (!TextUtils.isEmpty(location)){
						if (mAllClassData != null && mAllClassData.size() > 0) {
							mDatasIsShow.clear();
							for (int i = 0; i < mAllClassData.size(); i++) {
								if (!TextUtils.isEmpty(mAllClassData.get(i).type) && mAllClassData.get(i).type.equals("2")) {
									mAllClassData.get(i).apptitle=location;
									tvAreaSwitch.setText(location);
								}
								mDatasIsShow.add(mAllClassData.get(i).apptitle);
							}
						}
						try {
							Dao indexBodyDao = DatabaseHelper.getHelper(getActivity()).getDao(AllClassDataClass.AllClassDataInfo.class);
							UpdateBuilder<AllClassDataClass.AllClassDataInfo, ?> stringUpdateBuilder = indexBodyDao.updateBuilder();
							stringUpdateBuilder.updateColumnValue("apptitle", location);
							stringUpdateBuilder.where().eq("type", "2");
							stringUpdateBuilder.update();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					initAllClassData();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Re-applies the tab titles and then only refreshes the existing adapter, without recreating
	 * pages.
	 */
	private void setChangelView() {
		addHeadTitleMsg();
		initFragment(true);
	}

}
