/*
 * Binds a cursor of device photos to a grid of square cells, with a header view at position 0, and
 * tracks which photo paths the user has picked, in the order they were picked. populateHolder
 * reads one row into a Photo, loads the file image into the cell, and sets the badge and mask from
 * the shared selectedPaths list. Tapping a badge goes through toggleSelection, which edits that
 * list, tells the listener, and rebinds rows when the limit changes how other cells look.
 * loadPhotos walks the same cursor to hand back every path at once. setListener should be called
 * before cells are tapped, since the photo click handler calls the listener directly.
 */
package com.sina.sports.photosdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.sports.photosdk.ImageLoader;
import com.sina.sports.photosdk.PhotoSdk;
import cn.com.galvevio.sports.R;
import com.sina.sports.photosdk.PickerCallback;
import com.sina.sports.photosdk.model.Photo;
import com.sina.sports.photosdk.util.ThreadUtil;
import com.sina.sports.photosdk.widget.SquareRelativeLayout;

import java.util.ArrayList;

public class PhotoAdapter extends BaseRecycleCursorAdapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_PHOTO = 1;
    private final LayoutInflater inflater;
    private final int cellSize;
    private ArrayList<String> selectedPaths;
    private OnPhotoActionListener listener;
    /**
     * Defaults to a single pick until setMaxCount changes it.
     */
    private int maxCount = 1;
    private int maskColor;

    public PhotoAdapter(Context context, Cursor c, int columnCount) {
        super(context, c);
        this.inflater = LayoutInflater.from(context);
        // Cells are square and split the screen width, so each side is the screen width divided by
        // the column count, e.g. 1080 px over 3 columns gives 360 px; the same size is used as the
        // image decode target.
        this.cellSize = ThreadUtil.screenSize.x / columnCount;
        this.selectedPaths = new ArrayList();
        this.maskColor = context.getResources().getColor(R.color.photo_cell_mask);
    }

    /**
     * True once the number of picks reaches maxCount, e.g. 9 picks with a limit of 9; from then on
     * unselected cells are masked and new picks are refused.
     */
    private boolean isLimitReached() {
        return this.selectedPaths.size() >= this.maxCount;
    }

    public ArrayList<String> getSelectedPaths() {
        return this.selectedPaths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, so only adapter position 0 gets the header
        // layout.
        if(viewType == VIEW_TYPE_HEADER){
            View header = this.inflater.inflate(R.layout.picker_photo_header, parent, false);
            return new HeaderViewHolder(header);
        } else {
            // The cell takes its image view from the configured ImageLoader, so the loader decides
            // which view it later draws into.
            View cell = this.inflater.inflate(R.layout.picker_photo_item, parent, false);
            ((SquareRelativeLayout)cell.findViewById(R.id.photo_cell)).setPhotoView(PhotoSdk.getInstance().getImageLoader().newCroppedImageView(parent.getContext()));
            return new PhotoViewHolder(cell);
        }
    }

    public void setListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void populateHolder(final RecyclerView.ViewHolder holder, final Cursor cursor) {
        if(cursor == null){
            return;
        }
        final Photo photo = Photo.fromCursor(cursor);
        // The row position is captured here so a later click reports the position this row had
        // when it was bound.
        final int position = cursor.getPosition();
        if(holder instanceof PhotoViewHolder){
            final PhotoViewHolder photoHolder = ((PhotoViewHolder) holder);
            ImageLoader imageLoader = PhotoSdk.getInstance().getImageLoader();
            // Images are requested as file URIs at the cell size, so the loader can decode at
            // about cell size instead of full resolution.
            imageLoader.loadImageResized(photoHolder.photoCell.photoView, new Uri.Builder().scheme("file").path(photo.getPath()).build(), this.cellSize, this.cellSize);
            photoHolder.photoCell.photoView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    PhotoAdapter.this.listener.onPhotoClick(position, photo, ((RecyclerView.ViewHolder)holder).itemView);
                }
            });
            photoHolder.photoCell.badge.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    PhotoAdapter.this.toggleSelection(photoHolder.photoCell, photo);
                }
            });
            // A selected photo shows its 1-based place in selection order, e.g. the third path
            // picked shows "3"; an unselected one gets a multiply mask only while the limit is
            // reached, marking cells that can't be picked.
            if(this.selectedPaths.contains(photo.getPath())){
                photoHolder.photoCell.badge.setText(String.valueOf(this.selectedPaths.indexOf(photo.getPath()) + 1));
                photoHolder.photoCell.badge.setChecked(true, false);
                photoHolder.photoCell.photoView.clearColorFilter();
            } else {
                photoHolder.photoCell.badge.setChecked(false, false);
                if(this.isLimitReached()){
                    photoHolder.photoCell.photoView.setColorFilter(this.maskColor, PorterDuff.Mode.MULTIPLY);
                } else {
                    photoHolder.photoCell.photoView.clearColorFilter();
                }
            }
            // The path is stored as the cell's tag so code holding the view can tell which photo
            // it shows.
            photoHolder.photoCell.setTag(photo.getPath());
        }
    }

    private void toggleSelection(SquareRelativeLayout v, Photo photo) {
        // Picking a new photo at the limit shows the limit dialog and rebinds all rows, which also
        // restores the badge that was just tapped.
        if(this.isLimitReached() && !this.selectedPaths.contains(photo.getPath())){
            showMaxLimitDialog(this.context, this.maxCount);
            notifyDataSetChanged();
            return;
        }
        if(this.selectedPaths.contains(photo.getPath())){
            // Removing a path shifts later picks down one place, so the full rebind (done only
            // when a listener is set) refreshes their numbers and clears masks.
            this.selectedPaths.remove(photo.getPath());
            v.badge.setChecked(false, true);
            if(this.listener != null){
                this.listener.onPhotoDeselected(photo.getPath());
                notifyDataSetChanged();
            }
        } else {
            this.selectedPaths.add(photo.getPath());
            // The new path is last in the list, so its number equals the list size.
            v.badge.setText(String.valueOf(this.selectedPaths.size()));
            v.badge.setChecked(true, true);
            if(this.listener != null){
                this.listener.onPhotoSelected(photo.getPath());
            }
        }
        // Reaching the limit needs a rebind so every unselected cell gets the mask.
        if(this.isLimitReached()) {
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the given list object itself, so later selection changes made here also show in the
     * caller's list; all rows are rebound.
     */
    public void setSelectedPaths(ArrayList<String> newSelectedPaths) {
        this.selectedPaths = newSelectedPaths;
        notifyDataSetChanged();
    }

    @SuppressLint({"StaticFieldLeak"})
    public void loadPhotos(final PickerCallback callback) {
        // Reads the shared cursor on the UI thread, where rows are also bound, so the cursor
        // position is never moved by two threads. Callback methods run there too.
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                ThreadUtil.runOnUiThread(new Runnable() {
                    public void run() {
                        final ArrayList allPaths = new ArrayList();
                        try {
                            // Rewinds before the scan so it starts at the first row, whatever
                            // position binding left the cursor at.
                            cursor.moveToPosition(-1);
                            int count = 0;
                            // Collects the paths of at most the first 1001 rows
                            while(cursor.moveToNext()){
                                if(count > 1000){
                                    break;
                                }
                                count++;
                                allPaths.add(Photo.fromCursor(cursor).getPath());
                            }
                        } catch (Exception e){
                            // Any exception while reading stops the scan and reports onLoadError
                            // instead of a partial list.
                            if(callback != null){
                                callback.onLoadError();
                            }
                            return;
                        }
                        if(callback != null){
                            callback.onPhotosSelected(allPaths);
                        }
                    }
                });
                return null;
            }
        }.execute(new Void[0]);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    private static void showMaxLimitDialog(Context context, int maxNum) {
        // The message string takes the limit as its format argument.
        new AlertDialog.Builder(context).setMessage(context.getResources().getString(R.string.error_maximun_nine_photos, new Object[]{Integer.valueOf(maxNum)})).setPositiveButton(R.string.general_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Only position 0 is a header; every other position is a photo cell.
     */
    public int getItemViewType(int position) {
        if(position == 0){
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_PHOTO;
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        SquareRelativeLayout photoCell;

        PhotoViewHolder(View parent) {
            super(parent);
            this.photoCell = (SquareRelativeLayout)parent.findViewById(R.id.photo_cell);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View parent) {
            super(parent);
        }
    }

    /**
     * Receives taps on a photo image and changes to the selection, each identified by the photo's
     * path.
     */
    public interface OnPhotoActionListener {
        void onPhotoClick(int position, Photo photo, View targetView);

        void onPhotoSelected(String path);

        void onPhotoDeselected(String path);
    }
}
