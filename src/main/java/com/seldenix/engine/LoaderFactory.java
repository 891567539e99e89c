/*
 * Builds a Loader from an ApplicationHolder; LoaderType keeps one factory per type.
 */
package com.seldenix.engine;

public interface LoaderFactory {
	Loader createLoader(ApplicationHolder holder);
}
