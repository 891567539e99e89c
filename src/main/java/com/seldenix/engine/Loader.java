/*
 * Turns a RequestContext into a ComponentRenderer, failing with LoadException.
 */
package com.seldenix.engine;

public interface Loader {
	ComponentRenderer render(RequestContext context) throws LoadException;
}
