/*
 * Supplies one MbSubFragment page per MbSubItem to a ViewPager, passing each fragment its item and
 * the current message type as arguments. setItems replaces the list and refreshes the pager. The
 * message type is copied into the arguments only when a page is created, so setPushMsgType should
 * be called before pages are built. Created fragments are remembered by position so callers can
 * reach them through getChildFragment.
 */
package com.sina.wbsupergroup.display.messagebox.manager;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sina.wbsupergroup.display.messagebox.model.MbSubItem;
import com.sina.wbsupergroup.display.messagebox.subPage.MbSubFragment;
import com.sina.wbsupergroup.foundation.business.base.BusinessContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagePageAdapter extends FragmentStatePagerAdapter {

    private List<MbSubItem> mItems = new ArrayList<>();
    private String msgType;

    /**
     * Keyed by page position. A later getItem for the same position replaces the entry, and
     * positions never created return null.
     */
    private Map<Integer, MbSubFragment> mbSubFragments = new HashMap<>();

    private BusinessContext mContext;

    public MessagePageAdapter(@NonNull BusinessContext context, FragmentManager fm) {
        super(fm);
        this.mContext = context;
    }

    public MbSubFragment getChildFragment(int position) {
        return mbSubFragments.get(position);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        MbSubItem item = mItems.get(position);

        if (position >= mItems.size()) {
            return new Fragment();
        }

        if (item == null) {
            return new Fragment();
        }

        MbSubFragment mbSubFragment = new MbSubFragment();
        mbSubFragment.setContext(mContext);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", item);
        // Copied at creation, so a later setPushMsgType does not reach fragments that already
        // exist.
        bundle.putString("msg_type", msgType);
        mbSubFragment.setArguments(bundle);

        mbSubFragments.put(position, mbSubFragment);
        return mbSubFragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The default reports every page as unchanged, so notifyDataSetChanged does not rebuild
        // pages that are already attached.
        return super.getItemPosition(object);
    }

    /**
     * The list is kept by reference, not copied.
     */
    public void setItems(@NonNull List<MbSubItem> mItems) {
        this.mItems = mItems;
        notifyDataSetChanged();
    }

    public void setPushMsgType(String pushMsgType) {
        this.msgType = pushMsgType;
    }

}
