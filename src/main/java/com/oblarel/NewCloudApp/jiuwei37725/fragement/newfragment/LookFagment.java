/*
 * Lists entries fetched with the user's token, showing for each one its name, area, method,
 * subject, phone, read status, reply note and reply date. A load runs only when the fragment is
 * visible and its view exists. setUserVisibleHint covers becoming visible after the view is built,
 * and onResume covers resuming while already visible. Results go into mList, which LookAdapter
 * reads directly, so a refresh is a clear, an addAll and a notifyDataSetChanged.
 */
package com.oblarel.NewCloudApp.jiuwei37725.fragement.newfragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseFragement;
import com.oblarel.NewCloudApp.jiuwei37725.model.LookModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LookFagment extends BaseFragement {

    private View mRootView;
    private ListView mListView;
    private LookAdapter mAdapter;
    /**
     * The same list object LookAdapter holds. Only getData's success handler changes it.
     */
    private List<LookModel.DataBean> mList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.look_fragment_layout,null);
        mListView = (ListView) mRootView.findViewById(R.id.look_listview);
        mAdapter = new LookAdapter(getContext(),mList);
        mListView.setAdapter(mAdapter);
        return mRootView;
    }
    /**
     * Last visibility hint received. It can arrive before onCreateView, which is why both load
     * paths also check mRootView.
     */
    private boolean isVisiable;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisiable = isVisibleToUser;
        if (isVisiable && mRootView != null) {
            getData();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // This check and setUserVisibleHint can both pass for the same appearance, so a load may
        // run twice.
        if (isVisiable && mRootView != null) {
            getData();
        }
    }

    private void getData() {
        RequestParams params = new RequestParams("http://203.0.113.10/education/user/guakaoMsg");
        // Sends the token saved under user_token, with an empty string as the default.
        params.addHeader("token", (String) SPreferencesmyy.getData(getContext(),"user_token",""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Clearing first makes each successful load replace the rows instead of appending
                // to them.
                mList.clear();

                Gson gson = new Gson();
                LookModel lookModel = gson.fromJson(s, LookModel.class);
                mList.addAll(lookModel.getData());
                mAdapter.notifyDataSetChanged();
            }

            // Failures are ignored and the rows already shown stay in place.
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
     * Holds the fragment's list by reference, so getCount and getView reflect every change getData
     * makes.
     */
    class LookAdapter extends BaseAdapter{
        private Context mContext;
        private List<LookModel.DataBean> data;

        public LookAdapter(Context mContext, List<LookModel.DataBean> data) {
            this.mContext = mContext;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no ids of their own, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given, but still looks up its eight text views on
            // every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_look_fragment_layout, null);
            }
            TextView name = (TextView) convertView.findViewById(R.id.look_name);
            TextView address = (TextView) convertView.findViewById(R.id.look_address);
            TextView fangshi = (TextView) convertView.findViewById(R.id.look_fangshi);
            TextView sub = (TextView) convertView.findViewById(R.id.look_sub);
            TextView phone = (TextView) convertView.findViewById(R.id.look_phone);
            TextView states = (TextView) convertView.findViewById(R.id.look_states);
            TextView reply = (TextView) convertView.findViewById(R.id.look_reply);
            TextView time = (TextView) convertView.findViewById(R.id.look_time);

            name.setText(data.get(position).getKs_name());
            address.setText(data.get(position).getKs_area());
            fangshi.setText(data.get(position).getKs_fangshi());
            sub.setText(data.get(position).getKs_kemu());
            phone.setText(data.get(position).getKs_tel());
            // A status of 0 shows 'unread' (未读). Any other value shows 'read' (已读).
            if(data.get(position).getStatus() ==  0){
                states.setText("未读");
            }else {
                states.setText("已读");
            }
            // The note is rendered as HTML. A null note sets empty text, so a recycled row does
            // not keep a previous reply.
            if(data.get(position).getNote() !=  null){
                reply.setText(Html.fromHtml(data.get(position).getNote()));
            }else {
                reply.setText("");
            }
            time.setText(data.get(position).getReplyDate());
            return convertView;
        }
    }
}
