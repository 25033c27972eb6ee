/*
 * Shows one news column as a pull-to-refresh list whose header can carry a banner carousel, a
 * paged grid and a paged slider of categories, or a row of third-level labels, depending on the
 * column it was built with. initControl picks the mode from the column's classID and apptitle,
 * wires the views and starts the first requests. Each request goes through
 * requestDataAndGetNoteMsg with a CallBackInferface whose success fills a list and notifies an
 * adapter, and whose onFinished mostly ends the loading state. Reloads come from becoming visible,
 * pull-to-refresh, load-more and locationSuccessRefreshData, which share pagerNumber, selector,
 * locationStr and the mode flags. Fixed categories are fetched before non-fixed ones, and only the
 * second reply builds the slider pages, while a separate xUtils request decides whether the red
 * packet icon is shown.
 */
package com.oblarel.NewCloudApp.jiuwei37725.fragement;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseFragement;
import com.oblarel.NewCloudApp.jiuwei37725.activity.ClassListActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.OfflineActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.PlayVideoListActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.DiscountActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.MyVideoActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.video.OnlineLearnActivity;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.MyChildViewPagerAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.MyGridChildViewAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.NewsListAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.NewsListThreeAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.AllClassDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.ClassListDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.DataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.FixedClassDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.OnlineClassDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.PhotoDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.SecondClassDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.hepler.NewsDbHelper;
import com.oblarel.NewCloudApp.jiuwei37725.interfacer.CallBackInferface;
import com.oblarel.NewCloudApp.jiuwei37725.model.RedPackegModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.DatabaseHelper;
import com.oblarel.NewCloudApp.jiuwei37725.util.RequestBuilder;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;
import com.oblarel.NewCloudApp.jiuwei37725.view.DataLoading;
import com.oblarel.NewCloudApp.jiuwei37725.view.DialogView;
import com.oblarel.NewCloudApp.jiuwei37725.view.ImageCycleView;
import com.oblarel.NewCloudApp.jiuwei37725.view.MenuGridAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.view.MyGridView;
import com.oblarel.NewCloudApp.jiuwei37725.view.MyViewPager;
import com.oblarel.NewCloudApp.jiuwei37725.view.PageControlView;
import com.oblarel.NewCloudApp.jiuwei37725.view.ScrollLayout;
import com.oblarel.NewCloudApp.jiuwei37725.view.XListView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Listens for clicks on the offline dialog buttons; the cached root view and all loaded state live
 * on the instance, which is retained across configuration changes.
 */
public class NewsFragment extends BaseFragement implements View.OnClickListener {

    /**
     * Set to the fragment whose initControl ran most recently; being static, it outlives that
     * fragment's view.
     */
    public static NewsFragment instance;
    /**
     * Inflated once in onCreateView and reused on later calls; getData and the callbacks look up
     * views inside it.
     */
    private View mNewsFragmentView = null;
    private ImageCycleView adHheadView;
    private Activity mContext;
    private DataLoading dataLoading;
    /**
     * Categories per slider page in setViewPagerData, and also the stride that turns a page number
     * plus in-page index into a position in mAlFixedClassData.
     */
    private int showChoiceNum = 8;
    /**
     * Slider page count derived from showChoiceNum, e.g. 10 categories give 2 pages.
     */
    private int pagerShowChoiceNum = 0;
    private LinearLayout llViewGroup;
    /**
     * Categories per grid page in the fixed-category ScrollLayout; it is a float so the division
     * before Math.ceil keeps its fraction.
     */
    private static final float APP_PAGE_SIZE = 8.0f;
    private ImageView[] mImageViews = null;
    private ArrayList<MyGridChildViewAdapter> mAlMyGridChildViewAdapter;
    /**
     * Remembered selected cell index for each slider page, -1 meaning none; onPageSelected hands
     * it back to that page's adapter.
     */
    private ArrayList<Integer> mAlIChildSliderndex;
    /**
     * Page currently shown in vpChildSlider, set in onPageSelected and read by mHandleChildView.
     */
    private int indexChilderSlider = 0;
    private MyViewPager vpChildSlider;
    private MyChildViewPagerAdapter myPagerAdapter;
    private ArrayList<View> mChildSlidePagerView;
    private PageControlView pageControl;
    private ScrollLayout scroll_view_layout;
    private LinearLayout home_head_class;
    private ArrayList<ClassListDataClass.ClassListDataInfo> mNewsListDataClass;
    private NewsListAdapter mNewsListAdapter;
    private XListView xlvinformationitem;
    /**
     * 1-based page number for getClassList; full reloads reset it to 1 and load-more increases it.
     */
    private int pagerNumber = 1;
    private PhotoDataClass photoDataClass;
    private LinearLayout llChildSliderView;
    /**
     * Last value passed to setUserVisibleHint; initControl and locationSuccessRefreshData only
     * load data when it is true.
     */
    private boolean isVisibleToUser = false;
    private View mViewShowDialogNote;
    /**
     * Banner image URLs and their titles, handed together to adHheadView and kept index-aligned.
     */
    private ArrayList<String> infos = new ArrayList<>();
    private ArrayList<String> infostitle = new ArrayList<>();
    private AllClassDataClass.AllClassDataInfo mAllClassDataInfo;
    private ArrayList<OnlineClassDataClass.OnlineClassListArtice> mALThreeData;
    private NewsListThreeAdapter mNewsListThreeAdapter;
    /**
     * Slider categories split into one inner list per page, filled in setViewPagerData.
     */
    private ArrayList<ArrayList<FixedClassDataClass.FixedClassData>> mAlAllChildSlider;
    private DialogView mDialogView;
    private TextView tvDilaogOk;
    private TextView tvOffline;
    private TextView tvCancle;
    private HorizontalScrollView hsvShowLable;
    private LinearLayout llAddViewLable;
    /**
     * TextViews of the third-level labels in the order they were added, so positions line up with
     * llAddViewLable's children.
     */
    private ArrayList<TextView> mAlThreeLableView;
    private ArrayList<SecondClassDataClass.ListClassInfoSecond> mAlListClassInfoSecond;
    /**
     * Mode flags that initControl overwrites: column 2026 turns the banner off and labels on, any
     * other column does the reverse.
     */
    private boolean isHaveBanner = true;
    private boolean isHaveThree = true;
    /**
     * Index of the selected third-level label in mAlListClassInfoSecond; it stays -1 until labels
     * first load, which the refresh paths test to fetch labels before articles.
     */
    private int selector = -1;
    private View mHeadView;
    /**
     * Fixed categories followed by the non-fixed ones appended in callBackInferfaceNoFixedClass.
     */
    private ArrayList<FixedClassDataClass.FixedClassData> mAlFixedClassData;
    /**
     * City sent to getClassList; seeded from the local database and replaced by
     * locationSuccessRefreshData.
     */
    private String locationStr = "";
    private boolean isJump = false;

