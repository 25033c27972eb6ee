/*
 * Binds comments to list rows and sends taps on a row's like area back to the host through
 * CallBackCommentZan. getView reuses rows through a ViewHolder stored in the view's tag. The like
 * count comes from the comment data, and the adapter only reports the tap.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.CommentListDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.util.BaseTools;

import java.util.ArrayList;

/**
 * 文章评论列表：头像、昵称、地区、时间、内容和点赞数，点赞交给 CallBackCommentZan
 */
public class NewsCommentAdapter extends BaseAdapter {

    /**
     * Receives the row position together with the comment's ID, so the host can update that item
     * and then redraw the list.
     */
    public interface CallBackCommentZan {
        void clickZan(int position, String ID);
    }

    private Context mContext;
    private ArrayList<CommentListDataClass.CommentListData> mList;
    private CallBackCommentZan mCallBackCommentZan;

    public NewsCommentAdapter(Context context, ArrayList<CommentListDataClass.CommentListData> list, CallBackCommentZan callBackCommentZan) {
        mContext = context;
        mList = list;
        mCallBackCommentZan = callBackCommentZan;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated once and its views are cached in the holder; a recycled row gets
        // its holder back from the tag, with no further lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_news_comment, parent, false);
            holder = new ViewHolder();
            holder.ivCommentFace = convertView.findViewById(R.id.ivCommentFace);
            holder.tvCommentName = convertView.findViewById(R.id.tvCommentName);
            holder.tvCommentArea = convertView.findViewById(R.id.tvCommentArea);
            holder.tvCommentDate = convertView.findViewById(R.id.tvCommentDate);
            holder.tvCommentContent = convertView.findViewById(R.id.tvCommentContent);
            holder.llCommentZan = convertView.findViewById(R.id.llCommentZan);
            holder.tvCommentZan = convertView.findViewById(R.id.tvCommentZan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CommentListDataClass.CommentListData data = mList.get(position);
        // An image load starts only when an avatar address is present; otherwise the image view is
        // not touched.
        if (!TextUtils.isEmpty(data.userFace)) {
            ImageLoader.getInstance().displayImage(data.userFace, holder.ivCommentFace);
        }
        holder.tvCommentName.setText(data.userName);
        holder.tvCommentArea.setText(data.area);
        // A date that is null or not a number, for example "abc", makes Long.parseLong throw, and
        // time then stays 0, which is passed to the formatter.
        long time = 0;
        try {
            time = Long.parseLong(data.addDate);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The date is shown to the minute, for example "2020-01-05 14:30" style output from the
        // "yyyy-MM-dd HH:mm" pattern.
        holder.tvCommentDate.setText(BaseTools.getInstance().getDateFormatLong(time, "yyyy-MM-dd HH:mm"));
        holder.tvCommentContent.setText(data.content);
        // praise is a String, so the CharSequence form of setText is used; an int here would be
        // read as a resource id instead.
        holder.tvCommentZan.setText(data.praise);
        // The listener is replaced on every bind so that a recycled row reports its current
        // position and comment, not those of the row it showed before.
        holder.llCommentZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback may be null, in which case taps do nothing.
                if (mCallBackCommentZan != null) {
                    mCallBackCommentZan.clickZan(position, data.ID);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views so that each bind only sets values.
     */
    static class ViewHolder {
        ImageView ivCommentFace;
        TextView tvCommentName;
        TextView tvCommentArea;
        TextView tvCommentDate;
        TextView tvCommentContent;
        LinearLayout llCommentZan;
        TextView tvCommentZan;
    }
}
