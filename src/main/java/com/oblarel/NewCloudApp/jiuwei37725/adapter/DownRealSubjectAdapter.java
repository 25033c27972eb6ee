/*
 * Lists real exam papers from SimulationModel.DataBean rows, each showing title, hit count, date
 * and total score, with a practice button and a download icon. Both click handlers first call
 * isTimeout, which asks the server whether the stored token is still valid; on status 2 it wipes
 * the saved login fields and offers the login screen. Then, only when a user name is stored, the
 * practice button starts PracticeModeActivity with the row's data. The download icon instead calls
 * downloadPaper, which fetches the paper content and saves it to the local database under the
 * paper id and title.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.hepler.DBManager;
import com.oblarel.NewCloudApp.jiuwei37725.model.DbUtilsModel;
import com.oblarel.NewCloudApp.jiuwei37725.activity.LoginAndRegisterActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion.PracticeModeActivity;
import com.oblarel.NewCloudApp.jiuwei37725.model.Info;
import com.oblarel.NewCloudApp.jiuwei37725.model.SimulationModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.CommonUtil;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;
import com.oblarel.NewCloudApp.jiuwei37725.view.ConfirmDialog;
import com.oblarel.NewCloudApp.jiuwei37725.view.ConfirmDialogCallback;

import java.sql.SQLException;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 下载真题 适配器
 */

public class DownRealSubjectAdapter extends BaseAdapter {
    private Context              mContext;
    private List<SimulationModel.DataBean> mList;
    /**
     * type, vip and modelType are fixed at construction; all three go into the practice intent,
     * and type is also sent as a query parameter when downloading.
     */
    private int type      = 0;
    private int vip       = 0;
    private int modelType = 0;

    public DownRealSubjectAdapter (Context context, List<SimulationModel.DataBean> list, int
            type, int vip, int modelType) {
        this.mContext = context;
        this.mList = list;
        this.type = type;
        this.vip = vip;
        this.modelType = modelType;
    }

    @Override
    public int getCount () {
        return mList.size ();
    }

    @Override
    public Object getItem (int i) {
        return mList.get (i);
    }

    @Override
    public long getItemId (int i) {
        return i;
    }

    @Override
    public View getView (final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from (mContext).inflate (R.layout.item_real_subject, null);
        }
        TextView title = view.findViewById (R.id.item_real_subject_title);
        TextView people = view.findViewById (R.id.item_real_subject_people);
        TextView time = view.findViewById (R.id.item_real_subject_time);
        TextView text = view.findViewById (R.id.item_daliy_practice_rate);
        TextView source = view.findViewById (R.id.item_real_subject_source);
        ImageView downlaod = view.findViewById (R.id.item_real_subject_download);

        title.setText (mList.get (position).getTitle ());
        int    hits     = mList.get (position).getHits ();
        // Integer division picks the unit: hits of 25000 gives 25000/10000 = 2, so 25000/10000.0 =
        // 2.5 goes to formatDoubleLength with one place, followed by the ten-thousand suffix; hits
        // of 9999 gives 0 and is shown as the plain number.
        if(hits/10000 >= 1){
            people.setText (CommonUtil.formatDoubleLength(hits/10000.0,1)+"万人做过");
        }else {
            people.setText (hits+"人做过");
        }

