/*
 * Carries the inputs of one render request to Loader.render: a weak reference to the Activity, and
 * an untyped data payload that getDataAs reads back as a given type.
 */
package com.seldenix.engine;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class RequestContext {
	
	private WeakReference<Activity> activity;
	
	private Object data;

	public WeakReference<Activity> getActivity() {
		return activity;
	}

	public void setActivity(WeakReference<Activity> activity) {
		this.activity = activity;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
	
	/**
	 * Returns the payload cast to clazz, or null when the payload is null or of another type; for
	 * example, an Integer payload asked for as String gives null.
	 */
	public <T> T getDataAs(Class<T> clazz) {
		if (clazz.isInstance(data)) {
			return clazz.cast(data);
		}
		
		return null;
	}
}
