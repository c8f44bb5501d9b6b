/*
 * Binder interface for asking the launcher, in one call, for the provider info of several
 * complications of one watch face. The Proxy writes the watch face key and the id array, sends a
 * blocking transaction and reads back a typed array of ComplicationProviderInfo. Stub.onTransact
 * reads the same two fields, calls getProviderInfos and writes the result after a no-exception
 * marker. Unlike the provider update call this one is synchronous, so the calling thread waits for
 * the launcher; ProviderInfoRetriever runs it on an executor.
 */
package com.heytap.wearable.support.watchface.complications;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * The launcher's provider info service: the provider info of a watch face's complications.
 */
public interface IProviderInfoService extends IInterface {

    ComplicationProviderInfo[] getProviderInfos(String watchFaceKey, int[] ids) throws RemoteException;

    abstract class Stub extends Binder implements IProviderInfoService {
        private static final String DESCRIPTOR = "com.heytap.wearable.support.watchface.complications.IProviderInfoService";
        static final int TRANSACTION_getProviderInfos = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IProviderInfoService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IProviderInfoService) {
                return (IProviderInfoService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getProviderInfos) {
                data.enforceInterface(DESCRIPTOR);
                // createIntArray yields null when the Proxy sent a null array, so the
                // implementation then sees null rather than an empty array.
                ComplicationProviderInfo[] result = getProviderInfos(data.readString(), data.createIntArray());
                reply.writeNoException();
                // PARCELABLE_WRITE_RETURN_VALUE marks the array as a return value; a null result
                // is written as a null array, which the Proxy's createTypedArray turns back into
                // null.
                reply.writeTypedArray(result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IProviderInfoService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public ComplicationProviderInfo[] getProviderInfos(String watchFaceKey, int[] ids) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(watchFaceKey);
                    data.writeIntArray(ids);
                    mRemote.transact(TRANSACTION_getProviderInfos, data, reply, 0);
                    // Reads the status the Stub writes before the array; a reported exception is
                    // rethrown here, before any array is read.
                    reply.readException();
                    return reply.createTypedArray(ComplicationProviderInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
