/*
 * Binds a NewsDataItemBean to the special-topic cell layout. onCreateView caches the title,
 * summary, image, label and count views. show sets the title with its read-state color and then
 * the summary. It splits the text lines between the two depending on whether a summary exists. It
 * then sizes the image from the screen width and loads it scaled. It also sets a fixed topic label
 * and a comment badge, and applies both backgrounds on each bind.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.feed.FeedUtils;
import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.StaticVariable;

import com.base.adapter.BaseHolder;

public class SpecialTopicHolder2 extends BaseHolder<NewsDataItemBean> {
    public ImageView icon;
    public TextView count;
    public TextView type;
    public TextView title;
    public TextView tv_wapsummary;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arguments) {
        View view = inflater.inflate(R.layout.item_special_topic, container, false);
        icon = (ImageView) view.findViewById(R.id.iv_icon);
        title = (TextView) view.findViewById(R.id.tv_title);
        tv_wapsummary = (TextView) view.findViewById(R.id.tv_wapsummary);
        count = (TextView) view.findViewById(R.id.tv_count);
        type = (TextView) view.findViewById(R.id.tv_type);
        return view;
    }

    @Override
    protected void onViewCreated(View view, Bundle arguments) {

    }

    @Override
    public void show(NewsDataItemBean data, Bundle arguments, Context context) {
        title.setTextColor(FeedUtils.getTextColor(StaticVariable.isReaded(data.url)));
        // An empty or null short title falls back to the full title.
        if (!TextUtils.isEmpty(data.short_title)) {
            title.setText(data.short_title);
        } else {
            title.setText(data.title);
        }

        if (tv_wapsummary != null) {
            tv_wapsummary.setText(data.short_summary);
        }

        // The check reads the text back from the view, so a null summary counts as empty. Either
        // branch gives the text three lines in all: two title lines plus one summary line, or one
        // title line plus up to two summary lines.
        if (TextUtils.isEmpty(tv_wapsummary.getText().toString())) {
            title.setSingleLine(false);
            title.setMaxLines(2);
            // Setting a minimum of two lines keeps a short title two lines tall when there is no
            // summary.
            title.setMinLines(2);
            tv_wapsummary.setSingleLine(true);
            tv_wapsummary.setMaxLines(1);
        } else {
            title.setSingleLine(true);
            title.setMaxLines(1);
            tv_wapsummary.setSingleLine(false);
            tv_wapsummary.setMaxLines(2);
        }

        DisplayMetrics dm = title.getResources().getDisplayMetrics();
        // Same content width as the three-image cell, but with a 0.33 ratio. For example, 960 px
        // gives 316.8, which truncates to 316.
        float width = dm.widthPixels - dm.density*40;
        int height = (int) (width*0.33f);

        icon.getLayoutParams().height = height;

        AppUtils.loadPictureScaled(data.image, icon, AppUtils.PIC_TYPE.NEWS_PIC, true);

        // 专题
        type.setVisibility(View.VISIBLE);
        // The label text and its color are fixed for every item in this cell, not read from the
        // bean.
        type.setText("专题");
        // The color resource is resolved through the application context rather than the context
        // passed to show.
        type.setTextColor(SportsApp.getContext().getResources().getColor(R.color.tv_search_detail_media));

        // A null, empty or "0" comment count hides the badge; otherwise the converted count plus a
        // suffix character is shown.
        if(TextUtils.isEmpty(data.comment_show) || "0".equals(data.comment_show)){
            count.setVisibility(View.GONE);
        }else{
            count.setVisibility(View.VISIBLE);
            count.setText(FeedUtils.getCommentNumByWan(data.comment_show)  +"评");
        }

        // Backgrounds are set on every bind, after the visibility choices above, including when
        // the count badge is hidden.
        type.setBackgroundResource(R.drawable.bg_newslist_zhuanti);
        count.setBackgroundResource(R.drawable.bg_newslist_comment);

    }

}
