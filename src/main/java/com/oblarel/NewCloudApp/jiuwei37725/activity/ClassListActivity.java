/*
 * Shows the paged article list for one home-page category, whose id and name come from the
 * launching intent. A refresh resets to page 1 and replaces the list; a load-more bumps the page
 * and appends. Both paths use one shared callback that decides between replace and append from the
 * isAdd flag and stops the list's indicators when the request finishes.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity;

import android.os.Bundle;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.NewsListAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.ClassListDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.DataClass;
import com.oblarel.NewCloudApp.jiuwei37725.interfacer.CallBackInferface;
import com.oblarel.NewCloudApp.jiuwei37725.util.RequestBuilder;
import com.oblarel.NewCloudApp.jiuwei37725.view.XListView;

import java.util.ArrayList;

/**
 * 首页分类的文章列表（classsID、classsName），下拉刷新，上拉加载下一页
 */
public class ClassListActivity extends BaseActivity {

    @ID("xlvClassList")
    private XListView xlvClassList;

    /**
     * This list is the adapter's backing data, so the callback edits it in place and then
     * notifies.
     */
    private ArrayList<ClassListDataClass.ClassListDataInfo> mList = new ArrayList<>();
    private NewsListAdapter mAdapter;
    private String mClassID;
    /**
     * Page numbers start at 1. For example, two load-mores after the first load request page 3.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);
        setLeftClick();
        setTitle(getIntent().getStringExtra("classsName"));
        mClassID = getIntent().getStringExtra("classsID");
        mAdapter = new NewsListAdapter(this, mList);
        xlvClassList.setAdapter(mAdapter);
        xlvClassList.setPullRefreshEnable(true);
        xlvClassList.setPullLoadEnable(true);
        xlvClassList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getClassList(false);
            }

            @Override
            public void onLoadMore() {
                // The page is bumped before the request, so the request asks for the next page.
                page++;
                getClassList(true);
            }
        });
        getClassList(false);
    }

    private void getClassList(boolean isAdd) {
        RequestBuilder.RequestObject reqObj = new RequestBuilder.RequestObject();
        reqObj.url = "http://203.0.113.10/education/home/getClassList";
        // The category id goes in ID, with type fixed at "3" and an empty city.
        reqObj.map.put("type", "3");
        reqObj.map.put("city", "");
        reqObj.map.put("ID", mClassID);
        reqObj.map.put("page", page + "");
        requestDataAndGetNoteMsg(isAdd, reqObj, mCallBack, new ClassListDataClass());
    }

    private CallBackInferface mCallBack = new CallBackInferface() {
        @Override
        public void success(boolean isAdd, DataClass dcT) {
            ClassListDataClass dc = (ClassListDataClass) dcT;
            // isAdd is false for the first load and for refresh, so those replace the list;
            // load-more appends.
            if (!isAdd) {
                mList.clear();
            }
            if (dc != null && dc.data != null && dc.data.size() > 0) {
                mList.addAll(dc.data);
            } else {
                // An empty reply leaves the list as it is on load-more, or empty after a replace,
                // and shows a no-more-data toast either way.
                showToast("没有更多数据了");
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void error() {
        }

        @Override
        public void cancle() {
        }

        @Override
        public void onFinished() {
            // Both stops are called because one callback serves refresh and load-more alike.
            xlvClassList.stopRefresh();
            xlvClassList.stopLoadMore();
        }
    };
}
