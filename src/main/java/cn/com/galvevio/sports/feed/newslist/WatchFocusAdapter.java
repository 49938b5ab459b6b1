/*
 * Feed adapter that syncs the author list of a leading subscribe item with authors pushed from
 * WatchFocusFragment. Subscribe items get the "kan_dian_menu" template and a holder bean that
 * shares the item's author list, so the in-place change made by sendData appears on the next
 * refresh.
 */
package cn.com.galvevio.sports.feed.newslist;

import android.content.Context;

import cn.com.galvevio.sports.feed.holder.WatchFocusSubcribeViewHolderBean;
import cn.com.galvevio.sports.feed.news.fragment.WatchFocusFragment;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeAuthorItemBean;
import cn.com.galvevio.sports.feed.subscribeAuthor.WatchSubscribeItemBean;

import com.base.aholder.AHolderBean;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.List;

public class WatchFocusAdapter extends NewsFeedAdapter implements WatchFocusFragment.AuthorDataListener{

    public WatchFocusAdapter(Context context) {
        super(context);
    }

    @Override
    public void sendData(List<SubscribeAuthorItemBean> data) {
        // 本地数据更新，更新第一个元素
        NewsDataItemBean subscribeBean = getItem(0);
        // Only position 0 is checked; if it is not a WatchSubscribeItemBean the data is ignored,
        // but the list is still refreshed.
        if (subscribeBean instanceof WatchSubscribeItemBean) {
            List<SubscribeAuthorItemBean> authors = ((WatchSubscribeItemBean) subscribeBean).authors;
            // Cleared in place rather than replaced, because transform hands this same list to
            // holder beans; null or empty data leaves it empty.
            authors.clear();
            if (data != null && data.size() > 0) {
                authors.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public String getItemViewHolderTag(NewsDataItemBean item) {
        if (item instanceof WatchSubscribeItemBean) {
            // Written onto the item itself, so it persists after this call.
            item.display_tpl = "kan_dian_menu";
        }

        return super.getItemViewHolderTag(item);
    }

    @Override
    public AHolderBean transform(String tag, NewsDataItemBean item) {
        AHolderBean holderBean = super.transform(tag, item);

        if ("kan_dian_menu".equals(tag)) {
            if (item instanceof WatchSubscribeItemBean) {
                holderBean = new WatchFocusSubcribeViewHolderBean();
                ((WatchFocusSubcribeViewHolderBean)holderBean).watchFocusAuthorList = ((WatchSubscribeItemBean) item).authors;
            }
        }

        return holderBean;
    }
}
