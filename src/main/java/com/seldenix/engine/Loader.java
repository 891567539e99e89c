package com.seldenix.engine;

/**
 * Produces component data for one request; failures are reported as LoadException.
 */
public interface Loader {
	ComponentData load(RequestContext context) throws LoadException;
}
