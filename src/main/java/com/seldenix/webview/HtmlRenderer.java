/*
 * Renders an HTML string model into an MraidWebView for the view template engine.
 */
package com.seldenix.webview;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.seldenix.engine.ApplicationHolder;
import com.seldenix.engine.ComponentRenderer;
import com.seldenix.engine.RequestContext;
import com.seldenix.engine.ViewTemplateRenderer;

public class HtmlRenderer extends ViewTemplateRenderer<String> {
  public HtmlRenderer(ApplicationHolder applicationHolder) {
    super(applicationHolder);
  }
  
  @Override
  public Class<String> getModelClass() {
    return String.class;
  }
  
  @Override
  public ViewGroup createRootLayout(Context context, RequestContext requestContext) {
    // The view fills its parent in both directions, since -1 is MATCH_PARENT.
    MraidWebView webView = new MraidWebView(context, MraidProperties.create(requestContext));
    webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    return webView;
  }
  
  @Override
  public ComponentRenderer renderTemplate(Context context, ViewGroup rootLayout, String renderModel, RequestContext requestContext) {
    WebView webView = null;
    // A root that is already a WebView is reused. Any other root gets a fresh MraidWebView built
    // from the same request context and added as a child, so rootLayout must be a container that
    // accepts it.
    if (rootLayout instanceof WebView) {
      webView = (WebView)rootLayout;
    } else {
      webView = (WebView)createRootLayout(context, requestContext);
      rootLayout.addView(webView);
    } 
    // With no base URL, relative URLs are not resolved; the content is taken as UTF-8 HTML.
    webView.loadDataWithBaseURL(null, renderModel, "text/html", "utf-8", null);
    // No ComponentRenderer is returned for HTML content.
    return null;
  }
}
