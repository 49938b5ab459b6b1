/*
 * Binds a video feed item to a reused row view for the three template tags in the annotation.
 * onCreateView inflates the layout and onViewCreated caches its child views and pixel sizes, so
 * both must run before show or call touch those fields. show rebuilds the whole row from the bean:
 * background by theme, edit checkbox, read dimming, title, cover, formatted duration, the bottom
 * info strip, the dislike touch and the hot comment line. call applies partial updates from a
 * Bundle to the bean and to the matching views, so a later show of the same bean keeps them.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppUtils;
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

import java.util.Locale;

@AHolder(tag = {"tpl_503", "tpl_505", "tpl_506"})
public class NewsFeedVideoHolder extends AHolderView<NewsFeedVideoHolderBean> {

    private TextView tvTitle;
    private FrameLayout flVideo;
    private ImageView ivFirstFrame;
    private TextView tvVideoLength;
    private LinearLayout bottomView;
    private LinearLayout hotCommentView;
    private ExposeHotCommentView exposeHotCommentView;

    private TagTextView tvTag;
    private TextView commentCount;
    private TextView tvMedia;
    private TextView tvTime;

    private RelativeLayout checkboxLayout;
    private CheckBox checkbox;

    // Pixel values of 8dp and 88dp, converted once per inflated view using that view's display
    // density.
    private int DP_8;
    private int DP_88;

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle bundle) {
        return layoutInflater.inflate(R.layout.item_feed_miaopai_video, parent, false);
    }

    @Override
    protected void onViewCreated(View convertView) {
        tvTitle = convertView.findViewById(R.id.tv_title);
        flVideo = convertView.findViewById(R.id.video_layout);
        ivFirstFrame = convertView.findViewById(R.id.video_first_frame);
        tvVideoLength = convertView.findViewById(R.id.tv_video_length);
        bottomView = convertView.findViewById(R.id.bottom);
        exposeHotCommentView = convertView.findViewById(R.id.expose_hot_comment);
        // The tag, media, count, hot comment and time views are looked up inside the bottom strip,
        // so they belong to bottomView and are hidden along with it.
        tvTag = bottomView.findViewById(R.id.tv_tag);
        tvMedia = bottomView.findViewById(R.id.tv_media);
        commentCount = bottomView.findViewById(R.id.tv_count);
        hotCommentView = bottomView.findViewById(R.id.ll_hot_comment);
        tvTime = bottomView.findViewById(R.id.tv_time);
        checkboxLayout = convertView.findViewById(R.id.rl_checkbox);
        checkbox = convertView.findViewById(R.id.cb_check);
        DP_8 = DensityUtil.dp2px(convertView.getContext(), 8);
        DP_88 = DensityUtil.dp2px(convertView.getContext(), 88);
    }

    @Override
    public void show(Context context, View convertView, final NewsFeedVideoHolderBean bean, int pos, Bundle bundle) throws Exception {
        if (bean == null) {
            return;
        }
        // Theme 1 gets the gray selector, 2 a transparent background, and any other value,
        // including 0, the press selector.
        final int theme = bean.themeType;
        if (1 == theme) {
            convertView.setBackgroundResource(R.drawable.sssdk_bg_holder_item_gray_selector);
        } else if (2 == theme) {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            convertView.setBackgroundResource(R.drawable.sssdk_item_press_selector);
        }
        // Each branch sets visibility explicitly because the row is reused and may still show the
        // previous bean's state.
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
        tvTitle.setMaxLines(2);
        tvTitle.setText(Html.fromHtml(bean.title));
        AppUtils.loadPicture(bean.image, ivFirstFrame, AppUtils.PIC_TYPE.VIDEO_PIC);
        // video_length holds milliseconds as text; generatePlayTime turns it into mm:ss or
        // hh:mm:ss.
        tvVideoLength.setText(generatePlayTime(bean.video_length));

        // The bottom strip is filled before the dislike button is bound, since that button is
        // looked up inside bottomView.
        showBottomInfo(bean);
        FeedbackViewUtils.bindFeedbackTouch(convertView, bottomView.findViewById(R.id.button_dislike), bean.feedback);
        exposeHotCommentView.setCommentText(convertView, bean);
    }

    private void showBottomInfo(final NewsFeedVideoHolderBean newsGeneralViewHolderBean) {
        // Made visible first so that a row reused from an item tagged "no" comes back. Only a
        // content_tag equal to "no" hides the strip, and its children are still filled below.
        ViewUtils.VISIBLE(bottomView);
        String content_tag = newsGeneralViewHolderBean.content_tag;
        if ("no".equals(newsGeneralViewHolderBean.content_tag)) {
            ViewUtils.GONE(bottomView);
        }
        TagConstant.fillContentTag(tvTag, content_tag);
        // The media label shows only when media is non-empty; both null and "" hide it.
        tvMedia.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(newsGeneralViewHolderBean.media)) {
            tvMedia.setText(newsGeneralViewHolderBean.media);
        } else {
            tvMedia.setVisibility(View.GONE);
        }
        HolderUtils.fillCommentCount(commentCount, hotCommentView, newsGeneralViewHolderBean.comment_show,
                newsGeneralViewHolderBean.themeCommentType);
        // While the publish time is visible, the media label is capped at 88dp so both share the
        // line.
        if (newsGeneralViewHolderBean.isShowPublishTime) {
            tvTime.setText(DateUtil.getScanTime(newsGeneralViewHolderBean.publish_time));
            tvMedia.setMaxWidth(DP_88);
            ViewUtils.VISIBLE(tvTime);
        } else {
            ViewUtils.GONE(tvTime);
        }

    }

    @Override
    public void call(AHolderBean bean, Bundle bundle) {
        // Beans of any other type are ignored, and a null bundle returns before anything changes.
        // Each key is handled on its own, so a bundle may carry any subset of them.
        if (bean instanceof NewsFeedVideoHolderBean) {
            NewsFeedVideoHolderBean newsFeedVideoHolderBean = (NewsFeedVideoHolderBean) bean;
            if (bundle == null)
                return;
            if (bundle.containsKey("COMMENT_COUNT")) {
                // A missing key falls to the -1 default, and any count that is not positive fails
                // the check, so the shown count stays as it was. For example, 12 writes "12" into
                // comment_show and refreshes the count view.
                int count = bundle.getInt("COMMENT_COUNT", -1);
                if (count > 0) {
                    newsFeedVideoHolderBean.comment_show = String.valueOf(count);
                    HolderUtils.fillCommentCount(commentCount, hotCommentView, newsFeedVideoHolderBean.comment_show,
                            newsFeedVideoHolderBean.themeCommentType);
                }
            }
            if (bundle.containsKey("IS_SHOW_EDIT")) {
                // The new edit state is stored on the bean so a later show restores the same
                // checkbox visibility.
                newsFeedVideoHolderBean.isToShowCheckStyle = bundle.getBoolean("IS_SHOW_EDIT", false);
                if (newsFeedVideoHolderBean.isToShowCheckStyle) {
                    checkboxLayout.setVisibility(View.VISIBLE);
                } else {
                    checkboxLayout.setVisibility(View.GONE);
                }
            }
            if (bundle.containsKey("IS_CHECKED")) {
                newsFeedVideoHolderBean.isChecked = bundle.getBoolean("IS_CHECKED", false);
                checkbox.setChecked(newsFeedVideoHolderBean.isChecked);
            }
        }
    }

    private String generatePlayTime(String videoLength) {
        // 毫秒转为 mm:ss 或 hh:mm:ss
        try {
            // Integer division drops the leftover milliseconds before the split. "3725000" gives
            // 3725 seconds, which is 1 hour, 2 minutes and 5 seconds, shown as "01:02:05". "65000"
            // has no hours and gives "01:05".
            int allSeconds = (int) (Long.parseLong(videoLength) / 1000);
            final int seconds = allSeconds % 60;
            final int minutes = allSeconds / 60 % 60;
            final int hours = allSeconds / 3600;
            return hours > 0 ?
                    String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds) :
                    String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
        } catch (Exception e) {
            // A null or non-numeric string makes Long.parseLong throw, and the duration falls back
            // to "00:00".
            return "00:00";
        }
    }
}
