/*
 * Shows a list of practice papers with their title, how many people did each, date and total
 * score. Each row has a button that fires isTimeout and then, if a user name is stored, offers a
 * dialog whose two answers both open PracticeModeActivity with the paper's data. isTimeout runs
 * asynchronously, so the dialog appears before its reply arrives. When the reply has status 2, it
 * clears the stored login fields and shows a dialog that can lead to LoginAndRegisterActivity. The
 * type, vip and modelType given at construction are passed unchanged in every launch.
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

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.LoginAndRegisterActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion.PracticeModeActivity;
import com.oblarel.NewCloudApp.jiuwei37725.model.Info;
import com.oblarel.NewCloudApp.jiuwei37725.model.SimulationModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.CommonUtil;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;
import com.oblarel.NewCloudApp.jiuwei37725.view.ConfirmDialog;
import com.oblarel.NewCloudApp.jiuwei37725.view.ConfirmDialogCallback;
import com.oblarel.NewCloudApp.jiuwei37725.view.PracticeConfirmDialog;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RealSubjectAdapter extends BaseAdapter{
    private Context mContext;
    private List<SimulationModel.DataBean> mList;
    /**
     * type, vip and modelType are only forwarded as intent extras; this adapter reads them nowhere
     * else.
     */
    private int type = 0;
    private int vip = 0;
    private int modelType = 0;

    public RealSubjectAdapter(Context context, List<SimulationModel.DataBean> list, int type, int vip, int modelType){
        this.mContext = context;
        this.mList = list;
        this.type = type;
        this.vip = vip;
        this.modelType = modelType;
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
        // Rows are recycled without a holder, so the six views are looked up again on every bind.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_real_subject,null);
        }
        TextView title = convertView.findViewById(R.id.item_real_subject_title);
        TextView people = convertView.findViewById(R.id.item_real_subject_people);
        TextView time = convertView.findViewById(R.id.item_real_subject_time);
        TextView text = convertView.findViewById(R.id.item_daliy_practice_rate);
        TextView source = convertView.findViewById(R.id.item_real_subject_source);
        ImageView downlaod = convertView.findViewById(R.id.item_real_subject_download);
        title.setText(mList.get(position).getTitle());

        int hits = mList.get(position).getHits();
        // Counts of ten thousand or more are shown in units of 万: 12345 gives 12345/10000 = 1, so
        // it becomes 1.2345 and is passed to CommonUtil.formatDoubleLength with length 1; 9999
        // gives 0 and shows as 9999人做过.
        if(hits/10000 >= 1){
            double dhits = (double)hits/10000;
            people.setText(CommonUtil.formatDoubleLength(dhits, 1)+"万人做过");
        }else {
            people.setText(hits + "人做过");
        }
            downlaod.setVisibility(View.VISIBLE);
            downlaod.setBackgroundResource(R.drawable.jian);
            time.setText(mList.get(position).getDate());
            // The total score is the sjzf string parsed and passed through
            // CommonUtil.formatDoubleZero, then wrapped as 总分:…分.
            source.setText("总分:"+CommonUtil.formatDoubleZero(CommonUtil.parseDouble(mList.get(position).getSjzf()))+"分");
            text.setText("测试");
            // The click listener is replaced on every bind, so the captured position refers to the
            // row currently shown.
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isTimeout only starts the request; the check below runs at once against the
                    // login data stored before any reply.
                    isTimeout();
                    // An empty stored user name means no dialog and no launch.
                    if (!"".equals((String) SPreferencesmyy.getData(mContext,"user_userName",""))){
                        new PracticeConfirmDialog(mContext, new ConfirmDialogCallback() {
                            @Override
                            public void onCancel() {
                                // The cancel answer launches with mol 0 and the confirm answer
                                // with mol 1; the other extras are the same in both: type,
                                // modelType, vip, id as a string, title, kssj and sjzf.
                                Intent intent = new Intent(mContext, PracticeModeActivity.class);
                                intent.putExtra("type", type);
                                intent.putExtra("modelType", modelType);
                                intent.putExtra("vip", vip);
                                intent.putExtra("id", String.valueOf(mList.get(position).getId()));
                                intent.putExtra("title", mList.get(position).getTitle());
                                intent.putExtra("mol",0);
                                intent.putExtra("kssj",mList.get(position).getKssj());
                                intent.putExtra("sjzf",mList.get(position).getSjzf());
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void onSure() {
                                Intent intent = new Intent(mContext, PracticeModeActivity.class);
                                intent.putExtra("type", type);
                                intent.putExtra("modelType", modelType);
                                intent.putExtra("vip", vip);
                                intent.putExtra("id", String.valueOf(mList.get(position).getId()));
                                intent.putExtra("title", mList.get(position).getTitle());
                                intent.putExtra("kssj",mList.get(position).getKssj());
                                intent.putExtra("sjzf",mList.get(position).getSjzf());
                                intent.putExtra("mol",1);
                                mContext.startActivity(intent);
                            }
                        }).showCenter("请选择考试模式或者练习模式");
                    }
                }
            });

        return convertView;
    }

    /**
     * Asks the server about the stored token; only a reply with status 2 leads to any action, and
     * other statuses, errors and cancels do nothing.
     */
    public void isTimeout(){
        RequestParams params = new RequestParams("http://203.0.113.10/education/user/realIdentify");
        params.addHeader("token", (String) SPreferencesmyy.getData(mContext,"user_token",""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                Info info = gson.fromJson(s, Info.class);
                if (info.getStatus() == 2) {
                    // Each stored login field is cleared, with user_status set to the number 2, so
                    // a later click finds an empty user name and shows no practice dialog.
                    SPreferencesmyy.setData(mContext, "user_token", "");
                    SPreferencesmyy.setData(mContext, "user_groupName", "");
                    SPreferencesmyy.setData(mContext, "user_groupID", "");
                    SPreferencesmyy.setData(mContext, "user_userID", "");
                    SPreferencesmyy.setData(mContext, "user_userName", "");
                    SPreferencesmyy.setData(mContext, "user_userFace", "");
                    SPreferencesmyy.setData(mContext, "user_money", "");
                    SPreferencesmyy.setData(mContext, "user_status", 2);
                    new ConfirmDialog(mContext, new ConfirmDialogCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSure() {
                            // Only the confirm answer opens the login screen; the cancel callback
                            // does nothing.
                            Intent intent = new Intent(mContext, LoginAndRegisterActivity.class);
                            mContext.startActivity(intent);
                        }
                    }).showCenter(info.getMsg());
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
