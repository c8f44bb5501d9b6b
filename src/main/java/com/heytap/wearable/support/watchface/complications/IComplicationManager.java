/*
 * Binder interface through which a complication provider hands data for one complication id to the
 * receiving side, with a Stub that receives and a Proxy that sends. The Proxy writes the interface
 * token, the id, a presence flag and the data, then waits for the reply. The Stub's onTransact
 * reads the same fields in the same order and calls updateComplicationData. asInterface chooses
 * between the local Stub and a Proxy.
 */
package com.heytap.wearable.support.watchface.complications;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The launcher's side of a complication update: a provider sends its data here.
 */
public interface IComplicationManager extends IInterface {

    void updateComplicationData(int complicationId, ComplicationData data) throws RemoteException;

    abstract class Stub extends Binder implements IComplicationManager {
        /**
         * Must be identical in both processes, because enforceInterface rejects a call whose token
         * differs.
         */
        private static final String DESCRIPTOR = "com.heytap.wearable.support.watchface.complications.IComplicationManager";
        /**
         * The only call code; both onTransact and the Proxy use it.
         */
        static final int TRANSACTION_updateComplicationData = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering the stub under DESCRIPTOR lets queryLocalInterface find it when the
            // caller and the stub share a process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IComplicationManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the stub itself comes back and calls are direct; otherwise a
            // Proxy marshals them over the binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IComplicationManager) {
                return (IComplicationManager) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_updateComplicationData) {
                data.enforceInterface(DESCRIPTOR);
                int complicationId = data.readInt();
                // A flag int of 0 means null data, matching the 1 or 0 the Proxy writes before the
                // data.
                ComplicationData complicationData = data.readInt() != 0 ? ComplicationData.CREATOR.createFromParcel(data) : null;
                updateComplicationData(complicationId, complicationData);
                // Tells the caller's readException that the call finished without throwing.
                reply.writeNoException();
                return true;
            }
            // Answers the standard descriptor query with this interface's name.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IComplicationManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void updateComplicationData(int complicationId, ComplicationData complicationData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(complicationId);
                    if (complicationData != null) {
                        data.writeInt(1);
                        complicationData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make the call synchronous: transact returns after the stub replies,
                    // and readException rethrows any exception recorded there.
                    mRemote.transact(TRANSACTION_updateComplicationData, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
