package com.melnovio.dida.utils;

import com.hjq.permissions.IPermissionInterceptor;

/**
 * The app's step between a permission request and its callback: results go on as they come.
 */
public class PermissionInterceptor implements IPermissionInterceptor {
}
