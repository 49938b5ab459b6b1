/*
 * Bound to one fragment: setters fill fields, and each start method packs only the fields its
 * activity reads into an Intent. Starting from the fragment returns the result to that fragment's
 * onActivityResult under the given request code. setImageEngine is the exception: it writes the
 * process-wide PhotoSdk settings instead of this object.
 */
package com.sina.sports.photosdk;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sina.sports.photosdk.activity.PhotoPickerActivity;
import com.sina.sports.photosdk.activity.PickerPreviewActivity;

import java.util.ArrayList;

/**
 * Opens the photo picker or the preview of picked photos for a fragment's result. The picker
 * answers RESULT_OK with the picked paths under EXTRA_RESULT_SELECTION, at most MAX_COUNT photos
 * together with the ones the caller already holds (setSelectedCount). The preview answers, when
 * left, with the photos still kept under EXTRA_PICTURE_SELECTED.
 */
public class PhotoPicker {

    public static final String EXTRA_RESULT_SELECTION = "EXTRA_RESULT_SELECTION";
    public static final String EXTRA_PICTURE_SELECTED = "picture_selected";
    public static final String EXTRA_MAX_COUNT = "max_count";
    public static final String EXTRA_COLUMN_COUNT = "column_count";
    public static final String EXTRA_POSITION = "position";
    /**
     * One cap shared by the new picks and the photos the caller already holds.
     */
    public static final int MAX_COUNT = 9;

    private final Fragment fragment;
    private int selectedCount;
    /**
     * Defaults to 3. The picker raises anything below 1 to 1.
     */
    private int columnCount = 3;
    private int currentPosition;
    /**
     * Never null, because setPhotoList turns a null into an empty list.
     */
    private ArrayList<String> photoList = new ArrayList<>();

    private PhotoPicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PhotoPicker from(Fragment fragment) {
        return new PhotoPicker(fragment);
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setImageEngine(ImageLoader engine) {
        // Uses the application context, so the global config keeps no reference to the fragment's
        // activity.
        Context context = fragment.requireContext().getApplicationContext();
        // Replaces any earlier global config; the last call wins for every picker in the process.
        PhotoSdk.init(new PickerConfig.Builder().context(context).imageLoader(engine).build());
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setPhotoList(ArrayList<String> photoList) {
        this.photoList = photoList == null ? new ArrayList<String>() : photoList;
    }

    public void startPickForResult(int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), PhotoPickerActivity.class);
        // The remaining room: holding 4 leaves 5, and holding 12 is clamped to 0 rather than going
        // negative.
        intent.putExtra(EXTRA_MAX_COUNT, Math.max(0, MAX_COUNT - selectedCount));
        intent.putExtra(EXTRA_COLUMN_COUNT, columnCount);
        fragment.startActivityForResult(intent, requestCode);
    }

    public void startPreviewForResult(int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), PickerPreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_PICTURE_SELECTED, photoList);
        // The index in photoList that the preview opens at.
        intent.putExtra(EXTRA_POSITION, currentPosition);
        fragment.startActivityForResult(intent, requestCode);
    }
}
