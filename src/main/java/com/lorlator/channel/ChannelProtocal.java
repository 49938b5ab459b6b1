/*
 * The presenter supplies the drag helper and the adapters for both lists, and it saves the order.
 * The view exposes its context, closing, the exit lock and the update of the selected text.
 */
package com.lorlator.channel;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.base.mvp.IBasePresenter;

/**
 * Contract between ChannelActivity and ChannelPresenter.
 */
public interface ChannelProtocal {

    interface IChannelView {
        Context getContext();

        void finish();

        /**
         * false while a channel is being dragged, so the screen is not left mid-drag.
         */
        void setAllowExit(boolean isAllow);

        void selectChangeText(View selectedView);
    }

    interface IChannelPresenter extends IBasePresenter {
        /**
         * The view gets its drag helper from the presenter, so dragging and the exit lock are
         * driven from the same place.
         */
        ItemTouchHelper getItemTouchHelper();

        ChannelTagAdapter getMoreTagAdapter(ChannelType channelType);

        ChannelTagAdapter getMyTagAdapter(ChannelType channelType);

        void setCurrChannelIndex(int index);

        /**
         * Stores the user's channel order for this type and posts the change event.
         */
        void updateLocalChannels();
    }
}
