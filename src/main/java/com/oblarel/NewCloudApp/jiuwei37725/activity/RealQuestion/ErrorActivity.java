/*
 * Collects a free-text error report about one question and sends it to the server. The question's
 * id and title come from the launching Intent. The typed text goes out with them when the
 * title-bar right text is tapped. The server's reply becomes a toast. The user token saved in
 * SPreferencesmyy travels as a request header, and the back icon closes the screen.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.model.Info;
import com.oblarel.NewCloudApp.jiuwei37725.util.SPreferencesmyy;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ErrorActivity extends BaseActivity{
    private EditText mEditText;
    /**
     * Starts at 3 but is always overwritten in onCreate from the "stid" extra, which falls back to
     * 0 when the extra is absent.
     */
    private int id=3;
    private String title;
    private ImageView mLeft;
    private TextView mTitle;
    private TextView mRightText;
    private CheckBox mCheck1,mCheck2,mCheck3,mCheck4,mCheck5,mCheck6;
    private TextView mTest1,mTest2,mTest3,mTest4,mTest5,mTest6;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        mLeft = (ImageView) findViewById(R.id.ivCommonTitleBack);
        mTitle = (TextView) findViewById(R.id.tvCommonTitle);
        mRightText = (TextView) findViewById(R.id.tvCommonRight);
        mTitle.setText("试题纠错");
        mTitle.setVisibility(View.VISIBLE);
        mRightText.setText("提交");
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setTextColor(getResources().getColor(R.color.white));

        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ErrorActivity.this.finish();
            }
        });

        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mEditText is assigned further down in onCreate, but it is set before any click
                // can be delivered, so it is non-null here; the text is read at tap time, not at
                // setup.
                doSubmit(mEditText.getText().toString(),title,id);
            }
        });
        //多选框及textview绑定
        mCheck1 = (CheckBox) findViewById(R.id.error_check1);
        mCheck2 = (CheckBox) findViewById(R.id.error_check2);
        mCheck3 = (CheckBox) findViewById(R.id.error_check3);
        mCheck4 = (CheckBox) findViewById(R.id.error_check4);
        mCheck5 = (CheckBox) findViewById(R.id.error_check5);
        mCheck6 = (CheckBox) findViewById(R.id.error_check6);
        mTest1 = (TextView) findViewById(R.id.error_text1);
        mTest2 = (TextView) findViewById(R.id.error_text2);
        mTest3 = (TextView) findViewById(R.id.error_text3);
        mTest4 = (TextView) findViewById(R.id.error_text4);
        mTest5 = (TextView) findViewById(R.id.error_text5);
        mTest6 = (TextView) findViewById(R.id.error_text6);
        mEditText = (EditText)findViewById(R.id.erroe_editext);
        Intent intent = getIntent();
        // Both values are read once at creation and reused for every submit; title is null when
        // the launcher sends no "stitle" extra.
        id= intent.getIntExtra("stid",0);
        title = intent.getStringExtra("stitle");
        // One listener instance serves all six check boxes and tells them apart by view id, so a
        // new box needs both a case here and a setOnCheckedChangeListener call below.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()){
                    case R.id.error_check1:

                        break;
                    case R.id.error_check2:

                        break;
                    case R.id.error_check3:

                        break;
                    case R.id.error_check4:

                        break;
                    case R.id.error_check5:

                        break;
                    case R.id.error_check6:

                        break;
                }
            }
        };
        mCheck1.setOnCheckedChangeListener(listener);
        mCheck2.setOnCheckedChangeListener(listener);
        mCheck3.setOnCheckedChangeListener(listener);
        mCheck4.setOnCheckedChangeListener(listener);
        mCheck5.setOnCheckedChangeListener(listener);
        mCheck6.setOnCheckedChangeListener(listener);



    }

    /**
     * Sends content, title and id as query parameters of a GET request and returns at once; the
     * reply arrives later through the callback. The token header falls back to an empty string
     * when none is stored, so the request is still sent for a user with no saved token.
     */
    private void doSubmit(String content, String title, int id) {
        String url = "http://203.0.113.10/education/paper/myCorrection/insert";
        RequestParams params = new RequestParams(url);
        params.addParameter("content",content);
        params.addParameter("stitle",title);
        params.addParameter("stid",id);
        params.addHeader("token", (String) SPreferencesmyy.getData(this,"user_token",""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
            // The reply is parsed into Info; a reply that is not valid JSON for Info makes Gson
            // throw here, inside the callback.
            Gson gson = new Gson();
                Info info = gson.fromJson(result,Info.class);
                // Status 1 shows a fixed confirmation, status 2 shows the server's own message,
                // and any other status shows nothing.
                if (info.getStatus() == 1){
                    showToast("提交成功");
                } else if(info.getStatus() == 2){
                    showToast(info.getMsg());
                }

            }

            // Network errors, cancellation and completion all end silently, so the user sees no
            // feedback unless onSuccess runs.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
