/*
 * RecyclerView adapter that shows one full-size AutoPlayTextureView for each MediaDataObject.
 * setData replaces the adapter's own copy of the list and rebinds every row, and each bind
 * attaches the play listener and the media data to the holder's container.
 */
package com.sina.wbsupergroup.video.autoplay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.weibo.wcff.WeiboContext;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoListItemHolder> {
    /**
     * The adapter owns this list; setData copies into it, so later changes to the caller's list do
     * not show until setData is called again.
     */
    private List<MediaDataObject> videoListItems = new ArrayList<>();
    private AutoPlayTextureView.OnAutoPlayListener mAutoPlayListener;
    private WeiboContext mContext;

    public VideoListAdapter(WeiboContext context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return videoListItems.size();
    }

    /**
     * A null list clears the adapter, giving zero items. notifyDataSetChanged then rebinds every
     * visible row.
     */
    public void setData(List<MediaDataObject> data) {
        videoListItems.clear();
        if (data != null) {
            videoListItems.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnVideoPlayListener(AutoPlayTextureView.OnAutoPlayListener autoPlayListener) {
        mAutoPlayListener = autoPlayListener;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoListItemHolder holder, int position) {
        if (holder != null) {
            if (mAutoPlayListener != null) {
                // This runs on every bind, including rebinds of recycled holders, so the same
                // listener is added to a container again each time.
                holder.mContainer.addAutoListener(mAutoPlayListener);
            }
            MediaDataObject mediaDataObject = videoListItems.get(position);
            holder.mContainer.setMediaData(mediaDataObject);
        }
    }

    @NonNull
    @Override
    public VideoListItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent but does not attach to it, so the parent's layout params apply;
        // the inflater uses the context's activity.
        View view = LayoutInflater.from(mContext.getActivity()).inflate(R.layout.video_list_item, parent, false);
        return new VideoListItemHolder(view, parent == null ? 0 : parent.getMeasuredWidth(), parent == null ? 0 : parent.getMeasuredHeight());
    }

    class VideoListItemHolder extends RecyclerView.ViewHolder {
        AutoPlayTextureView mContainer;

        /**
         * The container is stretched to fill the item only when the item view belongs to an
         * activity; otherwise it keeps the layout's params.
         */
        public VideoListItemHolder(View itemView, int screenWidth, int screenHeight) {
            super(itemView);
            mContainer = itemView.findViewById(R.id.video_container);
            if(itemView == null){
                return;
            }
            Activity activity = Utils.getActivityFromView(itemView);
            if(activity == null){
                return;
            }
            mContainer.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }


}
