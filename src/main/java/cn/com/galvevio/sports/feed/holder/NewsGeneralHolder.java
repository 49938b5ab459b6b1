/*
 * Binds a general news item, text with one image, to a reused row for the four template tags in
 * the annotation. onViewCreated caches the child views and the 88dp width, and both show and call
 * rely on those fields. show sets the background by theme, the edit checkbox, read dimming, title
 * line limits, the image and the bottom strip. In that strip, the time label and the play icon
 * depend on the bean's template tag. call patches the comment count and the edit state from a
 * Bundle into both the bean and the views.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.FeedbackViewUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;
import com.base.util.DateUtil;
import com.base.util.DensityUtil;
import com.lorlator.holder.TagConstant;
import com.lorlator.util.HolderUtils;
import com.lorlator.util.StaticVariable;
import com.lorlator.util.ViewUtils;
import com.lorlator.widget.ExposeHotCommentView;
import com.lorlator.widget.TagTextView;

@AHolder(tag = {"tpl_201", "tpl_203", "tpl_205", "tpl_504"})
public class NewsGeneralHolder extends AHolderView<NewsGeneralViewHolderBean> {
    private TextView tvTitle;
    private ImageView ivIcon;
    private ImageView ivVideoPlay;
    private LinearLayout bottomView;
    private LinearLayout hotCommentView;
    private ExposeHotCommentView exposeHotCommentView;

    private TagTextView tvTag;
    private TextView commentCount;
    private TextView tvMedia;
    private TextView tvTime;

    private RelativeLayout checkboxLayout;
    private CheckBox checkbox;

    private int DP_88;

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle bundle) {
        return layoutInflater.inflate(R.layout.cell_general, parent, false);
    }

    @Override
    protected void onViewCreated(View convertView) {
        tvTitle = convertView.findViewById(R.id.tv_title);
        ivIcon = convertView.findViewById(R.id.iv_icon);
        ivVideoPlay = convertView.findViewById(R.id.iv_video_play);
        bottomView = convertView.findViewById(R.id.bottom);
        exposeHotCommentView = convertView.findViewById(R.id.expose_hot_comment);
        tvTag = bottomView.findViewById(R.id.tv_tag);
        tvMedia = bottomView.findViewById(R.id.tv_media);
        commentCount = bottomView.findViewById(R.id.tv_count);
        hotCommentView = bottomView.findViewById(R.id.ll_hot_comment);
        tvTime = bottomView.findViewById(R.id.tv_time);
        checkboxLayout = convertView.findViewById(R.id.rl_checkbox);
        checkbox = convertView.findViewById(R.id.cb_check);
        DP_88 = DensityUtil.dp2px(convertView.getContext(), 88);

    }

    @Override
    public void show(Context context, View convertView, final NewsGeneralViewHolderBean bean, int pos, Bundle bundle) {
        if (bean == null) {
            return;
        }
        final int theme = bean.themeType;
        // Theme 1 gets the gray selector, 2 a transparent background, and any other value the
        // press selector.
        if (1 == theme) {
            convertView.setBackgroundResource(R.drawable.sssdk_bg_holder_item_gray_selector);
        } else if (2 == theme) {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            convertView.setBackgroundResource(R.drawable.sssdk_item_press_selector);
        }

        if (bean.isToShowCheckStyle) {
            checkboxLayout.setVisibility(View.VISIBLE);
        } else {
            checkboxLayout.setVisibility(View.GONE);
        }
        checkbox.setChecked(bean.isChecked);

        // 是否已读
        if(StaticVariable.isReaded(bean.url)) {
            tvTitle.setAlpha(0.4f);
        } else {
            tvTitle.setAlpha(1f);
        }

        // The title always takes at least two lines. Items tagged "广告" are held to two lines, and
        // all others may use three.
        tvTitle.setMinLines(2);
        String content=bean.content_tag;
        if(!TextUtils.isEmpty(content)&& "广告".equals(content)){
            tvTitle.setMaxLines(2);
        }else {
            tvTitle.setMaxLines(3);
        }
        // Falls back to short_title when title is null or empty.
        if (!TextUtils.isEmpty(bean.title)) {
            tvTitle.setText(Html.fromHtml(bean.title));
        } else {
            tvTitle.setText(Html.fromHtml(bean.short_title));
        }
        HolderUtils.fillCellImg(ivIcon, bean.image, true);
        showBottomInfo(bean);
        // Bound after showBottomInfo because the dislike button is looked up inside bottomView.
        FeedbackViewUtils.bindFeedbackTouch(convertView, bottomView.findViewById(R.id.button_dislike), bean.feedback);
        exposeHotCommentView.setCommentText(convertView, bean);
    }

    private void showBottomInfo(final NewsGeneralViewHolderBean newsGeneralViewHolderBean) {
        // Shown first so that a row reused from an item tagged "no" reappears. Only "no" hides the
        // strip, and its children are filled anyway.
        ViewUtils.VISIBLE(bottomView);
        String content_tag = newsGeneralViewHolderBean.content_tag;
        if ("no".equals(newsGeneralViewHolderBean.content_tag)) {
            ViewUtils.GONE(bottomView);
        }
        TagConstant.fillContentTag(tvTag, content_tag);
        tvMedia.setVisibility(View.VISIBLE);
        // This bean carries the source in media_source; an empty or null value hides the label.
        if (!TextUtils.isEmpty(newsGeneralViewHolderBean.media_source)) {
            tvMedia.setText(newsGeneralViewHolderBean.media_source);
        } else {
            tvMedia.setVisibility(View.GONE);
        }
        HolderUtils.fillCommentCount(commentCount, hotCommentView, newsGeneralViewHolderBean.comment_show,
                newsGeneralViewHolderBean.themeCommentType);
        // The time appears for tpl_205 and tpl_504 whatever isShowPublishTime says, and for other
        // tags only when that flag is set. For example, tpl_201 with the flag off hides it.
        if ("tpl_205".equals(newsGeneralViewHolderBean.mAHolderTag)||
                "tpl_504".equals(newsGeneralViewHolderBean.mAHolderTag)||
                newsGeneralViewHolderBean.isShowPublishTime) {
            tvTime.setText(DateUtil.getScanTime(newsGeneralViewHolderBean.publish_time));
            tvMedia.setMaxWidth(DP_88);
            ViewUtils.VISIBLE(tvTime);
        } else {
            ViewUtils.GONE(tvTime);
        }

        // Only tpl_504 shows the play icon, and it also caps the media label at 88dp even when the
        // time branch did not.
        if ("tpl_504".equals(newsGeneralViewHolderBean.mAHolderTag)) {
            ViewUtils.VISIBLE(ivVideoPlay);
            tvMedia.setMaxWidth(DP_88);
        } else {
            ViewUtils.GONE(ivVideoPlay);
        }
    }

    @Override
    public void call(AHolderBean bean, Bundle bundle) {
        // Other bean types and a null bundle leave everything unchanged; each key is applied on
        // its own.
        if (bean instanceof NewsGeneralViewHolderBean) {
            NewsGeneralViewHolderBean newsGeneralViewHolderBean = (NewsGeneralViewHolderBean) bean;
            if (bundle == null)
                return;
            if (bundle.containsKey("COMMENT_COUNT")) {
                // The count defaults to -1 when absent. Only positive values replace comment_show,
                // so a 0 keeps the old count.
                int count = bundle.getInt("COMMENT_COUNT", -1);
                if (count > 0) {
                    newsGeneralViewHolderBean.comment_show = String.valueOf(count);
                    HolderUtils.fillCommentCount(commentCount, hotCommentView, newsGeneralViewHolderBean.comment_show,
                            newsGeneralViewHolderBean.themeCommentType);
                }
            }
            if (bundle.containsKey("IS_SHOW_EDIT")) {
                // Stored on the bean so the next show keeps the same checkbox visibility.
                newsGeneralViewHolderBean.isToShowCheckStyle = bundle.getBoolean("IS_SHOW_EDIT", false);
                if (newsGeneralViewHolderBean.isToShowCheckStyle) {
                    checkboxLayout.setVisibility(View.VISIBLE);
                } else {
                    checkboxLayout.setVisibility(View.GONE);
                }
            }
            if (bundle.containsKey("IS_CHECKED")) {
                // The checked state is written to the bean first, and then the checkbox mirrors
                // it.
                newsGeneralViewHolderBean.isChecked = bundle.getBoolean("IS_CHECKED", false);
                checkbox.setChecked(newsGeneralViewHolderBean.isChecked);
            }
        }
    }
}
