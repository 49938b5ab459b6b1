/*
 * Backs a three-column photo grid of at most nine photos, with a sentinel string after the photos
 * marking an add tile. getItemViewType sends the sentinel to the add layout and other strings to
 * PhotoItemViewHolder, whose close taps come back through onCloseClicked. setData and
 * onCloseClicked append the sentinel only while fewer than nine photos are held, and getData hides
 * it from callers.
 */
package cn.com.galvevio.sports.widget.dragrecycleview.photo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.listener.OnItemClickListener;
import cn.com.galvevio.sports.widget.dragrecycleview.ItemTouchHelperAdapter;

import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GridPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter, PhotoItemViewHolder.CloseCallback {
    public static final int ROW_PHOTO_COUNT = 3;
    public static final int MAX_PHOTO_COUNT = ROW_PHOTO_COUNT * ROW_PHOTO_COUNT;
    private static final String PLUS_PHOTO = "plus_photo";
    private static final int PLUS_ITEM = 0;
    private static final int PHOTO_ITEM = 1;
    private ArrayList<String> photoLinks = new ArrayList<>();
    OnItemClickListener recyclerViewItemClickListener;
    OnItemDeleteListener itemDeleteListener;

    /**
     * Returns a new list without the trailing sentinel when one is there, but returns the live
     * backing list when none is, as with nine photos.
     */
    public ArrayList<String> getData(){
        if(!photoLinks.isEmpty() && PLUS_PHOTO.equals(photoLinks.get(photoLinks.size()-1))){
            ArrayList<String> list = new ArrayList<>();
            list.addAll(photoLinks.subList(0, photoLinks.size()-1));
            return list;
        } else {
            return photoLinks;
        }
    }

    public List<String> getFullData(){
        return photoLinks;
    }

    @Override
    public int getItemCount() {
        return photoLinks.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(!photoLinks.isEmpty() && !PLUS_PHOTO.equals(photoLinks.get(position))){
            return PHOTO_ITEM;
        }
        return PLUS_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof PhotoItemViewHolder){
            PhotoItemViewHolder itemViewHolder = (PhotoItemViewHolder) holder;
            itemViewHolder.show(position, photoLinks.get(position));
        }
        // The click reports the position captured at this bind; later list changes reach it only
        // once the item is rebound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerViewItemClickListener != null) {
                    recyclerViewItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Ignores out-of-range positions, removes the photo and reports its index to the delete
     * listener. It then restores the add tile for a grid that was full: nine photos minus one
     * leaves eight and no sentinel, so one is appended. If the sentinel is already last, only the
     * removal happens.
     */
    @Override
    public void onCloseClicked(int position) {
        if(photoLinks == null || photoLinks.isEmpty() || position < 0 || position >= photoLinks.size()){
            return;
        }
        photoLinks.remove(position);
        if(itemDeleteListener != null){
            itemDeleteListener.onItemDelete(position);
        }
        if(!photoLinks.get(photoLinks.size()-1).equals(PLUS_PHOTO)){
            if(photoLinks.size() == MAX_PHOTO_COUNT - 1){
                photoLinks.add(PLUS_PHOTO);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if(viewType == PHOTO_ITEM){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_photo_item, parent, false);
            setLayoutWidthAndHeight(parent, view);
            return new PhotoItemViewHolder(view, this);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_photo_add_item, parent, false);
            setLayoutWidthAndHeight(parent, view);
            return new RecyclerView.ViewHolder(view){};
        }
    }

    private void setLayoutWidthAndHeight(ViewGroup parent, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Square cell side is the screen width less dip2px of 33, split three ways; with 1080 and
        // 99 px this gives (1080 - 99) / 3 = 327.
        int width = (ScreenUtils.getScreenWidth(view.getContext()) - DensityUtil.dip2px(parent.getContext(), 33)) / 3;
        layoutParams.width = layoutParams.height = width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Remove-then-insert shifts the items in between: moving 0 to 2 in [a, b, c] gives [b, c, a].
     * No change notification is sent here.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        String photoLink = photoLinks.get(fromPosition);
        photoLinks.remove(fromPosition);
        photoLinks.add(toPosition, photoLink);
    }

    /**
     * With nine photos every cell can drag. Otherwise the last position, the add tile, is locked,
     * for example position 4 of four photos plus the sentinel.
     */
    @Override
    public boolean shouldDisableDrag(int position) {
        if (getData().size() == MAX_PHOTO_COUNT) {
            return false;
        }
        if (position == photoLinks.size() - 1) {
            return true;
        }
        return false;
    }

    public void setDefaultData(){
        photoLinks.clear();
        photoLinks.add(PLUS_PHOTO);
        notifyDataSetChanged();
    }

    /**
     * Null or empty input leaves only the add tile, and nine or more keeps the first nine without
     * it. Shorter lists get the tile appended, so three photos give four items.
     */
    public void setData(List<String> list){
        photoLinks.clear();
        if(list == null || list.isEmpty()){
            photoLinks.add(PLUS_PHOTO);
        } else if (list.size() >= MAX_PHOTO_COUNT){
            photoLinks.addAll(list.subList(0,9));
        } else{
            photoLinks.addAll(list);
            photoLinks.add(PLUS_PHOTO);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        recyclerViewItemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener){
        itemDeleteListener = listener;
    }

    public interface OnItemDeleteListener{
        void onItemDelete(int position);
    }

}
