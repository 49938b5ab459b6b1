/*
 * Binds a hot-news feed item, registered under tag tpl_703, to its layout. onCreateView inflates
 * the layout, onViewCreated caches every child view and converts 20 dp and 88 dp to pixels, and
 * show fills those views from a NewsHotAHolderBean on each bind, so onViewCreated has to run
 * first. show sets the theme background and edit checkbox, loads the hot icon, dims titles already
 * read, fills the image and footer, and wires the click handlers. call lets the host push a new
 * comment count or edit and check state onto a row that is already bound; it stores them in the
 * bean so the next show repeats them.
 */
package cn.com.galvevio.sports.holder.hot;

import android.content.Context;
import android.graphics.Bitmap;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.FeedbackViewUtils;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;
import com.base.util.DateUtil;
import com.base.util.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlator.holder.TagConstant;
import com.lorlator.util.HolderUtils;
import com.lorlator.util.StaticVariable;
import com.lorlator.util.ViewUtils;
import com.lorlator.widget.TagTextView;

import java.net.URLEncoder;

@AHolder(tag = "tpl_703")
public class NewsHotHolder extends AHolderView<NewsHotAHolderBean> {

    //头部
    private RelativeLayout hotLayout;
    private ImageView ivHotIcon;
    //内容
    private TextView tvTitle;
    private ImageView ivIcon;
    //底部
    private TextView commentCount;
    private LinearLayout hotCommentView;
    private LinearLayout bottomView;
    private TagTextView tvTag;
    private TextView tvMedia;
    private TextView tvTime;
    private ImageView ivVideoPlay;
    private RelativeLayout checkboxLayout;
    private CheckBox checkbox;

    /**
     * Pixel sizes set in onViewCreated: DP_20 is the fixed hot-icon height and DP_88 caps the
     * media text width when the time or video mark also needs footer space.
     */
    private int DP_20;
    private int DP_88;

