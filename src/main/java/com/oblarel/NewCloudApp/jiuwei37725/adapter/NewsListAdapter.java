/*
 * Supplies the rows of a news list from a list of ClassListDataClass.ClassListDataInfo entries.
 * For each row it inflates a layout, binds the title, a month-day date and the comment text, and
 * loads a thumbnail through ImageLoader. Each row's click opens the entry via
 * NewsDbHelper.jumpToNewsDetail. getView takes the layout choice from a local type that is set to
 * 1, so rows use the single-image layout, while getItemViewType computes its own type from ks_app.
 * Holders are stored as the row view's tag when a row is inflated and read back when the row is
 * reused. Multi-image rows attach a CommonAdapter over mAlImageUrl, whose callback mHandleCallBack
 * sizes each cell from screenWidth.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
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
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.ClassListDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.hepler.NewsDbHelper;
import com.oblarel.NewCloudApp.jiuwei37725.util.BaseTools;
import com.oblarel.NewCloudApp.jiuwei37725.util.ScreenUtils;
import com.oblarel.NewCloudApp.jiuwei37725.view.MyGridView;

import java.util.ArrayList;

/**
 * 咨询列表的adapter
 */
public class NewsListAdapter extends BaseAdapter {
    /**
     * These constants are returned by getItemViewType and switched on in getView, so they must
     * stay below getViewTypeCount.
     */
    private final int TYPE_ITEM0 = 0; // 无图
    private final int TYPE_ITEM1 = 1; // 单图
    private final int TYPE_ITEM2 = 2; // 多图

    private Activity mContext; // 上下文环境
    /**
     * The adapter keeps the caller's list reference and reads entries from it by position on every
     * call.
     */
    private ArrayList<ClassListDataClass.ClassListDataInfo> mNewsListDataClass;// 数据
    /**
     * This is set once in the constructor and is read only by mHandleCallBack to size the grid
     * cells.
     */
    private int screenWidth = 0; // 屏幕宽度
    /**
     * The list backing the nested grid adapter, filled with three identical entries in the
     * constructor.
     */
    private ArrayList<String> mAlImageUrl;

