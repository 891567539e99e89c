/*
 * Declares a Binder interface with a single call, getOaid, which returns a string from a remote
 * service. Stub.asInterface returns the local object when the binder lives in this process, and
 * otherwise a Proxy that marshals the call into a Parcel under the descriptor string and reads the
 * string from the reply.
 */
package com.seldenix.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IdsSupplier extends IInterface {

    String getOaid() throws RemoteException;

    abstract class Stub extends Binder implements IdsSupplier {

        public static IdsSupplier asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // This descriptor must match the token written in Proxy.getOaid and the one the
                // remote side registered.
                IInterface iInterface = obj.queryLocalInterface("com.android.creator.IdsSupplier");
                if (iInterface != null && iInterface instanceof IdsSupplier) {
                    return (IdsSupplier) iInterface;
                }
                return new Proxy(obj);
            }
        }

        public static IdsSupplier getDefaultImpl() {
            return null;
        }

        public static class Proxy implements IdsSupplier {
            public Proxy(IBinder remote) {
                this.remote = remote;
            }
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.android.creator.IdsSupplier");
                    // Transaction code 3 with flags 0 is a blocking call that waits for the reply.
                    if (!this.remote.transact(3, _data, _reply, 0)) {
                        Stub.getDefaultImpl();
                    }
                    // Rethrows any exception the remote side wrote, before the result string is
                    // read.
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    // Both pooled parcels are recycled in finally, on success and on exception
                    // alike.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
