/*
 * Binder client for a device-id service, in the standard AIDL stub-and-proxy layout. asInterface
 * returns the local implementation when the binder lives in the same process, and otherwise wraps
 * the binder in a Proxy. Each Proxy call writes the interface token, sends one transaction with
 * its own code, rethrows any exception the service wrote, and then reads the result from the
 * reply.
 */
package com.seldenix.deviceid3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IDeviceId接口，用于获取设备信息
 */
public interface IDeviceId extends IInterface {
    /**
     * 获取设备的唯一标识符
     * @return 设备的唯一标识符
     * @throws RemoteException 远程调用异常
     */
    String getId() throws RemoteException;

    /**
     * 判断设备是否支持获取唯一标识符
     * @return 设备是否支持获取唯一标识符
     * @throws RemoteException 远程调用异常
     */
    boolean isSupported() throws RemoteException;

    /**
     * IDeviceId的抽象内部类Stub
     */
    abstract class Stub extends Binder implements IDeviceId {
        /**
         * 将IBinder转换为IDeviceId接口
         * @param obj IBinder对象
         * @return IDeviceId接口实例或如果没有其他实例，则为代理实例
         */
        public static IDeviceId asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // The descriptor has to match the service's, or the local lookup fails and a Proxy is
            // built instead.
            IInterface iInterface = obj.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            if (iInterface != null && iInterface instanceof IDeviceId) {
                return (IDeviceId) iInterface;
            }
            // A remote binder gets a new Proxy on every call; no proxy is cached.
            return new Proxy(obj);
        }

        /**
         * 默认实例，返回null
         * @return null
         */
        public static IDeviceId getDefaultImpl() {
            return null;
        }

        /**
         * IDeviceId的代理内部类
         */
        public static class Proxy implements IDeviceId {
            public IBinder remote;

            /**
             * 构造函数
             * @param remote IBinder对象
             */
            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // Transaction code 1 must match the service's code for getId; readException
                    // rethrows a remote failure before the string is read.
                    if (remote.transact(1, data, reply, 0) || getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readString();
                    }
                    return getDefaultImpl().getId();
                } finally {
                    // The parcels go back to the pool even when transact or a read throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // Uses transaction code 3; the service answers with an int, and any nonzero
                    // value reads as supported.
                    if (remote.transact(3, data, reply, 0) || getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return getDefaultImpl().isSupported();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
