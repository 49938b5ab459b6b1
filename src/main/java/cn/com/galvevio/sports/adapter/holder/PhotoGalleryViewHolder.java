/*
 * Binds one photo cell of a picker grid: the image loads from a URL, and a border view marks
 * whether the cell is selected.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;

import com.bumptech.glide.Glide;

/**
 * @description: 照片选择展示view
 */
public class PhotoGalleryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Taken once from the item view; every later Glide load is tied to it.
     */
    private Context context;

    private ImageView photoIv;
    private ImageView selectedBorderIv;

    public PhotoGalleryViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();

        photoIv = itemView.findViewById(R.id.iv_photo);
        selectedBorderIv = itemView.findViewById(R.id.iv_selected_border);
    }

    /**
     * A failed load shows ic_default_icon. The border visibility is set on every bind, so a reused
     * cell never keeps the selection state of its previous photo.
     */
    public void bindPhoto(String url, boolean isSelected) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .error(R.drawable.ic_default_icon)
                .into(photoIv);

        selectedBorderIv.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }
}
