/*
 * Lists discount options in a popup, each with a radio button, and keeps a single selection
 * through the index field. Checking a row stores its position and redraws the list so that only
 * the row at index stays checked. The position is then reported to the registered
 * onItemSelectListener. The last row is labelled as not using a red packet whatever its data, and
 * index starts at 0, so the first row begins checked.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.bean.MyDiscontBean;
import com.oblarel.NewCloudApp.jiuwei37725.util.CommonUtil;

import java.util.List;

public class OrderPopuWindowAdapter extends BaseAdapter {
    private Context context;
    private List<MyDiscontBean.DataBean> myDataBean;
    /**
     * Position of the checked row; getView checks the radio button only on the row whose position
     * equals it.
     */
    private int index = 0;
    private onItemSelectListener mOnItemSelectListener;
    public OrderPopuWindowAdapter(Context context, List<MyDiscontBean.DataBean> myDataBean){
        this.context=context;
        this.myDataBean=myDataBean;
    }


    @Override
    public int getCount() {
        return myDataBean.size();
    }

    @Override
    public Object getItem(int position) {
        return myDataBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_popuwindow_discont_item, null);
            holder.textView = convertView.findViewById(R.id.order_popuwindow_discount_item_tv);
            holder.radioButton = convertView.findViewById(R.id.order_popuwindow_discount_item_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The final entry is read as the opt-out row, so its own title and amounts are not shown.
        if(position==myDataBean.size()-1){
            holder.textView.setText("不使用红包");
        }else {
            // Other rows read as the title, then 满 with the parsed minimum amount, then 减 with the
            // parsed face value, each amount passed through CommonUtil.formatDoubleZero.
            holder.textView.setText(myDataBean.get(position).getTitle() +"满"+ CommonUtil.formatDoubleZero(CommonUtil.parseDouble(myDataBean.get(position).getMinAmount())) + "减" + CommonUtil.formatDoubleZero(CommonUtil.parseDouble(myDataBean.get(position).getFaceValue())));


        }
            // The listener is attached before setChecked below, so a programmatic check that turns
            // the button on also fires it and reports that position; the select listener must
            // therefore be registered before the list is first drawn.
            holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        index = position;
                        notifyDataSetChanged();
                        mOnItemSelectListener.onSelectClick(position);



                    }
                }
            });
        if (index == position) {
            holder.radioButton.setChecked(true);


        } else {
            holder.radioButton.setChecked(false);
        }


        return convertView;

    }
    public void setOnItemSelectClickListener(onItemSelectListener mOnItemSelectListener) {
        this.mOnItemSelectListener = mOnItemSelectListener;
    }
    public interface onItemSelectListener {
        void onSelectClick(int position);
    }
    public static class ViewHolder {
        private RadioButton radioButton;
        private TextView textView;
    }
}
