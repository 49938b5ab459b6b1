/*
 * Wires two controllers to one grid. AlbumSpinnerController fills the spinner and reports the
 * chosen album, which restarts PhotoListController on it. PhotoListController holds the selection
 * and reports each pick and unpick back here, and every report refreshes the confirm button from
 * the controller's selected paths. Cancel finishes without setting a result, so the caller sees
 * RESULT_CANCELED. Both controllers are released in onDestroy.
 */
package com.sina.sports.photosdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.sports.photosdk.PhotoPicker;
import com.sina.sports.photosdk.adapter.PhotoAdapter;
import com.sina.sports.photosdk.model.Album;
import com.sina.sports.photosdk.model.Photo;
import com.sina.sports.photosdk.picker.AlbumSpinnerController;
import com.sina.sports.photosdk.picker.PhotoListController;
import com.sina.sports.photosdk.widget.AlbumSpinner;

import java.util.ArrayList;

import cn.com.galvevio.sports.R;

/**
 * The photo picker PhotoPicker.startPickForResult opens: the photos of the album chosen in the
 * title's spinner in a grid, picked by their badges up to the allowed number; "confirm" answers
 * RESULT_OK with the picked paths, in the order picked.
 */
public class PhotoPickerActivity extends Activity implements PhotoAdapter.OnPhotoActionListener,
        AlbumSpinnerController.OnAlbumSelectedListener {

    private final PhotoListController photoListController = new PhotoListController();
    private final AlbumSpinnerController albumSpinnerController = new AlbumSpinnerController();
    private TextView confirmView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        // When the extras are missing, the limits fall back to the full cap of 9 photos and 3
        // columns.
        int maxCount = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, PhotoPicker.MAX_COUNT);
        // Clamped to at least 1, because GridLayoutManager requires a span count of one or more; a
        // 0 becomes 1.
        int columnCount = Math.max(1, getIntent().getIntExtra(PhotoPicker.EXTRA_COLUMN_COUNT, 3));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, columnCount));
        photoListController.setup(this, recyclerView, this, maxCount, columnCount);
        albumSpinnerController.bind(this, (AlbumSpinner) findViewById(R.id.spinner), recyclerView, this);
        albumSpinnerController.startLoading();
        // Both loads start before any album is chosen; the grid first shows every photo until
        // onAlbumSelected restarts it on one album.
        photoListController.loadAll(this);
        findViewById(R.id.photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmView = findViewById(R.id.confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(PhotoPicker.EXTRA_RESULT_SELECTION,
                        new ArrayList<>(photoListController.getSelectedPaths()));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Run once here so the button starts disabled with the plain label before anything is
        // picked.
        updateConfirm();
    }

    private void updateConfirm() {
        int count = photoListController.getSelectedPaths().size();
        // Zero picks disables confirm; with 3 picks the counted label is shown with 3.
        confirmView.setEnabled(count > 0);
        confirmView.setText(count > 0 ? getString(R.string.picker_confirm_count, count) : getString(R.string.picker_confirm));
    }

    @Override
    public void onAlbumSelected(Album album) {
        photoListController.restart(album);
    }

    @Override
    public void onPhotoClick(int position, Photo photo, View targetView) {
        // A tap previews only that photo, not the selection. The preview is not started for a
        // result, so nothing done there changes the picks here.
        ArrayList<String> single = new ArrayList<>();
        single.add(photo.getPath());
        startActivity(new Intent(this, PickerPreviewActivity.class)
                .putStringArrayListExtra(PhotoPicker.EXTRA_PICTURE_SELECTED, single));
    }

    @Override
    public void onPhotoSelected(String path) {
        updateConfirm();
    }

    @Override
    public void onPhotoDeselected(String path) {
        updateConfirm();
    }

    @Override
    protected void onDestroy() {
        // The controllers are released before super.onDestroy, while the activity is still fully
        // available to them.
        photoListController.release();
        albumSpinnerController.release();
        super.onDestroy();
    }
}
