/*
 * Checked exception for engine failures, with or without an underlying cause.
 */
package com.seldenix.engine;

public class EngineException extends Exception {

	public EngineException(String message, Throwable cause) {
		super(message, cause);
	}

	public EngineException(String message) {
		super(message);
	}

}