    public NewsListAdapter(Activity context, ArrayList<ClassListDataClass.ClassListDataInfo> newsList) {
        this.mContext = context;
        this.mNewsListDataClass = newsList;
        screenWidth = ScreenUtils.getScreenWidth(mContext);

        mAlImageUrl = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            mAlImageUrl.add("sadf");
        }
    }

    @Override
    public int getCount() {
        return mNewsListDataClass.size();
    }

    @Override
    public Object getItem(int position) {
        return mNewsListDataClass.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow list order rather than the entries
        // themselves.
        return position;
    }

    // Type 0 无图 1 单图 2 多图
    @Override
    public int getItemViewType(int position) {
        // The default of 0 covers a null list, an empty title and any ks_app value outside 0 to 2.
        int item = 0;
        if (null == mNewsListDataClass) {
            item = TYPE_ITEM0;
        } else if (!TextUtils.isEmpty(mNewsListDataClass.get(position).title)) {
            int wzlx = 0;
            // A ks_app that is null or not numeric makes parseInt throw, and wzlx stays 0. For
            // example, "1" gives TYPE_ITEM1, while "5" matches no case and leaves item at 0.
            try {
                wzlx = Integer.parseInt(mNewsListDataClass.get(position).ks_app);
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (wzlx) {
                case 0:
                    item = TYPE_ITEM0;
                    break;
                case 1:
                    item = TYPE_ITEM1;
                    break;
                case 2:
                    item = TYPE_ITEM2;
                    break;
            }
        }
        return item;
    }

    @Override
    public int getViewTypeCount() {
        // Android requires every value returned by getItemViewType to be below this count; the
        // values here are 0 to 2.
        return 4;
    }

    // 全无图 和无图项目调用的临时ViewHolder
    public static class ViewHolderNo {
        TextView tvnopicturetitle;
        TextView tvnopictureonlineDate;
        TextView tvnoviewCount;
    }

    // 单图项目调用的临时ViewHolder
    public static class ViewHolderOne {
        ImageView ivonpictureimages;
        TextView tvonpicturetitle;
        TextView tvnopictureonlineDate;
        TextView tvnoviewCount;
    }

    // 有图项目调用的临时ViewHolder
    public static class ViewHolderMore {
        /**
         * The grid shown inside a multi-image row.
         */
        MyGridView mgvMoreImage;
    }

    /**
     * The holder for a single grid cell; it is passed as a class to CommonAdapter and cast back in
     * mHandleCallBack.
     */
    public static class ViewHolderMoreCom {
        ImageView ivMoreImage;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 目前所有项都使用单图布局
        final int type = 1;
        // Both holders start null, and only the one matching type gets assigned, so the binding
        // switch below must use the same type.
        ViewHolderNo viewHolderNo = null;
        ViewHolderOne viewHolderOne = null;
        // For a fresh row, create the holder and store it as the tag before binding, so a later
        // reuse can recover it with getTag.
        if (convertView == null) {
            switch (type) {
                case TYPE_ITEM0:
                    viewHolderNo = new ViewHolderNo();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nopicture, null);
                    convertView.setTag(viewHolderNo);
                    // 初始化各个组件
                    BaseActivity.initComponents(mContext, convertView, viewHolderNo);
                    break;
                case TYPE_ITEM1:
                    viewHolderOne = new ViewHolderOne();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_onepicture, null);
                    convertView.setTag(viewHolderOne);
                    // 初始化各个组件
                    BaseActivity.initComponents(mContext, convertView, viewHolderOne);
                    break;
                case TYPE_ITEM2:
                    ViewHolderMore viewHodlerMore = new ViewHolderMore();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_morepicture, null);
                    convertView.setTag(viewHodlerMore);
                    // 初始化各个组件
                    BaseActivity.initComponents(mContext, convertView, viewHodlerMore);
                    break;
            }
        } else {
            // On reuse the tag is cast back to the holder class, which assumes the recycled view
            // was built for the same type.
            switch (type) {
                case TYPE_ITEM0:
                    viewHolderNo = (ViewHolderNo) convertView.getTag();
                    break;
                case TYPE_ITEM1:
                    viewHolderOne = (ViewHolderOne) convertView.getTag();
                    break;
                case TYPE_ITEM2:
                    ViewHolderMore viewHodlerMore = (ViewHolderMore) convertView.getTag();
                    // Each reuse attaches a new CommonAdapter over mAlImageUrl, with
                    // mHandleCallBack styling each cell.
                    CommonAdapter<String> commonAdatpter = new CommonAdapter<String>(mContext, mAlImageUrl, R.layout.item_more_imageview, ViewHolderMoreCom.class, mHandleCallBack);
                    viewHodlerMore.mgvMoreImage.setAdapter(commonAdatpter);
                    break;
                default:
                    viewHolderNo = (ViewHolderNo) convertView.getTag();
                    break;
            }
        }
        // 数据绑定
        switch (type) {
            case TYPE_ITEM0:
                viewHolderNo.tvnopicturetitle.setText(mNewsListDataClass.get(position).title);
                // 时间转换
                long msgTime1 = 0;
                try {
                    // If lastHitsTime does not parse, msgTime1 stays 0, and 0 is what gets
                    // formatted with the MM-dd pattern.
                    msgTime1 = Long.parseLong(mNewsListDataClass.get(position).lastHitsTime);
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                }
                String timeNo = BaseTools.getInstance().getDateFormatLong(msgTime1, "MM-dd");
                viewHolderNo.tvnopictureonlineDate.setText(timeNo);
                viewHolderNo.tvnoviewCount.setText(mNewsListDataClass.get(position).comment);
                break;
            case TYPE_ITEM1:
                // A final copy is needed because the anonymous listener can only capture final
                // variables, and viewHolderOne is assigned in several places.
                final ViewHolderOne finalViewHolderOne = viewHolderOne;
                // An empty ks_3gpic shows the error_2 drawable directly instead of starting a
                // load.
                if (!TextUtils.isEmpty(mNewsListDataClass.get(position).ks_3gpic)) {
                    ImageLoader.getInstance().displayImage(mNewsListDataClass.get(position).ks_3gpic, viewHolderOne.ivonpictureimages, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.error_2, finalViewHolderOne.ivonpictureimages);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, final Bitmap bitmap) {
                            // A completed load with a null bitmap also falls back to error_2.
                            if (null != bitmap) {
                                finalViewHolderOne.ivonpictureimages.setImageBitmap(bitmap);
                            } else {
                                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.error_2, finalViewHolderOne.ivonpictureimages);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }
                    });
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.error_2, viewHolderOne.ivonpictureimages);
                }
                viewHolderOne.tvonpicturetitle.setText(mNewsListDataClass.get(position).title);
                // 时间转换
                long msgTime2 = 0;
                try {
                    // This uses the same parse-and-fallback-to-0 rule as the no-picture branch.
                    msgTime2 = Long.parseLong(mNewsListDataClass.get(position).lastHitsTime);
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                }
                String time2 = BaseTools.getInstance().getDateFormatLong(msgTime2, "MM-dd");
                viewHolderOne.tvnopictureonlineDate.setText(time2);
                viewHolderOne.tvnoviewCount.setText(mNewsListDataClass.get(position).comment);
                break;
            // Multi-image rows bind no text here; their content comes only from the grid adapter.
            case TYPE_ITEM2:
                break;
            default:
                break;
        }
        // The listener is set again on every call, so a recycled row captures the current position
        // rather than the one it was first built for.
        switch(type) {
            case TYPE_ITEM0:
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Passes both the entry and its id, read at click time from the list at
                        // the captured position.
                        NewsDbHelper.jumpToNewsDetail(mContext,
                                mNewsListDataClass.get(position), mNewsListDataClass.get(position).id);
                    }
                });
                break;
            case TYPE_ITEM1:
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        NewsDbHelper.jumpToNewsDetail(mContext,
                                mNewsListDataClass.get(position), mNewsListDataClass.get(position).id);
                    }
                });
                break;
            case TYPE_ITEM2:
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        NewsDbHelper.jumpToNewsDetail(mContext,
                                mNewsListDataClass.get(position), mNewsListDataClass.get(position).id);
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Called by CommonAdapter for each grid cell with that cell's holder.
     */
    private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(int pos, View view, ViewGroup parent, Object holder, Object temp) {
            ViewHolderMoreCom viewHolderMoreCom = (ViewHolderMoreCom) holder;
            // The cast requires the ImageView in item_more_imageview to sit inside a LinearLayout;
            // otherwise a ClassCastException is thrown.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderMoreCom.ivMoreImage.getLayoutParams();
            // Each cell is a square of one third of the screen width minus 20 px; for example,
            // 1080 / 3 - 20 = 340.
            layoutParams.width = screenWidth / 3 - 20;
            layoutParams.height = screenWidth / 3 - 20;
            viewHolderMoreCom.ivMoreImage.setLayoutParams(layoutParams);
            // Each cell gets the ic_launcher resource as its background, and no image is loaded
            // into it.
            viewHolderMoreCom.ivMoreImage.setBackgroundResource(R.drawable.ic_launcher);
        }
    };
}
