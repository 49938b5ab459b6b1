/*
 * Maps a native ad item onto a news feed item opened in a web view. A null ad gives null.
 */
package cn.com.galvevio.sports.utils;

import com.sydevo.sports.ad_sdk.util.NativeADItem;
import com.lorlator.trends.bean.NewsDataItemBean;

public class NativeAdConverter {
    public static NewsDataItemBean toNewsDataItem(NativeADItem nativeADItem) {
        if (nativeADItem == null) {
            return null;
        }
        NewsDataItemBean newsItemBean = new NewsDataItemBean();
        newsItemBean.url = nativeADItem.getUrl();
        newsItemBean.title = nativeADItem.getTitle();
        newsItemBean.short_title = newsItemBean.title;
        newsItemBean.categoryid = nativeADItem.getCategoryId();
        newsItemBean.image = nativeADItem.getImageUrl();
        newsItemBean.image_data = nativeADItem.getImageUrls();
        newsItemBean.short_summary = nativeADItem.getSummary();
        // Template ids pick the display template: 200 gives tpl_101, 64 gives tpl_301, 66 gives
        // tpl_403, 201 gives tpl_001, and 68 or any other id, including null, gives tpl_203.
        if ("200".equals(nativeADItem.getTemplateId())) {
            newsItemBean.display_tpl = "tpl_101";
        } else if ("64".equals(nativeADItem.getTemplateId())) {
            newsItemBean.display_tpl = "tpl_301";
        } else if ("66".equals(nativeADItem.getTemplateId())) {
            newsItemBean.display_tpl = "tpl_403";
        } else if ("68".equals(nativeADItem.getTemplateId())) {
            newsItemBean.display_tpl = "tpl_203";
        } else if ("201".equals(nativeADItem.getTemplateId())) {
            newsItemBean.display_tpl = "tpl_001";
        } else {
            newsItemBean.display_tpl = "tpl_203";
        }
        // Display '0' sets the 广告 tag. Any other value, including null, sets the tag to 'no'.
        if ("0".equals(nativeADItem.getDisplay())) {
            newsItemBean.content_tag = "广告";
        } else {
            newsItemBean.content_tag = "no";
        }
        newsItemBean.open_type = "webview";
        newsItemBean.uuid = nativeADItem.getUuid();
        return newsItemBean;
    }
}
