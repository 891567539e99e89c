/*
 * The factory ignores the request context and returns a new, empty instance.
 */
package com.seldenix.webview;

import com.seldenix.engine.RequestContext;

public class MraidProperties {
  public static MraidProperties create(RequestContext requestContext) {
    return new MraidProperties();
  }
}
