/*
 * Declares a Binder interface for a remote service with one getOpenId call. Stub.asInterface
 * returns the in-process object when queryLocalInterface finds one of this type, and otherwise
 * wraps the IBinder in a Proxy. Proxy.getOpenId writes the interface token and three strings,
 * sends transaction code 1, rethrows a remote exception through readException, and reads the
 * string reply.
 */
package com.seldenix.openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenId extends IInterface {
	String getOpenId(String pkg, String appid, String key) throws RemoteException;

	abstract class Stub extends Binder implements OpenId {

		public static OpenId getDefaultImpl() {
			return null;
		}

		public static OpenId asInterface(IBinder obj) {
			// A null binder yields null rather than a Proxy.
			if (obj == null) {
				return null;
			} else {
				IInterface iInterface = obj.queryLocalInterface("com.heytap.openid.IOpenID");
				return (iInterface != null && iInterface instanceof OpenId)
						? ((OpenId) iInterface) : (new OpenId.Stub.Proxy(obj));
			}
		}

		public static class Proxy implements OpenId {
			public IBinder remote;

			public Proxy(IBinder remoteObject) {
				remote = remoteObject;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public String getOpenId(String pkg, String appid, String key) throws RemoteException {
				// Both parcels are recycled in finally, so they go back to the pool even when
				// transact or readException throws; the result is read before that.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				String result;
				try {
					data.writeInterfaceToken("com.heytap.openid.IOpenID");
					data.writeString(pkg);
					data.writeString(appid);
					data.writeString(key);
					if (!remote.transact(1, data, reply, 0)) {
						Stub.getDefaultImpl();
					}

					reply.readException();
					result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}

				return result;
			}
		}
	}
}
