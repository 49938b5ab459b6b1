/*
 * Adapter behind the staggered video grid. Every item uses the one view-holder tag ID_OLY_MIAOPAI,
 * list beans are passed to the holders unchanged, OlyViewHolderManager supplies the holder setup,
 * and each holder receives the display type in a Bundle under key_type. Tapping an item opens the
 * player with the block of up to 20 items that contains it.
 */
package cn.com.galvevio.sports.oly_vedio;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.com.galvevio.sports.adapter.BaseAppRecyclerViewHolderAdapter;
import cn.com.galvevio.sports.oly_vedio.bean.OlyMiaopaiListItemBean;
import cn.com.galvevio.sports.utils.JumpUtil;

import com.base.adapter.MyRecyclerHolder;
import com.base.adapter.ViewHolderConfig;
import com.base.bean.BaseViewHolderBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class OlyMiaopaiAdapter extends BaseAppRecyclerViewHolderAdapter<OlyMiaopaiListItemBean> {
    int mType = OlyMiaoPaiListFragment.TYPE_MIAOPAI;

    public OlyMiaopaiAdapter(Context context, int type) {
        super(context);
        mType = type;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (holder != null && holder.itemView != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this row was bound, read against the
                    // current bean list at click time.
                    List<OlyMiaopaiListItemBean> mBeanList = getBeanList();
                    if (v.getContext() != null && mBeanList != null) {

                        // Copying into a new ArrayList gives the Intent a Serializable list;
                        // subList alone returns a view backed by mBeanList.
                        List<OlyMiaopaiListItemBean> temp = new ArrayList<>();
                        if (position > -1) {
                            // 取当前位置所在的每20条一页的区间
                            int s = position / 20 * 20;
                            int e = (position / 20 + 1) * 20;
                            if (e > mBeanList.size()) {
                                e = mBeanList.size();
                            }
                            temp.addAll(mBeanList.subList(s, e));
                        }

                        if (temp != null && temp.size() > 0) {
                            v.getContext().startActivity(
                                    JumpUtil.startMiaoPaiListPlay(v.getContext(), position, (Serializable) temp));
                        }
                    }
                }
            });
        }
    }

    /**
     * Appends the single tag this adapter uses to the caller's list and returns that same list.
     */
    public LinkedList<String> getTypeViewHolders(LinkedList<String> viewTypeList) {
        viewTypeList.add("ID_OLY_MIAOPAI");
        return viewTypeList;
    }

    @Override
    public ViewHolderConfig getViewHolderConfig() {
        return new OlyViewHolderManager();
    }

    @Override public String getItemViewHolderTag(OlyMiaopaiListItemBean sourceData) {
        return "ID_OLY_MIAOPAI";
    }

    @Override public BaseViewHolderBean transform(String viewHolderTag, OlyMiaopaiListItemBean sourceBean) {
        return sourceBean;
    }

    /**
     * Every holder gets the same Bundle content, the display type fixed when the adapter was
     * built.
     */
    @Override public Bundle getViewHolderShowBundle(String viewHolderTag) {
        Bundle b = new Bundle(1);

        b.putInt("key_type", mType);

        return b;
    }
}