        time.setText (mList.get (position).getDate ());
        text.setText ("测试");
        // The total score comes as text from getSjzf, so it is parsed to a double before
        // formatDoubleZero formats it between the total-score label and the points unit.
        source.setText ("总分:"+CommonUtil.formatDoubleZero(CommonUtil.parseDouble(mList.get
                (position).getSjzf ()))+"分");
        // The download icon is made visible and given its drawable on every bind, so a reused row
        // never keeps another state.
        downlaod.setVisibility (View.VISIBLE);
        downlaod.setBackgroundResource (R.drawable.icon_xiaz);
        text.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view) {
               // isTimeout only starts an asynchronous request, so the user-name check that
               // follows reads the stored value as it stands at click time; a logout done by the
               // response applies to later clicks.
               isTimeout ();
                // An empty stored user name means no one is logged in, and the click then does
                // nothing.
                if (((String) SPreferencesmyy.getData(mContext,
                        "user_userName","")).equals("")){
//未登录
                }else {
                    // The row's id is turned into a string extra, while kssj and sjzf are passed
                    // as the bean returns them; mol is always 1 from this adapter.
                    Intent intent = new Intent (mContext, PracticeModeActivity.class);
                    intent.putExtra ("type",type);
                    intent.putExtra ("modelType",modelType);
                    intent.putExtra ("vip",vip);
                    intent.putExtra ("id",mList.get (position).getId () + "");
                    intent.putExtra ("title",mList.get (position).getTitle ());
                    intent.putExtra ("kssj",mList.get (position).getKssj ());
                    intent.putExtra ("sjzf",mList.get (position).getSjzf ());
                    intent.putExtra ("mol",1);
                    mContext.startActivity (intent);
                }


            }
        });
        downlaod.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view) {
              isTimeout ();
                if (((String) SPreferencesmyy.getData(mContext,
                        "user_userName","")).equals("")){
//未登录
                }else {
                    // position is captured as final so the response callback can later read the
                    // title of the same row.
                    downloadPaper (mList.get (position).getId (),position);
                }

            }
        });//下载

        return view;
    }
    //下载试卷内容
    private void downloadPaper ( final int id ,final int position) {
        // Sends a GET with the paper id, the adapter's type and the stored token as a header; the
        // response body is not parsed here but stored whole.
        RequestParams params = new RequestParams ("http://203.0.113.10/education/paper/handbook/content");
        params.addParameter ("id",id);
        params.addParameter ("type",type);
        params.addHeader ("token",
                (String) SPreferencesmyy.getData (mContext,
                        "user_token",""));
        x.http ().get (params, new Callback.CommonCallback<String> () {
            @Override
            public void onSuccess ( String s ) {
                try {
                    // The raw response string is saved through DBManager.insertText with the id
                    // and the title read from mList at the captured position, so that position
                    // must still point at the same paper when the response arrives.
                    new DBManager (mContext).insertText (new DbUtilsModel (id, s, mList.get (position).getTitle ()));
                } catch (SQLException e) {
                    e.printStackTrace ();
                }
                Toast.makeText (mContext,"下载成功",Toast.LENGTH_SHORT).show ();
            }

            // Errors, cancellation and completion are ignored, so a failed download shows no
            // message.
            @Override
            public void onError (Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled (CancelledException e) {

            }

            @Override
            public void onFinished () {

            }
        });
    }

    /**
     * Checks the stored token with the server; the status of the Gson-parsed Info decides the
     * outcome, and any status other than 2 leaves the session as it is.
     */
    public void isTimeout(){
        RequestParams params = new RequestParams ("http://203.0.113.10/education/user/realIdentify");
        params.addHeader("token",
                (String) SPreferencesmyy.getData(mContext, "user_token",""));
        x.http ().get (params, new Callback.CommonCallback<String> () {
            @Override
            public void onSuccess (final String s) {
                Gson gson =new Gson ();
                Info info = gson.fromJson (s, Info.class);

                if(info.getStatus ()==2){
                    // Clears each saved login field and sets user_status to 2 before the dialog,
                    // so later user-name checks in this adapter treat the user as logged out.
                    SPreferencesmyy.setData(mContext,"user_token","");
                    SPreferencesmyy.setData(mContext,"user_groupName","");
                    SPreferencesmyy.setData(mContext,"user_groupID","");
                    SPreferencesmyy.setData(mContext,"user_userID","");
                    SPreferencesmyy.setData(mContext,"user_userName","");
                    SPreferencesmyy.setData(mContext,"user_userFace","");
                    SPreferencesmyy.setData(mContext,"user_money","");
                    SPreferencesmyy.setData(mContext,"user_status",2);
                    // The dialog shows the server's message; confirming opens
                    // LoginAndRegisterActivity, cancelling does nothing.
                    new ConfirmDialog(mContext, new ConfirmDialogCallback() {
                        @Override
                        public void onSure() {
                            Intent intent = new Intent(mContext, LoginAndRegisterActivity.class);
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).showCenter(info.getMsg());

                }
            }

            @Override
            public void onError (Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled (CancelledException e) {

            }

            @Override
            public void onFinished () {

            }
        });
    }
}
