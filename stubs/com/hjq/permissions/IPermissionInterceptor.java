// Stand-in for XXPermissions' IPermissionInterceptor (not on Maven Central): sits between a request's result and its callback; by default it passes the result on.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface IPermissionInterceptor {

    default void grantedPermissions(Activity activity, List<String> granted, boolean all, OnPermissionCallback callback) {
        callback.onGranted(granted, all);
    }

    default void deniedPermissions(Activity activity, List<String> denied, boolean never, OnPermissionCallback callback) {
        callback.onDenied(denied, never);
    }
}
