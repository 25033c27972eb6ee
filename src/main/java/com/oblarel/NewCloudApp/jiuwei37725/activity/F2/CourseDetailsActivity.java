/*
 * Shows one course's detail page and lets the user share, favorite, pick a spec, add it to the
 * cart, or go to checkout. onCreate reads the course id, title and a recommended-course list from
 * the intent extras and wires every click listener. onResume then calls initData, whose response
 * fills the banner, HTML intro, recommendation list and tag rows, and stores ids and url for later
 * requests. Opening the spec popup (intPopu) fetches the course's specs through initPopuClass and
 * builds two grids in initPopuClassGride. Those grids leave the chosen spec in the shared field
 * list, which OrderUpload and the OrderActivity intents consume. The counters flag and carFlag
 * hold the purchase step.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.F2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.GlideImageLoader;
import com.oblarel.NewCloudApp.jiuwei37725.activity.LoginAndRegisterActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.OrderActivity;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.CourseDeatailsAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.CoursePopuOtherClassAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.CoursePopuOtherLessonAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.bean.CancleCollectionBean;
import com.oblarel.NewCloudApp.jiuwei37725.bean.CollectionBean;
import com.oblarel.NewCloudApp.jiuwei37725.bean.CourseDetailsBean;
import com.oblarel.NewCloudApp.jiuwei37725.bean.CourseFragmentBottomBean;
import com.oblarel.NewCloudApp.jiuwei37725.bean.CoursePopuBean;
import com.oblarel.NewCloudApp.jiuwei37725.bean.CoursePopuClassBean;
import com.oblarel.NewCloudApp.jiuwei37725.bean.LoginBean;
import com.oblarel.NewCloudApp.jiuwei37725.bean.OrderCartBean;
import com.oblarel.NewCloudApp.jiuwei37725.bean.OrderUploadBean;
import com.oblarel.NewCloudApp.jiuwei37725.util.CourseShareManager;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;
import com.oblarel.NewCloudApp.jiuwei37725.view.BadgeView;
import com.oblarel.NewCloudApp.jiuwei37725.view.ConfirmDialog;
import com.oblarel.NewCloudApp.jiuwei37725.view.ConfirmDialogCallback;
import com.oblarel.NewCloudApp.jiuwei37725.view.CoursePopuBarView;
import com.oblarel.NewCloudApp.jiuwei37725.view.DialogView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 课程详情页面
 * */

public class CourseDetailsActivity extends BaseActivity {

    private RelativeLayout rlShareDialogView;
    private GridView select_subject_class_grid,select_subject_lesson_grid;
    private ImageView ivCommonTitleBack,course_details_share,select_subject_iv,select_subject_return;
    private BadgeView badgeView;
    private TextView course_details_details_plus,course_details_title,course_details_time,course_details_total,course_details_discount_first_tv,course_details_discount_first_ds,
            course_details_discount_second_explain,course_details_price,course_details_discount_second_tv,select_subject_title,select_subject_price,select_subject_shapping_cart,select_subject_shapping_purchase,
            course_details_describe_first_tv,course_details_describe_second_tv,course_details_describe_third_tv,course_details_describe_fourth_tv,tvCloseShareView;
    private ImageView course_details_describe_first_iv,course_details_describe_second_iv,course_details_describe_third_iv,course_details_describe_fourth_iv;
    private WebView course_details_introduce_webview;
    private Banner course_details_banner;
    /**
     * Rebuilt from the server's photo list on every successful detail load; only used to collect
     * the banner image URLs.
     */
    private List<CourseDetailsBean.DataBean.PhotosBean> photosBean;
    private View course_details_select,mNewsShareView;
    private LinearLayout llQqShare, llSinaShare, llWeiXinShare, llQzoneShare, llFriendShare;//分享
    /**
     * Holds at most one element, the current course data; it is cleared before each add in
     * initData and passed whole to OrderActivity as "detailsBean".
     */
    private List<CourseDetailsBean.DataBean> detailsBean = new ArrayList<>();
    /**
     * classDataBean is every spec returned for the course; list is the currently chosen spec(s),
     * read with get(0) when adding to the cart and passed whole to OrderActivity.
     */
    private List<CoursePopuClassBean.DataBean> classDataBean,list = new ArrayList<>();
    private Button course_details_shop_car,course_details_shop_purchase;
    private CoursePopuBarView shop_img ;
    /**
     * id comes from the launching intent and drives the detail request; ids is the id echoed back
     * by the server and is what the favorite, spec and popup requests send. flag turns 1 once the
     * popup has been opened; carFlag goes 0 → 1 (popup opened) → 2 (added to cart); collecFlag
     * toggles between 0 and 1 per favorite tap.
     */
    private int id,ids,flag = 0,carFlag = 0,collecFlag = 0;
    /**
     * title comes from the intent and is used by the share calls; url is the course photo URL from
     * the detail response and stays null until the first load succeeds.
     */
    private String title,url;
    private ListView course_details_list;//推荐列表

