/*
 * Opens the URL passed by the launching screen in a JavaScript-enabled WebView, with the passed
 * string shown in the common title bar.
 */
package com.oblarel.NewCloudApp.jiuwei37725.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oblarel.NewCloudApp.jiuwei37725.R;

/**
 * 网页：标题 chainTitle，地址 chainLoadurl
 */
public class ChainWebViewDetailActivity extends BaseActivity {

    @ID("wvChainDetail")
    private WebView wvChainDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chain_webview);
        setLeftClick();
        setTitle(getIntent().getStringExtra("chainTitle"));
        wvChainDetail.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks loading inside this WebView rather than handing
        // them to another app.
        wvChainDetail.setWebViewClient(new WebViewClient());
        wvChainDetail.loadUrl(getIntent().getStringExtra("chainLoadurl"));
    }
}
