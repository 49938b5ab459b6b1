/*
 * Renders a feed cell with a title and up to three images for templates tpl_301 and tpl_304, and
 * reports exposure and click events. onViewCreated finds the views and caches the context and an
 * 88 dp width. show sets the click handling, background, checkbox state, title and images, then
 * fills the footer in showBottomInfo and the hot comment through ExposeHotCommentView. call copies
 * a new comment count or checkbox state from a bundle into both the bean and the views. mData, set
 * by show, is the bean reportMta reads when exposure or click events arrive.
 */
package com.lorlator.holder.tpl30x;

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

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;
import com.base.util.DateUtil;
import com.base.util.DensityUtil;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.holder.TagConstant;
import com.lorlator.util.HolderUtils;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.StaticVariable;
import com.lorlator.util.ViewUtils;
import com.lorlator.widget.ExposeHotCommentView;
import com.lorlator.widget.TagTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * tpl_304 always shows the publish time in the footer, and only tpl_301 is reported by reportMta.
 */
@AHolder(tag = {
        "sssdk_tpl_301",
        "sssdk_tpl_304"}) //Tag是feed中的新闻风格
public class NewsThreeImgHolder extends AHolderView<NewsThreeImgViewHolderBean> {

    private Context context;

    private TextView tvTitle, tvTime, tvMedia;
    private ImageView icon1, icon2, icon3;
    private TagTextView tvTag;
    private LinearLayout hotCommentView;
    private LinearLayout bottomView;
    private TextView commentCount;
    // Pixel width from DensityUtil for 88 dp, applied as the media label's maximum width when the
    // publish time is shown beside it.
    private int DP_88;
    // Bean from the latest non-null show call, used by reportMta for exposure and click events.
    private NewsThreeImgViewHolderBean mData;
    /**
     * 此模式下左侧多了一个选择框
     **/
    private RelativeLayout checkboxLayout;
    private CheckBox checkbox;
    private ExposeHotCommentView exposeHotCommentView;

    // Sends an event through SimaUtil only for tag sssdk_tpl_301, and only once a bean and context
    // exist. itemname is the last '/'-separated part of uiNameSpace, so "x/y/news" gives "news"; a
    // null uiNameSpace throws inside the try, and itemname stays empty.
    private void reportMta(String action) {
        if (mData == null || context == null) {
            return;
        }
        if ("sssdk_tpl_301".equals(mData.mAHolderTag)) {
            String item = "";
            try {
                String uiNameSpace = mData.uiNameSpace;
                String[] split = uiNameSpace.split("/");
                item = split[split.length - 1];
            } catch (Exception e) {
                e.printStackTrace();
            }
            Map<String, Object> extra = new HashMap<>();
            extra.put("contentid", mData.content_id);
            extra.put("form", "");
            Map<String, Object> map = new HashMap<>();
            map.put("dataid", mData.content_id);
            map.put("targeturi", mData.link);
            // Drops the six-character "sssdk_" prefix, so "sssdk_tpl_301" becomes "tpl_301".
            if(mData.mAHolderTag.startsWith("sssdk_")){
                map.put("styleid", mData.mAHolderTag.substring(6));
            }else {
                map.put("styleid", mData.mAHolderTag);
            }
            map.put("itemname", item);
            SimaUtil.reportSima(context, action, "O4380", map, extra);
        }

    }

    // Visibility is set both ways on each call, so the result depends only on this bean; a
    // content_tag of "no" hides the footer, though its fields are still filled.
    private void showBottomInfo(final NewsThreeImgViewHolderBean data) {
        ViewUtils.VISIBLE(bottomView);

        if ("no".equals(data.content_tag)) {
            ViewUtils.GONE(bottomView);
        }

        // 设置头条、置顶标签、比分
        TagConstant.fillContentTag(tvTag, data.content_tag);

        tvMedia.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(data.media_source)) {
            tvMedia.setText(data.media_source);
        } else {
            tvMedia.setVisibility(View.GONE);
        }