    /**
     * Updates a bound row in place from params without a full rebind; beans of another type and a
     * null bundle are ignored.
     */
    @Override
    public void call(AHolderBean bean, Bundle params) {
        if (bean instanceof NewsHotAHolderBean) {
            NewsHotAHolderBean hotBean = (NewsHotAHolderBean) bean;
            if (params != null) {
                if (params.containsKey("COMMENT_COUNT")) {
                    // A missing or non-positive count (the default is -1) leaves the current
                    // comment text unchanged; a count of 12 becomes "12" and is drawn at once.
                    int count = params.getInt("COMMENT_COUNT", -1);
                    if (count > 0) {
                        hotBean.comment_show = String.valueOf(count);
                        HolderUtils.fillCommentCount(commentCount, hotCommentView, hotBean.comment_show, hotBean.themeCommentType);
                    }
                }
                if (params.containsKey("IS_SHOW_EDIT")) {
                    // Stored back into the bean so that a later show, which reads this flag,
                    // restores the same checkbox visibility on a reused view.
                    hotBean.isToShowCheckStyle = params.getBoolean("IS_SHOW_EDIT", false);
                    if (hotBean.isToShowCheckStyle) {
                        checkboxLayout.setVisibility(View.VISIBLE);
                    } else {
                        checkboxLayout.setVisibility(View.GONE);
                    }
                }
                if (params.containsKey("IS_CHECKED")) {
                    hotBean.isChecked = params.getBoolean("IS_CHECKED", false);
                    checkbox.setChecked(hotBean.isChecked);
                }
            }
        }
    }


    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, Bundle bundle) {
        return inflater.inflate(R.layout.holder_hot, parent, false);
    }

    @Override
    protected void onViewCreated(View root) {
        //头部
        hotLayout = root.findViewById(R.id.ll_hot);
        ivHotIcon = root.findViewById(R.id.iv_hot_icon);
        //内容
        tvTitle = root.findViewById(R.id.tv_title);
        ivIcon = root.findViewById(R.id.iv_icon);
        ivVideoPlay = root.findViewById(R.id.iv_video_play);
        //底部
        bottomView = root.findViewById(R.id.bottom);
        tvTag = bottomView.findViewById(R.id.tv_tag);
        tvMedia = bottomView.findViewById(R.id.tv_media);
        commentCount = bottomView.findViewById(R.id.tv_count);
        hotCommentView = bottomView.findViewById(R.id.ll_hot_comment);
        tvTime = bottomView.findViewById(R.id.tv_time);
        //编辑状态下的选则
        checkboxLayout = root.findViewById(R.id.rl_checkbox);
        checkbox = root.findViewById(R.id.cb_check);

        DP_20 = DensityUtil.dp2px(root.getContext(), 20);
        DP_88 = DensityUtil.dp2px(root.getContext(), 88);

    }


    @Override
    public void show(Context context, View root, final NewsHotAHolderBean bean, int index, Bundle extruder) {
        if (bean == null) {
            return;
        }
        // Theme 1 uses the gray press selector, theme 2 a transparent background, and any other
        // value the default press selector.
        int mMode = bean.themeType;
        if (1 == mMode) {
            root.setBackgroundResource(R.drawable.sssdk_bg_holder_item_gray_selector);
        } else if (2 == mMode) {
            root.setBackgroundColor(Color.TRANSPARENT);
        } else {
            root.setBackgroundResource(R.drawable.sssdk_item_press_selector);
        }

        // Set in both directions because a recycled view may still show the previous item's state.
        if (bean.isToShowCheckStyle) {
            checkboxLayout.setVisibility(View.VISIBLE);
        } else {
            checkboxLayout.setVisibility(View.GONE);
        }
        checkbox.setChecked(bean.isChecked);

        showHot(context, bean);

        // Titles whose url StaticVariable reports as read are dimmed to 40% opacity; all others
        // are reset to full opacity.
        if (StaticVariable.isReaded(bean.url)) {
            tvTitle.setAlpha(0.4f);
        } else {
            tvTitle.setAlpha(1f);
        }
        tvTitle.setMinLines(2);
        tvTitle.setMaxLines(3);
        // The title is parsed with Html.fromHtml, so markup in it is rendered rather than shown as
        // text.
        if (!TextUtils.isEmpty(bean.title)) {
            tvTitle.setText(Html.fromHtml(bean.title));
        }
        HolderUtils.fillCellImg(ivIcon, bean.image, true);
        showBottomInfo(bean);

        //点击跳转
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items with openType "kandian" open the in-app article route with the url encoded
                // as a query value; every other item opens the web detail page.
                if ("kandian".equals(bean.openType)) {
                    ARouter.jump(v.getContext(), "sinasports://article.detail?url=" + URLEncoder.encode(bean.url));
                } else {
                    AppNavigator.openWebDetailEncoded(v.getContext(), bean.url);
                }


            }
        });

        //不喜欢
        FeedbackViewUtils.bindFeedbackTouch(root, bottomView.findViewById(R.id.button_dislike), bean.feedback);
    }

    /**
     * Makes the footer visible first, then hides it when content_tag is "no"; the tag, media,
     * comment and time views below are still filled either way.
     */
    private void showBottomInfo(NewsHotAHolderBean bean) {
        ViewUtils.VISIBLE(bottomView);
        if ("no".equals(bean.content_tag)) {
            ViewUtils.GONE(bottomView);
        }
        TagConstant.fillContentTag(tvTag, bean.content_tag);
        tvMedia.setVisibility(View.VISIBLE);
        // An empty media source hides the media text instead of leaving the previous item's text.
        if (!TextUtils.isEmpty(bean.media_source)) {
            tvMedia.setText(bean.media_source);
        } else {
            tvMedia.setVisibility(View.GONE);
        }
        HolderUtils.fillCommentCount(commentCount, hotCommentView, bean.comment_show, bean.themeCommentType);

        // The publish time is shown for bean tags tpl_205 and tpl_504 or when isShowPublishTime is
        // set; the media width is then capped at DP_88 so the time fits beside it.
        if ("tpl_205".equals(bean.mAHolderTag) || "tpl_504".equals(bean.mAHolderTag) || bean.isShowPublishTime) {
            tvTime.setText(DateUtil.getScanTime(bean.publish_time));
            tvMedia.setMaxWidth(DP_88);
            ViewUtils.VISIBLE(tvTime);
        } else {
            ViewUtils.GONE(tvTime);
        }

        // Only tpl_504 items get the video play mark, which also caps the media width.
        if ("tpl_504".equals(bean.mAHolderTag)) {
            ViewUtils.VISIBLE(ivVideoPlay);
            tvMedia.setMaxWidth(DP_88);
        } else {
            ViewUtils.GONE(ivVideoPlay);
        }

    }


    /**
     * Loads hotIconLight as a bitmap and sizes the header icon once it arrives, and sets the
     * header click to open the hot tab and send a click event.
     */
    private void showHot(Context context, final NewsHotAHolderBean bean) {
        Glide.with(context).asBitmap().load(bean.hotIconLight).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                // Keeps the bitmap's aspect ratio at a 20 dp height; multiplying before dividing
                // limits integer truncation, so a 60x20 bitmap with DP_20 = 40 gives 40 * 60 / 20
                // = 120 px wide.
                int imgWidth = DP_20 * width / height;
                ViewGroup.LayoutParams params = ivHotIcon.getLayoutParams();
                params.width = imgWidth;
                params.height = DP_20;
                ivHotIcon.setLayoutParams(params);
                ivHotIcon.setImageBitmap(resource);
            }
        });
        hotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.jump(v.getContext(), "sinasports://tab.hot?tab=1");
                SimaManager.getInstance().sendEvent("CL_news_feed_hotnewsmore", "custom", "CLICK", "", "", "sinasports");
            }
        });
    }

}
