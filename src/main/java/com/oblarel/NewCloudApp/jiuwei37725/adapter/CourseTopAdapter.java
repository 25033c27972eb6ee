/*
 * Renders a RecyclerView of class names with one row selected. bind paints the row at
 * selectedPosition red and every other row gray. A click reports the row to the registered
 * listener, moves selectedPosition to it and asks the RecyclerView to rebind the old and new rows,
 * which repaints both through bind. addData replaces the list contents in place and redraws every
 * row.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.bean.CourseFragmentRecyclerBean;

import java.util.List;

public class CourseTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index of the selected row. It starts at 0 so the first row is selected, and addData leaves
     * it unchanged.
     */
    private int selectedPosition = 0;
    private List<CourseFragmentRecyclerBean.DataBean> recyclerDataBean;

    public CourseTopAdapter(List<CourseFragmentRecyclerBean.DataBean> recyclerDataBean) {
        this.recyclerDataBean = recyclerDataBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_fragment_list_top, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            bind((ItemViewHolder) holder, position);
            // The click handler is attached only if a listener is registered when the row is
            // bound, so setOnItemClickLitener must be called before binding for rows to respond to
            // clicks.
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickLitener.onItemClick(holder.itemView, position);
                        // The old index is saved before it is overwritten so both rows get
                        // refreshed: clicking row 3 while row 0 is selected rebinds row 0 gray and
                        // row 3 red.
                        int previousPosition = selectedPosition;
                        selectedPosition = position;
                        notifyItemChanged(previousPosition);
                        notifyItemChanged(selectedPosition);
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        return recyclerDataBean.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView course_fragmen_reycler_top_text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            course_fragmen_reycler_top_text = itemView.findViewById(R.id.course_fragmen_reycler_top_text);
        }
    }

    public void bind(ItemViewHolder holder, int i) {
        // Also sets the item view's selected state, which selector drawables on that view can
        // react to.
        holder.itemView.setSelected(selectedPosition == i);
        if (selectedPosition == i) {
            holder.course_fragmen_reycler_top_text.setBackgroundResource(R.drawable.shape_course_fragment_top_red);
            holder.course_fragmen_reycler_top_text.setTextColor(Color.RED);
        } else {
            holder.course_fragmen_reycler_top_text.setBackgroundResource(R.drawable.shape_course_fragment_top_gray);
            holder.course_fragmen_reycler_top_text.setTextColor(Color.BLACK);
        }
        holder.course_fragmen_reycler_top_text.setText(recyclerDataBean.get(i).getAppClassName());
    }

    public void addData(List<CourseFragmentRecyclerBean.DataBean> newDataBean) {
        // Clears and refills the same list object passed to the constructor, so the caller's list
        // sees the new contents.
        recyclerDataBean.clear();
        recyclerDataBean.addAll(newDataBean);
        notifyDataSetChanged();
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
