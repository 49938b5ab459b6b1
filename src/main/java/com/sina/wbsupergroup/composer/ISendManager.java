/*
 * Declares four cross-process send operations, each taking a Draft, an optional Bundle and a
 * DraftStruct, with sendWeibo also taking a boolean. Stub is the receiving side: a subclass
 * implements the four methods, and onTransact unpacks each incoming Parcel and calls them. Proxy
 * is the calling side: it writes the arguments into a Parcel and sends it through the remote
 * IBinder with one of the transaction codes. The two sides stay compatible only while Proxy writes
 * the fields in the same order, and with the same codes, that onTransact uses to read them.
 * Default is an implementation whose methods do nothing.
 */
package com.sina.wbsupergroup.composer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.sina.wbsupergroup.composer.send.data.Draft;
import com.sina.wbsupergroup.composer.send.data.DraftStruct;

public interface ISendManager extends IInterface {
    public void sendWeibo(Draft draft, boolean fromHomeFragment, Bundle bundle, DraftStruct draftStruct) throws RemoteException;

    public void forwardWeibo(Draft draft, Bundle bundle, DraftStruct draftStruct) throws RemoteException;

    public void commentWeibo(Draft draft, Bundle bundle, DraftStruct draftStruct) throws RemoteException;

    public void replyComment(Draft draft, Bundle bundle, DraftStruct draftStruct) throws RemoteException;

    /**
     * This is the server-side base: extending it and implementing the four methods gives a Binder
     * that can be handed to clients, who reach it through asInterface.
     */
    abstract class Stub extends Binder implements ISendManager {
        private static final String DESCRIPTOR = "com.sina.wbsupergroup.composer.ISendManager";
        /**
         * Each code selects one case in onTransact and is sent by the matching Proxy method, so
         * the values must stay distinct and equal on both sides.
         */
        static final int TRANSACTION_sendWeibo = 1;
        static final int TRANSACTION_forwardWeibo = 2;
        static final int TRANSACTION_commentWeibo = 3;
        static final int TRANSACTION_replyComment = 4;

        public Stub() {
            // Registers this object under the descriptor, so that queryLocalInterface called on it
            // in the same process returns this object instead of null.
            this.attachInterface(this, "com.sina.wbsupergroup.composer.ISendManager");
        }

