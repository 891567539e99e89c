/*
 * Lets a component report through isReady whether it is ready for use.
 */
package com.seldenix.engine;

public interface Checkable {
	boolean isReady();
}
