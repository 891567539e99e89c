/*
 * A WebView that turns on JavaScript and installs the MRAID bridge and its own clients when
 * constructed, so every instance is set up before content is loaded.
 */
package com.seldenix.webview;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MraidWebView extends WebView {
  private MraidBridge bridge = null;
  
  private final MraidProperties mraidHost;
  
  public MraidWebView(Context context, MraidProperties mraidHost) {
    super(context);
    this.mraidHost = mraidHost;
    initWebView(context, mraidHost);
  }
  
  private void initWebView(Context context, MraidProperties properties) {
    this.bridge = new MraidBridge(context, properties);
    getSettings().setJavaScriptEnabled(true);
    // The bridge appears to page scripts as window.MRAID once the next page loads.
    addJavascriptInterface(this.bridge, "MRAID");
    setWebViewClient(new WebViewClientImpl(properties));
    setWebChromeClient(new WebChromeClientImpl(properties));
  }
  
  /**
   * Neither client overrides any callback, so page navigation and chrome events keep the platform
   * defaults.
   */
  public static class WebViewClientImpl extends WebViewClient {
    public WebViewClientImpl(MraidProperties properties) {}
  }
  
  public static class WebChromeClientImpl extends WebChromeClient {
    public WebChromeClientImpl(MraidProperties properties) {}
  }
}
