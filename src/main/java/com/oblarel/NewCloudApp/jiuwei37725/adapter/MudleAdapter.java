/*
 * Lists modules by title. Tapping a row's second text view fires a status request and then, if a
 * user name is stored, opens PracticeModeActivity with the module's id, title and class id. The
 * request runs asynchronously through xUtils, so the user-name check sees the stored values as
 * they are at click time, before any reply arrives. When a reply carries status 2, the stored
 * login fields are blanked, the status is set to 2, and a confirm dialog offers to open the login
 * screen.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.LoginAndRegisterActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion.PracticeModeActivity;
import com.oblarel.NewCloudApp.jiuwei37725.model.DataBen;
import com.oblarel.NewCloudApp.jiuwei37725.model.Info;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;
import com.oblarel.NewCloudApp.jiuwei37725.view.ConfirmDialog;
import com.oblarel.NewCloudApp.jiuwei37725.view.ConfirmDialogCallback;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MudleAdapter extends BaseAdapter {
    private Context mContext;
    private List<DataBen> mList;
    /**
     * String form of the user's VIP level, kept as given and parsed to an int on each click.
     */
    private String vip;



    public MudleAdapter(Context context, List<DataBen> list, String vip) {
        mContext = context;
        mList = list;
        this.vip=vip;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_module_list, null);
        }
        TextView moduleText = convertView.findViewById(R.id.item_module_text);
        TextView moduleText2 = convertView.findViewById(R.id.item_module_text2);
        moduleText.setText(mList.get(position).getTitle());
        moduleText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not awaited; its reply can only affect later clicks, since the check below runs
                // immediately.
                isTimeout();
                // An empty stored user name means not logged in, and the tap does nothing further.
                if(!((String)SPreferencesmyy.getData(mContext, "user_userName", "")).equals("")){
                    Intent i = new Intent(mContext, PracticeModeActivity.class);
                    // type 3 and modelType 0 are the same for every module in this list.
                    i.putExtra("type", 3);
                    i.putExtra("modelType", 0);
                    // parseInt throws NumberFormatException if vip is null or not numeric.
                    i.putExtra("vip", Integer.parseInt(vip)); // PracticeModeActivity reads vip as an int
                    i.putExtra("id", mList.get(position).getId());
                    i.putExtra("title", mList.get(position).getTitle());
                    i.putExtra("classID", mList.get(position).getClassID());
                    mContext.startActivity(i);
                }
            }
        });

        return convertView;
    }

    /**
     * Sends a GET with the stored token in a "token" header and returns nothing; its only effect
     * is the logout handling when the reply's status is 2.
     */
    public void isTimeout() {
        String url = "http://203.0.113.10/education/user/realIdentify";
        final RequestParams params = new RequestParams(url);
        params.addHeader("token", (String)SPreferencesmyy.getData(mContext, "user_token", ""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                // Parses the body into Info; a body that is not valid JSON makes Gson throw here.
                final Info info = gson.fromJson(s, Info.class);
                if(info.getStatus() == 2){
                    //退出登录
                    SPreferencesmyy.setData(mContext, "user_token", "");
                    SPreferencesmyy.setData(mContext, "user_groupName", "");
                    SPreferencesmyy.setData(mContext, "user_groupID", "");
                    SPreferencesmyy.setData(mContext, "user_userID", "");
                    SPreferencesmyy.setData(mContext, "user_userName", "");
                    SPreferencesmyy.setData(mContext, "user_userFace", "");
                    SPreferencesmyy.setData(mContext, "user_money", "");
                    // user_status is stored as the integer 2, while the other keys are set to
                    // empty strings.
                    SPreferencesmyy.setData(mContext, "user_status", 2);

                    ConfirmDialog confirmDialog = new ConfirmDialog(mContext, new ConfirmDialogCallback() {
                        @Override
                        public void onSure() {
                            //跳转登录
                            Intent intent = new Intent(mContext, LoginAndRegisterActivity.class);
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    // Shows the server's message in the dialog; cancelling leaves the user logged
                    // out without navigating.
                    confirmDialog.showCenter(info.getMsg());
                }
            }
            // Errors, cancellation and completion are ignored, so a failed request leaves the
            // stored login untouched.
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


}
