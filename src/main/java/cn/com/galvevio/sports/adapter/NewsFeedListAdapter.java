/*
 * Extends BaseScrollMonitorAdapter and draws each DisplayItem through NewsAdapterUtils in one of
 * two layouts. One is a three-picture album row; the other is the ordinary news row, which also
 * serves clear and ad-feed items. getItemViewType and getView rely on the same type test, so a
 * row's layout and its holder class always match. An optional ad picture is put on the first plain
 * news row, and every drawn row is passed to recordItemMeasure.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.NewsAlbumHolder2;
import cn.com.galvevio.sports.adapter.holder.NewsHolder2;
import cn.com.galvevio.sports.parser.DisplayADFeed;
import cn.com.galvevio.sports.parser.DisplayClear;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.utils.AppUtils;

import com.base.adapter.BaseScrollMonitorAdapter;

import java.util.List;

/**
 * The news feed list of the project and subject screens. Each row is a DisplayItem whose data is a
 * DisplayNews, DisplayClear or DisplayADFeed (NewsProjectParser.getFeed), drawn by NewsAdapterUtils.
 * An album news (category "2" with images) uses the three-picture row.
 */
public class NewsFeedListAdapter extends BaseScrollMonitorAdapter<DisplayItem> {

    /**
     * These are view type indices and must stay below getViewTypeCount, which is 2.
     */
    private static final int TYPE_NEWS = 0;
    private static final int TYPE_ALBUM = 1;

    /** The feed's word-chain ad picture, shown as the ad tag of the first news row. */
    private String mFirstNewsADUrl;

    public NewsFeedListAdapter(Context context) {
        super(context);
    }

    public void setList(List<DisplayItem> list) {
        reset(list);
        notifyDataSetChanged();
    }

    public void addList(List<DisplayItem> list) {
        addAll(list);
        notifyDataSetChanged();
    }

    public List<DisplayItem> getList() {
        return getDataList();
    }

    public void setFirstNewsADUrl(String url) {
        mFirstNewsADUrl = url;
        // Changing the picture redraws the list, so the first news row picks it up.
        notifyDataSetChanged();
    }

    @Override
    public DisplayItem getItem(int position) {
        // Positions outside the list (the load-more footer) give null.
        return position >= 0 && position < getCount() ? getDataList().get(position) : null;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        DisplayItem item = getItem(position);
        // Clear and ad-feed items never become albums, even though they pass the DisplayNews test.
        // For example, a plain news with category "2" and a non-null image list gives TYPE_ALBUM,
        // while category "1" gives TYPE_NEWS.
        if (item != null && item.getData() instanceof DisplayNews) {
            DisplayNews news = (DisplayNews) item.getData();
            if (!(news instanceof DisplayClear) && !(news instanceof DisplayADFeed)
                    && "2".equals(news.getCategoryid()) && news.getImages() != null) {
                return TYPE_ALBUM;
            }
        }
        return TYPE_NEWS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // The holder helpers store the holder as the view's tag.
        if (convertView == null) {
            if (type == TYPE_ALBUM) {
                convertView = mInflater.inflate(R.layout.item_news_album, parent, false);
                NewsAdapterUtils.getNewsAlbumHolder(convertView);
            } else {
                convertView = mInflater.inflate(R.layout.item_news_content, parent, false);
                NewsAdapterUtils.getNewsHolder(convertView);
            }
        }
        Object data = getItem(position).getData();
        // The cast needs no check, because getItemViewType only returns TYPE_ALBUM for a
        // DisplayNews.
        if (type == TYPE_ALBUM) {
            NewsAdapterUtils.setNewsAlbumView((DisplayNews) data, (NewsAlbumHolder2) convertView.getTag());
        } else {
            NewsHolder2 holder = (NewsHolder2) convertView.getTag();
            // Clear and ad-feed are tested before plain DisplayNews, so each reaches its own
            // setter.
            if (data instanceof DisplayClear) {
                NewsAdapterUtils.setNewsClearView((DisplayClear) data, holder);
            } else if (data instanceof DisplayADFeed) {
                NewsAdapterUtils.setNewsView((DisplayADFeed) data, holder);
            } else if (data instanceof DisplayNews) {
                NewsAdapterUtils.setNewsView((DisplayNews) data, holder);
                // setNewsView hides the ad tag first, so only the first news row shows the feed ad.
                if (!TextUtils.isEmpty(mFirstNewsADUrl) && position == getFirstNewsPosition()) {
                    holder.ad_tag.setVisibility(View.VISIBLE);
                    AppUtils.setIcon(mFirstNewsADUrl, holder.ad_tag, AppUtils.PIC_TYPE.NEWS_PIC);
                }
            }
        }
        // recordItemMeasure receives every bound row, whichever layout drew it.
        recordItemMeasure(position, convertView, parent);
        return convertView;
    }

    /**
     * Scans from the top on every call. It returns -1 when there is no plain news, which never
     * equals a row position, so no row then shows the ad.
     */
    private int getFirstNewsPosition() {
        for (int i = 0; i < getCount(); i++) {
            Object data = getItem(i).getData();
            if (data instanceof DisplayNews && !(data instanceof DisplayClear) && !(data instanceof DisplayADFeed)) {
                return i;
            }
        }
        return -1;
    }
}
