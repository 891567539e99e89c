/*
 * Exposes only getVersion to page JavaScript, returning the fixed string 3.0; constructor
 * arguments are ignored.
 */
package com.seldenix.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class MraidBridge {
  public MraidBridge(Context context, MraidProperties host) {}
  
  @JavascriptInterface
  public String getVersion() {
    return "3.0";
  }
}