        // 设置评论数点亮、热点评论数
        HolderUtils.fillCommentCount(commentCount, hotCommentView, data.comment_show, data.themeCommentType);
        // tpl_304 always shows the time; other tags need isShowPublishTime.
        if ("sssdk_tpl_304".equals(data.mAHolderTag) || data.isShowPublishTime) {
            tvTime.setText(DateUtil.getScanTime(data.publish_time));
            tvMedia.setMaxWidth(DP_88);
            ViewUtils.VISIBLE(tvTime);
        } else {
            ViewUtils.GONE(tvTime);
        }
    }

    @Override
    public void call(AHolderBean aHolderBean, Bundle bundle) {
        if (!(aHolderBean instanceof NewsThreeImgViewHolderBean)) {
            return;
        }
        NewsThreeImgViewHolderBean data = (NewsThreeImgViewHolderBean) aHolderBean;
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("COMMENT_COUNT")) {
            // A missing key or a non-int value yields -1, and only a positive count is applied, so
            // zero never overwrites the shown count.
            int count = bundle.getInt("COMMENT_COUNT", -1);
            if (count > 0) {
                data.comment_show = String.valueOf(count);
                HolderUtils.fillCommentCount(commentCount, hotCommentView, data.comment_show, data.themeCommentType);
            }
        }

        if (bundle.containsKey("IS_SHOW_EDIT")) {
            data.isToShowCheckStyle = bundle.getBoolean("IS_SHOW_EDIT", false);
            if (data.isToShowCheckStyle) {
                checkboxLayout.setVisibility(View.VISIBLE);
            } else {
                checkboxLayout.setVisibility(View.GONE);
            }
        }
        if (bundle.containsKey("IS_CHECKED")) {
            data.isChecked = bundle.getBoolean("IS_CHECKED", false);

            checkbox.setChecked(data.isChecked);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater li, ViewGroup vg, Bundle bundle) {
        return li.inflate(R.layout.sssdk_holder_tpl30x, vg, false);
    }

    @Override
    public void onExposure() {
        super.onExposure();
        reportMta("R1");
    }

    @Override
    protected void onViewCreated(View itemView) {
        tvTitle = itemView.findViewById(R.id.tv_title);
        icon1 = itemView.findViewById(R.id.iv_icon1);
        icon2 = itemView.findViewById(R.id.iv_icon2);
        icon3 = itemView.findViewById(R.id.iv_icon3);
        bottomView = itemView.findViewById(R.id.bottom);
        tvTag = bottomView.findViewById(R.id.tv_tag);
        tvMedia = bottomView.findViewById(R.id.tv_media);
        commentCount = bottomView.findViewById(R.id.tv_count);
        hotCommentView = bottomView.findViewById(R.id.ll_hot_comment);
        tvTime = bottomView.findViewById(R.id.tv_time);
        checkboxLayout = itemView.findViewById(R.id.rl_checkbox);
        checkbox = itemView.findViewById(R.id.cb_check);
        exposeHotCommentView = itemView.findViewById(R.id.expose_hot_comment);
        DP_88 = DensityUtil.dp2px(itemView.getContext(), 88);
        context = itemView.getContext();
    }

    @Override
    public void show(final Context context, View itemView, final NewsThreeImgViewHolderBean data, int p, Bundle b) {
        // A null bean returns before mData is assigned, so mData keeps the previously bound bean.
        if (data == null) {
            return;
        }
        mData = data;
        // The listener captures this bean: a click routes to a non-empty link and reports "A2" in
        // every case.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(data.link)) {
                    LorlaTor.routeAPP(data.link);
                }
                reportMta("A2");
            }
        });

        int themeType = data.themeType;
        // themeType 1 uses the gray selector, 2 a transparent background, and any other value the
        // default press selector.
        if (1 == themeType) {
            itemView.setBackgroundResource(R.drawable.sssdk_bg_holder_item_gray_selector);
        }else if(2 == themeType){
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }else {
            itemView.setBackgroundResource(R.drawable.sssdk_item_press_selector);
        }

        if (data.isToShowCheckStyle) {
            checkboxLayout.setVisibility(View.VISIBLE);
        } else {
            checkboxLayout.setVisibility(View.GONE);
        }
        checkbox.setChecked(data.isChecked);

        // 设置已读未读

        if (StaticVariable.isReaded(data.url)) {
            tvTitle.setAlpha(0.4f);
        } else {
            tvTitle.setAlpha(1f);
        }

        // Here the title is capped at two lines whatever content_tag holds.
        tvTitle.setMaxLines(2);

        // holder的title
        if (!TextUtils.isEmpty(data.title)) {
            tvTitle.setText(Html.fromHtml(data.title));
        } else {
            tvTitle.setText(Html.fromHtml(data.short_title));
        }

        // All three images are hidden first and then one is revealed per list entry by index: two
        // entries show icon1 and icon2 and leave icon3 hidden, entries past the third are ignored,
        // and a null list leaves all three hidden.
        icon1.setVisibility(View.GONE);
        icon2.setVisibility(View.GONE);
        icon3.setVisibility(View.GONE);
        List<String> image_data = data.image_data;
        if (image_data != null) {
            if (image_data.size() > 0) {
                icon1.setVisibility(View.VISIBLE);
                HolderUtils.fillCellImg(icon1, data.image_data.get(0), true);
            }
            if (data.image_data.size() > 1) {
                icon2.setVisibility(View.VISIBLE);
                HolderUtils.fillCellImg(icon2, data.image_data.get(1), true);
            }
            if (data.image_data.size() > 2) {
                icon3.setVisibility(View.VISIBLE);
                HolderUtils.fillCellImg(icon3, data.image_data.get(2), true);
            }
        }

        // 底部信息
        showBottomInfo(data);

        exposeHotCommentView.setCommentText(itemView, data);
    }


}