    /**
     * Red packet entries from getData; their count decides whether redPackeg is shown.
     */
    private List<RedPackegModel.DataBean> mList = new ArrayList<>();
    private ImageView redPackeg;

    public NewsFragment() {
    }

    /**
     * Serialises the column to JSON in the arguments so onCreate can rebuild it when the fragment
     * comes back through the empty constructor.
     */
    public NewsFragment(Activity context, AllClassDataClass.AllClassDataInfo mAllClassDataInfo) {
        this.mAllClassDataInfo = mAllClassDataInfo;
        mContext = context;
        Bundle arguments = new Bundle();
        arguments.putString("column", new Gson().toJson(mAllClassDataInfo));
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //系统以空构造器恢复时，栏目和 Activity 从参数和宿主取回
        mContext = getActivity();
        // Parsed only when the field is empty, which relies on getArguments() still holding the
        // column key written by the two-argument constructor.
        if (mAllClassDataInfo == null) {
            mAllClassDataInfo = new Gson().fromJson(getArguments().getString("column"), AllClassDataClass.AllClassDataInfo.class);
        }
        // Keeps this instance across configuration changes, so mNewsFragmentView and the loaded
        // lists survive and onCreateView can return the same view.
        setRetainInstance(true);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the view, starts the red packet request and sets up controls only on the first
        // call; later calls reuse the cached view.
        if (mNewsFragmentView == null) {
            mNewsFragmentView = inflater.inflate(R.layout.news_fragment, container, false);
            mNewsFragmentView.setClickable(true);
            getData();
            initControl();
        }
        // A view can have only one parent, so the cached view is detached from its former
        // container before being returned; adding it while still attached would throw.
        ViewGroup parent = (ViewGroup) mNewsFragmentView.getParent();
        if (null != parent) {
            parent.removeView(mNewsFragmentView);
        }
        return mNewsFragmentView;
    }

