/*
 * Adapter that fills a horizontally looping strip with avatar images. setData copies the list.
 * getItemCount reports Integer.MAX_VALUE whenever at least one avatar exists, and onBindViewHolder
 * maps each position back onto the list with a modulo so the avatars repeat. Each holder loads its
 * avatar URL into a rounded image through the shared image loader. Only position 0 gets the
 * configurable left margin.
 */
package com.sina.wbsupergroup.card.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.card.sdk.model.CardAvatar;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.utils.MarginUtils;
import com.sina.wbsupergroup.widget.rounded.RoundedImageView;
import com.sina.weibo.wcff.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class LoopCardContainerAdapter extends RecyclerView.Adapter<LoopCardContainerAdapter.AvatarViewHolder> {

    private List<CardAvatar> mAvatars = new ArrayList<>();
    private Context mContext;
    /**
     * Left margin for position 0 only. It starts at 10dp in pixels until setMarginLeft replaces
     * it, and a new value applies from the next bind.
     */
    private int marginLeft = DeviceInfo.convertDpToPx(10);

    public LoopCardContainerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // An empty list must report 0 items, because binding would otherwise compute position % 0.
        if (mAvatars.size() <= 0) {
            return 0;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setData(List<CardAvatar> avatars) {
        // A null list is ignored and the current avatars stay. An empty list clears them, and the
        // count drops to 0.
        if (null == avatars) {
            return;
        }
        mAvatars.clear();
        mAvatars.addAll(avatars);
        notifyDataSetChanged();
    }

    public void setMarginLeft(int left) {
        marginLeft = left;
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarViewHolder holder, int position) {
        // Example: with 3 avatars, position 7 shows the avatar at index 1, since 7 % 3 = 1.
        holder.update(mAvatars.get(position % mAvatars.size()));
        // Margins are set on every bind, not only the first one, so a recycled holder that once
        // showed position 0 loses its left margin again.
        if (position == 0) {
            int margins[] = {marginLeft, DeviceInfo.convertDpToPx(25)};
            MarginUtils.setMarginLR(holder.itemView, margins);
        } else {
            int margins[] = {0, DeviceInfo.convertDpToPx(25)};
            MarginUtils.setMarginLR(holder.itemView, margins);
        }
    }

    @NonNull
    @Override
    public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_avatar_layout, parent, false);
        return new AvatarViewHolder(itemView);
    }

    class AvatarViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView iv;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
        }

        public void update(CardAvatar avatar) {
            if (null == avatar) {
                return;
            }
            ImageLoaderHelper.getInstance().getImageLoader().with(mContext).url(avatar.getAvatarUrl()).into(iv);
        }
    }
}
