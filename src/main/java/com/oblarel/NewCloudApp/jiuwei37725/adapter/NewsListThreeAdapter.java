/*
 * Feeds a list of OnlineClassListArtice items into a ListView, choosing each row's layout by
 * whether the item's ks_Video string is empty. getItemViewType and getView both go through
 * getItemType, so the ListView only hands a row a recycled view of the same kind, and the holder
 * cast in getView matches. Rows without video show a thumbnail, the title, the time elapsed since
 * lastHitsTime and the comment field. Tapping such a row copies the item into a ClassListDataInfo
 * and opens NewsDetailActivity. Rows with video show a thumbnail and title, and tapping one passes
 * the item itself to PlayVideoActivity. Thumbnails load through Universal Image Loader and fall
 * back to a bundled drawable when the URL is empty, the load fails or no bitmap arrives.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.NewsDetailActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.PlayVideoActivity;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.ClassListDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.OnlineClassDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.util.BaseTools;
import com.oblarel.NewCloudApp.jiuwei37725.util.ScreenUtils;
import com.oblarel.NewCloudApp.jiuwei37725.view.DialogView;
import com.oblarel.NewCloudApp.jiuwei37725.view.MyGridView;

import java.util.ArrayList;

public class NewsListThreeAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference from the caller and read by index in getCount, getItemViewType, getView
     * and both jump methods; its size is the row count.
     */
    private ArrayList<OnlineClassDataClass.OnlineClassListArtice> mNewsListThreeDataClass;
    /**
     * Built lazily by cache() on its first call and reused on every later call.
     */
    DialogView mDialogView;

    /**
     * View-type ids compared against the value getItemType returns; they double as the ids
     * getItemViewType reports to the ListView.
     */
    private final int TYPE_ITEM0 = 0;
    private final int TYPE_ITEM1 = 1;
    private final int TYPE_ITEM2 = 2;

    public NewsListThreeAdapter(Context context,
                                ArrayList<OnlineClassDataClass.OnlineClassListArtice> newsListThreeDataClass) {
        mContext = context;
        this.mNewsListThreeDataClass = newsListThreeDataClass;

        // Read once here, then used by mHandleCallBack to size grid cells at a third of this
        // width.
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Three entries, so a CommonAdapter built on this list yields three grid cells;
        // mHandleCallBack never reads an entry's text, only its holder.
        mAlImageUrl = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            mAlImageUrl.add("sadf");
        }
    }

    @Override
    public int getCount() {
        // The list must be non-null here, because unlike getItemViewType this does not check for
        // null.
        return mNewsListThreeDataClass.size();
    }

    @Override
    public Object getItem(int i) {
        return mNewsListThreeDataClass.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the slot, not the item, when the list
        // changes.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // The same type getView inflates: 0 without ks_Video, 1 with one.
        int returnNumber = 0;
        // A null list, or an exception while reading the item such as an out-of-range position,
        // leaves the type at 0 after the stack trace is printed.
        if (mNewsListThreeDataClass != null) {
            int itemNumber = 0;
            try {
                itemNumber = getItemType(mNewsListThreeDataClass.get(position).ks_Video);
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (itemNumber) {
                case TYPE_ITEM0://无视频
                    returnNumber = TYPE_ITEM0;
                    break;
                case TYPE_ITEM1://一张视频ImageView
                    returnNumber = TYPE_ITEM1;
                    break;
                case TYPE_ITEM2://三张视频ImageView

                    returnNumber = TYPE_ITEM2;
                    break;
            }
        }
        return returnNumber;
    }

    @Override
    public int getViewTypeCount() {
        // The ListView keeps one recycle pool per type, so this must stay above every value
        // getItemViewType can return (0 to 2 here).
        return 4;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolderNormal viewHolderNormal = null;
        ViewHolderOne viewHolderOne = null;
        ViewHolderMore viewHolderMore = null;
        ViewHolderNo viewHolderNo = null;
        // Mapped exactly as in getItemViewType, so a recycled view arriving here was created for
        // this same type and its tag casts to the matching holder.
        int type = getItemType(mNewsListThreeDataClass.get(i).ks_Video);
        if (view == null) {
            switch (type) {
                case TYPE_ITEM0:
                    viewHolderNormal = new ViewHolderNormal();
                    // Inflating with a null parent drops the layout params on the root of the item
                    // XML; the ListView supplies its own.
                    view = LayoutInflater.from(this.mContext).inflate(R.layout.item_onepicture, null);
                    view.setTag(viewHolderNormal);
                    // The bind step below reads the holder's fields, so they must be filled from
                    // the inflated view before this method moves on.
                    BaseActivity.initComponents(mContext, view, viewHolderNormal);
                    break;
                case TYPE_ITEM1:
                    viewHolderOne = new ViewHolderOne();
                    view = LayoutInflater.from(this.mContext).inflate(R.layout.item_three_onepicture, null);
                    view.setTag(viewHolderOne);
                    BaseActivity.initComponents(mContext, view, viewHolderOne);
                    break;
                case TYPE_ITEM2:
                    viewHolderMore = new ViewHolderMore();
                    view = LayoutInflater.from(this.mContext).inflate(R.layout.item_morepicture, null);
                    view.setTag(viewHolderMore);
                    BaseActivity.initComponents(mContext, view, viewHolderMore);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_ITEM0:
                    viewHolderNormal = (ViewHolderNormal) view.getTag();
                    break;
                case TYPE_ITEM1:
                    viewHolderOne = (ViewHolderOne) view.getTag();
                    break;
                case TYPE_ITEM2:
                    viewHolderMore = (ViewHolderMore) view.getTag();
                    // A fresh CommonAdapter over mAlImageUrl is built and attached each time a
                    // recycled grid row is rebound; mHandleCallBack sizes each cell.
                    CommonAdapter commonAdapter = new CommonAdapter(mContext,
                            mAlImageUrl, R.layout.item_more_imageview,
                            ViewHolderMoreCom.class, mHandleCallBack);

                    viewHolderMore.mgvMoreImage.setAdapter(commonAdapter);
                    break;
                default:
                    viewHolderNo = (ViewHolderNo) view.getTag();
                    break;
            }
        }
        switch (type) {
            case TYPE_ITEM0:
                // TextUtils.isEmpty is true for both null and "", and either case shows the
                // default list drawable at once instead of starting a network load.
                if (!TextUtils.isEmpty(mNewsListThreeDataClass.get(i).ks_3gpic)) {
                    // The anonymous listener can only capture a final local, so the holder is
                    // copied here.
                    final ViewHolderNormal finalViewHolderNormal= viewHolderNormal;
                    ImageLoader.getInstance().displayImage(mNewsListThreeDataClass.get(i).ks_3gpic, viewHolderNormal.ivonpictureimages, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_list,finalViewHolderNormal.ivonpictureimages );

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // A completed load that yields no bitmap is treated like a failure and
                            // shows the same placeholder.
                            if(bitmap==null){
                                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_list,finalViewHolderNormal.ivonpictureimages );

                            }else{
                                finalViewHolderNormal.ivonpictureimages.setImageBitmap(bitmap);
                            }

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_list, viewHolderNormal.ivonpictureimages);
                }


                viewHolderNormal.tvonpicturetitle.setText(mNewsListThreeDataClass.get(i).title);//标题
                long mTimeone = 0;
                // Long.parseLong throws NumberFormatException for null or non-numeric text; the
                // value then stays 0 and formatDuring receives 0.
                try {
                    mTimeone = Long.parseLong(mNewsListThreeDataClass.get(i).lastHitsTime);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                final String showTimeone = BaseTools.getInstance().formatDuring(mTimeone);
                // formatDuring's text gets the suffix "前" ("ago") appended.
                viewHolderNormal.tvnopictureonlineDate.setText(showTimeone + "前");//时间
                // The count shown here is the item's comment field.
                viewHolderNormal.tvnoviewCount.setText(mNewsListThreeDataClass.get(i).comment);//观看次数

                // A new listener is set on every bind, so a recycled row always opens the position
                // it now shows rather than the one it showed before.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToNewsDetail(i);
                    }
                });
                break;
            case TYPE_ITEM1:
                // Video rows fall back to ic_default_image, not the ic_default_list drawable used
                // by plain rows.
                if (!TextUtils.isEmpty(mNewsListThreeDataClass.get(i).ks_3gpic)) {
                    final ViewHolderOne finalViewHolderOne = viewHolderOne;
                    ImageLoader.getInstance().displayImage(mNewsListThreeDataClass.get(i).ks_3gpic, viewHolderOne.ivonpictureimages, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_image, finalViewHolderOne.ivonpictureimages);

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            if(bitmap==null){
                                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_image, finalViewHolderOne.ivonpictureimages);

                            }else{
                                finalViewHolderOne.ivonpictureimages.setImageBitmap(bitmap);
                            }

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_image, viewHolderOne.ivonpictureimages);
                }
                viewHolderOne.tvonpicturetitle.setText(mNewsListThreeDataClass.get(i).title);//标题

                // Video rows open the player instead of the news detail screen.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToNewsDetailVideo(i);
                    }
                });
                break;
            case TYPE_ITEM2:
                // Only a click listener is set for this type; no text or image is bound.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToNewsDetail(i);
                    }
                });
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Builds a confirmation dialog with confirm and cancel buttons the first time it runs, then
     * shows that same instance on this and every later call. Both buttons only dismiss it.
     */
    private void cache() {
        if (mDialogView == null) {
            View mViewShowDialogNote = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_layout_dialog_loacation, null);
            TextView tvLoacationSwitch = mViewShowDialogNote
                    .findViewById(R.id.tvLoacationSwitch);
            tvLoacationSwitch.setText("确定");
            TextView tvLoacationCancel = mViewShowDialogNote
                    .findViewById(R.id.tvLoacationCancel);
            tvLoacationCancel.setText("取消");
            TextView tvShowLocation = mViewShowDialogNote
                    .findViewById(R.id.tvShowLocation);
            tvShowLocation.setText("确定要下载该视频吗？");
            tvLoacationCancel
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // mDialogView is assigned only after the listeners are attached, so
                            // the check runs at click time against the finished dialog.
                            if (mDialogView != null && mDialogView.isShowing()) {
                                mDialogView.dismiss();
                            }
                        }
                    });
            tvLoacationSwitch
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDialogView != null && mDialogView.isShowing()) {
                                mDialogView.dismiss();
                            }
                        }
                    });
            // Assigned once; the null check above skips rebuilding the view on later calls.
            mDialogView = new DialogView(mContext, mViewShowDialogNote);
        }
        mDialogView.show();
    }

    public static class ViewHolderMore {
        MyGridView mgvMoreImage;
    }

    public static class ViewHolderMoreCom {
        ImageView ivMoreImage;
    }

    public static class ViewHolderOne {
        ImageView ivonpictureimages;
        TextView tvonpicturetitle;
        TextView tvnopictureonlineDate;
        ImageView ivThreeStatu;
    }

    public static class ViewHolderNormal {
        TextView tvnopictureonlineDate;
        TextView tvnoviewCount;
        TextView tvonpicturetitle;
        ImageView ivonpictureimages;

    }

    public static class ViewHolderNo {
        TextView tvnopictureonlineDate;
        TextView tvnoviewCount;
        TextView tvnopicturetitle;

    }

    private ArrayList<String> mAlImageUrl;

    private int screenWidth = 0;

    /**
     * Cell binder handed to CommonAdapter for the grid rows; the holder it receives must be a
     * ViewHolderMoreCom, and ivMoreImage's parent must be a LinearLayout for the params cast to
     * work.
     */
    private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {

        @Override
        public void handle(int position, View convertView,
                           ViewGroup parent, Object holder, Object item) {
            ViewHolderMoreCom viewHolderMoreCom = (ViewHolderMoreCom) holder;

            android.widget.LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)viewHolderMoreCom.ivMoreImage.getLayoutParams();
            // Square cells a third of the screen wide minus 20 px: for screenWidth 1080, each side
            // is 1080/3 - 20 = 340 px.
            layoutParams.width=screenWidth/3-20;
            layoutParams.height=screenWidth/3-20;
            viewHolderMoreCom.ivMoreImage.setLayoutParams(layoutParams);
            // Every cell shows the same bundled background; the item argument is not read.
            viewHolderMoreCom.ivMoreImage.setBackgroundResource(R.drawable.ic_launcher);
        }
    };
    /**
     * 跳转到详情界面(视频)
     */
    private void jumpToNewsDetailVideo(int postion) {
        Intent intentNewsVideo = new Intent(mContext, PlayVideoActivity.class);
        Bundle bundle = new Bundle();
        // The whole item is passed as a Serializable under "videInfo", so the player must read
        // that same key.
        bundle.putSerializable("videInfo", mNewsListThreeDataClass.get(postion));
        intentNewsVideo.putExtras(bundle);
        mContext.startActivity(intentNewsVideo);
    }

    /**
     * 跳转到详情界面
     */
    private void jumpToNewsDetail(int postion) {
        // Copies fields one by one into the type NewsDetailActivity expects. ks_zan is filled from
        // comment, so an item with comment "12" arrives with both comment and ks_zan set to "12".
        ClassListDataClass.ClassListDataInfo mClassListDataInfo = new ClassListDataClass.ClassListDataInfo();
            mClassListDataInfo.title = mNewsListThreeDataClass.get(postion).title;
            mClassListDataInfo.fullTitle = mNewsListThreeDataClass.get(postion).fullTitle;
            mClassListDataInfo.intro = mNewsListThreeDataClass.get(postion).intro;
            mClassListDataInfo.comment = mNewsListThreeDataClass.get(postion).comment;
            mClassListDataInfo.avgscore = mNewsListThreeDataClass.get(postion).avgscore;
            mClassListDataInfo.lastHitsTime = mNewsListThreeDataClass.get(postion).lastHitsTime;
            mClassListDataInfo.ks_3gpic = mNewsListThreeDataClass.get(postion).ks_3gpic;
            mClassListDataInfo.ks_app = mNewsListThreeDataClass.get(postion).ks_app;
            mClassListDataInfo.ks_Video = mNewsListThreeDataClass.get(postion).ks_Video;
            mClassListDataInfo.ks_3gtitle = mNewsListThreeDataClass.get(postion).ks_3gtitle;
            mClassListDataInfo.ks_appdh = mNewsListThreeDataClass.get(postion).ks_appdh;
            mClassListDataInfo.ks_appdha = mNewsListThreeDataClass.get(postion).ks_appdha;
            mClassListDataInfo.id = mNewsListThreeDataClass.get(postion).id;
            mClassListDataInfo.ks_zan=mNewsListThreeDataClass.get(postion).comment;
        Intent intentNewsDetail = new Intent(mContext, NewsDetailActivity.class);
        Bundle mBundle = new Bundle();
        // NewsDetailActivity must read the data under this "newsItemData" key.
        mBundle.putSerializable("newsItemData", mClassListDataInfo);
        intentNewsDetail.putExtras(mBundle);
        mContext.startActivity(intentNewsDetail);
    }

    /**
     * 返回itemtype，0为无视频，1为有视频
     */
    private int getItemType(String ks_Video) {

        int type;
        // Null and "" both give type 0; any other string, even a single space, gives 1.
        if (TextUtils.isEmpty(ks_Video)) {
            type = 0;
        } else {
            type = 1;
        }
        return type;
    }
}
