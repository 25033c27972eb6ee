/*
 * Shows a paper-details screen with a back icon and a practice entry. The "type" and "modelType"
 * values it receives are forwarded, together with vip, to PracticeModeActivity when the practice
 * view is tapped.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;

public class ExamDetailsActivity extends AppCompatActivity {
    private ImageView mLeft;
    private TextView mTitle;
    /**
     * type and modelType default to 0 when the launching Intent lacks them, and that 0 is
     * forwarded unchanged.
     */
    private int type = 0;
    private TextView mPractive;
    private int modelType = 0;
    /**
     * Nothing in this class assigns vip, so the practice screen always receives 0 from here.
     */
    private int vip = 0;
    private String  read = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_details);
        mLeft = (ImageView) findViewById(R.id.ivCommonTitleBack);
        mTitle = (TextView) findViewById(R.id.tvCommonTitle);
        mTitle.setText("试卷详情");
        mTitle.setVisibility(View.VISIBLE);


        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExamDetailsActivity.this.finish();
            }
        });

        Intent it = getIntent();
        type  = it.getIntExtra("type",0);

        modelType = it.getIntExtra("modelType",0);


        mPractive = (TextView) findViewById(R.id.exam_details_practice);

        // Dispatches on view id; the practice view is the only one registered, so it is the only
        // case that can fire.
        View.OnClickListener  listener = new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.exam_details_practice:
                        Intent intent = new Intent(ExamDetailsActivity.this, PracticeModeActivity.class);
                        intent.putExtra("type",type);

                        intent.putExtra("modelType",modelType);
                        intent.putExtra("vip",vip);
                        startActivity(intent);

                        break;


                }

            }
        };

        mPractive.setOnClickListener(listener);


    }
}
