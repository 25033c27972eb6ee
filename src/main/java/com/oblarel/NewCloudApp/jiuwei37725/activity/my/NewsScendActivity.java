/*
 * Shows one message in full: a title bar reading 我的消息 with a back arrow that closes the screen,
 * and a text view that renders the caller's "content" string extra as HTML.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity.my;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;

public class NewsScendActivity extends BaseActivity {
    private TextView mTitle;
    private ImageView mLeftImg;
    private TextView content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_scend);
        mLeftImg = findViewById(R.id.ivCommonTitleBack);
        mTitle = findViewById(R.id.tvCommonTitle);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("我的消息");
        mLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
         // The message body arrives as markup, and Html.fromHtml turns tags such as <b> or <br>
         // into styled text instead of showing them literally.
         String cont = getIntent().getStringExtra("content");
        content = findViewById(R.id.news_scend_text);
        content.setText(Html.fromHtml(cont));
    }
}
