/*
 * Hosts a LookFagment in the jackaroo_content container under the 实习挂靠 title and holds no data of
 * its own.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.my;

import android.os.Bundle;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.fragement.newfragment.LookFagment;

/**
 * 实习挂靠：对用户挂靠、报名申请的回复（LookFagment）
 */
public class JackarooActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jackaroo);
        setLeftClick();
        setTitle("实习挂靠");
        isTimeout();
        LookFagment fragment = new LookFagment();
        // 只在可见时加载
        fragment.setUserVisibleHint(true);
        // The fragment is added on each onCreate and committed straight away, with its visible
        // hint already set beforehand.
        getSupportFragmentManager().beginTransaction().add(R.id.jackaroo_content, fragment).commit();
    }
}
