/*
 * Keeps one WebView for the activity's lifetime: it is found in initView, set up and loaded in
 * initData, asked for its history on back, and destroyed on the way out.
 */
package com.melnovio.dida.ui;

import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnovio.dida.Constant;
import com.melnovio.dida.R;

/**
 * Shows the page of the "url" extra (terms, privacy, banners, articles, the PayPal page). Back goes
 * back in the page's history first. Closing it answers a caller that waits for the pay page with
 * Constant.PAYPALRESULT, after which the caller asks the server about the order.
 */
public class WebViewActivity extends BaseActivity {
    private WebView webview;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_webview);
        webview = findViewById(R.id.webview);
    }

    @Override
    protected void initData() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("url"));
        // The result is set before the page loads, so every way of leaving the activity returns
        // PAYPALRESULT, whatever the page did.
        setResult(Constant.PAYPALRESULT);
    }

    @Override
    protected void initlistener() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        // With no page history left, back falls through to the default handling and closes the
        // activity.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView must not be used after this call.
        webview.destroy();
        super.onDestroy();
    }
}
