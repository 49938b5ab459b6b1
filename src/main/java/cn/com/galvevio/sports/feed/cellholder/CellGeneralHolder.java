/*
 * Binds a CellGeneralBean to the single-image news cell layout. onCreateView inflates the layout
 * and caches its child views in fields, and show later fills those cached views from the bean. The
 * title gets a color picked from the URL's read state and prefers the short title. The summary,
 * comment count, content tag and image are filled after it. Because findViewById returns null for
 * an id the layout lacks, the title and summary are checked for null before use.
 */
package cn.com.galvevio.sports.feed.cellholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.FeedUtils;
import cn.com.galvevio.sports.feed.NewsItemConfig;
import cn.com.galvevio.sports.utils.StaticVariable;

import com.base.adapter.BaseHolder;

import custom.android.util.Config;

public class CellGeneralHolder extends BaseHolder<CellGeneralBean> {
    public ImageView icon;
    public ImageView ic_video;
    public TextView count;
    public TextView type;
    public TextView title;
    public TextView section;
    public TextView date;
    public TextView tv_wapsummary;
    public TextView tv_video_length;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arguments) {
        // Inflates without attaching, so the container can add the returned view itself.
        View view = inflater.inflate(R.layout.cell_general, container, false);
        icon = (ImageView) view.findViewById(R.id.iv_icon);
        ic_video = (ImageView) view.findViewById(R.id.ic_video);
        tv_wapsummary = (TextView) view.findViewById(R.id.tv_wapsummary);
        title = (TextView) view.findViewById(R.id.tv_title);
        tv_video_length = (TextView) view.findViewById(R.id.tv_video_length);
        count = (TextView) view.findViewById(R.id.tv_count);
        type = (TextView) view.findViewById(R.id.tv_type);
        return view;
    }

    @Override
    protected void onViewCreated(View view, Bundle arguments) {

    }

    @Override
    public void show(CellGeneralBean data, Bundle arguments, Context context) {
        // A null bean returns early and leaves whatever the views already show.
        if (data == null) {
            return;
        }
        if (title != null) {
            // The color comes from the item's read state, looked up by its URL, so an opened item
            // is drawn differently.
            title.setTextColor(FeedUtils.getTextColor(StaticVariable.isReaded(data.url)));
            // An empty or null short title falls back to the full title.
            if (!TextUtils.isEmpty(data.short_title)) {
                title.setText(data.short_title);
            } else {
                title.setText(data.title);
            }
            title.setSingleLine(true);
            title.setMaxLines(1);
        }

        if (tv_wapsummary != null) {
            if (!TextUtils.isEmpty(data.short_summary)) {
                tv_wapsummary.setText(data.short_summary);
            } else {
                // An empty string is set, rather than skipping the call, so no earlier text stays
                // in the view.
                tv_wapsummary.setText("");
            }
            // The summary is capped at two lines.
            tv_wapsummary.setMaxLines(2);
        }
        //评论数量显示
        FeedUtils.fillCommentCount(count, data.comment_show);
        //新闻标签
        FeedUtils.fillContentTag(type, data.content_tag);

        FeedUtils.fillCellImg(icon, data.image, false);

        // A template outside the four TPL constants is only logged; the cell is still fully filled
        // above.
        if (!NewsItemConfig.TPL_201.equals(data.display_tpl)
                && !NewsItemConfig.TPL_202.equals(data.display_tpl)
                && !NewsItemConfig.TPL_203.equals(data.display_tpl)
                && !NewsItemConfig.TPL_204.equals(data.display_tpl)) {
            Config.i("You dont belong here...");
        }

    }

}
