/*
 * Presenter-side operations the channel editing screen uses to get its two tag adapters and drag
 * helper, and to save or pick tags.
 */
package cn.com.galvevio.sports.channel;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.res.mvp.BasePresenter;

public interface ChannelContract extends BasePresenter {
    ChannelTagAdapter getRecommendAdapter(ChannelType channel);

    ChannelTagAdapter getSelectedAdapter(ChannelType channel);

    ItemTouchHelper getItemTouchHelper();

    void saveChannels();

    void selectTag(int position);
}
