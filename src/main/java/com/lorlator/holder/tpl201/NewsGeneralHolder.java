/*
 * Renders a single-image news feed cell for four template tags and reports exposure and click
 * events. onViewCreated finds the views and caches the context and an 88 dp width. show then sets
 * the click handler, background, checkbox state, title and image, fills the footer through
 * showBottomInfo and hands the hot comment to ExposeHotCommentView. call lets the host push a new
 * comment count or checkbox state into both the bean and the views without a full rebind. show
 * also stores the bean in mData, which reportMta reads on later exposures and clicks.
 */
package com.lorlator.holder.tpl201;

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
import java.util.Map;

/**
 * Feed items of each listed tag are bound by this holder; tpl_205 and tpl_504 change the footer,
 * and only tpl_203 is reported by reportMta.
 */
@AHolder(tag = {
        "sssdk_tpl_201",
        "sssdk_tpl_203",
        "sssdk_tpl_205",
        "sssdk_tpl_504"}) //Tag是feed中的新闻风格
public class NewsGeneralHolder extends AHolderView<NewsGeneralViewHolderBean> {

    private Context context;

    private TextView tvTitle, tvTime;
    private ImageView ivIcon;
    private ImageView ivVideoPlay;
    private TagTextView tvTag;
    private TextView tvMedia;
    private TextView commentCount;
    private LinearLayout hotCommentView;//精彩评论所在的linlay
    private LinearLayout bottomView;
    // Pixel width from DensityUtil for 88 dp, used as the media label's maximum width whenever the
    // time or the play icon also takes footer space.
    private int DP_88;
    private ExposeHotCommentView exposeHotCommentView;
    // Bean from the latest show call; exposure and click events describe whichever item was bound
    // last.
    private NewsGeneralViewHolderBean mData;

    /**
     * 此模式下左侧多了一个选择框
     **/
    private RelativeLayout checkboxLayout;
    private CheckBox checkbox;


    // Sends an event through SimaUtil only for tag sssdk_tpl_203; other tags, a null bean or a
    // missing context do nothing. itemname is the last '/'-separated segment of uiNameSpace, so
    // "a/b/feed" gives "feed"; if uiNameSpace is null the exception is caught and itemname stays
    // empty.
    private void reportMta(String action) {
        if (mData == null || context == null) {
            return;
        }
        if ("sssdk_tpl_203".equals(mData.mAHolderTag)) {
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
            // Drops the six-character "sssdk_" prefix, so "sssdk_tpl_203" becomes "tpl_203".
            if(mData.mAHolderTag.startsWith("sssdk_")){
                map.put("styleid", mData.mAHolderTag.substring(6));
            }else {
                map.put("styleid", mData.mAHolderTag);
            }
            map.put("itemname", item);
            SimaUtil.reportSima(context, action, "O4380", map, extra);
        }
    }

    // Each view here is switched both ways on every call, so the footer reflects only the bean
    // passed in.
    private void showBottomInfo(final NewsGeneralViewHolderBean data) {
        ViewUtils.VISIBLE(bottomView);
        // A content_tag of "no" hides the whole footer, though the fields below are still filled.
        if ("no".equals(data.content_tag)) {
            ViewUtils.GONE(bottomView);
        }

        // 设置头条、置顶标签、比分
        TagConstant.fillContentTag(tvTag, data.content_tag);

        //设置媒体来源
        tvMedia.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(data.media_source)) {
            tvMedia.setText(data.media_source);
        } else {
            tvMedia.setVisibility(View.GONE);
        }

        // 设置评论数点亮、热点评论数
        HolderUtils.fillCommentCount(commentCount, hotCommentView, data.comment_show, data.themeCommentType);

        // tpl_205 and tpl_504 always show the publish time; other tags show it only when
        // isShowPublishTime is set.
        if ("sssdk_tpl_205".equals(data.mAHolderTag) || "sssdk_tpl_504".equals(data.mAHolderTag) || data.isShowPublishTime) {
            tvTime.setText(DateUtil.getScanTime(data.publish_time));
            tvMedia.setMaxWidth(DP_88);
            ViewUtils.VISIBLE(tvTime);
        } else {
            ViewUtils.GONE(tvTime);
        }

        // The play icon appears only for tpl_504, which also narrows the media label.
        if("sssdk_tpl_504".equals(data.mAHolderTag)){
            ViewUtils.VISIBLE(ivVideoPlay);
            tvMedia.setMaxWidth(DP_88);
        }else{
            ViewUtils.GONE(ivVideoPlay);
        }
    }

    @Override
    public void call(AHolderBean aHolderBean, Bundle bundle) {
        if (!(aHolderBean instanceof NewsGeneralViewHolderBean)) {
            return;
        }

        NewsGeneralViewHolderBean data=(NewsGeneralViewHolderBean)aHolderBean;

        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("COMMENT_COUNT")) {
            // A missing or non-int value reads as -1, and only a positive count replaces
            // comment_show, so zero never clears an existing count.
            int count = bundle.getInt("COMMENT_COUNT", -1);
            if (count>0){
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
        return li.inflate(R.layout.sssdk_cell_general, vg, false);
    }

    @Override
    public void onExposure() {
        super.onExposure();
        reportMta("R1");
    }

    @Override
    protected void onViewCreated(View itemView) {
        tvTitle = itemView.findViewById(R.id.tv_title);
        ivIcon = itemView.findViewById(R.id.iv_icon);
        ivVideoPlay = itemView.findViewById(R.id.iv_video_play);
        bottomView = itemView.findViewById(R.id.bottom);
        exposeHotCommentView = itemView.findViewById(R.id.expose_hot_comment);
        tvTag = bottomView.findViewById(R.id.tv_tag);
        tvMedia = bottomView.findViewById(R.id.tv_media);
        commentCount = bottomView.findViewById(R.id.tv_count);
        hotCommentView = bottomView.findViewById(R.id.ll_hot_comment);
        tvTime = bottomView.findViewById(R.id.tv_time);
        checkboxLayout = itemView.findViewById(R.id.rl_checkbox);
        checkbox = itemView.findViewById(R.id.cb_check);
        DP_88 = DensityUtil.dp2px(itemView.getContext(), 88);
        context = itemView.getContext();
    }

    @Override
    public void show(final Context context, View itemView, final NewsGeneralViewHolderBean data, int p, Bundle b) {
        mData = data;
        if (data == null) {
            return;
        }
        // The listener captures this bean: a click routes to link when it is non-empty and reports
        // "A2" either way.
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
        // themeType 1 gives the gray selector, 2 a transparent background, and any other value, 0
        // included, the default press selector.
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
        // The title takes at least two lines and may grow to three, unless content_tag equals the
        // one literal tag checked below, which caps it at two.
        tvTitle.setMinLines(2);
        String content_tag = data.content_tag;
        if (!TextUtils.isEmpty(content_tag)) {
            if ("广告".equals(content_tag)) {
                tvTitle.setMaxLines(2);
            } else {
                tvTitle.setMaxLines(3);
            }
        } else{
            tvTitle.setMaxLines(3);
        }

        // holder的title
        if (!TextUtils.isEmpty(data.title)) {
            tvTitle.setText(Html.fromHtml(data.title));
        } else {
            tvTitle.setText(Html.fromHtml(data.short_title));
        }

        HolderUtils.fillCellImg(ivIcon, data.image, true);

        // 底部信息
        showBottomInfo(data);

        exposeHotCommentView.setCommentText(itemView,data);
    }


}
