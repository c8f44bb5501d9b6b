/*
 * Defines a one-method Binder interface through which the launcher pushes a command, an action
 * string plus an optional Bundle, to the watch face. Stub is the receiving side: a watch face
 * subclasses it, implements the method, and onTransact unpacks each incoming call into it. Proxy
 * is the sending side, returned by asInterface when the binder is not local; it writes the same
 * fields in the same order that onTransact reads them, so the two must change together.
 */
package com.heytap.wearable.support.watchface.runtime;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Launcher -> 表盘: 表盘注册给Launcher的回调
 */
public interface IWatchFaceCallback extends IInterface {

    void onReceiveCommandFromLauncher(String action, Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IWatchFaceCallback {
        private static final String DESCRIPTOR = "com.heytap.wearable.support.watchface.runtime.IWatchFaceCallback";
        /**
         * The one custom transaction code; Proxy sends it and onTransact matches on it, so both
         * must use the same value.
         */
        static final int TRANSACTION_onReceiveCommandFromLauncher = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface in asInterface hand back this
            // object itself to same-process callers, so their calls skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IWatchFaceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IWatchFaceCallback) {
                return (IWatchFaceCallback) iin;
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
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onReceiveCommandFromLauncher:
                    // Rejects a parcel whose interface token does not match DESCRIPTOR before any
                    // field is read.
                    data.enforceInterface(DESCRIPTOR);
                    String action = data.readString();
                    // A leading int says whether a Bundle follows: 0 means null, any other value
                    // means a parcelled Bundle comes next, matching the 1 or 0 that Proxy writes.
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onReceiveCommandFromLauncher(action, bundle);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IWatchFaceCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onReceiveCommandFromLauncher(String action, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(action);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call that blocks until the remote side has
                    // filled the reply.
                    mRemote.transact(TRANSACTION_onReceiveCommandFromLauncher, data, reply, 0);
                    // Rethrows on this side an exception the remote side recorded in the reply.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
