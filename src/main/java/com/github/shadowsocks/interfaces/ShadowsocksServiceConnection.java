/*
 * Binds a client to the background service. On connect it links a death watch, wraps the binder as
 * IShadowsocksService, registers the supplied callback and only then notifies the
 * ServiceStateImpl. Disconnect undoes these steps in reverse. The callbackRegistered flag is
 * shared by both paths, so the callback is registered at most once per connection. Remote failures
 * are printed and posted on the EventBus rather than rethrown.
 */
package com.github.shadowsocks.interfaces;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.IShadowsocksServiceCallback;

import org.greenrobot.eventbus.EventBus;

public class ShadowsocksServiceConnection implements ServiceConnection, IBinder.DeathRecipient {
    public IBinder binder;
    private ServiceStateImpl impl;
    public IShadowsocksService bgService;
    private IShadowsocksServiceCallback.Stub callback;
    private Context context;

    private boolean callbackRegistered;

    public ShadowsocksServiceConnection(
            Context context,
            ServiceStateImpl impl,
            IShadowsocksServiceCallback.Stub callback) {
        this.context = context;
        this.impl = impl;
        this.callback = callback;

        callbackRegistered = false;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        this.binder = binder;

        try {
            // linkToDeath throws RemoteException if the service process has already died. That
            // skips the rest of the block, so bgService stays unset and impl is never told of a
            // connection.
            binder.linkToDeath(this, 0);

            bgService = IShadowsocksService.Stub.asInterface(binder);

            registerCallback();

            impl.onServiceConnected();

        } catch (RemoteException e) {
            e.printStackTrace();
            EventBus.getDefault().post(e);
            Log.d("hello","异常10"+e.getMessage());
        }
    }

    @Override
    public void binderDied() {
    }


    @Override
    public void onServiceDisconnected(ComponentName name) {
        // This must run before bgService is nulled below, because unregisterCallback does nothing
        // once bgService is null.
        unregisterCallback();

        impl.onServiceDisconnected();

        bgService = null;
        binder = null;
    }
    public void registerCallback() {
        if (bgService != null && callback != null && !callbackRegistered) {
            try {
                bgService.registerCallback(callback);

            } catch (RemoteException e) {
                e.printStackTrace();
                EventBus.getDefault().post(e);
            }
            // The flag is set after the attempt whether or not the remote call threw. Until
            // unregisterCallback clears it, later calls make no new attempt.
            callbackRegistered = true;
        }
    }

    public void unregisterCallback() {
        if (bgService != null && callback != null && callbackRegistered) {
            try {
                bgService.unregisterCallback(callback);

            } catch (RemoteException e) {
                e.printStackTrace();
                EventBus.getDefault().post(e);
            }
            callbackRegistered = false;
        }
    }



}