        /**
         * Cast an IBinder object into an com.sina.wbsupergroup.composer.ISendManager
         * interface, generating a proxy if needed.
         */
        public static ISendManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // In the same process the binder is a Stub and is returned directly, so calls
                // become plain method calls with no parceling. A binder from another process
                // yields null here and is wrapped in a Proxy.
                IInterface iin = obj.queryLocalInterface("com.sina.wbsupergroup.composer.ISendManager");
                return (ISendManager) (iin != null && iin instanceof ISendManager ? (ISendManager) iin : new Proxy(obj));
            }
        }

        public static ISendManager getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null implementation is accepted. Later calls, and calls with null,
         * return false and leave the stored implementation in place.
         */
        public static boolean setDefaultImpl(ISendManager impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Draft _arg0;
            Bundle _arg2;
            DraftStruct _arg3;
            // Each case reads its arguments in exactly the order the matching Proxy method wrote
            // them, because a Parcel is read sequentially and carries no field names.
            switch (code) {
                case TRANSACTION_sendWeibo:
                    // Checks the interface token that the Proxy wrote and throws SecurityException
                    // if it does not match this descriptor.
                    data.enforceInterface("com.sina.wbsupergroup.composer.ISendManager");
                    _arg0 = null;
                    // Each object argument is preceded by a marker int: 0 means the caller passed
                    // null, and any other value means the object's fields follow. Example:
                    // sendWeibo(null, true, b, null) arrives as 0, 1, 1, b's fields, 0, and
                    // decodes to draft null, flag true, bundle b and struct null.
                    if (0 != data.readInt()) {
                        _arg0 = Draft.CREATOR.createFromParcel(data);
                    }

                    // The boolean travels as an int, and any nonzero value is read as true.
                    boolean _arg1 = 0 != data.readInt();
                    _arg2 = null;
                    if (0 != data.readInt()) {
                        _arg2 = Bundle.CREATOR.createFromParcel(data);
                    }

                    _arg3 = null;
                    if (0 != data.readInt()) {
                        _arg3 = DraftStruct.CREATOR.createFromParcel(data);
                    }

                    this.sendWeibo(_arg0, _arg1, _arg2, _arg3);
                    // Marks the reply as successful, so the Proxy's readException returns without
                    // throwing.
                    reply.writeNoException();
                    return true;
                // The remaining three cases use the same layout without the boolean, so their
                // argument order is draft, bundle, struct.
                case TRANSACTION_forwardWeibo:
                    data.enforceInterface("com.sina.wbsupergroup.composer.ISendManager");
                    _arg0 = null;
                    if (0 != data.readInt()) {
                        _arg0 = Draft.CREATOR.createFromParcel(data);
                    }

                    _arg2 = null;
                    if (0 != data.readInt()) {
                        _arg2 = Bundle.CREATOR.createFromParcel(data);
                    }

                    _arg3 = null;
                    if (0 != data.readInt()) {
                        _arg3 = DraftStruct.CREATOR.createFromParcel(data);
                    }

                    this.forwardWeibo(_arg0, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_commentWeibo:
                    data.enforceInterface("com.sina.wbsupergroup.composer.ISendManager");
                    _arg0 = null;
                    if (0 != data.readInt()) {
                        _arg0 = Draft.CREATOR.createFromParcel(data);
                    }

                    _arg2 = null;
                    if (0 != data.readInt()) {
                        _arg2 = Bundle.CREATOR.createFromParcel(data);
                    }

                    _arg3 = null;
                    if (0 != data.readInt()) {
                        _arg3 = DraftStruct.CREATOR.createFromParcel(data);
                    }

                    this.commentWeibo(_arg0, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_replyComment:
                    data.enforceInterface("com.sina.wbsupergroup.composer.ISendManager");
                    _arg0 = null;
                    if (0 != data.readInt()) {
                        _arg0 = Draft.CREATOR.createFromParcel(data);
                    }

                    _arg2 = null;
                    if (0 != data.readInt()) {
                        _arg2 = Bundle.CREATOR.createFromParcel(data);
                    }

                    _arg3 = null;
                    if (0 != data.readInt()) {
                        _arg3 = DraftStruct.CREATOR.createFromParcel(data);
                    }

                    this.replyComment(_arg0, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                // Answers the framework's descriptor query with the interface name.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.sina.wbsupergroup.composer.ISendManager");
                    return true;
            }

            // Codes not handled above go to Binder's own handling, which returns false for codes
            // it does not recognize.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side wrapper around a binder from another process. Each method marshals its
         * arguments, makes a blocking call and rethrows any exception the remote side reported.
         */
        private static class Proxy implements ISendManager {
            /**
             * Static and shared by every Proxy. It is set only through Stub.setDefaultImpl and is
             * consulted when the remote side does not handle a transaction.
             */
            public static ISendManager sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same name that the Stub registers and checks.
             */
            public String getInterfaceDescriptor() {
                return "com.sina.wbsupergroup.composer.ISendManager";
            }

            @Override
            public void sendWeibo(Draft draft, boolean fromHomeFragment, Bundle bundle, DraftStruct draftStruct) throws RemoteException {
                // Parcels come from a pool and are returned in the finally block, even when
                // transact throws or the default implementation is used.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    // Must be written first, because onTransact's enforceInterface reads this
                    // token before any argument.
                    _data.writeInterfaceToken("com.sina.wbsupergroup.composer.ISendManager");
                    // Writes 1 followed by the draft's fields, or just 0 for null, matching the
                    // marker that onTransact tests.
                    if (draft != null) {
                        _data.writeInt(1);
                        draft.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeInt(fromHomeFragment ? 1 : 0);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (draftStruct != null) {
                        _data.writeInt(1);
                        draftStruct.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Flags 0 makes this a two-way call that blocks until the remote onTransact
                    // has written the reply.
                    boolean _status = this.mRemote.transact(TRANSACTION_sendWeibo, _data, _reply, 0);
                    // A false status means the remote side did not handle the code. The call then
                    // goes to the default implementation if one is set; otherwise readException
                    // runs on the reply.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().sendWeibo(draft, fromHomeFragment, bundle, draftStruct);
                        return;
                    }

                    // Returns normally if the remote side called writeNoException, or rethrows the
                    // exception it recorded in the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Uses the same protocol as sendWeibo without the boolean, so the remote side reads
             * draft, bundle and struct in that order under TRANSACTION_forwardWeibo.
             */
            @Override
            public void forwardWeibo(Draft draft, Bundle bundle, DraftStruct draftStruct) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.sina.wbsupergroup.composer.ISendManager");
                    if (draft != null) {
                        _data.writeInt(1);
                        draft.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (draftStruct != null) {
                        _data.writeInt(1);
                        draftStruct.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    boolean _status = this.mRemote.transact(TRANSACTION_forwardWeibo, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().forwardWeibo(draft, bundle, draftStruct);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Uses the same layout as forwardWeibo, sent with TRANSACTION_commentWeibo so that the
             * remote side calls commentWeibo.
             */
            @Override
            public void commentWeibo(Draft draft, Bundle bundle, DraftStruct draftStruct) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.sina.wbsupergroup.composer.ISendManager");
                    if (draft != null) {
                        _data.writeInt(1);
                        draft.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (draftStruct != null) {
                        _data.writeInt(1);
                        draftStruct.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    boolean _status = this.mRemote.transact(TRANSACTION_commentWeibo, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().commentWeibo(draft, bundle, draftStruct);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Uses the same layout again under TRANSACTION_replyComment; the code alone decides
             * which remote method runs.
             */
            @Override
            public void replyComment(Draft draft, Bundle bundle, DraftStruct draftStruct) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.sina.wbsupergroup.composer.ISendManager");
                    if (draft != null) {
                        _data.writeInt(1);
                        draft.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (draftStruct != null) {
                        _data.writeInt(1);
                        draftStruct.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    boolean _status = this.mRemote.transact(TRANSACTION_replyComment, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().replyComment(draft, bundle, draftStruct);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }

    /**
     * Every method is empty and asBinder returns null, so this class neither talks to another
     * process nor reports errors.
     */
    class Default implements ISendManager {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void sendWeibo(Draft draft, boolean fromHomeFragment, Bundle argument, DraftStruct draftStruct) throws RemoteException {

        }

        @Override
        public void forwardWeibo(Draft draft, Bundle argument, DraftStruct draftStruct) throws RemoteException {

        }

        @Override
        public void commentWeibo(Draft draft, Bundle argument, DraftStruct draftStruct) throws RemoteException {

        }

        @Override
        public void replyComment(Draft draft, Bundle argument, DraftStruct draftStruct) throws RemoteException {

        }

    }
}
