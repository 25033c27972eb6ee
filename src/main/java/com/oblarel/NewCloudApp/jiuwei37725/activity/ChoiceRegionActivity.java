/*
 * Lets the user pick an exam region from three lists and returns the chosen name to the caller as
 * the "location" extra with RESULT_OK. The lists are the current location read from the local
 * database, a fixed list of seven popular areas, and a paged district list fetched from the
 * server. Each list has a CommonAdapter whose HandleCallBack writes the row text and attaches a
 * click listener that sets the result and finishes. District rows go into mAlAllArea, which
 * mCaAllArea wraps and ChoiceLocationAdapter shows through mAlCommonAdapter. Loading more rows
 * bumps page and appends, while the first load replaces the list.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.ChoiceLocationAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.CommonAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.AllClassDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.DataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.DistrictDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.interfacer.CallBackInferface;
import com.oblarel.NewCloudApp.jiuwei37725.util.DatabaseHelper;
import com.oblarel.NewCloudApp.jiuwei37725.util.RequestBuilder;
import com.oblarel.NewCloudApp.jiuwei37725.view.MyGridView;
import com.oblarel.NewCloudApp.jiuwei37725.view.XListView;

import java.sql.SQLException;
import java.util.ArrayList;

public class ChoiceRegionActivity extends BaseActivity {

    @ID("mgvHotArea")
    private MyGridView mgvHotArea;
    @ID("mgvLocation")
    private MyGridView mgvLocation;
    @ID("xlvAllArea")
    private XListView xlvAllArea;
    /**
     * Holds one entry, the value from getLocation, which is "" when nothing is stored, so the grid
     * still shows one cell.
     */
    private ArrayList<String> mAlLocation;
    private CommonAdapter mCaLocation;
    private ArrayList<String> mAlHotArea;
    private CommonAdapter mCaHotArea;
    private ArrayList<DistrictDataClass.DistrictDataInfo> mAlAllArea;//地区数组
    private ChoiceLocationAdapter mChoiceLocationAdapter;
    private CommonAdapter mCaAllArea;
    private ArrayList<CommonAdapter> mAlCommonAdapter;
    /**
     * Next server page number; page 1 is requested in initControl, and the first load-more
     * requests page 2.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choiceregion);
        initControl();
    }

    /**
     * 初始化控件
     */
    private void initControl() {
        setLeftClick();
        setTitle("报考地区");
        mAlLocation = new ArrayList<String>();
        mAlLocation.add(getLocation());
        mCaLocation = new CommonAdapter(mContext, mAlLocation, R.layout.item_choicelocation, ViewHolderLocation.class, mHandleCallBackLocation);
        mgvLocation.setAdapter(mCaLocation);
        mAlHotArea = new ArrayList<String>();
        mAlHotArea.add("北京");
        mAlHotArea.add("上海");
        mAlHotArea.add("天津");
        mAlHotArea.add("广东");
        mAlHotArea.add("浙江");
        mAlHotArea.add("江苏");
        mAlHotArea.add("四川");
        mCaHotArea = new CommonAdapter(mContext, mAlHotArea, R.layout.item_choicelocation, ViewHolderHotArea.class, mHandleCallBackHotArea);
        mgvHotArea.setAdapter(mCaHotArea);
        mAlAllArea = new ArrayList<>();
        mAlCommonAdapter = new ArrayList<CommonAdapter>();
        // mCaAllArea wraps the same mAlAllArea instance that the district callback fills, so
        // adding to that list changes what ChoiceLocationAdapter shows.
        mCaAllArea = new CommonAdapter(mContext, mAlAllArea, R.layout.item_choicelocation, ViewHolderAllArea.class, mHandleCallBackAllArea);
        mAlCommonAdapter.add(mCaAllArea);
        mChoiceLocationAdapter = new ChoiceLocationAdapter(mContext, mAlCommonAdapter);
        xlvAllArea.setAdapter(mChoiceLocationAdapter);
        // The first page uses isAdd false, so the callback clears mAlAllArea before adding rows.
        getDistrict(false, page + "");
        // Pull-to-refresh is off, which is why onRefresh is empty; only load-more adds data.
        xlvAllArea.setPullRefreshEnable(false);
        xlvAllArea.setPullLoadEnable(true);
        xlvAllArea.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // page is increased before the request, so each scroll to the bottom asks for the
                // next page and appends it.
                page++;
                getDistrict(true, page + "");
            }

        });
    }

    /**
     * Each of the three holder classes is given to its CommonAdapter and cast back in the matching
     * callback; all expose only tvChoiceLocation for the item_choicelocation layout.
     */
    public static class ViewHolderAllArea {
        TextView tvChoiceLocation;
    }

    public static class ViewHolderLocation {
        TextView tvChoiceLocation;
    }

    public static class ViewHolderHotArea {
        TextView tvChoiceLocation;
    }

    /**
     * 热门地区的回调接口
     */
    private CommonAdapter.HandleCallBack mHandleCallBackHotArea = new CommonAdapter.HandleCallBack() {

        @Override
        public void handle(int position, View convertView, ViewGroup parent,
                           Object holder, Object item) {
            final ViewHolderHotArea viewHolderHotArea = (ViewHolderHotArea) holder;
            final String locationName = (String) item;
            viewHolderHotArea.tvChoiceLocation.setText(locationName);
            // Recycled rows get a new listener on each bind, replacing the old one, so a click
            // returns the item bound most recently.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentHotArea = new Intent();
                    intentHotArea.putExtra("location", locationName);
                    // The result is set before finish, so the caller's onActivityResult receives
                    // the chosen name under "location".
                    setResult(RESULT_OK, intentHotArea);
                    finish();
                }
            });
        }
    };

    /**
     * 定位地区的回调接口
     */
    private CommonAdapter.HandleCallBack mHandleCallBackLocation = new CommonAdapter.HandleCallBack() {

        @Override
        public void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
            final ViewHolderLocation viewHolderLocation = (ViewHolderLocation) holder;
            final String location = (String) item;
            viewHolderLocation.tvChoiceLocation.setText(location);
            // The listener keeps the final location value from this bind and returns it as the
            // result.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intentLocation = new Intent();
                    intentLocation.putExtra("location", location);
                    setResult(RESULT_OK, intentLocation);
                    finish();
                }

            });
        }
    };

    /**
     * 全部地区的回调接口
     */
    private CommonAdapter.HandleCallBack mHandleCallBackAllArea = new CommonAdapter.HandleCallBack() {

        @Override
        public void handle(int position, View convertView, ViewGroup parent,
                           Object holder, Object item) {
            final ViewHolderAllArea viewHolderAllArea = (ViewHolderAllArea) holder;
            final DistrictDataClass.DistrictDataInfo district = (DistrictDataClass.DistrictDataInfo) item;
            // The district's city is both shown and returned, so the caller gets the city name,
            // not the whole record.
            viewHolderAllArea.tvChoiceLocation.setText(district.city);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentAllArea = new Intent();
                    intentAllArea.putExtra("location", district.city);
                    setResult(RESULT_OK, intentAllArea);
                    finish();
                }
            });
        }
    };

    /**
     * 获得当前定位地区
     */
    private String getLocation() {
        // Queries the AllClassDataInfo rows whose type column equals "2" and returns the first
        // row's apptitle. It returns "" when there are no rows or when an SQLException occurs; the
        // exception is only printed.
        String locationStr = "";
        try {
            ArrayList<AllClassDataClass.AllClassDataInfo> mAllClassData;
            mAllClassData = (ArrayList<AllClassDataClass.AllClassDataInfo>) DatabaseHelper.getHelper(mContext).getDao(AllClassDataClass.AllClassDataInfo.class).
                    queryBuilder().where().eq("type", "2").query();
            if (mAllClassData != null && mAllClassData.size() > 0) {
                locationStr = mAllClassData.get(0).apptitle;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return locationStr;
    }

    private CallBackInferface callBackInferfaceDistrict = new CallBackInferface() {

        @Override
        public void success(boolean isAdd, DataClass dcT) {
            DistrictDataClass dc = (DistrictDataClass) dcT;
            // Only a non-empty status equal to "1" counts as success; a null result or any other
            // status shows a toast and leaves the list unchanged.
            if (dc != null && !TextUtils.isEmpty(dc.status) && dc.status.equals("1")) {
                // success receives an isAdd flag and uses it to choose: false (first load)
                // replaces the rows, true (load-more) appends them.
                if (!isAdd) {
                    mAlAllArea.clear();
                }
                // The adapter is notified only when rows were added; an empty page adds nothing.
                if (dc.data != null && dc.data.size() > 0) {
                    mAlAllArea.addAll(dc.data);
                    mChoiceLocationAdapter.notifyDataSetChanged();
                }
            } else {
                showToast("获取数据失败");
            }
        }

        @Override
        public void error() {

        }

        @Override
        public void onFinished() {
            // Runs after each request ends and resets the XListView footer, so another load-more
            // can start.
            stopRefreshAndLoaMore();
        }

        @Override
        public void cancle() {

        }
    };

    /**
     * Sends the page number as the "page" parameter. The BaseActivity helper gets a new
     * DistrictDataClass to fill and hands it to callBackInferfaceDistrict.
     */
    private void getDistrict(boolean isAdd, String page) {
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.url = "http://203.0.113.10/education/home/getDistrict";
        requestObject.map.put("page", page);
        DistrictDataClass dc = new DistrictDataClass();
        requestDataAndGetNoteMsg(isAdd, requestObject, callBackInferfaceDistrict, dc);
    }

    private void stopRefreshAndLoaMore() {
        // Returns without doing anything when xlvAllArea is null.
        if (xlvAllArea != null) {
            xlvAllArea.stopLoadMore();
            xlvAllArea.stopRefresh();
        }
    }
}
