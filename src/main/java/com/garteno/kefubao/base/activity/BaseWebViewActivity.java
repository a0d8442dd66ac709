/*
 * Base screen that loads the "url" extra into a WebView with a progress bar and shows the "title"
 * extra as the centre title. Without a url, initWebView is skipped and mWvDetail stays null, so
 * getWebView returns null. Subclasses may change the layout through getLayoutId, but it must
 * contain wv and pb_load_web.
 */
package com.garteno.kefubao.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.garteno.kefubao.R;

/**
 * 加载WebView的基类
 */
public class BaseWebViewActivity extends BaseActivity {
    protected WebView mWvDetail;
    private ProgressBar mPbLoadWeb;
    private String url;
    private String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        if(StringUtil.isNotEmpty(title)){
            setCenterTitle(title);
        }
        if (StringUtil.isNotEmpty(url)) {
            initWebView();
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    protected void initWebView() {
        mWvDetail = (WebView) findViewById(R.id.wv);
        mPbLoadWeb = (ProgressBar) findViewById(R.id.pb_load_web);
        LogUtil.w("IIIIIIIII", "loadurl------>" + url);
        mWvDetail.loadUrl(url);
        mWvDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every followed link loads in this same WebView; returning true tells the WebView
                // the navigation has been handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtil.e("IIIIIIIII", "webview error----->" + error.toString());
            }
        });
        mWvDetail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mPbLoadWeb.setProgress(newProgress);
                // The bar is hidden once progress reaches 100 and nothing makes it visible again,
                // so later page loads show no progress.
                if (newProgress == 100) {
                    mPbLoadWeb.setVisibility(View.GONE);
                }
            }
        });

        mWvDetail.getSettings().setJavaScriptEnabled(true);
    }

    protected WebView getWebView(){
        return mWvDetail;
    }
}
