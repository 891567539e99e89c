/*
 * Supplies the engine with a new HtmlRenderer bound to the given application holder each time a
 * loader is requested.
 */
package com.seldenix.webview;

import com.seldenix.engine.ApplicationHolder;
import com.seldenix.engine.Loader;
import com.seldenix.engine.LoaderFactory;

public class HtmlRendererFactory implements LoaderFactory {
  @Override
  public Loader createLoader(ApplicationHolder applicationHolder) {
    return new HtmlRenderer(applicationHolder);
  }
}
