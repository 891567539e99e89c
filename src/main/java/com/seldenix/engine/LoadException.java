/*
 * Checked exception that Loader.render declares when it cannot produce a renderer.
 */
package com.seldenix.engine;

public class LoadException extends Exception {

	public LoadException(String message, Throwable cause) {
		super(message, cause);
	}

	public LoadException(String message) {
		super(message);
	}

}
