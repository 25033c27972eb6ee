/*
 * Shows a menu screen with four entries, each of which opens a separate activity with no extras,
 * and a back icon that closes the screen. All four share one click listener, which chooses the
 * target by view id.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.CollectActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.DailyPractice.ErrorListActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.MyPrcRecordActivity;
import com.oblarel.NewCloudApp.jiuwei37725.activity.my.MyRecordActivity;

public class MyWarehouseActivity extends AppCompatActivity {
    private ImageView mLeft;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_warehouse);
        mLeft = (ImageView) findViewById(R.id.ivCommonTitleBack);
        mTitle = (TextView) findViewById(R.id.tvCommonTitle);
        mTitle.setText("我的题库");
        mTitle.setVisibility(View.VISIBLE);

        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWarehouseActivity.this.finish();
            }
        });
        // One listener serves every entry, so adding an entry needs both a new case here and a
        // setOnClickListener call below it. Each tap starts a fresh activity, so repeated taps can
        // stack several copies of the same screen.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.my_ware_house_layout1:
                        Intent intent = new Intent(MyWarehouseActivity.this, CollectActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.my_ware_house_layout2:
                        Intent intent1 = new Intent(MyWarehouseActivity.this, MyRecordActivity.class);
                        startActivity(intent1);
                        break;
                    case R.id.my_ware_house_layout3:
                        Intent intent2 = new Intent(MyWarehouseActivity.this, MyPrcRecordActivity.class);
                        startActivity(intent2);
                        break;
                    case R.id.my_ware_house_layout4:
                        Intent intent3 = new Intent(MyWarehouseActivity.this, ErrorListActivity.class);
                        startActivity(intent3);
                        break;
                }
            }
        };
        findViewById(R.id.my_ware_house_layout1).setOnClickListener(listener);
        findViewById(R.id.my_ware_house_layout2).setOnClickListener(listener);
        findViewById(R.id.my_ware_house_layout3).setOnClickListener(listener);
        findViewById(R.id.my_ware_house_layout4).setOnClickListener(listener);
    }

}
