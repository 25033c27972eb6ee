/*
 * Stand-in for MaterialRefreshListener of android-cjj's MaterialRefreshLayout (com.cjj), which no
 * registry serves: what the layout calls when the user pulls.
 */
package com.cjj;

public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
