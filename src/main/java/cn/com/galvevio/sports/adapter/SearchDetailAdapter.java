/*
 * Binds search results to list rows, choosing one of three row layouts from each item's category
 * id: "1" gives a single-image row, "2" a three-image album row, and "3" another single-image row.
 * getView reuses a recycled row only when its tag is the holder subtype for that layout; otherwise
 * it inflates a fresh layout and caches its views in a holder set as the tag. After the
 * category-specific images are set, shared code fills the title, media and date through the base
 * holder fields.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.SearchData;
import cn.com.galvevio.sports.utils.AppUtils;

import custom.android.util.Config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchDetailAdapter extends BaseSprotAdapter<SearchData> {

    private Context mContext;
    private LayoutInflater mInflater;

    // 1 新闻
    // 2 图集
    // 3 赛程
    public static final int DISPLAY_NEWS = 0;

    /**
     * The inflater is taken once from the given context and reused for every row inflated later.
     */
    public SearchDetailAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchData itemBean = getItem(position);

        // A null item gets an empty placeholder view instead of a bound row.
        if (itemBean == null) {
            return new View(mContext);
        }
        ViewHolder mHolder = null;

        if (itemBean.getCategoryid().equals("1")) {

            // A recycled row is reused only if its tag is a NewsViewHolder; a row built for
            // another category, or one with no tag, fails the instanceof check and a new layout is
            // inflated.
            if (convertView == null || (convertView != null && !(convertView.getTag() instanceof NewsViewHolder))) {
                NewsViewHolder newsViewHolder = new NewsViewHolder();
                convertView = mInflater.inflate(R.layout.item_search_detail_news, null);
                newsViewHolder.newsImg = (ImageView) convertView.findViewById(R.id.iv_search_detail_img);

                mHolder = newsViewHolder;
                mHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                mHolder.datetime = (TextView) convertView.findViewById(R.id.tv_search_detail_date);
                mHolder.media = (TextView) convertView.findViewById(R.id.tv_search_detail_media);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            AppUtils.setIcon(itemBean.getImg(), ((NewsViewHolder) mHolder).newsImg, AppUtils.PIC_TYPE.NEWS_PIC);
        } else if (itemBean.getCategoryid().equals("2")) {

            // Same reuse rule as the news branch, keyed on AlbumViewHolder.
            if (convertView == null || (convertView != null && !(convertView.getTag() instanceof AlbumViewHolder))) {
                AlbumViewHolder albumHolder = new AlbumViewHolder();
                convertView = mInflater.inflate(R.layout.item_search_detail_album, null);
                albumHolder.albumImg1 = (ImageView) convertView
                        .findViewById(R.id.iv_search_detail_img1);
                albumHolder.albumImg2 = (ImageView) convertView
                        .findViewById(R.id.iv_search_detail_img2);
                albumHolder.albumImg3 = (ImageView) convertView
                        .findViewById(R.id.iv_search_detail_img3);
                // 将图片的高度设为可用宽度的22%
                DisplayMetrics dm = convertView.getResources().getDisplayMetrics();
                // Each album image is 22% of the screen width less 40dp; for example 1080 px at
                // density 3 gives 1080 - 120 = 960, and 960 × 0.22 = 211.2, truncated to 211 px.
                float width = dm.widthPixels - 40 * dm.density;
                int height = (int) (width * 0.22f);
                albumHolder.albumImg1.getLayoutParams().height = height;
                albumHolder.albumImg2.getLayoutParams().height = height;
                albumHolder.albumImg3.getLayoutParams().height = height;

                mHolder = albumHolder;
                mHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                mHolder.datetime = (TextView) convertView.findViewById(R.id.tv_search_detail_date);
                mHolder.media = (TextView) convertView.findViewById(R.id.tv_search_detail_media);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            List<String> images = itemBean.getImages();
            // A null image list is treated as size 0, so all three slots are cleared below.
            int size = 0;
            if (images != null) {
                size = images.size();
            }

            if (images != null && size > 0) {
                // Each slot shows the image at its index if the list is long enough and is
                // otherwise cleared with a null drawable, so a recycled row never keeps pictures
                // from an earlier item.
                AppUtils.setIcon(images.get(0), ((AlbumViewHolder) mHolder).albumImg1, AppUtils.PIC_TYPE.NEWS_PIC);
            } else {
                ((AlbumViewHolder) mHolder).albumImg1.setImageDrawable(null);
            }
            if (images != null && size > 1) {
                AppUtils.setIcon(images.get(1), ((AlbumViewHolder) mHolder).albumImg2, AppUtils.PIC_TYPE.NEWS_PIC);
            } else {
                ((AlbumViewHolder) mHolder).albumImg2.setImageDrawable(null);
            }
            if (images != null && size > 2) {
                AppUtils.setIcon(images.get(2), ((AlbumViewHolder) mHolder).albumImg3, AppUtils.PIC_TYPE.NEWS_PIC);
            } else {
                ((AlbumViewHolder) mHolder).albumImg3.setImageDrawable(null);
            }
        } else if (itemBean.getCategoryid().equals("3")) {
            // Same reuse rule, keyed on MatchViewHolder.
            if (convertView == null || (convertView != null && !(convertView.getTag() instanceof MatchViewHolder))) {
                MatchViewHolder matchViewHolder = new MatchViewHolder();
                convertView = mInflater.inflate(R.layout.item_search_detail_match, null);
                matchViewHolder.matchImg = (ImageView) convertView.findViewById(R.id.iv_search_detail_img);

                mHolder = matchViewHolder;
                mHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                mHolder.datetime = (TextView) convertView.findViewById(R.id.tv_search_detail_date);
                mHolder.media = (TextView) convertView.findViewById(R.id.tv_search_detail_media);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            AppUtils.setIcon(itemBean.getImg(), ((MatchViewHolder) mHolder).matchImg, AppUtils.PIC_TYPE.NEWS_PIC);
        }
        // Only a category id other than "1", "2" or "3" leaves the holder null here, and such
        // items render as an empty view.
        if (mHolder == null) {
            return new View(mContext);
        }
        // The replacements turn inline span styling into font tags; for example <span
        // style="color:#C03">x</span> becomes <font style="color:#C03">, then <font style="#C03">,
        // then <font color="#C03">, and finally <font color="#df0001">x</font> before
        // Html.fromHtml renders it.
        mHolder.title.setText(Html
                .fromHtml(itemBean.getTitle().replace("span", "font")
                        .replace("color:", "").replace("style", "color")
                        .replace("C03", "df0001")));
        // An empty media value, or the literal text "null", is replaced with the "other" string
        // resource and written back into the item itself.
        if (TextUtils.isEmpty(itemBean.media) || "null".equals(itemBean.media)) {
            itemBean.media = mContext.getResources().getString(R.string.other);
        }
        mHolder.media.setText(itemBean.media);
        // Visibility is reset on every bind because a recycled row may have been hidden by an
        // earlier parse failure.
        mHolder.datetime.setVisibility(View.VISIBLE);
        try {
            // A datetime such as one with month 03 and day 07 in "yyyy-MM-dd HH:mm:ss" form is
            // shown as "03月07日".
            SimpleDateFormat formatYear = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat formatShost = new SimpleDateFormat("MM月dd日");
            Date dateYear = formatYear.parse(itemBean.datetime);
            mHolder.datetime.setText(formatShost.format(dateYear));
        } catch (ParseException e) {
            // When the datetime does not parse, the error is logged and the date view is hidden.
            Config.e(e.getMessage());
            mHolder.datetime.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Base holder with the three text views that every row layout has, so the shared binding code
     * works for any subtype.
     */
    class ViewHolder {
        protected TextView title;
        protected TextView media;
        protected TextView datetime;
    }

    class NewsViewHolder extends ViewHolder {
        ImageView newsImg;
    }

    class MatchViewHolder extends ViewHolder {
        ImageView matchImg;
    }

    /**
     * Holds the three album image slots, filled in list order from the item's images.
     */
    class AlbumViewHolder extends ViewHolder {
        ImageView albumImg1;
        ImageView albumImg2;
        ImageView albumImg3;
    }

}
