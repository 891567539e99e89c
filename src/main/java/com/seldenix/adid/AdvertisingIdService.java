/*
 * Client side of a Binder interface for a remote advertising-ID service. asInterface returns the
 * in-process object when the binder is local and otherwise wraps the binder in a Proxy. Each Proxy
 * call writes the interface descriptor token and its arguments into a Parcel and makes a
 * synchronous transaction with a fixed code: 1 for the ID and 2 for the tracking flag. It then
 * rethrows any remote exception and reads the typed reply. Both parcels are recycled in a finally
 * block on every path.
 */
package com.seldenix.adid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {


    public abstract static class Stub extends Binder implements AdvertisingIdService {

        public static com.seldenix.adid.AdvertisingIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // The descriptor must match the one the service registered; queryLocalInterface
                // returns non-null only when the binder object lives in this process.
                IInterface iin = obj.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                if (iin != null && iin instanceof AdvertisingIdService) {
                    return (AdvertisingIdService) iin;
                } else {
                    return new Proxy(obj);
                }
            }
        }

        public static class Proxy implements AdvertisingIdService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getAdvertisingId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    // Code 1 selects getAdvertisingId on the service side, and flag 0 makes the
                    // call block until the reply arrives.
                    boolean _status = this.remote.transact(1, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAdvertisingId();
                    }

                    // This must run before the result is read, because a service-side exception is
                    // written at the head of the reply and is rethrown here.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Recycled parcels go back to a pool and must not be read again, which is why
                    // the result is copied into a local first.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public boolean setAdTrackingLimited(boolean limit) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    // Booleans cross the binder as ints; on the reply side any non-zero value is
                    // read back as true.
                    _data.writeInt(limit ? 1 : 0);
                    boolean _status = this.remote.transact(2, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setAdTrackingLimited(limit);
                    }

                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }

        public static AdvertisingIdService getDefaultImpl() {
            return null;
        }
    }

    String getAdvertisingId() throws RemoteException;

    boolean setAdTrackingLimited(boolean limit) throws RemoteException;
}