    private List<CourseDetailsBean.DataBean.RelativeProductBean> relativeProductBeen = new ArrayList<>();
    private CourseDeatailsAdapter courseDeatailsAdapter;
    private CourseDetailsBean courseDetailsBean;
    private CoursePopuClassBean coursePopuClassBean;
    private CoursePopuBean coursePopuBean;
    private CoursePopuOtherClassAdapter coursePopuOtherClassAdapter;
    private CoursePopuOtherLessonAdapter coursePopuOtherLessonAdapter;
    /**
     * The recommended courses passed in through the "data" extra; the list view shows these and
     * passes the same list on when one is opened.
     */
    private List<CourseFragmentBottomBean.DataBean> dataBean;
    private PopupWindow classPopupWindow;
    /**
     * Lesson labels (attr2+attr3) for the currently selected class; the lesson adapter keeps this
     * same list object, so it is refilled in place rather than replaced.
     */
    private List<String> data;
    /**
     * The attr1 value of the class picked in the popup; lesson clicks match specs against it.
     */
    private String selectedClass;
    private CollectionBean collectionBean;
    private  LoginBean loginBean;
    private List<CoursePopuBean.DataBean> bindBean;
    private TextView mTextView;
    private OrderUploadBean uploadBean;
    private CancleCollectionBean cancleCollectionBean;
    private TextView course_details_select_state;
    private OrderCartBean orderCartBean;
    /**
     * Reset to an empty list on each cart fetch; the badge count comes from orderCartBean instead.
     */
    private List<OrderCartBean.DataBean> cartDataBean;
    private DialogView mDialogView;
    private CourseShareManager mShareManager;//分享管理类
    /**
     * Receives share results posted by CourseShareManager and turns the three result codes into
     * toasts; it is created on the main thread, so the toasts run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 200, 201 and 202 map to success, failure and cancel; any other code is ignored.
            if (msg.what == 200) {
                showToast("分享成功");
            }
            if (msg.what == 201) {
                showToast("分享失败");
            }
            if (msg.what == 202) {
                showToast("分享取消");
            }
        }
    };
    private Boolean oriFlag = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_details);
        // The extras must contain an int "id"; a missing bundle or key fails here before any view
        // is set up.
        Intent intent =  getIntent();
        Bundle bundle = intent.getExtras();
        id = (int)bundle.get("id");
        title =  bundle.getString("title");
        // The unchecked cast trusts the caller to have put a serializable list of
        // CourseFragmentBottomBean.DataBean under "data".
        dataBean = (List<CourseFragmentBottomBean.DataBean>) bundle.getSerializable("data");
        course_details_list = (ListView) findViewById(R.id.course_details_list);
        course_details_details_plus = (TextView) findViewById(R.id.course_details_details_plus);
        // This text view simply closes the page; initList looks it up again later but does not
        // replace this listener.
        course_details_details_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        course_details_select = findViewById(R.id.course_details_select);
        ivCommonTitleBack = (ImageView) findViewById(R.id.ivCommonTitleBack);
        badgeView = (BadgeView) findViewById(R.id.ivCommonRight);
        course_details_shop_car = (Button) findViewById(R.id.course_details_shop_car);
        course_details_shop_purchase = (Button) findViewById(R.id.course_details_shop_purchase);
        mShareManager = new CourseShareManager();
        course_details_share = (ImageView) findViewById(R.id.course_details_share);

        // One listener serves the share icon and each of the five share targets, switching on the
        // clicked view's id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.llQqShare:
                        showToast("跳转分享");
                        // Each share call gets the handler so its result arrives as a 200/201/202
                        // message; QQ, WeChat, Moments and Qzone get the title, an empty string
                        // and the course id as text, while Sina only gets the id.
                        mShareManager.shareToQQ(handler, title, 
                                "",  String.valueOf(id), CourseDetailsActivity.this);
                        // The sheet is closed after starting the share, but only if it exists and
                        // is showing.
                        if (mDialogView != null && mDialogView.isShowing()) {
                            mDialogView.dismiss();
                        }
                        break;
                    case R.id.llSinaShare:
                        showToast("SinaShare分享");
                        mShareManager.shareToSinaWeibo(handler, 
                                "" + id, CourseDetailsActivity.this);
                        if (mDialogView != null && mDialogView.isShowing()) {
                            mDialogView.dismiss();
                        }
                        break;
                    case R.id.llWeiXinShare:
                        showToast("正在跳转微信分享");
                        mShareManager.shareToWechat(handler, 
                                title, "", String.valueOf(id), CourseDetailsActivity.this);
                        if (mDialogView != null && mDialogView.isShowing()) {
                            mDialogView.dismiss();
                        }
                        break;
                    case R.id.llFriendShare:
                        showToast("正在跳转微信朋友圈分享");
                        mShareManager.shareToWechatMoments(handler, title, "",
                                String.valueOf(id), CourseDetailsActivity.this);
                        if (mDialogView != null && mDialogView.isShowing()) {
                            mDialogView.dismiss();
                        }
                        break;
                    case R.id.llQzoneShare:
                        showToast("Qzone分享");
                        mShareManager.shareToQzne(handler, title, "",
                                String.valueOf(id), CourseDetailsActivity.this);
                        if (mDialogView != null && mDialogView.isShowing()) {
                            mDialogView.dismiss();
                        }
                        break;
                    case R.id.course_details_share:
                        // The share sheet is inflated once on the first tap and reused afterwards,
                        // so its targets are wired only once.
                        if (mNewsShareView == null) {
                            mNewsShareView = getLayoutInflater().inflate(R.layout.item_share_view, null);
                            tvCloseShareView = (TextView) mNewsShareView.findViewById(R.id.tvCloseShareView);
                            llQqShare = (LinearLayout) mNewsShareView.findViewById(R.id.llQqShare);
                            llSinaShare = (LinearLayout) mNewsShareView.findViewById(R.id.llSinaShare);
                            llWeiXinShare = (LinearLayout) mNewsShareView.findViewById(R.id.llWeiXinShare);
                            llFriendShare = (LinearLayout) mNewsShareView.findViewById(R.id.llFriendShare);
                            llQzoneShare = (LinearLayout) mNewsShareView.findViewById(R.id.llQzoneShare);
                            // Passing this routes target taps back into the same switch as the
                            // icon.
                            llQqShare.setOnClickListener(this);
                            llSinaShare.setOnClickListener(this);
                            llWeiXinShare.setOnClickListener(this);
                            llFriendShare.setOnClickListener(this);
                            llQzoneShare.setOnClickListener(this);

                            rlShareDialogView = (RelativeLayout) mNewsShareView.findViewById(R.id.rlShareDialogView);
                            tvCloseShareView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialogView.dismiss();
                                }
                            });
                            // The backdrop gets the same listener, but its id matches no case, so
                            // taps on it fall through the switch without doing anything.
                            rlShareDialogView.setOnClickListener(this);
                        }
                        // The DialogView wraps the same inflated view and is also created only
                        // once.
                        if (mDialogView == null) {
                            mDialogView = new DialogView(CourseDetailsActivity.this, mNewsShareView);
                        }
                        // Tapping the share icon toggles the sheet: it hides it if showing,
                        // otherwise shows it.
                        if (mDialogView.isShowing()) {
                            mDialogView.dismiss();
                        } else {
                            mDialogView.show();
                        }
                        break;
                }
            }
        };
        course_details_share.setOnClickListener(listener);

        course_details_select_state = (TextView) findViewById(R.id.course_details_select_state);
        // Opening the spec row has the same effect as a first cart or buy tap: it shows the popup
        // and moves both counters to 1, so the next cart tap adds the default spec and the next
        // buy tap goes straight to checkout.
        course_details_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intPopu(url);
                flag = 1;
                carFlag = 1 ;
            }
        });
        ivCommonTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The cart badge opens OrderActivity with state "1"; the buy paths use state "0" and also
        // pass the selection.
        badgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CourseDetailsActivity.this, OrderActivity.class);
                intent.putExtra("state","1");
                startActivity(intent);
            }
        });

        findViewById(R.id.course_details_layout1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isAvilible scans the installed packages first, so the chat URI is only launched
                // when that package is present; otherwise a toast is shown.
                if (isAvilible(CourseDetailsActivity.this,"com.tencent.mobileqq")){
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1")));
                }else{
                    Toast.makeText(CourseDetailsActivity.this,"本机未安装QQ应用",Toast.LENGTH_SHORT).show();
                }

            }
        });
        findViewById(R.id.course_details_layout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty stored user name counts as logged in; the empty-string default means
                // no login, and the user is offered the login page instead.
                if(!((SPreferencesmyy.getData(CourseDetailsActivity.this, "user_userName", "")).equals(""))){
                    // collecFlag flips as soon as the request is sent, whatever the server
                    // answers, so the next tap takes the other branch.
                    if(collecFlag==0){
                        addCollection();
                        collecFlag=1;
                    }else if(collecFlag==1){
                        reduceCollection();
                        collecFlag=0;
                    }
                }else{
                    new ConfirmDialog(CourseDetailsActivity.this, new ConfirmDialogCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onSure() {
                            Intent intent = new Intent(CourseDetailsActivity.this,LoginAndRegisterActivity.class);
                            startActivity(intent);
                        }
                    }).showCenter("请登录");
                }
            }
        });
        // Cart taps advance carFlag: first tap (0) opens the popup and sets it to 1, the next tap
        // with a spec in list uploads it and sets 2, later taps only toast. A tap while list is
        // still empty at 1 does nothing.
        course_details_shop_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!((SPreferencesmyy.getData(CourseDetailsActivity.this, "user_userName", "")).equals(""))){
                    if(carFlag==0){
                        intPopu(url);
                        flag = 1;
                        carFlag = 1 ;
                    }else if(carFlag==1 && !list.isEmpty()){
                        // The cart upload sends the spec's product id, the spec id and the three
                        // attribute strings joined with no separator, e.g. "A" + "x" + "1" gives
                        // "Ax1".
                        OrderUpload(list.get(0).getProid(), list.get(0).getId(),
                                list.get(0).getAttr1() + list.get(0).getAttr2() + list.get(0).getAttr3());
                        carFlag = 2 ;
                    }else if(carFlag==2){
                        Toast.makeText(CourseDetailsActivity.this,"已经加入购物车",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    new ConfirmDialog(CourseDetailsActivity.this, new ConfirmDialogCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onSure() {
                            Intent intent = new Intent(CourseDetailsActivity.this,LoginAndRegisterActivity.class);
                            startActivity(intent);
                        }
                    }).showCenter("请登录");
                }
            }
        });
        course_details_shop_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!((SPreferencesmyy.getData(CourseDetailsActivity.this, "user_userName", "")).equals(""))){
                    // flag 0 means no spec has been picked yet, so the first buy tap only opens
                    // the popup; after that, buy passes the selection to checkout.
                    if(flag == 0){
                        intPopu(url);
                        flag = 1;
                        carFlag = 1 ;
                    }else{
                        Intent intent = new Intent(CourseDetailsActivity.this,OrderActivity.class);
                        // list and detailsBean are ArrayLists at runtime, so the casts to
                        // Serializable let them go into the intent.
                        intent.putExtra("list", (Serializable)list);
                        intent.putExtra("detailsBean", (Serializable) detailsBean);
                        intent.putExtra("state","0");
                        startActivity(intent);
                    }
                }else{
                    new ConfirmDialog(CourseDetailsActivity.this, new ConfirmDialogCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onSure() {
                            Intent intent = new Intent(CourseDetailsActivity.this,LoginAndRegisterActivity.class);
                            startActivity(intent);
                        }
                    }).showCenter("请登录");
                }
            }
        });
    }

    @Override
    protected void onResume() {    // 每次进入页面时重新加载数据
        super.onResume();
            initData();
            getCartData();
    }

    public void initData() {
        // GET request with the intent's course id and the stored token as a header; an empty
        // string is sent when no token is stored.
        final RequestParams requestParams = new RequestParams("http://203.0.113.10/education/course/detail");
        requestParams.addParameter("id", id);
        requestParams.addHeader("token", (String) SPreferencesmyy.getData(CourseDetailsActivity.this, "user_token", ""));
        x.http().get(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                // Cleared first because onResume reloads each time; without this, detailsBean
                // would gain one copy of the course per resume.
                detailsBean.clear();
                Gson gson = new Gson();
                courseDetailsBean = gson.fromJson(s, CourseDetailsBean.class);
                // ids and url are captured here because the favorite, spec and popup code read
                // them later; before the first success they are still 0 and null.
                ids = courseDetailsBean.getData().getId();
                url = courseDetailsBean.getData().getPhotoUrl();
                detailsBean.add(courseDetailsBean.getData());
                // The fill steps run in this order; initPopuClassGride later copies the title text
                // that iniBanner sets here.
                iniBanner(courseDetailsBean);
                initWeb(courseDetailsBean);
                initList(courseDetailsBean);
                initDescribe(courseDetailsBean);
                initOutSide(courseDetailsBean);
            }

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
     * Builds the banner from the response and fills the title, price, lesson-count and
     * learner-count labels.
     */
    public void iniBanner(CourseDetailsBean courB){
        course_details_banner = (Banner) findViewById(R.id.course_details_banner);
        photosBean = new ArrayList<>();
        photosBean.addAll(courB.getData().getPhotos());
        List<String> imgs = new ArrayList<>();
        // Only the small picture URL of each photo is shown, in server order.
        for(int i=0; i<photosBean.size(); i++) {
            imgs.add(photosBean.get(i).getSmallPicUrl());
        }
        //轮播图
        course_details_banner.setBannerStyle(1);
        course_details_banner.setImageLoader(new GlideImageLoader());
        course_details_banner.setImages(imgs);
        course_details_banner.setBannerAnimation(Transformer.RotateDown);
        course_details_banner.setDelayTime(2000);
        course_details_banner.setIndicatorGravity(6);
        // start() must come after images and loader are set; the banner auto-advances every 2000
        // ms with the RotateDown transition.
        course_details_banner.start();
        course_details_title = (TextView) findViewById(R.id.course_details_title);
        course_details_price = (TextView) findViewById(R.id.course_details_price);
        course_details_time = (TextView) findViewById(R.id.course_details_time);
        course_details_total = (TextView) findViewById(R.id.course_details_total);

        course_details_title.setText(courB.getData().getTitle());
        // Only the integer part of the member price is shown: "199.00" splits on the literal dot
        // into ["199","00"], giving "￥199"; a price with no dot is shown unchanged.
        String pStr[] = courB.getData().getPrice_Member().split("\\.");
        course_details_price.setText("￥" +pStr[0]);
        course_details_time.setText("课时：" + courB.getData().getKs_keshi());
        // The hit count is shown as the number of people studying the course.
        course_details_total.setText(courB.getData().getHits() +"在学习");
    }

