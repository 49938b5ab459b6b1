/*
 * Renders one feed row that shows a headline over three equal-height thumbnails, for either an ad
 * item or an ordinary news item. The view is inflated and its widgets bound once in onCreateView,
 * and show then picks showADFeed or showNews by the item's runtime type. Both paths share the same
 * steps for the recommend tag, the read-state title colour, the title fallback and the thumbnail
 * sizing. They differ only in the bottom badges: ads get a fixed ad label, while news items get
 * the image count and the comment count.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.DisplayADFeed;
import cn.com.galvevio.sports.parser.DisplayNews;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.util.HolderUtils;
import com.lorlator.util.StaticVariable;

import java.util.List;

@AHolder(tag = {"2", "64"})
public class NewsAlbumHolder extends AHolderView<DisplayNews> {
    public TextView recommend, title, len, count, type, tv_comment;
    public ImageView icon1, icon2, icon3;
    public ImageButton ic_dislike;

    // Read items get the lighter grey 0xff787878 and unread ones the darker 0xff404040, both fully
    // opaque, so visited rows stand out less.
    private int getTextColor(boolean isRead) {
        return isRead ? 0xff787878 : 0xff404040;
    }

    @Override
    protected void onViewCreated(View rootView) {

    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All widgets are looked up here on the freshly inflated view, which is why onViewCreated
        // has nothing left to do.
        View view = inflater.inflate(R.layout.item_news_album, container, false);
        recommend = (TextView) view.findViewById(R.id.tv_recommend);
        title = (TextView) view.findViewById(R.id.tv_title);
        tv_comment = (TextView) view.findViewById(R.id.tv_comment);
        icon1 = (ImageView) view.findViewById(R.id.iv_icon1);
        ic_dislike = (ImageButton) view.findViewById(R.id.ic_dislike);
        icon2 = (ImageView) view.findViewById(R.id.iv_icon2);
        icon3 = (ImageView) view.findViewById(R.id.iv_icon3);
        len = (TextView) view.findViewById(R.id.tv_len);
        count = (TextView) view.findViewById(R.id.tv_count);
        type = (TextView) view.findViewById(R.id.tv_type);
        return view;
    }

    @Override
    public void show(Context context, View rootView, DisplayNews baseNews, int position, Bundle savedInstanceState) {

        // A null item returns at once, so the row keeps whatever it showed before.
        if (baseNews == null) {
            return;
        }
        // The ad type is tested first, so an item that is a DisplayADFeed always gets the ad
        // layout rather than the news one.
        if (baseNews instanceof DisplayADFeed) {
            showADFeed((DisplayADFeed) baseNews);
        } else {
            showNews(baseNews);
        }
    }

    private void showADFeed(DisplayADFeed baseNews) {
        if (!TextUtils.isEmpty(baseNews.getRecommend())) {
            recommend.setVisibility(View.VISIBLE);
            recommend.setText(baseNews.getRecommend());
        } else {
            recommend.setVisibility(View.GONE);
        }
        title.setTextColor(getTextColor(StaticVariable.isReaded(baseNews.getUrl())));
        DisplayMetrics metrics = title.getResources().getDisplayMetrics();
        // Thumbnail height is 22% of the screen width less 40dp. On a 1080px-wide screen at
        // density 3 that is (1080 - 120) * 0.22 = 211.2, cut to 211px.
        int customerWidth = (int) ((metrics.widthPixels - 40 * metrics.density) * 0.22f);
        // The first non-empty of jktitle, stitle and title is shown, and title is used as the last
        // resort even when it is empty.
        if (!TextUtils.isEmpty(baseNews.getJktitle())) {
            title.setText(baseNews.getJktitle());
        } else if (!TextUtils.isEmpty(baseNews.getStitle())) {
            title.setText(baseNews.getStitle());
        } else {
            title.setText(baseNews.getTitle());
        }

        List<String> imgList = baseNews.getImages();
        // All three slots get the same height before any image is loaded, so the row keeps its
        // shape even when fewer than three images arrive.
        icon1.getLayoutParams().height = customerWidth;
        icon2.getLayoutParams().height = customerWidth;
        icon3.getLayoutParams().height = customerWidth;
        // Only the first three image URLs are used. A null list loads nothing, and any slot past
        // the list's size is not filled here.
        if (imgList != null) {
            if (imgList.size() > 0)
                HolderUtils.fillCellImg(icon1, imgList.get(0), true);
            if (imgList.size() > 1)
                HolderUtils.fillCellImg(icon2, imgList.get(1), true);
            if (imgList.size() > 2)
                HolderUtils.fillCellImg(icon3, imgList.get(2), true);
        }

        // Ads hide the image count and the comment count, and show the fixed 广告 (ad) label styled
        // with the ad colour and background.
        len.setVisibility(View.GONE);
        tv_comment.setVisibility(View.GONE);
        type.setVisibility(View.VISIBLE);
        type.setText("广告");
        type.setTextColor(type.getResources().getColor(R.color.tv_ad_t));
        type.setBackgroundResource(R.drawable.bg_newslist_ad);
    }

    private void showNews(DisplayNews baseNews) {
        if (!TextUtils.isEmpty(baseNews.getRecommend())) {
            recommend.setVisibility(View.VISIBLE);
            recommend.setText(baseNews.getRecommend());
        } else {
            recommend.setVisibility(View.GONE);
        }

        title.setTextColor(getTextColor(StaticVariable.isReaded(baseNews.getUrl())));
        DisplayMetrics metrics = title.getResources().getDisplayMetrics();
        int customerWidth = (int) ((metrics.widthPixels - 40 * metrics.density) * 0.22f);
        if (!TextUtils.isEmpty(baseNews.getJktitle())) {
            title.setText(baseNews.getJktitle());
        } else if (!TextUtils.isEmpty(baseNews.getStitle())) {
            title.setText(baseNews.getStitle());
        } else {
            title.setText(baseNews.getTitle());
        }

        List<String> imgList = baseNews.getImages();
        icon1.getLayoutParams().height = customerWidth;
        icon2.getLayoutParams().height = customerWidth;
        icon3.getLayoutParams().height = customerWidth;
        if (imgList != null) {
            if (imgList.size() > 0)
                HolderUtils.fillCellImg(icon1, imgList.get(0), true);
            if (imgList.size() > 1)
                HolderUtils.fillCellImg(icon2, imgList.get(1), true);
            if (imgList.size() > 2)
                HolderUtils.fillCellImg(icon3, imgList.get(2), true);
        }

        type.setVisibility(View.GONE);

        // The image-count badge appears only when images_len is non-zero.
        if (baseNews.getImages_len() == 0) {
            len.setVisibility(View.GONE);
        } else {
            len.setVisibility(View.VISIBLE);
            len.setText(String.valueOf(baseNews.getImages_len()));
        }

        // The comment badge is hidden when the total is empty or exactly "0"; otherwise it shows
        // getComment_wan_total followed by 评.
        if (TextUtils.isEmpty(baseNews.getComment_total()) || "0".equals(baseNews.getComment_total())) {
            tv_comment.setVisibility(View.GONE);
        } else {
            tv_comment.setVisibility(View.VISIBLE);
            tv_comment.setText(baseNews.getComment_wan_total() + "评");
        }
    }
}