    /**
     * Can run before onCreate has set mContext, hence the null check before the network test.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // Without network, shows the offline dialog; its view and DialogView are built on the
            // first such visit and reused afterwards.
            if (mContext != null && !BaseActivity.isNetworkAvailable(mContext)) {
                if (mDialogView == null) {
                    if (mViewShowDialogNote == null) {
                        mViewShowDialogNote = LayoutInflater.from(mContext).inflate(R.layout.item_layout_dialog_note, null);
                        tvDilaogOk = (TextView) mViewShowDialogNote.findViewById(R.id.tvDilaogOk);
                        tvOffline = (TextView) mViewShowDialogNote.findViewById(R.id.tvDilaoglixian);
                        tvCancle = (TextView) mViewShowDialogNote.findViewById(R.id.tvDilaogcancle);
                    }
                    tvDilaogOk.setOnClickListener(this);
                    tvOffline.setOnClickListener(this);
                    tvCancle.setOnClickListener(this);
                    mDialogView = new DialogView(mContext, mViewShowDialogNote);
                }
                mDialogView.show();
            }
            // Runs only once initControl has created the news list and that list is still empty,
            // e.g. on the first visit to the page.
            if (mNewsListDataClass != null && mNewsListDataClass.size() == 0) {
                showProgressDialog();
                pagerNumber = 1;
                // Loads the selected label's articles when labels exist; the size() > selector
                // test also keeps the get call inside the list.
                if (isHaveThree && mAlListClassInfoSecond != null && mAlListClassInfoSecond.size() > selector) {
                    isJump = false;
                    getOnlineClass(false, mAlListClassInfoSecond.get(selector).id);
                } else {
                    if (locationStr == null) {
                        locationStr = getLocation();
                    }
                    isJump = false;
                    getClassList(false, mAllClassDataInfo.type, locationStr, mAllClassDataInfo.id, pagerNumber + "");
                }
                if (isHaveBanner) {
                    getPhoto(false);
                }
            }
        }
    }

    /**
     * Returns the apptitle of the first locally stored column whose type is 2, or the initial
     * empty value when none matches or the query throws SQLException.
     */
    private String getLocation() {
        String locationStr = "";
        try {
            ArrayList<AllClassDataClass.AllClassDataInfo> mAllClassData = (ArrayList<AllClassDataClass.AllClassDataInfo>)
                    DatabaseHelper.getHelper(getActivity()).getDao(AllClassDataClass.AllClassDataInfo.class).queryBuilder().where().eq("type", "2").query();
            if (mAllClassData != null && mAllClassData.size() > 0) {
                locationStr = mAllClassData.get(0).apptitle;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return locationStr;
    }

    /**
     * Finds the header views, chooses the column's mode, attaches adapters and the pull listener;
     * it needs mNewsFragmentView already inflated and creates the lists that the callbacks later
     * fill.
     */
    private void initControl() {
        mAlFixedClassData = new ArrayList<>();
        instance = this;
        locationStr = getLocation();
        xlvinformationitem = (XListView) mNewsFragmentView.findViewById(R.id.xlvinformationitem);
        xlvinformationitem.setPullLoadEnable(true);
        xlvinformationitem.setPullRefreshEnable(true);
        // The footer stays hidden until stopLoadAndRefresh shows it after the first request
        // finishes.
        xlvinformationitem.mFooterView.hide();
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.news_head_view, null);
        home_head_class = (LinearLayout) mHeadView.findViewById(R.id.home_head_class);
        adHheadView = (ImageCycleView) mHeadView.findViewById(R.id.adHheadView);
        llChildSliderView = (LinearLayout) mHeadView.findViewById(R.id.llChildSliderView);
        scroll_view_layout = (ScrollLayout) mHeadView.findViewById(R.id.scroll_view_layout);
        scroll_view_layout.setNestedpParent((ViewGroup) scroll_view_layout.getParent());
        scroll_view_layout.setFocusable(false);
        scroll_view_layout.setFocusableInTouchMode(false);
        pageControl = (PageControlView) mHeadView.findViewById(R.id.pageControl);
        hsvShowLable = (HorizontalScrollView) mHeadView.findViewById(R.id.hsvShowLable);
        llAddViewLable = (LinearLayout) mHeadView.findViewById(R.id.llAddViewLable);
        // One placeholder entry in each list, so the banner is set up before getPhoto replaces
        // them.
        infos.add("");
        infostitle.add("");
        adHheadView.setImageResources(infos, infostitle, mAdCycleViewListener);
        vpChildSlider = (MyViewPager) mHeadView.findViewById(R.id.vpChildSlider);
        llViewGroup = (LinearLayout) mHeadView.findViewById(R.id.llViewGroup);
        //分类2026显示三级标签列表，不显示轮播图
        if (mAllClassDataInfo != null && !TextUtils.isEmpty(mAllClassDataInfo.classID) && mAllClassDataInfo.classID.equals("2026")) {
            isHaveThree = true;
            isHaveBanner = false;
            mAlListClassInfoSecond = new ArrayList<>();
            mAlThreeLableView = new ArrayList<>();
            hsvShowLable.setVisibility(View.VISIBLE);
            // Labels come first; mCallBackInferfaceSecondClass then selects the first label and
            // requests its articles.
            getSecondClass(false, mAllClassDataInfo.id);
            if (adHheadView != null) {
                adHheadView.setVisibility(View.GONE);
            }
            if (llChildSliderView != null) {
                llChildSliderView.setVisibility(View.GONE);
            }
            xlvinformationitem.addHeaderView(mHeadView);
            mALThreeData = new ArrayList<>();
            mNewsListThreeAdapter = new NewsListThreeAdapter(mContext, mALThreeData);
            xlvinformationitem.setAdapter(mNewsListThreeAdapter);
        } else {
            isHaveThree = false;
            isHaveBanner = true;
            // Ordinary columns use the paged news list; only this branch creates
            // mNewsListDataClass, which the visibility and initial load checks test.
            mNewsListDataClass = new ArrayList<>();
            mNewsListAdapter = new NewsListAdapter(mContext, mNewsListDataClass);
            hsvShowLable.setVisibility(View.GONE);
            xlvinformationitem.setAdapter(mNewsListAdapter);
        }
        mAlMyGridChildViewAdapter = new ArrayList<>();
        mChildSlidePagerView = new ArrayList<>();
        mAlAllChildSlider = new ArrayList<>();
        home_head_class.setVisibility(View.GONE);
        // Only the column titled 头条 shows the category header: the slider adapter wraps
        // mChildSlidePagerView, which setViewPagerData fills later, and getFixedClass starts the
        // fixed then non-fixed request chain.
        if (mAllClassDataInfo != null && !TextUtils.isEmpty(mAllClassDataInfo.apptitle) && mAllClassDataInfo.apptitle.equals("头条")) {
            xlvinformationitem.addHeaderView(mHeadView);
            myPagerAdapter = new MyChildViewPagerAdapter(mChildSlidePagerView);
            vpChildSlider.setAdapter(myPagerAdapter);
            vpChildSlider.addOnPageChangeListener(mOnPageChangeListener);
            getFixedClass(false);
            home_head_class.setVisibility(View.VISIBLE);
        }
        // Handles a fragment that was already visible before its view existed, when
        // setUserVisibleHint found no list to load.
        if (isVisibleToUser && mNewsListDataClass != null && mNewsListDataClass.size() == 0) {
            showProgressDialog();
            if (isHaveBanner) {
                getPhoto(false);
            }

            if (isHaveThree) {
                isJump = false;
                getOnlineClass(false, mAlListClassInfoSecond.get(selector).id);
            } else {
                if (locationStr == null) {
                    locationStr = getLocation();
                }
                getClassList(false, mAllClassDataInfo.type, locationStr, mAllClassDataInfo.id, pagerNumber + "");
            }
        }
        xlvinformationitem.setXListViewListener(new XListView.IXListViewListener() {
            // Full reload: page back to 1, the category header again when myPagerAdapter exists,
            // the banner when enabled, then labels if none are loaded yet, else the selected
            // label's articles, else the first news page.
            @Override
            public void onRefresh() {
                pagerNumber = 1;
                if (myPagerAdapter != null) getFixedClass(false);
                if (isHaveBanner) {
                    getPhoto(false);
                }
                if (isHaveThree && selector < 0) {
                    getSecondClass(false, mAllClassDataInfo.id);
                } else if (isHaveThree && mAlListClassInfoSecond != null && mAlListClassInfoSecond.size() > selector) {
                    isJump = false;
                    getOnlineClass(false, mAlListClassInfoSecond.get(selector).id);
                } else {
                    if (locationStr == null) {
                        locationStr = getLocation();
                    }
                    getClassList(false, mAllClassDataInfo.type, locationStr, mAllClassDataInfo.id, pagerNumber + "");
                }
            }

            @Override
            public void onLoadMore() {
                // Advances the page first, e.g. from 1 to 2, so getClassList asks for the next
                // page with isAdd true and the rows are appended.
                pagerNumber++;
                // With no labels loaded there is nothing to page, so the pull state is simply
                // ended.
                if (isHaveThree && selector < 0) {
                    stopLoadAndRefresh();
                } else if (isHaveThree) {
                    isJump = false;
                    // online/onlineClass 不分页，整表重取
                    getOnlineClass(false, mAlListClassInfoSecond.get(selector).id);
                } else {
                    if (locationStr == null) {
                        locationStr = getLocation();
                    }
                    getClassList(true, mAllClassDataInfo.type, locationStr, mAllClassDataInfo.id, pagerNumber + "");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles the offline dialog's three buttons: OK opens OfflineActivity, the offline button
     * opens MyVideoActivity, and cancel dismisses the dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDilaogOk:
                Intent intent = new Intent(getContext(), OfflineActivity.class);
                startActivity(intent);
                break;
            case R.id.tvDilaoglixian:
                Intent intent1 = new Intent(getContext(), MyVideoActivity.class);
                startActivity(intent1);

                break;
            case R.id.tvDilaogcancle:
                if (mDialogView != null) {
                    mDialogView.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Item click handler shared by every fixed-category grid page: a category named 在线学习 opens
     * OnlineLearnActivity and any other opens ClassListActivity, both with the category id and
     * name under the same extra keys.
     */
    public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MenuGridAdapter adapter = (MenuGridAdapter) parent.getAdapter();
            FixedClassDataClass.FixedClassData bean = (FixedClassDataClass.FixedClassData) adapter.getItem(position);
            if (bean.appName.equals("在线学习")) {
                Intent intent = new Intent(getActivity(), OnlineLearnActivity.class);
                intent.putExtra("classsID", bean.id);
                intent.putExtra("classsName", bean.appName);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ClassListActivity.class);
                intent.putExtra("classsID", bean.id);
                intent.putExtra("classsName", bean.appName);
                startActivity(intent);
            }
        }
    };


    /**
     * Requests one page of the news list for a column type, city and id; isAdd goes along with
     * mCallBackInferface, whose success appends when it is true and replaces the rows otherwise.
     */
    private void getClassList(boolean isAdd, String type, String city, String ID, String page) {
        RequestBuilder.RequestObject reqObj = new RequestBuilder.RequestObject();
        reqObj.url = "http://203.0.113.10/education/home/getClassList";
        ClassListDataClass dc = new ClassListDataClass();
        reqObj.map.put("type", type);
        reqObj.map.put("city", city);
        reqObj.map.put("ID", ID);
        reqObj.map.put("page", page);
        requestDataAndGetNoteMsg(isAdd, reqObj, mCallBackInferface, dc);
    }


    /**
     * Requests the banner entries; mCallBackInferfacePhoto handles the reply.
     */
    private void getPhoto(boolean isAdd) {
        RequestBuilder.RequestObject reqObj = new RequestBuilder.RequestObject();
        reqObj.url = "http://203.0.113.10/education/home/getPhoto";
        PhotoDataClass dc = new PhotoDataClass();
        requestDataAndGetNoteMsg(isAdd, reqObj, mCallBackInferfacePhoto, dc);
    }

    /**
     * Shared end of each load: hides the progress dialog, ends both pull animations and shows the
     * list footer; the null check covers calls made before initControl has found the list.
     */
    private void stopLoadAndRefresh() {
        dismissProgressDialog();
        if (xlvinformationitem != null) {
            xlvinformationitem.stopLoadMore();
            xlvinformationitem.stopRefresh();
            xlvinformationitem.mFooterView.show();
        }
    }


    //新闻列表的下拉刷新和加载更多回调
    private CallBackInferface mCallBackInferface = new CallBackInferface() {
        // Clears the rows first unless isAdd, then appends the reply's rows and notifies the
        // adapter; a missing or empty reply only shows a no-more-data toast.
        @Override
        public void success(boolean isAdd, DataClass dcT) {
            if (!isAdd) {
                mNewsListDataClass.clear();
            }
            ClassListDataClass dc = (ClassListDataClass) dcT;
            if (dcT != null && dc.data != null && dc.data.size() > 0) {
                mNewsListDataClass.addAll(dc.data);
                mNewsListAdapter.notifyDataSetChanged();
            } else {
                showToast("没有更多数据了");
            }
        }

        @Override
        public void error() {

        }

        @Override
        public void cancle() {

        }

        // Ends the pull and progress state whichever way the request went.
        @Override
        public void onFinished() {
            stopLoadAndRefresh();
        }
    };

    /**
     * Keeps the reply in photoDataClass for onImageClick and, only when it holds entries, rebuilds
     * infos and infostitle in the same order and resets the banner; an empty reply keeps the
     * previous images.
     */
    private CallBackInferface mCallBackInferfacePhoto = new CallBackInferface() {
        @Override
        public void success(boolean isAdd, DataClass dcT) {
            photoDataClass = (PhotoDataClass) dcT;
            if (photoDataClass != null && photoDataClass.data != null && photoDataClass.data.size() > 0) {
                infos.clear();
                infostitle.clear();
                for (int i = 0; i < photoDataClass.data.size(); i++) {
                    infos.add(photoDataClass.data.get(i).photoUrl);
                    infostitle.add(photoDataClass.data.get(i).title);
                }
                adHheadView.setImageResources(infos, infostitle, mAdCycleViewListener);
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
            stopLoadAndRefresh();
        }
    };

    /**
     * displayImage loads each banner URL through Universal Image Loader, and onImageClick opens
     * the matching news item.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void displayImage(String imageURL, final ImageView imageView) {
            try {
                ImageLoader.getInstance().displayImage(imageURL, imageView, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        imageView.setBackgroundResource(0);
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_image, imageView);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        imageView.setBackgroundResource(0);
                        // A completed load that produced no bitmap falls back to the same default
                        // image.
                        if (loadedImage != null) {
                            imageView.setImageBitmap(loadedImage);
                        } else {
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_image, imageView);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onImageClick(String info, int position, View imageView) {
            // position indexes photoDataClass.data, which filled infos in the same order; clicks
            // before data arrives or past its end are ignored.
            if (photoDataClass == null || photoDataClass.data == null || photoDataClass.data.size() <= position) {
                return;
            }
            PhotoDataClass.photoDataInfo photoInfo = photoDataClass.data.get(position);
            // Only the id is copied into the stub, and jumpToNewsDetail also receives it as a
            // separate argument.
            ClassListDataClass.ClassListDataInfo dataInfo = new ClassListDataClass.ClassListDataInfo();
            dataInfo.id = photoInfo.id;
            NewsDbHelper.jumpToNewsDetail(getActivity(), dataInfo, photoInfo.id);
        }
    };


    ///////////////////////////////获取三级分类//////////////////////////////
    private CallBackInferface mCallBackInferfaceSecondClass = new CallBackInferface() {
        // Status 1 with labels rebuilds the label row with the first one selected, sets selector
        // to 0, replaces mAlListClassInfoSecond and loads the first label's articles; status 1
        // without labels changes nothing, and any other status shows a failure toast.
        @Override
        public void success(boolean isAdd, DataClass dcT) {
            SecondClassDataClass dc = (SecondClassDataClass) dcT;
            if (dc != null && !TextUtils.isEmpty(dc.status) && dc.status.equals("1")) {
                if (dc.data != null && dc.data.listClass != null && dc.data.listClass.size() > 0) {
                    llAddViewLable.removeAllViews();
                    selector = 0;
                    for (int index = 0; index < dc.data.listClass.size(); index++) {
                        if (index == 0) {
                            llAddViewLable.addView(getLableView(dc.data.listClass.get(index).apptitle, true));
                        } else {
                            llAddViewLable.addView(getLableView(dc.data.listClass.get(index).apptitle, false));
                        }
                    }
                    mAlListClassInfoSecond.clear();
                    mAlListClassInfoSecond.addAll(dc.data.listClass);
                    isJump = false;
                    getOnlineClass(false, dc.data.listClass.get(0).id);
                }
            } else {
                showToast("请求数据失败");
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
            stopLoadAndRefresh();
        }
    };

    /**
     * Inflates one label showing its title, or 无 when the title is empty, and records its TextView
     * in mAlThreeLableView; isSelected marks the initial choice.
     */
    private View getLableView(String lableTitle, boolean isSelected) {
        View view_three_head_lable = LayoutInflater.from(mContext).inflate(R.layout.item_threelable, null);
        TextView mTextViewLable = (TextView) view_three_head_lable.findViewById(R.id.tvThreeLable);
        if (TextUtils.isEmpty(lableTitle)) {
            mTextViewLable.setText("无");
        } else {
            mTextViewLable.setText(lableTitle);
        }
        if (isSelected) {
            mTextViewLable.setSelected(true);
        }
        mAlThreeLableView.add(mTextViewLable);
        view_three_head_lable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds this label's position among llAddViewLable's children, selects the
                // TextView at that position, deselects the rest and loads that position's
                // articles; e.g. tapping the third label sets selector to 2.
                if (mAlThreeLableView != null && mAlThreeLableView.size() > 0) {
                    for (int i = 0; i < mAlThreeLableView.size(); i++) {
                        if (llAddViewLable.getChildCount() > i && llAddViewLable.getChildAt(i).equals(view_three_head_lable)) {
                            mAlThreeLableView.get(i).setSelected(true);
                            selector = i;
                            isJump = false;
                            getOnlineClass(false, mAlListClassInfoSecond.get(selector).id);
                        } else {
                            mAlThreeLableView.get(i).setSelected(false);
                        }
                    }
                }
            }
        });
        return view_three_head_lable;
    }

    /**
     * Requests the third-level labels of a column id; mCallBackInferfaceSecondClass handles the
     * reply.
     */
    private void getSecondClass(boolean isAdd, String ID) {
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.url = "http://203.0.113.10/education/online/secondClass";
        requestObject.map.put("ID", ID);
        SecondClassDataClass dc = new SecondClassDataClass();
        requestDataAndGetNoteMsg(isAdd, requestObject, mCallBackInferfaceSecondClass, dc);
    }

    //定位成功后按新位置刷新数据
    public void locationSuccessRefreshData(String location) {
        locationStr = location;
        if (isVisibleToUser) {
            pagerNumber = 1;
            if (isHaveBanner) {
                getPhoto(false);
            }
            if (isHaveThree && selector < 0) {
                getSecondClass(false, mAllClassDataInfo.id);
            } else if (isHaveThree && mAlListClassInfoSecond != null && mAlListClassInfoSecond.size() > selector) {
                isJump = false;
                getOnlineClass(false, mAlListClassInfoSecond.get(selector).id);
            } else {
                if (locationStr == null) {
                    locationStr = getLocation();
                }
                getClassList(false, mAllClassDataInfo.type, locationStr, mAllClassDataInfo.id, pagerNumber + "");
            }
        }

    }

    //获取三级新闻列表信息
    private void getOnlineClass(boolean isAdd, String ID) {
        // The ID is a label's id; since this endpoint returns the whole article list, the callers
        // here pass isAdd false.
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.url = "http://203.0.113.10/education/online/onlineClass";
        requestObject.map.put("ID", ID);
        OnlineClassDataClass dc = new OnlineClassDataClass();
        requestDataAndGetNoteMsg(isAdd, requestObject, InferfaceOnlineClass, dc);
    }

    private CallBackInferface InferfaceOnlineClass = new CallBackInferface() {
        // Status 1 clears the articles unless isAdd, appends any returned ones and always
        // notifies, so an empty reply empties the list; any other status keeps the old rows and
        // shows a toast.
        @Override
        public void success(boolean isAdd, DataClass dcT) {
            OnlineClassDataClass dc = (OnlineClassDataClass) dcT;
            if (dc != null && !TextUtils.isEmpty(dc.status) && dc.status.equals("1")) {
                if (!isAdd) {
                    mALThreeData.clear();
                }
                if (dc.data != null && dc.data.listArtice != null && dc.data.listArtice.size() > 0) {
                    mALThreeData.addAll(dc.data.listArtice);
                }
                mNewsListThreeAdapter.notifyDataSetChanged();
            } else {
                showToast("获取数据失败");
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
            stopLoadAndRefresh();
        }
    };

    //////////////////////////////////获取所有的固定分类//////////////////////////////
    private void getFixedClass(boolean isAdd) {
        // Starts the header chain: fixed categories here, then getNoFixedClass from the reply.
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.url = "http://203.0.113.10/education/home/getFixedClass";
        FixedClassDataClass dc = new FixedClassDataClass();
        requestDataAndGetNoteMsg(isAdd, requestObject, callBackInferfaceFixedClass, dc);
    }

    private CallBackInferface callBackInferfaceFixedClass = new CallBackInferface() {
        // A non-empty reply resets mAlFixedClassData to its rows and rebuilds the grid pages; any
        // non-null reply then requests the non-fixed categories, while a null one shows a toast
        // and ends the chain.
        @Override
        public void success(boolean isAdd, DataClass dcT) {
            FixedClassDataClass dc = (FixedClassDataClass) dcT;
            if (dc != null) {
                if (dc.data != null && dc.data.size() > 0) {
                    scroll_view_layout.removeAllViews();
                    mAlFixedClassData.clear();
                    mAlFixedClassData.addAll(dc.data);
                    dataLoading = new DataLoading();
                    // Page count rounds up, e.g. 10 categories / 8.0 = 1.25 gives 2 grids; each
                    // MenuGridAdapter receives the whole list plus its page index i.
                    int pageNo = (int) Math.ceil(mAlFixedClassData.size() / APP_PAGE_SIZE);
                    for (int i = 0; i < pageNo; i++) {
                        GridView appPage = new GridView(mContext);
                        appPage.setAdapter(new MenuGridAdapter(mContext, mAlFixedClassData, i));
                        appPage.setNumColumns(4);

                        appPage.setSelector(new ColorDrawable());// 去掉GridView点击后的背景
                        appPage.setOnItemClickListener(listener);
                        scroll_view_layout.addView(appPage);
                    }
                    scroll_view_layout.requestLayout();
                    // Both indicators are bound after every page is added, so they see the final
                    // page count.
                    pageControl.bindScrollViewGroup(scroll_view_layout);
                    dataLoading.bindScrollViewGroup(scroll_view_layout);
                }
                getNoFixedClass(false);
            } else {
                showToast("获取数据失败");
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
     * Second step of the header chain, sent only from callBackInferfaceFixedClass's success.
     */
    private void getNoFixedClass(boolean isAdd) {
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.url = "http://203.0.113.10/education/home/getNoFixedClass";
        FixedClassDataClass dc = new FixedClassDataClass();
        requestDataAndGetNoteMsg(isAdd, requestObject, callBackInferfaceNoFixedClass, dc);
    }


    private CallBackInferface callBackInferfaceNoFixedClass = new CallBackInferface() {
        @Override
        public void success(boolean isAdd, DataClass dcT) {
            FixedClassDataClass dc = (FixedClassDataClass) dcT;
            if (dc != null) {
                if (dc.data != null && dc.data.size() > 0) {
                    mAlFixedClassData.addAll(dc.data);
                }
            } else {
                showToast("获取数据失败");
            }
            setViewPagerData(mAlFixedClassData);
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
     * Splits the categories into pages of showChoiceNum and builds one dot and one grid page per
     * page, with the first dot pressed; e.g. 10 items: 10 % 8 = 2, so 10 / 8 + 1 = 2 pages, items
     * 0 to 7 fill page 0 whose view is built at i = 7, and items 8 and 9 fill page 1, built at i =
     * 9 as the last item. An empty list yields no pages or dots.
     */
    private void setViewPagerData(ArrayList<FixedClassDataClass.FixedClassData> mAlFixedClassData) {
        // These three lists are cleared together because their positions must match page numbers.
        mAlAllChildSlider.clear();
        mChildSlidePagerView.clear();
        mAlMyGridChildViewAdapter.clear();
        if (mAlFixedClassData.size() % showChoiceNum == 0) {
            pagerShowChoiceNum = mAlFixedClassData.size() / showChoiceNum;
        } else {
            pagerShowChoiceNum = mAlFixedClassData.size() / showChoiceNum + 1;
        }
        llViewGroup.removeAllViews();
        mImageViews = new ImageView[pagerShowChoiceNum];
        // Each page starts with no remembered selection (-1).
        mAlIChildSliderndex = new ArrayList<>();
        mAlIChildSliderndex.clear();
        int indexChildSlide = 0;
        for (int i = 0; i < pagerShowChoiceNum; i++) {
            mAlIChildSliderndex.add(-1);
            ImageView mImageView = new ImageView(mContext);
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setMargins(3, 0, 3, 0);
            mImageView.setLayoutParams(layout);
            mImageViews[i] = mImageView;
            if (i == 0) {
                mImageViews[i].setBackgroundResource(R.drawable.icon_point_childslider_press);
            } else {
                mImageViews[i].setBackgroundResource(R.drawable.icon_point_childslider);
            }
            llViewGroup.addView(mImageViews[i]);
            ArrayList<FixedClassDataClass.FixedClassData> mListChildSlider = new ArrayList<>();
            mAlAllChildSlider.add(mListChildSlider);
        }
        for (int i = 0; i < mAlFixedClassData.size(); i++) {
            mAlAllChildSlider.get(indexChildSlide).add(mAlFixedClassData.get(i));
            if (i % showChoiceNum == showChoiceNum - 1 || i == mAlFixedClassData.size() - 1) {
                View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.viewpager_child_slide, null);
                MyGridView gvChildSlide = (MyGridView) view1.findViewById(R.id.gvChildeSlider);
                MyGridChildViewAdapter mMygridviewAdapter = new MyGridChildViewAdapter(mContext, mAlAllChildSlider.get(indexChildSlide), mHandleChildView);
                gvChildSlide.setAdapter(mMygridviewAdapter);
                mChildSlidePagerView.add(view1);
                mAlMyGridChildViewAdapter.add(mMygridviewAdapter);
                indexChildSlide++;
            }
        }
        // myPagerAdapter wraps mChildSlidePagerView, so notifying it shows the rebuilt pages; it
        // is only created for the 头条 column, the only one that starts this chain.
        myPagerAdapter.notifyDataSetChanged();
    }


    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Marks the selected page's dot pressed and the others plain, and hands the selected
            // page's adapter its remembered index; indexChilderSlider is set to position on each
            // pass.
            for (int i = 0; i < mImageViews.length; i++) {
                indexChilderSlider = position;
                if (position != i) {
                    mImageViews[i].setBackgroundResource(R.drawable.icon_point_childslider);
                } else {
                    if (mAlIChildSliderndex != null && mAlIChildSliderndex.size() > position) {
                        mAlMyGridChildViewAdapter.get(i).setIndexBut(mAlIChildSliderndex.get(i));
                        mAlMyGridChildViewAdapter.get(i).notifyDataSetChanged();
                    }
                    mImageViews[i].setBackgroundResource(R.drawable.icon_point_childslider_press);
                }
            }
        }
    };

    /**
     * Called by a slider page's adapter with the tapped cell's index within the current page; the
     * absolute position is showChoiceNum * page + index, e.g. page 1, cell 2 gives 10, whose id
     * and folderName open PlayVideoListActivity. Other pages' remembered selections go back to -1,
     * and the current page's adapter gets the new index.
     */
    private MyGridChildViewAdapter.HandleChildView mHandleChildView = new MyGridChildViewAdapter.HandleChildView() {
        @Override
        public void setSelectorindex(int index) {
            if (indexChilderSlider < mAlIChildSliderndex.size()) {
                for (int i = 0; i < mAlIChildSliderndex.size(); i++) {
                    if (i == indexChilderSlider) {
                        if (mAlFixedClassData != null && mAlFixedClassData.size() > showChoiceNum * i + index) {
                            Intent intent = new Intent(mContext, PlayVideoListActivity.class);
                            intent.putExtra("listId", mAlFixedClassData.get(showChoiceNum * i + index).id);
                            intent.putExtra("listTitle", mAlFixedClassData.get(showChoiceNum * i + index).folderName);
                            startActivity(intent);
                        }
                    } else {
                        mAlIChildSliderndex.set(i, -1);
                    }
                }
            }
            if (mAlMyGridChildViewAdapter != null && mAlMyGridChildViewAdapter.size() > indexChilderSlider) {
                mAlMyGridChildViewAdapter.get(indexChilderSlider).setIndexBut(index);
                mAlMyGridChildViewAdapter.get(indexChilderSlider).notifyDataSetChanged();
            }

        }
    };


    /**
     * Asks the red packet endpoint with the stored user token, or an empty token when none is
     * saved; on success it refills mList, wires the icon to DiscountActivity and shows the icon
     * only when the list is non-empty. It runs from onCreateView before initControl and finds the
     * icon in mNewsFragmentView, so that view must exist when the reply arrives.
     */
    public void getData(){
        RequestParams requestParams=new RequestParams("http://203.0.113.10/education/user/redPacket");
        requestParams.addHeader("token",(String) SPreferencesmyy.getData(getContext(),"user_token",""));
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                mList.clear();
                Gson gson=new Gson();
                RedPackegModel redPackegModel = gson.fromJson(result, RedPackegModel.class);
                mList.addAll(redPackegModel.getData());
                redPackeg= (ImageView) mNewsFragmentView.findViewById(R.id.red_packeg);
                redPackeg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(getContext(),DiscountActivity.class);
                        startActivity(intent);
                    }
                });
                if (mList.size()==0){
                    redPackeg.setVisibility(View.GONE);
                }else {
                    redPackeg.setVisibility(View.VISIBLE);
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

            }
        });
    }
}
