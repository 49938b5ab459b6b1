/*
 * Shows a strip of photo thumbnails, binding each URL to a holder and flagging the one at
 * selectedPosition as selected. With no URL array the list is empty.
 */
package cn.com.galvevio.sports.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.PhotoGalleryViewHolder;

public class PhotoGalleryRecyclerAdapter extends RecyclerView.Adapter<PhotoGalleryViewHolder> {
    private String[] urls;
    private int selectedPosition;

    @Override
    public void onBindViewHolder(PhotoGalleryViewHolder holder, int position) {
        // The position stays within urls because getItemCount reports the length of the same
        // array.
        holder.bindPhoto(urls[position], position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return urls == null ? 0 : urls.length;
    }

    @Override
    public PhotoGalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_item, parent, false);
        return new PhotoGalleryViewHolder(itemView);
    }
}
