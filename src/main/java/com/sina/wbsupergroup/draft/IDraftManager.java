/*
 * The service side extends Stub and implements save and getDraftSize; onTransact unpacks each
 * incoming call and runs it, and Proxy packs the same calls on the client side. Both sides must
 * agree on DESCRIPTOR, the transaction codes and the order of values in each parcel.
 */
package com.sina.wbsupergroup.draft;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.sina.wbsupergroup.composer.send.data.DraftStruct;

/**
 * Binder interface of the draft service (DraftServer, another process): saves a draft and counts
 * the drafts. Stub.asInterface gives a proxy that sends each call over the binder.
 */
public interface IDraftManager extends IInterface {
    /**
     * Proxy writes this as the interface token and onTransact checks it with enforceInterface, so
     * a call carrying another token is rejected.
     */
    String DESCRIPTOR = "com.sina.wbsupergroup.draft.IDraftManager";

    void save(DraftStruct draft) throws RemoteException;

    int getDraftSize() throws RemoteException;

    abstract class Stub extends Binder implements IDraftManager {
        /**
         * Proxy and onTransact both use these codes, so they must be the same on both sides of the
         * binder.
         */
        static final int TRANSACTION_save = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getDraftSize = IBinder.FIRST_CALL_TRANSACTION + 1;

        /**
         * Returns null for a null binder, the local object itself when the service lives in the
         * caller's process, and a Proxy otherwise, so in-process calls skip parceling.
         */
        public static IDraftManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDraftManager) {
                return (IDraftManager) local;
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
                case TRANSACTION_save: {
                    data.enforceInterface(DESCRIPTOR);
                    // An int marker comes before the draft: 0 means null, and anything else means
                    // a DraftStruct follows, matching the 1 or 0 that Proxy writes.
                    DraftStruct draft = data.readInt() != 0 ? DraftStruct.CREATOR.createFromParcel(data) : null;
                    save(draft);
                    // The reply starts with the no-exception header that Proxy's readException
                    // reads before any result.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDraftSize: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getDraftSize();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    // Unknown codes go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDraftManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void save(DraftStruct draft) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (draft != null) {
                        data.writeInt(1);
                        draft.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes a two-way call, so the calling thread waits until the service
                    // has handled the draft.
                    mRemote.transact(TRANSACTION_save, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getDraftSize() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getDraftSize, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
