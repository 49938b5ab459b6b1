/*
 * Process-wide proxy that binds to a separate draft service by its explicit component name and
 * forwards draft calls to that service's IDraftManager binder. getInstance builds the single
 * instance from the first caller's application context, and init must then be called to start
 * binding. The manager becomes usable only after onServiceConnected runs, which happens later.
 * Until then, and after a disconnect, every draft call does nothing. A RemoteException is printed
 * and swallowed, so callers get no failure signal, and destory unbinds only when the bind call
 * reported success.
 */
package com.sina.wbsupergroup.composer.draft;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.sina.wbsupergroup.composer.send.data.DraftStruct;
import com.sina.wbsupergroup.draft.IDraftManager;

public class DraftProxy {

    private IDraftManager mDraftManager;
    private boolean isConnected;

    private static DraftProxy mInstance;
    private Context mContext;

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the raw binder so AIDL calls can be made on it.
            mDraftManager = IDraftManager.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The service went away; clearing the field turns later draft calls into no-ops until
            // onServiceConnected runs again.
            mDraftManager = null;
        }
    };

    private DraftProxy(Activity context) {
        // The application context is kept rather than the Activity, so the singleton does not hold
        // the Activity alive.
        mContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * Lazy singleton with double-checked locking. Only the first caller's application context is kept, and
     * later arguments are ignored.
     */
    public static DraftProxy getInstance(Activity context) {
        if (mInstance == null) {
            synchronized (DraftProxy.class) {
                if (mInstance == null) {
                    mInstance = new DraftProxy(context);
                }
            }
        }
        return mInstance;
    }

    public void init() {
        if (mDraftManager == null) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.sina.wbsupergroup.draft.server",
                    "com.sina.wbsupergroup.draft.server.DraftServer"));
            // bindService returns whether binding started; the binder itself arrives later in
            // onServiceConnected, and this flag decides whether destory unbinds.
            isConnected = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void Save(DraftStruct draft) {
        if (mDraftManager != null) {
            try {
                mDraftManager.save(draft);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void Send(DraftStruct draft) {
        if (mDraftManager != null) {
            try {
                mDraftManager.save(draft);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void Delete(DraftStruct draft) {
        if (mDraftManager != null) {
            try {
                mDraftManager.save(draft);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void GetDraftSize() {
        if (mDraftManager != null) {
            try {
                mDraftManager.getDraftSize();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void destory() {
        // Unbinding a connection that was never bound throws IllegalArgumentException, so the flag
        // guards the call and is then reset to allow a later init.
        if (mContext != null && isConnected) {
            mContext.unbindService(mServiceConnection);
            isConnected = false;
        }
    }
}
