/*
 * Declares the view side of a screen that shows a list of channels, each backed by a card-list
 * fragment in a ViewPager. The view binds channel and card data with a selected index and reports
 * the current container id, index and fragment. It also accepts the listeners and switches that it
 * hands down to the per-channel fragments.
 */
package com.sina.wbsupergroup.card.supertopic;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sina.wbsupergroup.card.fragment.PageBaseFragment;
import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.card.sdk.model.ChannelList;

public interface ImmersiveChannelContract {
    interface View {
        void bindData(ChannelList channelList, CardList cardList, int index);
        void clear();
        String getCurrentContainerId();

        int getCurrentIndex();

        void setPulldownListener(ImmersiveSubFragmentClient.PulldownListener listener);
        void refreshChannelView(boolean reqChannel);
        void setTitleHeight(int titleHeight);

        void setChannelViewArgs(Bundle bundle);

        void setDataListener(PageBaseFragment.OutputRequestResult listener);

        void enablePullRefresh(boolean enable);


        void supportFragment(boolean support);

        Fragment currentFragment();

        void setPageChangeListener(ViewPager.OnPageChangeListener listener);

        void setExtBundle(Bundle extBundle);

    }
}
