/*
 * Carries the Application as a weak reference, the form LoaderFactory.createLoader receives, so
 * holding it does not keep the Application reachable.
 */
package com.seldenix.engine;

import android.app.Application;

import java.lang.ref.WeakReference;

public class ApplicationHolder {
	private WeakReference<Application> application;

	public WeakReference<Application> getApplication() {
		return application;
	}

	public void setApplication(WeakReference<Application> application) {
		this.application = application;
	}
	
	
}
