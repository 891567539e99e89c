/*
 * Client side of a Binder interface that asks a remote service for an identifier string, passing
 * it a package name. asInterface returns a same-process implementation when the binder has one,
 * and otherwise wraps the binder in Proxy, whose queryId marshals the call into a Parcel
 * transaction and reads the string back.
 */
package com.seldenix.deviceid2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdManager extends IInterface {

    public static abstract class Stub extends Binder implements IDeviceIdManager {

        /**
         * Cast an IBinder object into an IDeviceIdManager interface,
         * generating a proxy if needed.
         */
        public static IDeviceIdManager asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A local match means the service lives in this process and is called directly; this
            // descriptor must equal the interface token Proxy writes.
            IInterface iin = (IInterface) obj.queryLocalInterface("com.coolpad.deviceidsupport.IDeviceIdManager");
            if (((iin != null) && (iin instanceof IDeviceIdManager))) {
                return ((IDeviceIdManager) iin);
            }
            return new IDeviceIdManager.Stub.Proxy(obj);
        }

        public static IDeviceIdManager getDefaultImpl() {
            return null;
        }

        public static class Proxy implements IDeviceIdManager {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String queryId(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager");
                    _data.writeString(packageName);
                    // Code 2 selects the query on the service side; flag 0 makes the call block
                    // until the reply parcel is filled.
                    boolean _status = remote.transact(2, _data, _reply, 0);
                    if (!_status) {
                        IDeviceIdManager.Stub.getDefaultImpl();
                    }
                    // Must come before readString so that an exception sent by the service is
                    // rethrown here rather than read as the result.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    public abstract String queryId(String packageName) throws RemoteException;
}
