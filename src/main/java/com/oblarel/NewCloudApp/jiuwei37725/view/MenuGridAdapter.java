/*
 * Adapter for one page of a grid menu. The constructor copies at most APP_PAGE_SIZE entries of the
 * full list, starting at page times that size. getView binds each entry's image URL and name into
 * a recycled item view, reached through a holder stored as the view's tag.
 */
package com.oblarel.NewCloudApp.jiuwei37725.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.dataclass.FixedClassDataClass;
import com.oblarel.NewCloudApp.jiuwei37725.util.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 首页九宫格数据适配器
 */

public class MenuGridAdapter extends BaseAdapter {
	public static final int APP_PAGE_SIZE = 8;
	private List<FixedClassDataClass.FixedClassData> mList;
	private Context mContext;

	public MenuGridAdapter(Context context,
								 List<FixedClassDataClass.FixedClassData> list, int page) {
		this.mContext = context;
		mList = new ArrayList<>();
		// For page 2 of a 20-item list, i starts at 16 and iEnd is 24; the loop stops at the list
		// size and copies items 16 to 19. A page past the end gives an empty adapter.
		int i = page * APP_PAGE_SIZE;
		int iEnd = i + APP_PAGE_SIZE;
		while ((i < list.size()) && (i <iEnd)) {
			mList.add(list.get(i));
			i++;
		}
	}

	@Override
	public int getCount() {
		return (mList.size());
	}

	@Override
	public Object getItem(int position) {

		return mList.get(position);

	}

	@Override
	public long getItemId(int position) {

		// The id is just the position within this page, not within the full list.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FixedClassDataClass.FixedClassData bean = mList.get(position);
		HolderView holderView;
		// New views are inflated and their two children are cached in a HolderView on the tag;
		// reused views read the holder back and skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.home_menu_grid_item, null);
			holderView = new HolderView();
			holderView.menu_img_item = (ImageView) convertView
					.findViewById(R.id.menu_img_item);
			holderView.menu_name_item = (TextView) convertView
					.findViewById(R.id.menu_name_item);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// The image and name are set on every call because a recycled view still shows the
		// previous entry.
		ImageLoadUtils.loadImgUrl(bean.img, holderView.menu_img_item);
		holderView.menu_name_item.setText(bean.appName);
		return convertView;
	}

	class HolderView {
		ImageView menu_img_item;
		TextView menu_name_item;
	}

}
