/*
 * Binds a news card built around one large image: title, first image, image-count badge, a bottom
 * row with tag, media source, comment count and publish time, and an optional edit checkbox. show
 * sets all of these from the bean. call lets the host push later changes to the comment count,
 * edit mode and checked state into both the bean and the views without a full rebind, so the next
 * show draws the same state. onViewCreated also converts 88dp to pixels once, for the media width
 * cap used in showBottomInfo.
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
import cn.com.galvevio.sports.utils.AppUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;
import com.base.util.DateUtil;
import com.base.util.DensityUtil;
import com.lorlator.holder.TagConstant;
import com.lorlator.util.HolderUtils;
import com.lorlator.util.StaticVariable;
import com.lorlator.util.ViewUtils;
import com.lorlator.widget.TagTextView;

import java.util.List;

@AHolder(tag = "tpl_403")
public class NewsBigImgHolder extends AHolderView<NewsBigImgViewHolderBean> {

    private TextView tvTitle;//新闻标题
    private ImageView icon;//新闻头图
    private TextView tvImgNum;//图集图片数
    private LinearLayout bottomView;//新闻的底部相关信息
    private TagTextView tvTag;//新闻tag
    private TextView tvMedia;//新闻来源媒体
    private LinearLayout hotCommentView;//新闻热门评论
    private TextView commentCount;//新闻的评论数
    private TextView tvTime;//新闻的发布时间
    private RelativeLayout checkboxLayout;
    private CheckBox checkbox;

    /**
     * Pixel value of 88dp, computed in onViewCreated. It is used as the media text's maximum width
     * when the publish time is shown.
     */
    private int DP_88;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cell_bigimg, parent, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        tvTitle = itemView.findViewById(R.id.tv_title);
        icon = itemView.findViewById(R.id.iv_icon);
        tvImgNum = itemView.findViewById(R.id.tv_img_num);
        bottomView = itemView.findViewById(R.id.bottom);
        tvTag = bottomView.findViewById(R.id.tv_tag);
        tvMedia = bottomView.findViewById(R.id.tv_media);
        commentCount = bottomView.findViewById(R.id.tv_count);
        hotCommentView = bottomView.findViewById(R.id.ll_hot_comment);
        tvTime = bottomView.findViewById(R.id.tv_time);
        checkboxLayout = itemView.findViewById(R.id.rl_checkbox);
        checkbox = itemView.findViewById(R.id.cb_check);

        DP_88 = DensityUtil.dp2px(itemView.getContext(), 88);
    }

    @Override
    public void show(Context context, View itemView, NewsBigImgViewHolderBean holderBean, int position, Bundle bundle) {
        if (null == holderBean)
            return;

        // themeType 1 selects the grey selector, 2 a transparent background, and any other value
        // the default press selector.
        if (1 == holderBean.themeType) {
            itemView.setBackgroundResource(R.drawable.sssdk_bg_holder_item_gray_selector);
        } else if (2 == holderBean.themeType) {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            itemView.setBackgroundResource(R.drawable.sssdk_item_press_selector);
        }

        if (holderBean.isToShowCheckStyle) {
            checkboxLayout.setVisibility(View.VISIBLE);
        } else {
            checkboxLayout.setVisibility(View.GONE);
        }
        checkbox.setChecked(holderBean.isChecked);

        // Titles whose URL has already been read are drawn at 40% opacity. The else branch
        // restores full opacity, because the view may have been dimmed for another item.
        if (StaticVariable.isReaded(holderBean.url)) {
            tvTitle.setAlpha(0.4f);
        } else {
            tvTitle.setAlpha(1.0f);
        }

        //新闻标题
        tvTitle.setMaxLines(2);
        // Visibility is reset first because an earlier bind may have hidden the title. title is
        // preferred over short_title, each is parsed as HTML, and the view is hidden only when
        // both are empty.
        tvTitle.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(holderBean.title)) {
            tvTitle.setText(Html.fromHtml(holderBean.title));
        } else if (!TextUtils.isEmpty(holderBean.short_title)) {
            tvTitle.setText(Html.fromHtml(holderBean.short_title));
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        //新闻头图
        List<String> image_data = holderBean.image_data;
        // Only the first image is loaded. With a null or empty list the icon is not touched.
        if (null != image_data && image_data.size() > 0) {
            AppUtils.loadPictureScaled(holderBean.image_data.get(0), icon, AppUtils.PIC_TYPE.NEWS_PIC, true);
        }

        //图集图片数
        tvImgNum.setVisibility(View.GONE);
        // The badge shows only when the count string is something other than empty, "0" or "1".
        // For example, "5" shows "5" and "1" hides the badge. The comparison is on strings, so
        // "01" would show.
        if (!TextUtils.isEmpty(holderBean.image_count) && !"0".equals(holderBean.image_count) && !"1".equals(holderBean.image_count)) {
            tvImgNum.setVisibility(View.VISIBLE);
            tvImgNum.setText(String.valueOf(holderBean.image_count));
        }
        //底部
        showBottomInfo(holderBean);
    }

    private void showBottomInfo(NewsBigImgViewHolderBean holderBean) {
        // The row is made visible first and hidden only when content_tag is "no". The tag, media
        // and comment views below are still filled while it is hidden.
        ViewUtils.VISIBLE(bottomView);

        String content_tag = holderBean.content_tag;
        if ("no".equals(content_tag)) {
            ViewUtils.GONE(bottomView);
        }
        //tag
        TagConstant.fillContentTag(tvTag, content_tag);

        // Same reset-then-hide pattern as the title: visible by default, hidden only when
        // media_source is empty.
        tvMedia.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(holderBean.media_source)) {
            tvMedia.setText(holderBean.media_source);
        } else {
            tvMedia.setVisibility(View.GONE);
        }

        //评论信息
        HolderUtils.fillCommentCount(commentCount, hotCommentView, holderBean.comment_show, holderBean.themeCommentType);

        // The media text's width cap is applied only in this branch, so the source text is limited
        // when a publish time sits beside it.
        if (holderBean.isShowPublishTime) {
            tvTime.setText(DateUtil.getScanTime(holderBean.publish_time));
            tvMedia.setMaxWidth(DP_88);
            ViewUtils.VISIBLE(tvTime);
        } else {
            ViewUtils.GONE(tvTime);
        }
    }

    /**
     * Acts only on a NewsBigImgViewHolderBean with non-null args. Each of the three keys is
     * applied independently, and the bean is written before the view so that a later show redraws
     * the same state.
     */
    @Override
    public void call(AHolderBean holderBean, Bundle args) {
        if (holderBean instanceof NewsBigImgViewHolderBean) {
            NewsBigImgViewHolderBean bigImgViewHolderBean = (NewsBigImgViewHolderBean) holderBean;
            if (args != null) {
                if (args.containsKey("COMMENT_COUNT")) {
                    // A missing or non-positive count (the default is -1) leaves the stored count
                    // and the view unchanged. For example, 12 is stored as "12" and redrawn.
                    int totalComment = args.getInt("COMMENT_COUNT", -1);
                    if (totalComment > 0) {
                        bigImgViewHolderBean.comment_show = String.valueOf(totalComment);
                        //评论信息
                        HolderUtils.fillCommentCount(commentCount, hotCommentView, bigImgViewHolderBean.comment_show, bigImgViewHolderBean.themeCommentType);
                    }
                }
                if (args.containsKey("IS_SHOW_EDIT")) {
                    bigImgViewHolderBean.isToShowCheckStyle = args.getBoolean("IS_SHOW_EDIT", false);
                    if (bigImgViewHolderBean.isToShowCheckStyle) {
                        checkboxLayout.setVisibility(View.VISIBLE);
                    } else {
                        checkboxLayout.setVisibility(View.GONE);
                    }
                }
                if (args.containsKey("IS_CHECKED")) {
                    bigImgViewHolderBean.isChecked = args.getBoolean("IS_CHECKED", false);
                    checkbox.setChecked(bigImgViewHolderBean.isChecked);
                }
            }
        }
    }
}
