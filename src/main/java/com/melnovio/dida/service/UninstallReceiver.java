/*
 * Relays every broadcast it receives as the EventBus string "PackageChange".
 */
package com.melnovio.dida.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

/**
 * Hears apps being installed, replaced or removed (registered by MainActivity) and tells the
 * "my games" list to reload.
 */
public class UninstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action is never read, so an install, a replace and a removal all post the
        // same event.
        EventBus.getDefault().post("PackageChange");
    }
}
