/*
 * Holds highlight items converted from news beans; setWonderfulItemList rebuilds the whole list by
 * copying each bean field by field.
 */
package cn.com.galvevio.sports.match.holder.bean;

import android.text.TextUtils;

import com.lorlator.trends.bean.NewsDataItemBean;

import com.base.aholder.AHolderBean;

import java.util.ArrayList;

public class WonderfulHolderBean extends AHolderBean {
    public ArrayList<WonderfulItem> mWonderfulItemList;

    public static class WonderfulItem {
        public String title;
        public String imageUrl;
        public String url;
        public String openType;
        public String contentId;
    }

    /**
     * Replaces the list with a new one on every call, so a null argument leaves it empty rather
     * than null or stale.
     */
    public void setWonderfulItemList(ArrayList<NewsDataItemBean> beans) {
        mWonderfulItemList = new ArrayList<>();
        if (beans == null) {
            return;
        }
        for (int i = 0; i < beans.size(); i++) {
            NewsDataItemBean newsBean = beans.get(i);
            WonderfulItem item = new WonderfulItem();
            // Uses short_title when title is null or empty; for example, title "" with short_title
            // "Goal" gives "Goal".
            item.title = TextUtils.isEmpty(newsBean.title) ? newsBean.short_title : newsBean.title;
            item.url = newsBean.url;
            item.imageUrl = newsBean.image;
            item.openType = newsBean.open_type;
            item.contentId = newsBean.content_id;
            mWonderfulItemList.add(item);
        }
    }
}
