/*
 * Declares a Binder interface with one call that takes three strings and returns a string,
 * together with a stub that serves it, a proxy that forwards it to a remote binder, and a default
 * implementation that answers null. asInterface returns the local object when the binder lives in
 * the same process and otherwise wraps it in a proxy. The proxy writes the interface token and
 * then the three strings in order, and onTransact reads them back in that same order, so both
 * sides must agree on the order, the descriptor and the transaction code. If the remote side does
 * not handle the code, the proxy can fall back to a process-wide default implementation.
 */
package com.weibo.ssosdk.openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenIdService extends IInterface {

    String getOpenId(String pkg, String appId, String appKey) throws RemoteException;

    abstract class OpenIdStub extends Binder implements OpenIdService {
        /**
         * Written as the interface token by the proxy, checked by enforceInterface, and returned
         * for INTERFACE_TRANSACTION, so the client and the server must hold the same value.
         */
        private static final String DESCRIPTOR = "com.heytap.openid.IOpenID";

        /**
         * onTransact compares against the literal 1 rather than this constant, so changing only
         * this value would break dispatch.
         */
        static final int TRANSACTION_getOpenId = 1;

        public OpenIdStub() {
            // Registering this object lets queryLocalInterface in asInterface return it directly
            // for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Sets the fallback only once: it returns false when a fallback is already set or the
         * argument is null.
         */
        private static boolean setDefaultImpl(OpenIdService defImpl) {
            if (OpenIdProxy.sDefaultImpl == null && defImpl != null) {
                OpenIdProxy.sDefaultImpl = defImpl;
                return true;
            }
            return false;
        }

        public static OpenIdService getDefaultImpl() {
            return OpenIdProxy.sDefaultImpl;
        }

        /**
         * A null binder gives null, a local object of this type is returned as-is, and anything
         * else gets a new proxy on each call.
         */
        public static OpenIdService asInterface(IBinder service) {
            if (service == null) {
                return null;
            }
            IInterface iInterface = service.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof OpenIdService) {
                return (OpenIdService) iInterface;
            }
            return new OpenIdProxy(service);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                // Rejects a parcel whose token is not this descriptor, then reads the arguments in
                // the order pkg, appId, appKey.
                data.enforceInterface(DESCRIPTOR);
                String result = this.getOpenId(data.readString(), data.readString(), data.readString());
                // The no-exception header must come before the result, because the proxy calls
                // readException before readString.
                reply.writeNoException();
                reply.writeString(result);
                return true;
            } else if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else {
                return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static final class OpenIdProxy implements OpenIdService {
            /**
             * Shared by every proxy in the process and set through setDefaultImpl.
             */
            public static OpenIdService sDefaultImpl;

            private IBinder mRemote;

            OpenIdProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return mRemote;
            }

            private static String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public final String getOpenId(String pkg, String appId, String appKey)
                    throws RemoteException {
                // Both parcels come from the pool and are recycled in the finally block, including
                // when the fallback returns early or transact throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkg);
                    data.writeString(appId);
                    data.writeString(appKey);
                    // Flag 0 makes a two-way call that blocks until the remote side writes the
                    // reply.
                    boolean result = mRemote.transact(TRANSACTION_getOpenId, data, reply, 0);
                    // transact returns false when the remote side did not handle the code; only
                    // then, and only if a fallback is set, the fallback answers instead of the
                    // reply parcel.
                    if (!result && OpenIdStub.getDefaultImpl() != null) {
                        return OpenIdStub.getDefaultImpl().getOpenId(pkg, appId, appKey);
                    }
                    // Rethrows an exception that the remote side recorded in the reply.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    final class OpenIdDefaultImpl implements OpenIdService {
        @Override
        public final IBinder asBinder() {
            return null;
        }

        @Override
        public final String getOpenId(String pkg, String appId, String appKey) {
            return null;
        }
    }
}
