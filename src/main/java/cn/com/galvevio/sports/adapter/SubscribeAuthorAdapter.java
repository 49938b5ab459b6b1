/*
 * Recycler adapter that turns each subscribed-author item into a holder bean for one row type:
 * every model gets the same tag, and transform copies the author's intro, name, picture, follow
 * status, id and tip flag into a new bean.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;

import cn.com.galvevio.sports.adapter.holder.SubscribeAuthorHolder;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeAuthorItemBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class SubscribeAuthorAdapter extends ARecyclerViewHolderAdapter<SubscribeAuthorItemBean> {

    private static final String KIND_DIAN_AUTHOR_ITEM = "kan_dian_author_item";

    public SubscribeAuthorAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(SubscribeAuthorItemBean model) {
        // Every item maps to this single tag, so the list has one row type whatever the model
        // holds.
        return KIND_DIAN_AUTHOR_ITEM;
    }

    @Override
    public AHolderBean transform(String holderTag, SubscribeAuthorItemBean model) {
        // Starts as null, so a tag other than the constant returns null instead of a bean.
        AHolderBean ahb = null;
        if (KIND_DIAN_AUTHOR_ITEM.equals(holderTag)) {
            SubscribeAuthorHolder.SubscribeAuthorItemViewHolderBean bean = new SubscribeAuthorHolder.SubscribeAuthorItemViewHolderBean();
            bean.intro = model.intro;
            bean.name = model.name;
            bean.pic = model.pic;
            bean.status = model.status;//状态 是否关注
            bean.uid = model.uid;//用户ID
            bean.isTip = model.isTip;
            ahb = bean;
        }
        return ahb;
    }
}
