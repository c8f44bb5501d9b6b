/*
 * Binder interface the watch face uses to talk to the launcher. It can send the launcher a command
 * with an optional Bundle, and register or remove a per-component IWatchFaceCallback for calls in
 * the other direction. The Proxy packs each call into a Parcel, sends a blocking transaction and
 * rethrows any exception from the reply. Stub.onTransact picks the method by transaction code,
 * reads the fields in the same order and writes a no-exception reply.
 */
package com.heytap.wearable.support.watchface.runtime;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 表盘 -> Launcher: Launcher通过view.setTag(IBinder)交给表盘的接口
 */
public interface ILauncherCallback extends IInterface {

    void onReceiveCommandFromWatchFace(String action, Bundle bundle) throws RemoteException;

    void addWatchFaceCallback(String componentName, IWatchFaceCallback callback) throws RemoteException;

    void removeWatchFaceCallback(String componentName) throws RemoteException;

    abstract class Stub extends Binder implements ILauncherCallback {
        private static final String DESCRIPTOR = "com.heytap.wearable.support.watchface.runtime.ILauncherCallback";
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION in declaration order. Proxy and Stub
         * must share them, so changing one side alone sends calls to the wrong method.
         */
        static final int TRANSACTION_onReceiveCommandFromWatchFace = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_addWatchFaceCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_removeWatchFaceCallback = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILauncherCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ILauncherCallback) {
                return (ILauncherCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the standard interface-descriptor query.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onReceiveCommandFromWatchFace:
                    data.enforceInterface(DESCRIPTOR);
                    String action = data.readString();
                    // A leading int says whether a Bundle follows: 0 means null, and any other
                    // value means the Bundle is read from the following bytes.
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onReceiveCommandFromWatchFace(action, bundle);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_addWatchFaceCallback:
                    data.enforceInterface(DESCRIPTOR);
                    String componentName = data.readString();
                    // The binder is wrapped with IWatchFaceCallback.Stub.asInterface, which gives
                    // the local object in the same process and a proxy otherwise; a null binder
                    // gives a null callback.
                    addWatchFaceCallback(componentName, IWatchFaceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_removeWatchFaceCallback:
                    data.enforceInterface(DESCRIPTOR);
                    removeWatchFaceCallback(data.readString());
                    reply.writeNoException();
                    return true;
                // Unknown codes fall through to Binder's own handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ILauncherCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onReceiveCommandFromWatchFace(String action, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(action);
                    // Writes 1 and the bundle, or 0 alone, matching the marker onTransact reads.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Blocking call with flags 0, so the caller waits until the launcher has
                    // handled the command.
                    mRemote.transact(TRANSACTION_onReceiveCommandFromWatchFace, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally, so both pooled parcels are returned even when transact
                    // or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addWatchFaceCallback(String componentName, IWatchFaceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(componentName);
                    // Only the callback's binder crosses the process boundary; a null callback is
                    // sent as a null binder.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_addWatchFaceCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void removeWatchFaceCallback(String componentName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the component name is sent, with no callback binder.
                    data.writeString(componentName);
                    mRemote.transact(TRANSACTION_removeWatchFaceCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
