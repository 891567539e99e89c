/*
 * Binder client for a remote device-id service that returns an OAID string. asInterface returns
 * the in-process implementation when the binder has one under the service descriptor, otherwise
 * wraps the binder in DeviceIdServiceProxy, whose getOaid sends transaction code 1 and reads a
 * string from the reply.
 */
package com.seldenix.deviceid4;

public interface DeviceIdService extends android.os.IInterface {
    java.lang.String getOaid() throws android.os.RemoteException;

    abstract class DeviceIdServiceStub extends android.os.Binder implements com.seldenix.deviceid4.DeviceIdService {
        /**
         * Always returns null.
         */
        public static com.seldenix.deviceid4.DeviceIdService getDefaultImpl() {
            return null;
        }

        public static com.seldenix.deviceid4.DeviceIdService asInterface(android.os.IBinder iBinder) {
            // A null binder gives a null service rather than a proxy.
            if (iBinder == null) {
                return null;
            }

            android.os.IInterface queryLocalInterface =
                    iBinder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
            // A local interface of another type also falls back to the proxy, so the cast below
            // only sees a DeviceIdService.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof com.seldenix.deviceid4.DeviceIdService)) {
                return new DeviceIdServiceProxy(iBinder);
            }

            return (com.seldenix.deviceid4.DeviceIdService) queryLocalInterface;
        }

        public static class DeviceIdServiceProxy implements com.seldenix.deviceid4.DeviceIdService {
            public android.os.IBinder remote;

            public DeviceIdServiceProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public java.lang.String getOaid() throws android.os.RemoteException {
                // obtain carries the request and obtain2 the reply; both come from the Parcel pool
                // and go back in the finally block, even when the call throws.
                android.os.Parcel obtain = android.os.Parcel.obtain();
                android.os.Parcel obtain2 = android.os.Parcel.obtain();
                String readString;
                try {
                    obtain.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    if (!remote.transact(1, obtain, obtain2, 0)) {
                        com.seldenix.deviceid4.DeviceIdService.DeviceIdServiceStub.getDefaultImpl();
                    }
                    // readException rethrows any exception the remote side wrote into the reply
                    // before the string is read.
                    obtain2.readException();
                    readString = obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
                return readString;
            }
        }
    }
}
