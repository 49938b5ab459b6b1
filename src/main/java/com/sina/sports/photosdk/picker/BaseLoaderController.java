/*
 * Shared base for controllers that load a Cursor through an activity's LoaderManager. attach
 * stores the context and manager and must precede any loader call; release destroys the loader
 * under the subclass's id.
 */
package com.sina.sports.photosdk.picker;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.database.Cursor;

public abstract class BaseLoaderController implements LoaderManager.LoaderCallbacks<Cursor> {
    protected Context context;
    protected LoaderManager loaderManager;

    protected void attach(Activity activity) {
        this.context = activity;
        loaderManager = activity.getLoaderManager();
    }

    protected abstract int getLoaderId();

    public void release() {
        loaderManager.destroyLoader(getLoaderId());
    }

}
