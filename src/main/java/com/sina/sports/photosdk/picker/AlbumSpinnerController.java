/*
 * Fills an AlbumSpinner with album rows loaded through the activity's LoaderManager and reports
 * the chosen album to a listener. bind must run first: it attaches the activity, creates the
 * adapter and registers for selection events. startLoading then starts loader 2, whose cursor is
 * handed to the adapter in onLoadFinished and removed in onLoaderReset.
 */
package com.sina.sports.photosdk.picker;

import android.app.Activity;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sina.sports.photosdk.adapter.AlbumAdapter;
import com.sina.sports.photosdk.loader.ImageLoaderFactory;
import com.sina.sports.photosdk.model.Album;
import com.sina.sports.photosdk.widget.AlbumSpinner;

public class AlbumSpinnerController extends BaseLoaderController implements AdapterView.OnItemSelectedListener {
    private AlbumAdapter albumAdapter;
    private OnAlbumSelectedListener listener;

    public void bind(Activity activity, AlbumSpinner albumSpinner, View view, OnAlbumSelectedListener listener) {
        super.attach(activity);
        this.listener = listener;
        albumAdapter = new AlbumAdapter(activity, view);
        albumSpinner.setAdapter(albumAdapter);
        albumSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // The selected item is treated as a Cursor on that row, so the loader's cursor must
            // contain the columns Album.fromCursor reads.
            Album album = Album.fromCursor((Cursor) parent.getItemAtPosition(position));
            listener.onAlbumSelected(album);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected int getLoaderId() {
        return 2;
    }

    public interface OnAlbumSelectedListener {
        void onAlbumSelected(Album album);
    }
    @Override
    public void release() {
        super.release();
    }

    public void startLoading() {
        // initLoader reuses an existing loader with this id, so calling this again delivers the
        // existing cursor rather than querying again.
        loaderManager.initLoader(getLoaderId(), null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return ImageLoaderFactory.createLoader(context);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        albumAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        albumAdapter.swapCursor(null);
    }

}
