/*
 * Shows one article and its comments and related courses, and lets the reader like, comment on,
 * share and email it. The intent's list item supplies the id and the first share text; the details
 * response then fills the header, like count, image and WebView body, and the WebView's
 * page-finished hook fetches the comment list. Each onResume reloads the related courses and the
 * download text that decides whether the email button shows. One onClick switch routes every tap.
 * Share calls and the email thread get the shared handler, which turns message codes into toasts
 * on the main thread.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.tauth.Tencent;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.F2.CourseDetailsActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.MySetingActivity;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.CommonAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.IndexAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.adapter.NewsCommentAdapter;
import com.oblarel.NewCloudApp.jiuwei37725.bean.CourseFragmentBottomBean;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.ArticleDetailsDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.ArticleGoodDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.ClassListDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.CommentGoodDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.CommentListDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.DataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.WriteCommentDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.interfacer.CallBackInferface;
import com.oblarel.NewCloudApp.jiuwei37725.model.AppSetModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.DowmModel;
import com.oblarel.NewCloudApp.jiuwei37725.model.Info;
import com.oblarel.NewCloudApp.jiuwei37725.util.BaseTools;
import com.oblarel.NewCloudApp.jiuwei37725.util.RequestBuilder;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;
import com.oblarel.NewCloudApp.jiuwei37725.util.ShareManager;
import com.oblarel.NewCloudApp.jiuwei37725.view.ConfirmDialog;
import com.oblarel.NewCloudApp.jiuwei37725.view.ConfirmDialogCallback;
import com.oblarel.NewCloudApp.jiuwei37725.view.DialogView;
import com.oblarel.NewCloudApp.jiuwei37725.view.MyListView;
import com.oblarel.NewCloudApp.jiuwei37725.view.XListViewScrollview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 新闻详情
 */

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler {
    @ID("tvNewsShowTitle")
    private TextView tvNewsShowTitle;
    @ID("tvNewsorigin")
    private TextView tvNewsorigin;
    @ID("tvNewsdata")
    private TextView tvNewsdata;
    /**
     * Holds the article body, loaded as an HTML string in the details callback; its page-finished
     * hook starts the comment request.
     */
    @ID("wvNewsDetail")
    private WebView wvNewsDetail;
    /**
     * Related-course list; item clicks index dataBean directly, which works because the
     * IndexAdapter set here is built over that same list.
     */
    @ID("myCorrelation")
    private MyListView myCorrelation;
    /**
     * Comment list; initControl enables pull-to-load-more, disables pull-to-refresh and starts
     * with the footer hidden.
     */
    @ID("xlvnewsdetailcomments")
    private XListViewScrollview xlvnewsdetailcomments;
    @ID("llShareToSina")
    private LinearLayout llShareToSina;
    @ID("llShareToFriend")
    private LinearLayout llShareToFriend;
    @ID("llShareToWeiXin")
    private LinearLayout llShareToWeiXin;
    @ID("rlCommonTitleBack")
    private RelativeLayout rlCommonTitleBack;
    @ID("ivCommonRight")
    private ImageView ivCommonRight;
    @ID("rlcommentview")
    private RelativeLayout rlcommentview;
    @ID("llwritecomment")
    private LinearLayout llwritecomment;
    @ID("tvcommentcancel")
    private TextView tvcommentcancel;
    @ID("btsendcomment")
    private TextView btsendcomment;
    @ID("etinputcommont")
    private EditText etinputcommont;
    @ID("tvreplyCount")
    private TextView tvreplyCount;
    @ID("llCorrelation")
    private LinearLayout llCorrelation;
    @ID("ivphotoUrl")
    private ImageView ivphotoUrl;
    @ID("llZan")
    private LinearLayout llZan;
    /**
     * Shows the like count; the article-like callback reads this text back and adds one to it, so
     * it must hold a plain integer.
     */
    @ID("new_zan_num")
    private TextView new_zan_num;
    /**
     * Replaced by a new adapter on every successful getData response.
     */
    private IndexAdapter mRelatedCourseAdapter;
    /**
     * Inflated once on the first share-icon click and reused for every later opening of the share
     * dialog.
     */
    private View mNewsShareView;
    //评论
    private NewsCommentAdapter mNewsCommentAdapter;

    private ArrayList<String> mAlShareImageUrl;
    //分享
    private ShareManager mShareManager;
    /**
     * Empty until initControl copies the item id into it; the like, comment and comment-list
     * requests all send this value.
     */
    private String newsId = "";
    /**
     * Comment page number sent by onPageFinished; the comment callback clears the list when isAdd
     * is false.
     */
    private int page = 1;
    /**
     * Request code for the image chooser started by the WebView file-chooser hooks.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    private TextView tvCloseShareView;
    private LinearLayout llQqShare;
    private LinearLayout llSinaShare;
    private LinearLayout llWeiXinShare;
    private LinearLayout llFriendShare;
    private LinearLayout llQzoneShare;

    /**
     * Backdrop of the share view; tapping it dismisses the dialog.
     */
    private RelativeLayout rlShareDialogView;
    /**
     * Wraps mNewsShareView; created on the first share click and then toggled between shown and
     * dismissed.
     */
    private DialogView mDialogView;

    private WebSettings settings;

    /**
     * Backing list of mCommonAdapter; the details callback clears and refills it in place so the
     * adapter keeps the same list object.
     */
    private ArrayList<ArticleDetailsDataClass.CorrelationDataInfo> mAlAboutNewsDataClass;
    /**
     * Backing list of mNewsCommentAdapter, filled in place by the comment-list callback; positionC
     * indexes into it.
     */
    private ArrayList<CommentListDataClass.CommentListData> mAlNewsCommentDataClass;

    private String shareTitle = "标题";
    private String shareSummary = "摘要";
    /**
     * initControl replaces this default with the article id plus ".html", so id "128" gives
     * "128.html".
     */
    private String shareURL = "http://www.edu-portal.example/m/Article/";

    private String shareImageUrl = "";
    private String shareName = "";
    private CommonAdapter mCommonAdapter;
    /**
     * Position of the comment whose like is in flight, or -1 when none; set by the adapter
     * callback before the request and reset after a successful count update.
     */
    private int positionC = -1;

    private String codePrefixOne = "<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\"><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=\"><style type=\"text/css\">";
    private String codePrefixTwo = "</style></head><body></body></html>";
    private String codeSubfix = "</body></html>";
    public IWXAPI apiWeiXin;                    //微信分享
    /**
     * Article item from the launching intent; onResume reads its id, so it must be non-null for
     * the whole life of the activity.
     */
    private ClassListDataClass.ClassListDataInfo mClassListDataInfo;

    private Tencent mTencent;

    /**
     * Share title; starts as a default, then takes the intent item's title and finally the title
     * from the details response.
     */
    private String mTitle = "注册审核员分享标题";
    private String mText = "注册审核员分享内容";
    private TextView mEmailText;
    /**
     * Download text from getEmailData; it becomes the body of the emailed message and decides
     * whether the email button shows.
     */
    private String mKs_down;
    private String mPicture;
    /**
     * Related courses from getData; item clicks read one entry by position and also pass the whole
     * list on as "data".
     */
    private List<CourseFragmentBottomBean.DataBean> dataBean = new ArrayList<>();


    private String mId;  //新闻id
    /**
     * Static handle to the most recently created instance, assigned in initControl.
     */
    public static NewsDetailActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initControl, because initControl uses the bound views
        // straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetail);
        mShareManager = new ShareManager();

        initControl();
    }

    //初始化控件
    private void initControl() {
        // Other classes can reach the latest instance through this static field once it is set
        // here.
        instance = this;
        llZan.setOnClickListener(this);
        llShareToSina.setOnClickListener(this);
        llShareToFriend.setOnClickListener(this);
        llShareToWeiXin.setOnClickListener(this);
        mAlShareImageUrl = new ArrayList<>();
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
        // The launching intent must carry extras holding a ClassListDataInfo under "newsItemData";
        // with no extras getExtras returns null and this line throws, and the next line also needs
        // a non-null item.
        mClassListDataInfo = (ClassListDataClass.ClassListDataInfo) getIntent().getExtras().getSerializable("newsItemData");
        mId = mClassListDataInfo.id;
        mTitle = mClassListDataInfo.title;
        mText = mClassListDataInfo.intro;
        mPicture = mClassListDataInfo.ks_3gpic;
        rlCommonTitleBack.setVisibility(View.VISIBLE);
        rlCommonTitleBack.setOnClickListener(this);
        ivCommonRight.setVisibility(View.VISIBLE);

        ivCommonRight.setOnClickListener(this);
        tvcommentcancel.setOnClickListener(this);
        btsendcomment.setOnClickListener(this);
        // Resizes the share icon to a 30 by 30 dip square, converted to pixels for the current
        // screen.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivCommonRight.getLayoutParams();
        layoutParams.width = BaseTools.getInstance().dip2px(mContext, 30);
        layoutParams.height = BaseTools.getInstance().dip2px(mContext, 30);
        ivCommonRight.setLayoutParams(layoutParams);
        ivCommonRight.setBackgroundResource(R.drawable.ic_navi_share_nor);
        setTitle("注册审核员");
        llwritecomment.setOnClickListener(this);
        rlcommentview.setOnClickListener(this);

        mAlNewsCommentDataClass = new ArrayList<>();
        // The adapter shares mAlNewsCommentDataClass and reports like taps through
        // mCallBackCommentZan, which records positionC.
        mNewsCommentAdapter = new NewsCommentAdapter(mContext, mAlNewsCommentDataClass, mCallBackCommentZan);
        xlvnewsdetailcomments.setAdapter(mNewsCommentAdapter);

        mAlAboutNewsDataClass = new ArrayList<>();

        mEmailText = findViewById(R.id.email_text);
        mEmailText.setOnClickListener(this);

        // Renders related-article rows with ViewHolderAboutNews and binds each one through
        // mHandleCallBack.
        mCommonAdapter = new CommonAdapter(mContext, mAlAboutNewsDataClass, R.layout.item_about_news, ViewHolderAboutNews.class, mHandleCallBack);

        // Comments grow only by loading more at the bottom; refresh-by-pull is switched off and
        // the footer starts hidden.
        xlvnewsdetailcomments.setPullLoadEnable(true);
        xlvnewsdetailcomments.setPullRefreshEnable(false);
        xlvnewsdetailcomments.mFooterView.hide();

        settings = wvNewsDetail.getSettings();

        myCorrelation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the course detail screen with the tapped course's id and title plus the
                // full related list.
                Intent intent = new Intent(NewsDetailActivity.this,CourseDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id",dataBean.get(position).getId());
                bundle.putString("title",dataBean.get(position).getTitle());
                bundle.putSerializable("data", (Serializable) dataBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        settings.setAllowFileAccess(true);

        // JavaScript is needed for the javascript: calls made from onPageFinished and for pages to
        // see the AppJsObj interface.
        settings.setJavaScriptEnabled(true);

        // LOAD_NO_CACHE makes every load ignore the HTTP cache, while the storage APIs below still
        // keep page data.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存

        settings.setSupportMultipleWindows(true);

        settings.setAppCacheEnabled(true);// 开启缓存机制

        settings.setDomStorageEnabled(true);// 开启 DOM storage API 功能

        settings.setDatabaseEnabled(true);// 开启 database storage API 功能

        // Exposes a JavaScript instance to page scripts under the global name AppJsObj.
        wvNewsDetail.addJavascriptInterface(new JavaScript(mContext), "AppJsObj");
        wvNewsDetail.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress dialog shown here is dismissed in onPageFinished, or earlier once
                // onProgressChanged reports 100.
                showProgressDialog();

                if (!TextUtils.isEmpty(url) && (url.contains("map.baidu"))) {
                }


                ViewTreeObserver vto = wvNewsDetail.getViewTreeObserver();
                // The listener removes itself on its first call, so it runs once per page start;
                // API 16 and later use the new removal method, older APIs the deprecated one.
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                                                  @Override
                                                  public void onGlobalLayout() {
                                                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                          wvNewsDetail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                      } else {
                                                          wvNewsDetail.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                                      }

                                                  }

                                              }
                );
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Calls the page's backCallFun function through the WebView 1000 ms after the page
                // finishes.
                wvNewsDetail.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wvNewsDetail.loadUrl("javascript:backCallFun()");
                    }
                }, 1000);
                dismissProgressDialog();

                // tel: URLs are handed to the system with an ACTION_VIEW intent instead of being
                // rendered.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    startActivity(intent);

                } else {

                    // Resetting the height to WRAP_CONTENT lets the WebView be measured by its
                    // content; the page's offsetHeight function is then called.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    wvNewsDetail.setLayoutParams(layoutParams);

                    wvNewsDetail.loadUrl("javascript:offsetHeight()");

                    if (isNetworkAvailable(mContext)) {
                    }
                }

                // Runs on every finished load, including the HTML body set by the details
                // callback, so comments always follow the article; isAdd false replaces the list
                // rather than appending.
                getCommentList(false, newsId, String.valueOf(page));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);

                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    startActivity(intent);
                    return true;

                } else {

                    view.loadUrl(url);

                }

                return false;
            }
        });

        wvNewsDetail.setWebChromeClient(new WebChromeClient() {

            // Closes the progress dialog once loading reaches 100 percent, which can come before
            // onPageFinished.
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    dismissProgressDialog();
                }
            }


            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "完成操作需要使用"),
                        FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "完成操作需要使用"),
                        FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "完成操作需要使用"),
                        FILECHOOSER_RESULTCODE);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                AlertDialog.Builder b2 = new AlertDialog.Builder(view.getContext()).setTitle("详情提示：").setMessage(message)
                        .setPositiveButton("ok",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        result.confirm();
                                    }
                                });
                b2.setCancelable(false);
                b2.create();
                b2.show();
                return true;
            }


        });
        // Starts the details request; the progress dialog shown here is dismissed in that
        // request's onFinished.
        if (mClassListDataInfo != null) {
            showProgressDialog();
            newsId = mClassListDataInfo.id;
            shareURL = newsId + ".html";
            //请求新闻详情
            getArticleDetails(false, mClassListDataInfo.id);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData(mClassListDataInfo.id);
        getEmailData(mClassListDataInfo.id);

    }


    @Override
    public void onClick(View v) {
        // All taps come through this one switch, including those from the lazily inflated share
        // view, which registers this activity as its listener.
        switch (v.getId()) {
            case R.id.ivCommonRight: {
                // The share view and its listeners are set up only on the first tap; later taps
                // just toggle the existing dialog.
                if (mNewsShareView == null) {
                    mNewsShareView = LayoutInflater.from(mContext).inflate(R.layout.item_share_view, null);
                    tvCloseShareView = mNewsShareView.findViewById(R.id.tvCloseShareView);
                    llQqShare = mNewsShareView.findViewById(R.id.llQqShare);
                    llSinaShare = mNewsShareView.findViewById(R.id.llSinaShare);
                    llWeiXinShare = mNewsShareView.findViewById(R.id.llWeiXinShare);
                    llFriendShare = mNewsShareView.findViewById(R.id.llFriendShare);
                    llQzoneShare = mNewsShareView.findViewById(R.id.llQzoneShare);
                    llQqShare.setOnClickListener(this);
                    llSinaShare.setOnClickListener(this);
                    llWeiXinShare.setOnClickListener(this);
                    llFriendShare.setOnClickListener(this);
                    llQzoneShare.setOnClickListener(this);
                    rlShareDialogView = mNewsShareView.findViewById(R.id.rlShareDialogView);

                    tvCloseShareView.setOnClickListener(this);
                    rlShareDialogView.setOnClickListener(this);
                }

                if (mDialogView == null) {
                    mDialogView = new DialogView(mContext, mNewsShareView);
                }

                if (mDialogView.isShowing()) {
                    mDialogView.dismiss();
                } else {
                    mDialogView.show();
                }
            }
            break;

            case R.id.email_text:
                // The "user_status" preference defaults to 2, and only a value of 1 counts as
                // logged in; any other value shows a dialog leading to the login screen.
                if ((int) SPreferencesmyy.getData(NewsDetailActivity.this, "user_status", 2) == 1) {
                    sendDownloadEmail();
                } else {
                    new ConfirmDialog(NewsDetailActivity.this, new ConfirmDialogCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSure() {
                            Intent intent = new Intent(NewsDetailActivity.this, LoginAndRegisterActivity.class);
                            startActivity(intent);
                        }
                    }).showCenter("您还没有登录，暂时无法操作", "去登陆");
                }

                break;
            case R.id.llZan: {
                getArticleGood(false, newsId);
            }
            break;

            // The inline button and the dialog button share one case; each share case also closes
            // the dialog if it is open.
            case R.id.llShareToSina:
            case R.id.llSinaShare: {
                showToast("SinaShare分享");
                mShareManager.shareToSinaWeibo(handler, mId, mPicture);
                if (mDialogView != null && mDialogView.isShowing()) {
                    mDialogView.dismiss();
                }
            }
            break;

            case R.id.llShareToWeiXin:
            case R.id.llWeiXinShare: {
                showToast("正在跳转微信分享");
                mShareManager.shareToWechat(handler, mTitle, mText, mId, mPicture);
                if (mDialogView != null && mDialogView.isShowing()) {
                    mDialogView.dismiss();
                }
            }
            break;

            case R.id.llShareToFriend:
            case R.id.llFriendShare: {
                showToast("正在跳转微信朋友圈分享");
                mShareManager.shareToWechatMoments(handler, mTitle, mText, mId, mPicture);
                if (mDialogView != null && mDialogView.isShowing()) {
                    mDialogView.dismiss();
                }
            }
            break;

            // Shows the comment panel and toggles the soft keyboard so the user can type.
            case R.id.llwritecomment: {
                InputMethodManager immm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                immm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                rlcommentview.setVisibility(View.VISIBLE);
            }
            break;

            // Tapping the panel's backdrop hides the keyboard for the input field and closes the
            // panel.
            case R.id.rlcommentview: {
                //收起键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etinputcommont.getWindowToken(), 0);
                rlcommentview.setVisibility(View.GONE);
            }
            break;
            case R.id.tvcommentcancel: {
                rlcommentview.setVisibility(View.GONE);
                InputMethodManager immmcancel = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                immmcancel.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            break;
            case R.id.btsendcomment: {
                // Empty text is rejected with a toast; otherwise the "locationBaidu" preference,
                // default "", is sent as the area.
                if (TextUtils.isEmpty(etinputcommont.getText().toString())) {
                    showToast("评论内容不能为空");
                } else {
                    getWriteComment(false, newsId, etinputcommont.getText().toString(), (String) SPreferencesmyy.getData(mContext, "locationBaidu", ""));
                }
            }
            break;
            case R.id.rlCommonTitleBack: {
                // Hides the keyboard and the panel before finishing, so no keyboard stays open
                // over the previous screen.
                InputMethodManager immBack = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                immBack.hideSoftInputFromWindow(etinputcommont.getWindowToken(), 0);
                rlcommentview.setVisibility(View.GONE);
                finish();
            }
            break;

            case R.id.rlShareDialogView: {

                if (mDialogView != null && mDialogView.isShowing()) {
                    mDialogView.dismiss();
                }
            }
            break;


            case R.id.llQqShare:{
                showToast("跳转分享");
                mShareManager.shareToQQ(handler, mTitle, mText, mId, mPicture);
                if(mDialogView != null && mDialogView.isShowing())
                {
                    mDialogView.dismiss();
                }
            }
            break;
            case R.id.llQzoneShare:{
                showToast("Qzone分享");
                mShareManager.shareToQzne(handler, mTitle, mText, mId, mPicture);
                if(mDialogView != null && mDialogView.isShowing())
                {
                    mDialogView.dismiss();
                }
            }
            break;

            case R.id.tvCloseShareView: {
                if (mDialogView != null && mDialogView.isShowing()) {
                    mDialogView.dismiss();
                }
            }
            break;

            default:
                break;
        }
    }


    //这里获取新闻详情
    private void getArticleDetails(boolean isAdd, String Id) {
        RequestBuilder.RequestObject reqObj = new RequestBuilder.RequestObject();
        reqObj.url = "http://203.0.113.10/education/online/articleDetails";
        ArticleDetailsDataClass dc = new ArticleDetailsDataClass();
        reqObj.map.put("ID", Id);
        requestDataAndGetNoteMsg(isAdd, reqObj, mCallBackInferfaceArticleDetails, dc);
    }

    private CallBackInferface mCallBackInferfaceArticleDetails = new CallBackInferface() {
        @Override
        public void success(boolean isAdd, DataClass dcT) {
            ArticleDetailsDataClass dc = (ArticleDetailsDataClass) dcT;
            if (dc != null && dc.data != null) {
                // Share and display fields are overwritten together, so later share taps use the
                // server's title, intro and photo instead of the intent item's.
                shareTitle = mTitle = dc.data.title;
                shareSummary = mText = dc.data.intro;
                shareImageUrl = mPicture = dc.data.photoUrl;

                if (TextUtils.isEmpty(dc.data.photoUrl)) {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_image, ivphotoUrl);
                } else {
                    ImageLoader.getInstance().displayImage(dc.data.photoUrl, ivphotoUrl, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_image, ivphotoUrl);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

                            if (bitmap != null) {
                                ivphotoUrl.setImageBitmap(bitmap);
                            } else {
                                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_image, ivphotoUrl);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
                new_zan_num.setText(dc.data.ks_zan);
                tvNewsShowTitle.setText(dc.data.title);
                tvNewsorigin.setText(dc.data.origin);
                // An addDate that does not parse as a long leaves the time at 0 before it is
                // formatted as year-month-day.
                long longMTime = 0;
                try {
                    longMTime = Long.parseLong(dc.data.addDate);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String showTime = BaseTools.getInstance().getDateFormatLong(longMTime, "yyyy-MM-dd");
                tvNewsdata.setText(showTime);
                // Loading the HTML with a null base URL triggers onPageFinished, which in turn
                // requests the comments.
                wvNewsDetail.loadDataWithBaseURL(null, dc.data.articleContent, "text/html", "UTF-8", null);

                //更新相关文章
                if (dc.data.listCorrelation != null && dc.data.listCorrelation.size() > 0) {
                    mAlAboutNewsDataClass.clear();
                    mAlAboutNewsDataClass.addAll(dc.data.listCorrelation);
                    mCommonAdapter.notifyDataSetChanged();
                }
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
            // Closes the progress dialog opened in initControl, whatever the outcome of the
            // request.
            dismissProgressDialog();
        }
    };

    //获取新闻评论列表
    private void getCommentList(boolean isAdd, String ID, String page) {
        RequestBuilder.RequestObject reqObj = new RequestBuilder.RequestObject();
        reqObj.url = "http://203.0.113.10/education/home/getCommentList";
        CommentListDataClass dc = new CommentListDataClass();
        reqObj.map.put("ID", ID);
        reqObj.map.put("page", page);
        requestDataAndGetNoteMsg(isAdd, reqObj, mCallBackCommentList, dc);
    }

    //新闻评论列表回调
    private CallBackInferface mCallBackCommentList = new CallBackInferface() {
        @Override
        public void success(boolean isAdd, DataClass dcT) {
            CommentListDataClass dc = (CommentListDataClass) dcT;
            // Only status "1" updates the list; isAdd false clears it first, and the count shows
            // the size of this page only, so 10 returned comments show "10".
            if (dc != null && !TextUtils.isEmpty(dc.status) && dc.status.equals("1")) {
                if (!isAdd) {
                    mAlNewsCommentDataClass.clear();
                }
                // When data is empty, the count text keeps its previous value, but the list may
                // still have been cleared above.
                if (dc != null && dc.data != null && dc.data.size() > 0) {
                    mAlNewsCommentDataClass.addAll(dc.data);
                    tvreplyCount.setText("" + dc.data.size());
                }
                mNewsCommentAdapter.notifyDataSetChanged();
            } else {
                showToast("获取评论列表失败");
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
     * Sends the comment as a direct GET with the stored user token; status 1 clears and closes the
     * panel, status 2 opens login with request code 1000, and other statuses show nothing.
     */
    private void getWriteComment(boolean isAdd, String ID, String content, String area) {
        RequestParams params = new RequestParams("http://203.0.113.10/education/home/comment");
        params.addParameter("ID", ID);
        params.addParameter("content", content);
        params.addParameter("area", area);
        params.addHeader("token", (String) SPreferencesmyy.getData(this, "user_token", ""));
        // The response is parsed with Gson into Info, and its status field picks the branch below.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                Info info = gson.fromJson(s, Info.class);
                if (info.getStatus() == 0) {

                } else if (info.getStatus() == 1) {
                    etinputcommont.setText("");
                    rlcommentview.setVisibility(View.GONE);
                    InputMethodManager immmcancel = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    immmcancel.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    showToast("发布成功，等待审核！");
                } else if (info.getStatus() == 2) {
                    showToast("没有登录，请去登录");
                    Intent intentLogin = new Intent(mContext, LoginAndRegisterActivity.class);
                    startActivityForResult(intentLogin, 1000);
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

    //评论回调
    private CallBackInferface mCallBackWriteComment = new CallBackInferface() {
        // Same status handling for a DataClass-based comment response: null, empty or "0" status
        // is ignored, "1" clears and closes the panel, and "2" sends the user to login.
        @Override
        public void success(boolean isAdd, DataClass dcT) {
            WriteCommentDataClass dc = (WriteCommentDataClass) dcT;
            if (dc != null && !TextUtils.isEmpty(dc.status) && !dc.status.equals("0")) {
                if (dc.status.equals("1")) {
                    etinputcommont.setText("");
                    rlcommentview.setVisibility(View.GONE);
                    InputMethodManager immmcancel = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    immmcancel.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    showToast("评论成功");
                } else if (dc.status.equals("2")) {
                    showToast("没有登录，请去登录");
                    Intent intentLogin = new Intent(mContext, LoginAndRegisterActivity.class);
                    startActivityForResult(intentLogin, 1000);
                }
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //新闻点赞
    private void getArticleGood(boolean isAdd, String ID) {
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.url = "http://203.0.113.10/education//home/ArticleGood";
        ArticleGoodDataClass dc = new ArticleGoodDataClass();
        requestObject.map.put("ID", ID);
        requestDataAndGetNoteMsg(isAdd, requestObject, callBackInferfaceArticleGood, dc);
    }

    //点赞回调
    private CallBackInferface callBackInferfaceArticleGood = new CallBackInferface() {
        @Override
        public void success(boolean isAdd, DataClass dcT) {
            ArticleGoodDataClass dc = (ArticleGoodDataClass) dcT;
            if (dc != null && !TextUtils.isEmpty(dc.status) && dc.status.equals("1")) {
                showToast("点赞成功");
                // Adds one to the shown count instead of reloading it, so "12" becomes "13".
                String zen = new_zan_num.getText().toString();
                new_zan_num.setText(String.valueOf(Integer.parseInt(zen) + 1));
            } else {
                showToast("点赞失败");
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

    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            default:
                break;
        }
    }

    //评论cell的回调
    private NewsCommentAdapter.CallBackCommentZan mCallBackCommentZan = new NewsCommentAdapter.CallBackCommentZan() {
        @Override
        public void clickZan(int position, String ID) {
            positionC = position;
            getCommentGood(false, ID);
        }
    };

    //点赞评论
    private void getCommentGood(boolean isAdd, String ID) {
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.url = "http://203.0.113.10/education/home/CommentGood";
        requestObject.map.put("ID", ID);
        CommentGoodDataClass dc = new CommentGoodDataClass();
        requestDataAndGetNoteMsg(isAdd, requestObject, mCallBackInferfaceCommentGood, dc);
    }

    //点赞评论回调
    private CallBackInferface mCallBackInferfaceCommentGood = new CallBackInferface() {
        @Override
        public void success(boolean isAdd, DataClass dcT) {
            CommentGoodDataClass dc = (CommentGoodDataClass) dcT;
            if (dc != null && !TextUtils.isEmpty(dc.status) && dc.status.equals("1")) {
                showToast("点赞成功");
                // The size check guards against the list having shrunk since the tap; a -1
                // position fails the get and is not reached when the list is empty.
                if (mAlNewsCommentDataClass != null && mAlNewsCommentDataClass.size() > positionC) {
                    int commentCount = -1;
                    // A praise value that is not an integer leaves commentCount at -1, so nothing
                    // changes and positionC keeps its value; "5" becomes "6".
                    try {
                        commentCount = Integer.parseInt(mAlNewsCommentDataClass.get(positionC).praise);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (commentCount != -1) {
                        commentCount = commentCount + 1;
                        mAlNewsCommentDataClass.get(positionC).praise = "" + commentCount;
                        mNewsCommentAdapter.notifyDataSetChanged();
                        positionC = -1;
                    }
                }
            } else {
                showToast("点赞失败");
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


    //相关文章的回调
    private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
            final ViewHolderAboutNews viewHolderAboutNews = (ViewHolderAboutNews) holder;
            final ArticleDetailsDataClass.CorrelationDataInfo correlationDataInfo = (ArticleDetailsDataClass.CorrelationDataInfo) item;
            viewHolderAboutNews.tvonpicturetitle.setText(correlationDataInfo.title);
            viewHolderAboutNews.tvnoviewCount.setText(correlationDataInfo.comment);
            long longMTime = 0;
            try {
                // A lastHitsTime that does not parse leaves 0, which is passed to formatDuring as
                // the duration.
                longMTime = Long.parseLong(correlationDataInfo.lastHitsTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String showTime = BaseTools.getInstance().formatDuring(longMTime);
            viewHolderAboutNews.tvnopictureonlineDate.setText(showTime + "前");

            // Clears the background when the load ends, then shows the bitmap, or the default
            // image if the load failed or gave no bitmap.
            ImageLoader.getInstance().displayImage(correlationDataInfo.ks_appdh, viewHolderAboutNews.ivonpictureimages, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    viewHolderAboutNews.ivonpictureimages.setBackgroundResource(0);
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_image, viewHolderAboutNews.ivonpictureimages);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    viewHolderAboutNews.ivonpictureimages.setBackgroundResource(0);
                    if (bitmap != null) {
                        viewHolderAboutNews.ivonpictureimages.setImageBitmap(bitmap);
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_image, viewHolderAboutNews.ivonpictureimages);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    };

    /**
     * Holds the four row views of a related-article item that mHandleCallBack fills.
     */
    public static class ViewHolderAboutNews {
        ImageView ivonpictureimages;
        TextView tvonpicturetitle;
        TextView tvnoviewCount;
        TextView tvnopictureonlineDate;
    }


    /**
     * Object registered with the WebView as AppJsObj; it keeps the context passed in at
     * construction.
     */
    public class JavaScript {

        Context mContext;

        JavaScript(Context c) {
            mContext = c;
        }

    }

    /**
     * Fetches related courses with the user token; each success clears dataBean, refills it and
     * sets a new IndexAdapter, so item-click positions match the current list.
     */
    private void getData(String ID) {
        RequestParams params = new RequestParams("http://203.0.113.10/education/online/relative/course");
        params.addHeader("token", (String) SPreferencesmyy.getData(this, "user_token", ""));
        params.addParameter("ID",ID);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                dataBean.clear();
                Gson gson = new Gson();
                CourseFragmentBottomBean bottomBean = gson.fromJson(s, CourseFragmentBottomBean.class);
                dataBean.addAll(bottomBean.getData());
                mRelatedCourseAdapter = new IndexAdapter(NewsDetailActivity.this, dataBean);
                myCorrelation.setAdapter(mRelatedCourseAdapter);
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
     * Set to true once a download email has been sent.
     */
    private boolean isSuccess = false;
    /***
     * 获取要发送到邮箱的下载内容，有内容时显示邮件按钮
     */
    private void getEmailData(String ID) {
        RequestParams params = new RequestParams("http://203.0.113.10/education/online/down");
        params.addHeader("token", (String) SPreferencesmyy.getData(this, "user_token", ""));
        params.addParameter("ID", ID);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                DowmModel model = gson.fromJson(s, DowmModel.class);
                mKs_down = model.getData().getKs_down();
                if (!model.getData().getKs_down().equals("")) {
                    mEmailText.setVisibility(View.VISIBLE);
                } else {
                    mEmailText.setVisibility(View.GONE);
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
     * Fetches the sending account from the app settings endpoint, then sends mail on a new thread,
     * because Android does not allow network I/O on the main thread.
     */
    private void sendDownloadEmail() {
        RequestParams params = new RequestParams("http://203.0.113.10/education/user/appSetting");
        params.addHeader("token", (String) SPreferencesmyy.getData(this, "user_token", ""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                final AppSetModel model = gson.fromJson(s, AppSetModel.class);
                new Thread() {
                    public void run() {
                        super.run();
                        // SMTP with authentication on port 25, upgraded with STARTTLS; the host is
                        // fixed here and the account comes from the settings response.
                        Properties props = new Properties();
                        props.setProperty("mail.smtp.auth", "true");
                        props.setProperty("mail.smtp.host", "smtp.qq.com");
                        props.setProperty("mail.transport.protocol", "smtp");
                        props.put("mail.smtp.port", "25");
                        props.put("mail.smtp.starttls.enable", "true");
                        try {
                            Session session = Session.getInstance(props);
                            javax.mail.Message msg = new MimeMessage(session);
                            msg.setSubject("审核员课程");
                            // The body is set only when download text has been loaded; otherwise
                            // the message has just its subject.
                            if (mKs_down != null) {
                                msg.setText(mKs_down);
                            }
                            msg.setFrom(new InternetAddress(model.getData().getEmail()));
                            Transport transport = session.getTransport("smtp");
                            transport.connect(model.getData().getEmail(), model.getData().getEmailPassword());
                            // The recipient is the "user_email" preference; when it is empty,
                            // nothing is sent and the settings screen opens instead.
                            if (!TextUtils.isEmpty((String) SPreferencesmyy.getData(NewsDetailActivity.this, "user_email", ""))) {
                                String address = (String) SPreferencesmyy.getData(NewsDetailActivity.this, "user_email", "");
                                transport.sendMessage(msg, new Address[]{new InternetAddress(address)});
                                transport.close();
                                isSuccess = true;
                                // Success is reported through the handler, because the toast has
                                // to be shown from the main thread.
                                handler.sendEmptyMessage(900);
                            } else {
                                Intent intent = new Intent(NewsDetailActivity.this, MySetingActivity.class);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            // Any failure while building, connecting or sending ends the attempt
                            // with no message to the user.
                            e.getMessage();
                        }
                    }
                }.start();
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
     * Created with no Looper argument, so it runs on the thread that builds the activity; codes
     * 200, 201 and 202 toast share results, and 900 confirms the email was sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                showToast("分享成功");
            }
            if (msg.what == 201) {
                showToast("分享失败");
            }
            if (msg.what == 202) {
                showToast("分享取消");
            }
            if (msg.what == 900){
                showToast("发送成功，请查收你的邮箱");
            }
        }
    };
}
