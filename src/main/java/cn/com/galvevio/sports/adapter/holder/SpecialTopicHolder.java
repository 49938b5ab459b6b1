/*
 * Renders one list row for either a topic-style news item or an ad feed item, choosing the branch
 * by the item's runtime type. onCreateView inflates the row and binds every view field, so show
 * must run after it. show routes to showADFeed or showNews, which share the title fallback, the
 * read-state title color and the image height sizing but differ in summary handling, label text
 * and styling. Read state comes from StaticVariable keyed by the item URL, so rows already read
 * get the lighter title color.
 */
package cn.com.galvevio.sports.adapter.holder;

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
import cn.com.galvevio.sports.parser.DisplayADFeed;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.utils.AppUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.util.StaticVariable;

/**
 * The AHolder annotation attaches the tags "171" and "66" to this holder.
 */
@AHolder(tag = {"171","66"})
public class SpecialTopicHolder extends AHolderView<DisplayNews> {

    public ImageView icon;
    public TextView title;
    public TextView tv_wapsummary;
    public TextView count;
    public TextView type;


    // Left empty because every view field is already bound in onCreateView.
    @Override
    protected void onViewCreated(View view) {

    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.item_special_topic, container, false);
        icon = view.findViewById(R.id.iv_icon);
        title = view.findViewById(R.id.tv_title);
        tv_wapsummary = view.findViewById(R.id.tv_wapsummary);
        count = view.findViewById(R.id.tv_count);
        type = view.findViewById(R.id.tv_type);
        return view;
    }

    @Override
    public void show(Context context, View convertView, DisplayNews lb, int position, Bundle args) {

        // Ad feed items get the ad styling; every other item goes through showNews.
        if(lb instanceof DisplayADFeed){
            showADFeed((DisplayADFeed)lb);
        }else {
            showNews(lb);
        }

    }


    private void showADFeed(DisplayADFeed item) {
        String url = item.getUrl();
        boolean readState = StaticVariable.isReaded(url);
        int color = getTextColor(readState);
        title.setTextColor(color);
        // The title takes the first non-empty of the jk title and the short title, and otherwise
        // the plain title, which is set even if it is empty.
        if (!TextUtils.isEmpty(item.getJktitle())) {
            title.setText(item.getJktitle());
        } else if (!TextUtils.isEmpty(item.getStitle())) {
            title.setText(item.getStitle());
        } else {
            title.setText(item.getTitle());
        }

        // Line limits are set on every bind because a reused row may last have shown a news item
        // with a two-line title.
        title.setSingleLine(true);
        title.setMaxLines(1);

        // The summary is cleared so text from a news item previously bound to this row does not
        // stay visible.
        if (tv_wapsummary!=null){
            tv_wapsummary.setText("");
        }

        // Ad image height is 55% of the screen width less 40dp; at 1080 px wide and density 3 that
        // is (1080 - 120) * 0.55 = 528 px.
        DisplayMetrics dm = title.getResources().getDisplayMetrics();
        float len = (dm.widthPixels - dm.density * 40) * 0.55f;
        int imgHeight = (int) len;

        icon.getLayoutParams().height = imgHeight;

        String imgUrl = item.getImg();
        AppUtils.loadPictureScaled(imgUrl,icon, AppUtils.PIC_TYPE.NEWS_PIC,true);
        // The type label switches to the ad text, color and background, and the comment count is
        // hidden for ads.
        type.setVisibility(View.VISIBLE);
        type.setText("广告");
        type.setTextColor(type.getResources().getColor(R.color.tv_ad_t));
        type.setBackgroundResource(R.drawable.bg_newslist_ad);

        count.setVisibility(View.GONE);

    }

    private void showNews(DisplayNews item) {
        String url = item.getUrl();
        boolean readState = StaticVariable.isReaded(url);

        int color = getTextColor(readState);


        title.setTextColor(color);
        if (!TextUtils.isEmpty(item.getJktitle())) {
            title.setText(item.getJktitle());
        } else if (!TextUtils.isEmpty(item.getStitle())) {
            title.setText(item.getStitle());
        } else {
            title.setText(item.getTitle());
        }
        // The summary takes the first non-empty of content and wap summary, and otherwise the jk
        // summary.
        if (tv_wapsummary!=null){
            if(!TextUtils.isEmpty(item.getContent())){
                tv_wapsummary.setText(item.getContent());
            }else if(!TextUtils.isEmpty(item.getWapsummary())){
                tv_wapsummary.setText(item.getWapsummary());
            }else{
                tv_wapsummary.setText(item.getJksummary());
            }
        }
        // With no summary the title gets exactly two lines and the summary one, so the title uses
        // the space the summary would take; otherwise the title is limited to one line and the
        // summary gets up to two.
        String sum = tv_wapsummary.getText().toString();
        if (TextUtils.isEmpty(sum)) {
            title.setSingleLine(false);
            title.setMaxLines(2);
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
        // News images are shorter at 33% of the same width: for a 1080 px, density 3 screen, 960 *
        // 0.33 = 316.8, truncated to 316 px.
        float len = (dm.widthPixels - dm.density * 40) * 0.33f;
        int imgHeight = (int) len;

        icon.getLayoutParams().height = imgHeight;

        String imgUrl = item.getImg();
        AppUtils.loadPictureScaled(imgUrl,icon, AppUtils.PIC_TYPE.NEWS_PIC,true);

        type.setVisibility(View.VISIBLE);
        type.setText("专题");
        type.setTextColor(type.getResources().getColor(R.color.tv_news_list_purple));

        // The count badge shows only when the comment total is non-empty and not the string "0";
        // its text uses getComment_wan_total rather than the raw total, followed by the comment
        // suffix.
        if (!TextUtils.isEmpty(item.getComment_total())&&!"0".equals(item.getComment_total())){
            count.setVisibility(View.VISIBLE);
            count.setText(item.getComment_wan_total()+"评");
        }else{
            count.setVisibility(View.GONE);
        }

        // Backgrounds are set on every bind so a row last used for an ad gets the purple style
        // back.
        type.setBackgroundResource(R.drawable.bg_newslist_purple);
        count.setBackgroundResource(R.drawable.bg_newslist_comment);

    }

    // Unread titles are dark gray 0xFF404040 and read titles a lighter gray 0xFF787878, both fully
    // opaque ARGB.
    private int getTextColor(boolean readState) {
        int color = 0xFF404040;
        if (readState) {
            color = 0xFF787878;
        }
        return color;
    }
}
