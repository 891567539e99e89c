/*
 * Client side of a Binder interface for a remote service that reports whether an OAID can be
 * provided and returns it as a string. Stub.asInterface wraps a bound IBinder and prefers a
 * same-process implementation. Proxy marshals each call in a fixed order: descriptor token,
 * transaction code 1 or 3, then the exception check and the result from the reply.
 */
package com.seldenix.msa;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MsaIdInterface extends IInterface {
  boolean isSupported() throws RemoteException;

  String getOaid() throws RemoteException;

  abstract static class Stub extends Binder implements MsaIdInterface {
    /**
     * The same descriptor string is written as the interface token in each Proxy call.
     */
    public static MsaIdInterface asInterface(IBinder obj) {
      if (obj == null) return null;
      IInterface iInterface = obj.queryLocalInterface("com.bun.lib.MsaIdInterface");
      if (iInterface != null && iInterface instanceof MsaIdInterface) {
        return (MsaIdInterface)iInterface;
      }
      return new Proxy(obj);
    }
    
    public static MsaIdInterface getDefaultImpl() {
      return null;
    }
    
    public static class Proxy implements MsaIdInterface {
      public IBinder remote;
      
      public Proxy(IBinder remote) {
        this.remote = remote;
      }
      
      @Override
      public IBinder asBinder() {
        return this.remote;
      }
      
      @Override
      public boolean isSupported() throws RemoteException {
        Parcel data = Parcel.obtain();
        boolean supported = false;
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
          IBinder iInterface = this.remote;
          if (!iInterface.transact(1, data, reply, 0)) {
            // no default implementation is installed, so this has no effect
            Stub.getDefaultImpl();
          }
          reply.readException();
          supported = reply.readInt() != 0;
          return supported;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public String getOaid() throws RemoteException {
        // Both Parcels come from the pool and are recycled in the finally block, so they are
        // returned even when transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
          if (!this.remote.transact(3, data, reply, 0)) {
            Stub.getDefaultImpl();
          }
          reply.readException();
          // May return null if the service wrote a null string.
          return reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
    }
  }
}
