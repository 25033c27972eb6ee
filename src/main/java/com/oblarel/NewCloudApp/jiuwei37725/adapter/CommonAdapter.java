/*
 * A generic adapter: each row is inflated from one layout, a holder object is built by reflection
 * and stored as the row's tag, and binding is left to a callback. A holder is created only when a
 * row view is first inflated; recycled rows reuse the tagged holder.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * 通用列表适配器：每行用 layoutRes 布局，holderClass 的字段按同名 id 填入控件，
 * 数据绑定交给 HandleCallBack
 */
public class CommonAdapter<T> extends BaseAdapter {

    /**
     * Gets the row position, row view, parent, that row's holder and the raw item; it must fill
     * every view it uses, because the row may be recycled.
     */
    public interface HandleCallBack {
        void handle(int position, View convertView, ViewGroup parent, Object holder, Object item);
    }

    private Context mContext;
    private List<T> mList;
    private int mLayoutRes;
    private Class<?> mHolderClass;
    private HandleCallBack mHandleCallBack;

    public CommonAdapter(Context context, List<T> list, int layoutRes, Class<?> holderClass, HandleCallBack handleCallBack) {
        mContext = context;
        mList = list;
        mLayoutRes = layoutRes;
        mHolderClass = holderClass;
        mHandleCallBack = handleCallBack;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        // Reflection runs once per inflated row view; recycled rows keep the holder created for
        // them.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);
            holder = newHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = convertView.getTag();
        }
        // With no callback the row is returned as inflated, with nothing bound.
        if (mHandleCallBack != null) {
            mHandleCallBack.handle(position, convertView, parent, holder, mList.get(position));
        }
        return convertView;
    }

    /** 新建 holder，把每个字段设为行里同名 id 的控件 */
    private Object newHolder(View convertView) {
        try {
            // The holder class needs a no-argument constructor, which may be private because
            // setAccessible is set. Reflection failures are rethrown as IllegalStateException.
            Constructor<?> constructor = mHolderClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object holder = constructor.newInstance();
            BaseActivity.initComponents(mContext, convertView, holder);
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
