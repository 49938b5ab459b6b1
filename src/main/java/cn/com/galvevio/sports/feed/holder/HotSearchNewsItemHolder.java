/*
 * Renders one row of a ranked hot-news list: the 1-based rank in an italic asset font, coloured by
 * position, and the news item's short title. A tap routes to one of two video pages or to a
 * general news item, depending on the item's open type, and logs a click event with the item's id
 * and URL. onViewCreated loads the font and caches both views before show uses them.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.FeedUtil;
import cn.com.galvevio.sports.feed.news.bean.HotSearchNewsItemHolderBean;
import cn.com.galvevio.sports.model.NewsRouter;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.stat.SimaManager;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.HashMap;
import java.util.Map;

@AHolder(tag = "HOT_SEARCH_NEWS_ITEM")
public class HotSearchNewsItemHolder extends AHolderView<HotSearchNewsItemHolderBean> {

    private TextView indexTv;
    private TextView titleTv;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_search_hot, parent, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        indexTv = itemView.findViewById(R.id.tv_index);
        titleTv = itemView.findViewById(R.id.tv_hot_title);
        // The font is read from assets once per created view, not on every bind.
        Typeface typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-MediumItalic.ttf");
        indexTv.setTypeface(typeface);
    }

    @Override
    public void show(Context context, View itemView, HotSearchNewsItemHolderBean holderBean, int position, Bundle bundle) throws Exception {
        // Positions 0 to 2, shown as ranks 1 to 3, get the first colour; every later position gets
        // the grey. For example, position 2 shows "3" in the first colour, and position 3 shows
        // "4" in grey.
        if (position < 3) {
            indexTv.setTextColor(Color.parseColor("#ff3934"));
        } else {
            indexTv.setTextColor(Color.parseColor("#959595"));
        }
        indexTv.setText(String.valueOf(position + 1));

        NewsDataItemBean newsItem = holderBean.newsDataItemBean;
        // With a null item the title keeps the previous bind's text, and a tap does nothing.
        if(newsItem != null){
            titleTv.setText(newsItem.short_title);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newsItem != null) {
                    // Four open types share the first video route, which takes content_id as
                    // news_id plus mid. video_play_page uses another route with the same two
                    // values. Any other type is converted through FeedUtil and opened only when
                    // the conversion returns non-null.
                    if ("video".equals(newsItem.open_type)
                            || "weibo_video_hotrank".equals(newsItem.open_type)
                            || "miaopai_video".equals(newsItem.open_type)
                            || "weibo_video".equals(newsItem.open_type)) {
                        String url = "sinasports://blackvideo?news_id=" + newsItem.content_id + "&wb_mid=" + newsItem.mid;
                        ARouter.jump(itemView.getContext(), url);
                    } else if ("video_play_page".equals(newsItem.open_type)) {
                        String url = "sinasports://video.detail/new?mid=" + newsItem.mid + "&news_id=" + newsItem.content_id;
                        ARouter.jump(itemView.getContext(), url);
                    } else {
                        DisplayItem displayItem = FeedUtil.toDisplayItem(newsItem);
                        if (displayItem != null) {
                            NewsRouter.openItem(itemView.getContext(), null, displayItem);
                        }
                    }

                    // The click event is logged for every non-null item, whichever branch ran and
                    // whether or not anything was opened.
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", newsItem.content_id);
                    map.put("url", newsItem.url);
                    SimaManager.getInstance().sendEventWithAttrs("CL_search_hotnews",
                            "custom", "CLICK", "", "", "sinasports", map);
                }
            }
        });
    }
}
