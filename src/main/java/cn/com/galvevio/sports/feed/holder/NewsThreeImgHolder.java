/*
 * Binds a news card with a title and up to three images, registered for two template tags.
 * onCreateView inflates the layout and onViewCreated caches its child views, so both must run
 * before show or call. show redraws the whole card from the bean: background by theme, checkbox,
 * title dimming for read items, images, and the bottom row through showBottomInfo. call applies
 * partial updates from a Bundle (comment count, edit mode, checked state) to both the bean and the
 * views, so a later show draws the same state.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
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

import java.util.List;

/**
 * showBottomInfo compares mAHolderTag with tpl_304 to decide whether the publish time is shown, so
 * the two tags differ only in that row.
 */
@AHolder(tag = {"tpl_301", "tpl_304"})
public class NewsThreeImgHolder extends AHolderView<NewsThreeImgViewHolderBean> {

    private TextView tvTitle;
    private ImageView icon1, icon2, icon3;
    // 88dp in pixels, computed once in onViewCreated; used as the media source width cap when the
    // time is shown beside it.
    private int DP_88;
    private LinearLayout bottomView;
    private TagTextView tvTag;
    private TextView commentCount;
    private TextView tvMedia;
    private TextView tvTime;
    private RelativeLayout checkboxLayout;
    private CheckBox checkbox;
    private ExposeHotCommentView exposeHotCommentView;
    private LinearLayout hotCommentView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cell_threeimg, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        icon1 = (ImageView) view.findViewById(R.id.iv_icon1);
        icon2 = (ImageView) view.findViewById(R.id.iv_icon2);
        icon3 = (ImageView) view.findViewById(R.id.iv_icon3);
        bottomView = (LinearLayout) view.findViewById(R.id.bottom);
        tvTag = (TagTextView) bottomView.findViewById(R.id.tv_tag);
        tvMedia = (TextView) bottomView.findViewById(R.id.tv_media);
        commentCount = (TextView) bottomView.findViewById(R.id.tv_count);
        // Passed with commentCount to HolderUtils.fillCommentCount, both from call and from
        // showBottomInfo.
        hotCommentView = bottomView.findViewById(R.id.ll_hot_comment);
        tvTime = (TextView) bottomView.findViewById(R.id.tv_time);
        checkboxLayout = (RelativeLayout) view.findViewById(R.id.rl_checkbox);
        checkbox = (CheckBox) view.findViewById(R.id.cb_check);
        exposeHotCommentView = view.findViewById(R.id.expose_hot_comment);
        DP_88 = DensityUtil.dp2px(view.getContext(), 88);
    }

    // Each key is applied only when present, and the bean is written before the view, so a rebind
    // through show keeps the change. Beans of any other type are ignored.
    @Override
    public void call(AHolderBean bean, Bundle bundle) {
        if (bean instanceof NewsThreeImgViewHolderBean) {
            NewsThreeImgViewHolderBean holderBean = (NewsThreeImgViewHolderBean) bean;
            if (bundle != null) {
                if (bundle.containsKey("COMMENT_COUNT")) {
                    int comment_count = bundle.getInt("COMMENT_COUNT", -1);
                    // A positive count such as 12 becomes the string "12"; zero, a negative value
                    // or the -1 default leaves the existing count untouched.
                    if (comment_count > 0) {
                        holderBean.comment_show = String.valueOf(comment_count);
                        HolderUtils.fillCommentCount(commentCount, hotCommentView, holderBean.comment_show, holderBean.themeCommentType);
                    }
                }
                if (bundle.containsKey("IS_SHOW_EDIT")) {
                    holderBean.isToShowCheckStyle = bundle.getBoolean("IS_SHOW_EDIT", false);
                    if (holderBean.isToShowCheckStyle) {
                        checkboxLayout.setVisibility(View.VISIBLE);
                    } else {
                        checkboxLayout.setVisibility(View.GONE);
                    }
                }
                if (bundle.containsKey("IS_CHECKED")) {
                    holderBean.isChecked = bundle.getBoolean("IS_CHECKED", false);
                    checkbox.setChecked(holderBean.isChecked);
                }
            }
        }
    }

    @Override
    public void show(Context context, View view, NewsThreeImgViewHolderBean model, int adapterPosition, Bundle bundle) {
        if (model == null) {
            return;
        }
        // themeType 1 gives the gray selector, 2 a transparent background (color 0), and any other
        // value the default pressed selector.
        int themeType = model.themeType;
        if (1 == themeType) {
            view.setBackgroundResource(R.drawable.sssdk_bg_holder_item_gray_selector);
        } else if (2 == themeType) {
            view.setBackgroundColor(0);
        } else {
            view.setBackgroundResource(R.drawable.sssdk_item_press_selector);
        }
        // Both branches set visibility and the checked state is always set, so the result depends
        // only on this model.
        if(model.isToShowCheckStyle){
            checkboxLayout.setVisibility(View.VISIBLE);
        }else{
            checkboxLayout.setVisibility(View.GONE);
        }
        checkbox.setChecked(model.isChecked);

        // Items whose url is marked as read are drawn at 40% opacity; all others at full opacity.
        if (StaticVariable.isReaded(model.url)) {
            tvTitle.setAlpha(0.4f);
        } else {
            tvTitle.setAlpha(1f);
        }
        tvTitle.setMaxLines(2);
        // Falls back to short_title when title is empty; either one is parsed as HTML before
        // display.
        if (!TextUtils.isEmpty(model.title)) {
            tvTitle.setText(Html.fromHtml(model.title));
        }
        else{
            tvTitle.setText(Html.fromHtml(model.short_title));
        }

        // All three images are hidden first, then one is shown per available URL: a two-item list
        // shows icon1 and icon2 and leaves icon3 gone, entries past the third are ignored, and a
        // null list leaves all three hidden.
        icon1.setVisibility(View.GONE);
        icon2.setVisibility(View.GONE);
        icon3.setVisibility(View.GONE);

        if (model.image_data != null) {
            if (model.image_data.size() > 0) {
                icon1.setVisibility(View.VISIBLE);
                HolderUtils.fillCellImg(icon1, model.image_data.get(0), true);
            }
            if (model.image_data.size() > 1) {
                icon2.setVisibility(View.VISIBLE);
                HolderUtils.fillCellImg(icon2, model.image_data.get(1), true);
            }
            if (model.image_data.size() > 2) {
                icon3.setVisibility(View.VISIBLE);
                HolderUtils.fillCellImg(icon3, model.image_data.get(2), true);
            }
        }

        showBottomInfo(model);
        exposeHotCommentView.setCommentText(view, model);
    }

    // Shows the bottom row by default and hides it only when content_tag is exactly "no"; the tag,
    // media, count and time views are still filled while hidden.
    private void showBottomInfo(NewsThreeImgViewHolderBean model) {
        ViewUtils.VISIBLE(bottomView);
        if ("no".equals(model.content_tag)) {
            ViewUtils.GONE(bottomView);
        }
        TagConstant.fillContentTag(tvTag, model.content_tag);
        tvMedia.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(model.media_source)) {
            tvMedia.setText(model.media_source);
        } else {
            tvMedia.setVisibility(View.GONE);
        }
        HolderUtils.fillCommentCount(commentCount, hotCommentView, model.comment_show, model.themeCommentType);
        // The time is shown for tpl_304 items or whenever isShowPublishTime is set; the media text
        // is then capped at DP_88 so both fit in the row.
        if ("tpl_304".equals(model.mAHolderTag)||model.isShowPublishTime) {
            tvTime.setText(DateUtil.getScanTime(model.publish_time));
            tvMedia.setMaxWidth(DP_88);
            ViewUtils.VISIBLE(tvTime);
        } else {
            ViewUtils.GONE(tvTime);
        }
    }
}
