/*
 * Shows the photos of one album in a RecyclerView grid and tracks which are selected, loading them
 * through the activity's LoaderManager under loader id 1. setup must run first: it attaches the
 * activity and builds a PhotoAdapter, wrapping it with a capture header when a capture listener is
 * given. loadAlbum or loadAll start the first query and restart switches albums; each puts the
 * Album in a Bundle that onCreateLoader turns into an ImageCursorLoader, whose cursor is swapped
 * into the adapter.
 */
package com.sina.sports.photosdk.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.sports.photosdk.CaptureListener;
import cn.com.galvevio.sports.R;
import com.sina.sports.photosdk.PickerCallback;
import com.sina.sports.photosdk.adapter.CommonHeaderFooterAdapter;
import com.sina.sports.photosdk.adapter.PhotoAdapter;
import com.sina.sports.photosdk.loader.ImageCursorLoader;
import com.sina.sports.photosdk.model.Album;

import java.util.ArrayList;

public class PhotoListController extends BaseLoaderController {
    private PhotoAdapter photoAdapter;

    public void setup(@NonNull Activity activity, @NonNull RecyclerView recyclerView, PhotoAdapter.OnPhotoActionListener selectionListener, int maxSelectable, int spanCount) {
        setup(activity, recyclerView, selectionListener, maxSelectable, spanCount, null);
    }


    @Override
    protected int getLoaderId() {
        // Differs from the album spinner's id 2, so both loaders can share one activity's
        // LoaderManager.
        return 1;
    }

    public void restart(Album album) {
        final Bundle args = new Bundle();
        args.putParcelable(ARGS_ALBUM, album);
        // restartLoader drops the loader currently under this id and builds a new one from these
        // args, which switching albums needs; initLoader would keep the old query.
        loaderManager.restartLoader(getLoaderId(), args, this);
    }

    public ArrayList<String> getSelectedPaths() {
        return photoAdapter.getSelectedPaths();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // args always comes from restart or loadAlbum; with no album in it no loader is created.
        final Album album = args.getParcelable(ARGS_ALBUM);
        if (album == null) {
            return null;
        }
        return ImageCursorLoader.createLoader(context, album);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        photoAdapter.swapCursor(null);
    }

    public void setup(@NonNull Activity activity, @NonNull RecyclerView recyclerView, PhotoAdapter.OnPhotoActionListener selectionListener, int maxSelectable, int spanCount, final CaptureListener captureListener) {
        super.attach(activity);
        photoAdapter = new PhotoAdapter(activity, null, spanCount);
        photoAdapter.setListener(selectionListener);
        photoAdapter.setMaxCount(maxSelectable);
        // Without a capture listener the photo adapter is attached directly; otherwise a header
        // view starts capture on click and the photo adapter becomes the header adapter's inner
        // adapter.
        if (captureListener == null) {
            recyclerView.setAdapter(photoAdapter);
        } else {
            CommonHeaderFooterAdapter headerFooterAdapter = new CommonHeaderFooterAdapter();
            final RecyclerView.ViewHolder holder = new PickerListHolder(LayoutInflater.from(activity).inflate(R.layout.item_picker_capture, recyclerView, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    captureListener.onCapture();
                }
            });
            headerFooterAdapter.addHeaderView(holder.itemView);
            headerFooterAdapter.setInnerAdapter(photoAdapter);
            recyclerView.setAdapter(headerFooterAdapter);
        }
    }
    private class PickerListHolder extends RecyclerView.ViewHolder{

        public PickerListHolder(View view) {
            super(view);
        }
    }
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        photoAdapter.swapCursor(data);
    }

    public void loadAlbum(Album album) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_ALBUM, album);
        loaderManager.initLoader(getLoaderId(), args, this);
    }

    public void loadAll(Context context) {
        // The bucket id "-1" makes isAll true, so ImageCursorLoader queries every image without a
        // bucket filter.
        loadAlbum(new Album(Album.ALL_BUCKET_ID, -1, context.getString(Album.ALL_PICTURES_RES), 0, ""));
    }

    private static final String ARGS_ALBUM = "ARGS_ALBUM";

    public void setSelectedPaths(ArrayList<String> strings) {
        photoAdapter.setSelectedPaths(strings);
    }

    /**
     * Despite its name, this loads the paths of the album's photos into the callback.
     */
    public void setSelectionListener(PickerCallback tcPhotoSelectionListener) {
        photoAdapter.loadPhotos(tcPhotoSelectionListener);
    }

}
