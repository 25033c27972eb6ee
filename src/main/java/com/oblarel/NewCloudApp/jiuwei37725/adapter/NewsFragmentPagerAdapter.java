/*
 * Supplies one caller-built Fragment per home column page, using FragmentStatePagerAdapter, which
 * keeps only saved state for pages off screen. The fragment list is held by reference, so the
 * caller edits it and then calls notifyDataSetChanged.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 首页栏目：每个栏目一个 NewsFragment；栏目改变后重新生成页面
 */
public class NewsFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<Fragment> fragments;

    public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Returning POSITION_NONE tells the pager to drop every page on notifyDataSetChanged and fetch
     * them again through getItem, so a reordered or shortened column list is shown correctly.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
