/*
 * Maps each content type to one LoaderFactory instance, created once when the enum is initialized
 * and returned by every getLoader call. UNKNOWN uses DefaultRendererProvider, H5 uses
 * HtmlRendererFactory and NATIVE uses TemplateViewFactory.
 */
package com.seldenix.engine;

import com.seldenix.template.TemplateViewFactory;
import com.seldenix.webview.HtmlRendererFactory;

public enum LoaderType {
	
	UNKNOWN(new DefaultRendererProvider()),
	
	H5(new HtmlRendererFactory()),
	
	NATIVE(new TemplateViewFactory()),
	
	;
	
	
	public LoaderFactory getLoader() {
		return loader;
	}


	private LoaderType(LoaderFactory factory) {
		this.loader = factory;
	}
	
	private final LoaderFactory loader;

}
