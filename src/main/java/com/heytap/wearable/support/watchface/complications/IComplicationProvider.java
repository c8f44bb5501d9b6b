/*
 * Binder interface through which the launcher asks a complication provider to refresh one
 * complication. Stub.asInterface returns the local object when caller and provider share a
 * process, and otherwise wraps the binder in a Proxy. The Proxy packs the id, the type and the
 * manager binder into a Parcel, and Stub.onTransact unpacks them in the same order and calls
 * onUpdate. The call is one-way, so the launcher does not wait and no reply or remote exception
 * comes back.
 */
package com.heytap.wearable.support.watchface.complications;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder of a {@link ComplicationProviderService}: the launcher asks it for an update of a complication
 * and hands it the {@link IComplicationManager} that takes the data.
 */
public interface IComplicationProvider extends IInterface {

    void onUpdate(int complicationId, int type, IBinder manager) throws RemoteException;

    abstract class Stub extends Binder implements IComplicationProvider {
        private static final String DESCRIPTOR = "com.heytap.wearable.support.watchface.complications.IComplicationProvider";
        /**
         * Both sides match the call by this code, so the Proxy and onTransact must use the same
         * value.
         */
        static final int TRANSACTION_onUpdate = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IComplicationProvider asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IComplicationProvider) {
                return (IComplicationProvider) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onUpdate) {
                data.enforceInterface(DESCRIPTOR);
                // Reads the fields in the order the Proxy wrote them: id, type, then the manager
                // binder; changing one side alone shifts every field.
                onUpdate(data.readInt(), data.readInt(), data.readStrongBinder());
                return true;
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IComplicationProvider {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onUpdate(int complicationId, int type, IBinder manager) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(complicationId);
                    data.writeInt(type);
                    data.writeStrongBinder(manager);
                    // FLAG_ONEWAY with a null reply, so transact returns without waiting for the
                    // provider to run onUpdate.
                    mRemote.transact(TRANSACTION_onUpdate, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
