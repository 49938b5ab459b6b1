/*
 * View holder for one photo cell. show loads the image with Glide and records the cell's position,
 * and the close button reports that recorded position to the CloseCallback, which GridPhotoAdapter
 * implements.
 */
package cn.com.galvevio.sports.widget.dragrecycleview.photo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PhotoItemViewHolder extends RecyclerView.ViewHolder {
    private ImageView photoView;
    private CloseCallback callback;
    /**
     * Set by show, so a close tap before the first show reports 0.
     */
    private int position;
    private Context context;

    public PhotoItemViewHolder(@NonNull View itemView, CloseCallback callback) {
        super(itemView);
        this.callback = callback;
        context = itemView.getContext();
        photoView = itemView.findViewById(R.id.iv_photo);
        itemView.findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoItemViewHolder.this.callback.onCloseClicked(position);
            }
        });
    }

    public void show(int position, String photoLink){
        this.position = position;
        // DiskCacheStrategy.DATA caches the fetched source data rather than decoded results, and
        // the same drawable serves as both placeholder and error image.
        Glide.with(context)
                .load(photoLink)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.ic_default_icon)
                .error(R.drawable.ic_default_icon)
                .into(photoView);
    }

    interface CloseCallback{
        void onCloseClicked(int position);
    }

}
