/*
 * Declares the service calls and a Stub meant only for in-process use. The service's Stub
 * registers itself under DESCRIPTOR, and asInterface casts the bound binder back through
 * queryLocalInterface, so no parcel marshalling ever happens.
 */
package com.github.shadowsocks.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The VPN service's interface to the app (written by hand in the form aidl gives; the service runs
 * in the app's process, so callers get the service's own binder).
 */
public interface IShadowsocksService extends IInterface {
    /** 1 connecting, 2 connected, 3 stopping, 4 stopped. */
    int getState() throws RemoteException;

    /** Connects with the profile of that id; -1 disconnects. */
    void use(int profileId) throws RemoteException;

    /**
     * A registered listener receives every later state change and traffic tick.
     */
    void registerCallback(IShadowsocksServiceCallback cb) throws RemoteException;

    void unregisterCallback(IShadowsocksServiceCallback cb) throws RemoteException;

    abstract class Stub extends Binder implements IShadowsocksService {
        private static final String DESCRIPTOR = "com.github.shadowsocks.aidl.IShadowsocksService";

        public Stub() {
            // Registers this object so that queryLocalInterface finds it by DESCRIPTOR.
            attachInterface(this, DESCRIPTOR);
        }

        public static IShadowsocksService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns null for a binder that lives in another process, because
            // no proxy is provided, so callers must check the result.
            return (IShadowsocksService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
