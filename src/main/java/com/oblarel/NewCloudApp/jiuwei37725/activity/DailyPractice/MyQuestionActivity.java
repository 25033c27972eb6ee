/*
 * Acts as a menu screen: the title-bar back button closes it, and one click listener shared by
 * four layout views opens other practice screens, chosen by the id of the tapped view.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;

public class MyQuestionActivity extends BaseActivity {

    private ImageView mLeft;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question);

        mLeft = (ImageView) findViewById(R.id.ivCommonTitleBack);
        mTitle = (TextView) findViewById(R.id.tvCommonTitle);

        mTitle.setText("我的纠错");
        mTitle.setVisibility(View.VISIBLE);

        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // One listener instance serves every tile and picks the destination by switching on
        // v.getId(): my_question_layou1 opens CollectActivity and my_question_layou4 opens
        // ErrorListActivity, neither with extras.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent;
                switch (v.getId()) {
                    case R.id.my_question_layou1:
                        intent = new Intent(MyQuestionActivity.this,CollectActivity.class);
                        startActivity(intent);
                        break;

                    case R.id.my_question_layou4:
                        intent = new Intent(MyQuestionActivity.this,ErrorListActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        };

        // All four tiles are registered on the same listener, so giving a tile a destination means
        // adding a case for its id in the switch above.
        findViewById(R.id.my_question_layou1).setOnClickListener(listener);
        findViewById(R.id.my_question_layou2).setOnClickListener(listener);
        findViewById(R.id.my_question_layou3).setOnClickListener(listener);
        findViewById(R.id.my_question_layou4).setOnClickListener(listener);
    }
}
