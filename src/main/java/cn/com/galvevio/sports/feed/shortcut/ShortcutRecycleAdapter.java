/*
 * Adapter for the horizontal shortcut list that picks a holder tag for each item and copies the
 * item into the matching holder bean.
 */
package cn.com.galvevio.sports.feed.shortcut;

import android.content.Context;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.trends.bean.ShortcutItemBean;

public class ShortcutRecycleAdapter extends ARecyclerViewHolderAdapter<ShortcutItemBean> {
    ShortcutRecycleAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(ShortcutItemBean item) {
        // open_type "super_group" selects the super-group holder and every other value the
        // quick-feed holder; each returned tag matches an @AHolder tag in this package.
        if (item.open_type.equals("super_group")) {
            return "TPL_SEARCH_SUPER_GROUP";
        } else {
            return "TPL_QUICK_FEED";
        }
    }

    @Override
    public AHolderBean transform(String tag, ShortcutItemBean data) {
        // Any tag other than the two handled below returns null.
        AHolderBean holderBean = null;

        if (tag.equals("TPL_QUICK_FEED")) {
            // All six fields are copied as they are.
            holderBean = new ShortcutItemHolder.ShortcutItemViewHolderBean();

            ((ShortcutItemHolder.ShortcutItemViewHolderBean) holderBean).url = data.url;
            ((ShortcutItemHolder.ShortcutItemViewHolderBean) holderBean).open_type = data.open_type;
            ((ShortcutItemHolder.ShortcutItemViewHolderBean) holderBean).open_id = data.open_id;
            ((ShortcutItemHolder.ShortcutItemViewHolderBean) holderBean).name = data.name;
            ((ShortcutItemHolder.ShortcutItemViewHolderBean) holderBean).img = data.img;
            ((ShortcutItemHolder.ShortcutItemViewHolderBean) holderBean).fid = data.fid;
        } else if (tag.equals("TPL_SEARCH_SUPER_GROUP")) {
            // For super groups the item's url is stored as topic_id and img as pic;
            // SuperGroupSearchItemHolder trims topic_id at the first colon when clicked.
            holderBean = new SuperGroupSearchItemHolder.SuperGroupSearchItemHolderBean();
            ((SuperGroupSearchItemHolder.SuperGroupSearchItemHolderBean) holderBean).name = data.name;
            ((SuperGroupSearchItemHolder.SuperGroupSearchItemHolderBean) holderBean).pic = data.img;
            ((SuperGroupSearchItemHolder.SuperGroupSearchItemHolderBean) holderBean).topic_id = data.url;
        }


        return holderBean;
    }

}
