/*
 * Shows shipment tracking for one parcel by loading a courier-tracking web page into a WebView,
 * under a title bar whose back arrow closes the screen. The tracking number comes from the "id"
 * string extra and becomes the page's postid query value.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.my;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;

public class TailAfterActivity extends AppCompatActivity {
    private ImageView mLeft;
    private TextView mTitle;
    private TextView mRightText;
    private WebView mWebView;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tail_after);
        mLeft = findViewById(R.id.ivCommonTitleBack);
        mTitle = findViewById(R.id.tvCommonTitle);
        mRightText = findViewById(R.id.tvCommonRight);
        mTitle.setText("物流信息");
        mTitle.setVisibility(View.VISIBLE);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        id = getIntent().getStringExtra("id");
        mWebView = findViewById(R.id.webview);
        // Uri.encode escapes the tracking number before it is appended, so characters like spaces,
        // & or # can't end the query early or start the fragment; for example "AB 12" becomes
        // "AB%2012". The #result fragment is part of the requested address.
        mWebView.loadUrl("http://m.kuaidi100.com/index_all.html?type=yunda&postid="+Uri.encode(id)+"#result");

    }
}
