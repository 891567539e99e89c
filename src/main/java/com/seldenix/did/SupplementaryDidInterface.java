/*
 * Client side of a Binder interface that asks a remote service whether a device identifier is
 * supported and fetches it as a string. Callers pass a bound IBinder to Stub.asInterface, which
 * returns either a same-process implementation or a Proxy. Each Proxy call writes the interface
 * descriptor into a fresh Parcel, sends it with a fixed transaction code, and reads the reply in
 * the order the service wrote it.
 */
package com.seldenix.did;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SupplementaryDidInterface extends IInterface {
  boolean isSupported() throws RemoteException;

  String getDid() throws RemoteException;

  abstract static class Stub extends Binder implements SupplementaryDidInterface {
    /**
     * Returns null for a null binder. A local object is used only if it implements this interface;
     * otherwise every call goes through Proxy across the process boundary.
     */
    public static SupplementaryDidInterface asInterface(IBinder obj) {
      if (obj == null) return null;
      IInterface iInterface = obj.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
      if (iInterface != null && iInterface instanceof SupplementaryDidInterface) {
        return (SupplementaryDidInterface)iInterface;
      }
      return new Proxy(obj);
    }
    
    public static SupplementaryDidInterface getDefaultImpl() {
      return null;
    }
    
    public static class Proxy implements SupplementaryDidInterface {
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
          data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
          IBinder iInterface = this.remote;
          if (!iInterface.transact(1, data, reply, 0)) {
            // no default implementation is installed, so this has no effect
            Stub.getDefaultImpl();
          }
          // Rethrows any exception the service wrote into the reply before the result is read; a
          // nonzero int then means supported.
          reply.readException();
          supported = reply.readInt() != 0;
          return supported;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public String getDid() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
          if (!this.remote.transact(3, data, reply, 0)) {
            Stub.getDefaultImpl();
          }
          reply.readException();
          return reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
    }
  }
}
