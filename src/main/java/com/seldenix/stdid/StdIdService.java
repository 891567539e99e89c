/*
 * Binder client interface, in the AIDL stub style, for an identifier service reached under the
 * descriptor "com.oplus.stdid.IStdID". asInterface2 returns the local implementation when the
 * binder is in the same process and a Proxy otherwise. The Proxy's getOpenId sends three strings
 * as transaction code 1 and reads back one string.
 */
package com.seldenix.stdid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.seldenix.openid.OpenId;

public interface StdIdService extends OpenId {

    public static abstract class Stub extends OpenId.Stub {
        public static OpenId getDefaultImpl() {
            return null;
        }
        
        /**
         * A null binder gives null. A local interface that is not a StdIdService is still wrapped
         * in a Proxy.
         */
        public static StdIdService asInterface2(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface queryLocalInterface = obj.queryLocalInterface("com.oplus.stdid.IStdID");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof StdIdService)) {
                return new Proxy(obj);
            }
            return (StdIdService) queryLocalInterface;
        }
        
        public static class Proxy implements StdIdService {
    
            public IBinder remote;
            
            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOpenId(String pkgName, String appId, String anotherId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // The interface token must match the service's descriptor. The arguments are
                    // written in the order the service reads them: package name, app id, then the
                    // third id.
                    data.writeInterfaceToken("com.oplus.stdid.IStdID");
                    data.writeString(pkgName);
                    data.writeString(appId);
                    data.writeString(anotherId);

                    // Flag 0 makes the call a two-way, blocking transaction, so reply has been
                    // filled when transact returns.
                    boolean transact = this.remote.transact(1, data, reply, 0);
                    if (!transact) {
                        StdIdService.Stub.getDefaultImpl();
                    }
                    // Rethrows any exception the remote side wrote into the reply before the
                    // string result is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels go back to the pool in finally, including when a
                    // RemoteException or a rethrown remote exception leaves the method.
                    reply.recycle();
                    data.recycle();
                }
            }
            
        }
    }
}