    public void initWeb(CourseDetailsBean courW){
        course_details_introduce_webview = (WebView) findViewById(R.id.course_details_introduce_webview);
        // Every <img tag gets an inline max-width:100% style so images in the intro scale down to
        // the WebView's width instead of overflowing.
        String s = courW.getData().getProIntro().replace("<img", "<img style=\"display: " + "   " + ";max-width:100%;\"");
        // A null base URL means relative links in the intro HTML are not resolved against any
        // server.
        course_details_introduce_webview.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
    }

    public void initList(CourseDetailsBean courL){
        // Making the inner list non-focusable keeps it from taking focus from the page when the
        // data arrives.
        course_details_list.setFocusable(false);
        course_details_details_plus = (TextView) findViewById(R.id.course_details_details_plus);
        // relativeProductBeen is refreshed from the response, but the adapter below is built from
        // the intent's dataBean.
        relativeProductBeen = courL.getData().getRelativeProduct();
        courseDeatailsAdapter = new CourseDeatailsAdapter(CourseDetailsActivity.this, dataBean);
        // The empty header and footer views shift adapter positions, which the click handler
        // corrects for.
        course_details_list.addHeaderView(new View(this));
        course_details_list.addFooterView(new View(this));
        course_details_list.setAdapter(courseDeatailsAdapter);

        course_details_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions include header views: with one header, tapping the first course
                // gives position 1, and 1 − 1 = 0 indexes dataBean.
                position -= course_details_list.getHeaderViewsCount();   // 列表上方加了 header
                // Opening a recommendation starts another instance of this activity with the same
                // extras layout (id, title, data), passing the full list again.
                Intent intent = new Intent(CourseDetailsActivity.this,CourseDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", dataBean.get(position).getId());
                bundle.putString("title", dataBean.get(position).getTitle());
                bundle.putSerializable("data",(Serializable) dataBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    public void initDescribe(CourseDetailsBean courD){
        course_details_discount_first_tv = (TextView) findViewById(R.id.course_details_discount_first_tv);
        course_details_discount_first_ds = (TextView) findViewById(R.id.course_details_discount_first_ds);
        course_details_discount_second_explain = (TextView) findViewById(R.id.course_details_discount_second_explain);
        course_details_discount_second_tv = (TextView) findViewById(R.id.course_details_discount_second_tv);
        course_details_describe_first_iv = (ImageView) findViewById(R.id.course_details_describe_first_iv);
        course_details_describe_first_tv = (TextView) findViewById(R.id.course_details_describe_first_tv);
        course_details_describe_second_iv = (ImageView) findViewById(R.id.course_details_describe_second_iv);
        course_details_describe_second_tv = (TextView) findViewById(R.id.course_details_describe_second_tv);
        course_details_describe_third_iv = (ImageView) findViewById(R.id.course_details_describe_third_iv);
        course_details_describe_third_tv = (TextView) findViewById(R.id.course_details_describe_third_tv);
        course_details_describe_fourth_iv = (ImageView) findViewById(R.id.course_details_describe_fourth_iv);
        course_details_describe_fourth_tv = (TextView) findViewById(R.id.course_details_describe_fourth_tv);
        mTextView = (TextView) findViewById(R.id.course_details_collection_tv);

        // A null discount hides both the label and its value; a present one only replaces the
        // value text.
        if(courD.getData().getKs_youhui() != null) {      //优惠
            course_details_discount_first_ds.setText(courD.getData().getKs_youhui());
        } else {
            course_details_discount_first_tv.setVisibility(View.GONE);
            course_details_discount_first_ds.setVisibility(View.GONE);
        }

        // Same pattern for the explanation text: null hides its label and value views.
        if(courD.getData().getKs_shuoming() != null){    // 说明
            course_details_discount_second_tv.setText(courD.getData().getKs_shuoming());
        }else{
            course_details_discount_second_explain.setVisibility(View.GONE);
            course_details_discount_second_tv.setVisibility(View.GONE);
        }

        // The three flag fields are compared with "1"; any other value hides the matching icon and
        // text. A null field would throw here, since equals is called on it.
        if(courD.getData().getKs_shixi().equals("1")){     // 实习
            course_details_describe_first_tv.setVisibility(View.VISIBLE);
            course_details_describe_first_iv.setVisibility(View.VISIBLE);
        }else{
            course_details_describe_first_tv.setVisibility(View.GONE);
            course_details_describe_first_iv.setVisibility(View.GONE);
        }

        if(courD.getData().getKs_jiuye().equals("1")){     // 就业
            course_details_describe_second_tv.setVisibility(View.VISIBLE);
            course_details_describe_second_iv.setVisibility(View.VISIBLE);
        }else{
            course_details_describe_second_tv.setVisibility(View.GONE);
            course_details_describe_second_iv.setVisibility(View.GONE);
        }

        if(courD.getData().getKs_book().equals("1")){
            course_details_describe_third_tv.setVisibility(View.VISIBLE);
            course_details_describe_third_iv.setVisibility(View.VISIBLE);
        }else{
            course_details_describe_third_tv.setVisibility(View.GONE);
            course_details_describe_third_iv.setVisibility(View.GONE);
        }

        // The course type code "1", "2" or "3" picks the label text; any other code hides the
        // fourth icon and text.
        if(courD.getData().getKs_Type().equals("1")){    // 网络
            course_details_describe_fourth_tv.setText("网络课程");
            course_details_describe_fourth_iv.setVisibility(View.VISIBLE);
            course_details_describe_fourth_tv.setVisibility(View.VISIBLE);
        }else if(courD.getData().getKs_Type().equals("2")){    // 面授
            course_details_describe_fourth_tv.setText("面授课程");
            course_details_describe_fourth_iv.setVisibility(View.VISIBLE);
            course_details_describe_fourth_tv.setVisibility(View.VISIBLE);
        }else if(courD.getData().getKs_Type().equals("3")){   // 1对1
            course_details_describe_fourth_tv.setText("一对一课程");
            course_details_describe_fourth_iv.setVisibility(View.VISIBLE);
            course_details_describe_fourth_tv.setVisibility(View.VISIBLE);
        }else{
            course_details_describe_fourth_iv.setVisibility(View.GONE);
            course_details_describe_fourth_tv.setVisibility(View.GONE);
        }
    }

    public void initSelect(CourseDetailsBean cours){

    }

    /**
     * Only refreshes the cart badge; the course data passed in is not read.
     */
    public void initOutSide(CourseDetailsBean courO){    // 购物车数量取自服务器
       getCartData();
    }

    public void addCollection(){
        // GET to the favorite endpoint with the server-side id ids and channel "5", authenticated
        // by the stored token.
        final RequestParams reqObj = new RequestParams("http://203.0.113.10/education/user/favorite");
        reqObj.addParameter("ProID", ids);
        reqObj.addParameter("ChannelID", "5");
        reqObj.addHeader("token", (String) SPreferencesmyy.getData(CourseDetailsActivity.this, "user_token", ""));
        x.http().get(reqObj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                collectionBean = gson.fromJson(s, CollectionBean.class);
                // The icon and label change only when status is 1; on any other status or a
                // network error the UI stays as it was while collecFlag has already flipped.
                if(collectionBean.getStatus()== 1){
                    findViewById(R.id.course_details_collection_iv).setBackgroundResource(R.drawable.icon_nand1);
                    mTextView.setText("已收藏");
                    Toast.makeText(CourseDetailsActivity.this,"收藏成功",Toast.LENGTH_LONG).show();
                 }
            }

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

    public void reduceCollection(){
        // Uses the same parameters as addCollection against a different endpoint; status 1
        // restores the unfavorited icon and text.
        final RequestParams reqObj = new RequestParams("http://203.0.113.10/education/user/isFavorite");
        reqObj.addParameter("ProID", ids);
        reqObj.addParameter("ChannelID", "5");
        reqObj.addHeader("token", (String) SPreferencesmyy.getData(CourseDetailsActivity.this, "user_token", ""));
        x.http().get(reqObj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
               cancleCollectionBean = gson.fromJson(s, CancleCollectionBean.class);
              if(cancleCollectionBean.getStatus() == 1) {
                  findViewById(R.id.course_details_collection_iv).setBackgroundResource(R.drawable.icon_nand2);
                  mTextView.setText("收藏");
                  Toast.makeText(CourseDetailsActivity.this,"已经取消",Toast.LENGTH_LONG).show();
              }
            }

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
     * Builds a new full-screen, focusable popup on every call, dims the screen behind it, and
     * shows it anchored to the bottom. The url argument is loaded into the spec image.
     */
    public void intPopu(String url){
        View view = getLayoutInflater().inflate(R.layout.course_popu_subject,null);
        classPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT,true);
        ColorDrawable dw = new ColorDrawable(0xb0000000); /// 设置背景色
        classPopupWindow.setBackgroundDrawable(dw);
        classPopupWindow.setFocusable(true); // 设置可点击
        classPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);  // 此popup显示位置

        // The spec request is asynchronous and its callback is delivered later on the main thread,
        // so the grid views looked up further down are assigned before initPopuClassGride uses
        // them.
        initPopuClass();

        select_subject_return = (ImageView) view.findViewById(R.id.select_subject_return);
        select_subject_iv = (ImageView) view.findViewById(R.id.select_subject_iv);
        select_subject_title = (TextView) view.findViewById(R.id.select_subject_title);
        select_subject_price = (TextView) view.findViewById(R.id.select_subject_price);
        select_subject_shapping_cart = (TextView) view.findViewById(R.id.select_subject_shapping_cart);
        select_subject_shapping_purchase = (TextView) view.findViewById(R.id.select_subject_shapping_purchase);
        shop_img = (CoursePopuBarView) view.findViewById(R.id.shop_img);
        // The popup's own cart count starts from the last cart fetch, or 0 if none has completed
        // yet.
        shop_img.setMessageCount(orderCartBean == null ? 0 : orderCartBean.getData().size());

        View shop_layout = view.findViewById(R.id.select_subject_shapping_layout);
        shop_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the popup, the cart row uploads only at step 1 with a spec chosen. Both
                // badges are bumped locally right away, and the upload's success refetches the
                // real count for the page badge.
                if(carFlag == 1 && !list.isEmpty()){
                    badgeView.addMsg();
                    shop_img.addMsg();
                    OrderUpload(list.get(0).getProid(),
                            list.get(0).getId(),
                            list.get(0).getAttr1() + list.get(0).getAttr2() +list.get(0).getAttr3()
                    );
                    carFlag = 2;
                }else if(carFlag == 2){
                    Toast.makeText(CourseDetailsActivity.this,"已经加入购物车",Toast.LENGTH_SHORT).show();
                }

            }
        });
        select_subject_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classPopupWindow.dismiss();
            }
        });

        // Buying from the popup skips the flag check and always forwards the current selection,
        // then closes the popup.
        select_subject_shapping_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CourseDetailsActivity.this,OrderActivity.class);
                intent.putExtra("list", (Serializable)list);
                intent.putExtra("detailsBean", (Serializable) detailsBean);
                intent.putExtra("state","0");
                startActivity(intent);
                classPopupWindow.dismiss();
            }
        });

        final Picasso picasso = Picasso.with(this);
        // Loads the course photo from url into the popup's thumbnail; url is the value captured in
        // initData.
        picasso.load(url).into(select_subject_iv);
        select_subject_class_grid = (GridView) view.findViewById(R.id.select_subject_class_grid);
        select_subject_lesson_grid = (GridView) view.findViewById(R.id.select_subject_lesson_grid);
    }

    public void initPopuClass(){
        RequestParams requestParams = new RequestParams("http://203.0.113.10/education/course/guige");
        // Specs are requested with the server-side ids, not the intent id.
        requestParams.addParameter("id",ids);
        requestParams.addHeader("token", (String) SPreferencesmyy.getData(CourseDetailsActivity.this, "user_token", ""));
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gsonPopu = new Gson();
                coursePopuClassBean = gsonPopu.fromJson(s,CoursePopuClassBean.class);
                // classDataBean must be set before the grid is built, because both grid click
                // handlers search it.
                classDataBean = coursePopuClassBean.getData();
                initPopuClassGride(coursePopuClassBean);
            }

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
     * Fetches the cart with the stored token and sets the page badge to the number of entries
     * returned.
     */
    public void getCartData(){
        cartDataBean = new ArrayList<>();
        RequestParams requestParams =new RequestParams("http://203.0.113.10/education/pay/shoppingcar/list");
        requestParams.addHeader("token",(String)SPreferencesmyy.getData(CourseDetailsActivity.this,"user_token",""));
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gsonOrder = new Gson();
                orderCartBean = gsonOrder.fromJson(s,OrderCartBean.class);
                 // The count is the size of the server's data list, so it replaces any local
                 // addMsg increments.
                 badgeView.setMessageCount(orderCartBean.getData().size());
            }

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

    public void OrderUpload(int proid,int attrID,String attr) {
        // Adds one spec to the cart with a GET carrying the product id, spec id and joined
        // attribute text.
        RequestParams requestParams = new RequestParams("http://203.0.113.10/education/pay/save/shoppingcar");
        requestParams.addParameter("ProID", proid);
        requestParams.addParameter("attrID", attrID);
        requestParams.addParameter("attr", attr);
        requestParams.addHeader("token",(String)SPreferencesmyy.getData(CourseDetailsActivity.this,"user_token",""));
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gsonUpload = new Gson();
                uploadBean = gsonUpload.fromJson(s,OrderUploadBean.class);
                // On status 1 the cart is refetched so the badge shows the server's count; other
                // statuses are silent.
                if(uploadBean.getStatus() == 1){
                    Toast.makeText(CourseDetailsActivity.this, "加入成功", Toast.LENGTH_SHORT).show();
                    getCartData();
                }

            }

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
     * Groups the specs into classes and lessons. Example: specs (A,x,1), (A,y,2), (B,x,1) give
     * classes [A,B]; the map gives A → ["x1","y2"] and B → ["x1"]. The popup then starts on class
     * A with its first spec chosen.
     */
    public void initPopuClassGride(CoursePopuClassBean popuCG) {

        List<String> popuClassData = new ArrayList<>();
        // The distinct attr1 values, kept in first-seen order, become the class grid's items.
        for (int i = 0; i < popuCG.getData().size(); i++) {  // 第一个分类
            String s1 = popuCG.getData().get(i).getAttr1();
            if (!popuClassData.contains(s1)) {
                popuClassData.add(s1);
            }
        }
        Map<String, List> popuMap = new HashMap<>();
        for (int j = 0; j < popuClassData.size(); j++) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < popuCG.getData().size(); i++) {
                String s1 = popuCG.getData().get(i).getAttr1();                                 // attr1  第一个分类
                // Each lesson label is the first '|' segment of attr2 joined to the first '|'
                // segment of attr3, e.g. "x|z" and "1" give "x1".
                String split2[] = (popuCG.getData().get(i).getAttr2()).split("\\|");   // attr2  第二个分类，根据 | 来拆分
                String split3[] = (popuCG.getData().get(i).getAttr3()).split("\\|");   // attr3  第三个分类
                if (popuClassData.get(j).equals(s1) && (split2.length > 0 || split3.length > 0)) {
                    list.add(split2[0] + split3[0]);
                }
            }
            popuMap.put(popuClassData.get(j), list);
        }
        
        data = new ArrayList<>();
        // The first class is preselected, so the spec list must be non-empty; get(0) throws
        // otherwise.
        data.addAll(popuMap.get(popuClassData.get(0)));
        selectedClass= popuClassData.get(0);

        // The state text shows only the part of the class name before any '|'.
        String split[] =popuClassData.get(0).split("\\|");
        course_details_select_state.setText(split[0]);
        // Both adapters receive the state text view as well as their items.
        coursePopuOtherClassAdapter = new CoursePopuOtherClassAdapter(this,popuClassData,course_details_select_state);
        select_subject_class_grid.setAdapter(coursePopuOtherClassAdapter);

        select_subject_class_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // data is refilled in place so the lesson adapter, which holds this same list,
                // shows the new class's lessons after notifyDataSetChanged.
                data.clear();
                data.addAll(popuMap.get(popuClassData.get(position)));
                selectedClass= popuClassData.get(position);
                String split[] =popuClassData.get(position).split("\\|");
                course_details_select_state.setText(split[0]);

                list.clear();   // 选中班级的第一个规格
                // The list.isEmpty() test keeps only the first spec whose attr1 equals the new
                // class, making it the default selection.
                for (CoursePopuClassBean.DataBean b : classDataBean) if (b.getAttr1().equals(selectedClass) && list.isEmpty()) list.add(b);
                // The price label shows the integer part of that spec's price, e.g. a price
                // printed as "99.5" shows "￥99".
                String[] t = String.valueOf(list.get(0).getPrice()).split("\\.");
                select_subject_price.setText("￥" +t[0]);
                // The lesson highlight goes back to index 0 to match the default spec chosen
                // above.
                coursePopuOtherLessonAdapter.setChangPosition(0);
                coursePopuOtherLessonAdapter.notifyDataSetChanged();

                coursePopuOtherClassAdapter.setSelectPosition(position);
                coursePopuOtherClassAdapter.notifyDataSetChanged();
            }
        });

        // Copies the title already shown on the page, so iniBanner must have run first.
        select_subject_title.setText(course_details_title.getText().toString());
        String[] t = String.valueOf(classDataBean.get(0).getPrice()).split("\\.");
        select_subject_price.setText("￥" +t[0]);
         // The selection starts as the first spec overall, which belongs to the first class,
         // matching the preselected class and lesson.
         list= new ArrayList<>();
        list.add(classDataBean.get(0));

        // The lesson adapter is created only when the first class has at least one lesson label;
        // in that case the state text shows that first label.
        if(data.size() > 0){
            course_details_select_state.setText(data.get(0));
            coursePopuOtherLessonAdapter = new CoursePopuOtherLessonAdapter(this,data,course_details_select_state);
            select_subject_lesson_grid.setAdapter(coursePopuOtherLessonAdapter);
        }

        select_subject_lesson_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is rebuilt from every spec whose attr2+attr3 equals the tapped
                // label and whose attr1 is the selected class. For example, attr2 "y" and attr3
                // "2" in class A match label "y2".
                list.clear();
                for(int p=0; p<classDataBean.size(); p++){
                    if((classDataBean.get(p).getAttr2() + classDataBean.get(p).getAttr3()).equals(data.get(position))
                            && classDataBean.get(p).getAttr1().equals(selectedClass)){
                        list.add(classDataBean.get(p));
                    }
                }
                course_details_select_state.setText(data.get(position));
                // list holds only the specs matching the chosen lesson
                if (!list.isEmpty()) {
                    Log.d("sssssss", "" + list.get(0).getPrice());
                    String[] t = String.valueOf(list.get(0).getPrice()).split("\\.");
                    select_subject_price.setText("￥" +t[0]);
                }
                // The lesson adapter is told which index to highlight, and is then redrawn.
                coursePopuOtherLessonAdapter.setChangPosition(position);
                coursePopuOtherLessonAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reports whether the named package is installed by collecting every installed package name
     * and checking membership; a null package list gives false.
     */
    public static boolean isAvilible(Context context, String packageName){
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //将包名逐一取出，加入packageNames中
        if(packageInfos != null){
            for(int i = 0; i < packageInfos.size(); i++){
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }
}
