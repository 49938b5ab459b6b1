/*
 * Binds one video news feed item to a list row. onCreateView inflates the row layout,
 * onViewCreated finds and keeps its child views and dp sizes, and show fills them from a
 * NewsFeedVideoHolderBean, keeping that bean in mData. call applies partial updates from a payload
 * Bundle (comment count, edit mode, checked state) to both the bean and the views without a full
 * rebind. Clicks route to the item link, and both clicks and exposure send a statistics event
 * through reportMta. reportMta reads the bean stored by the last show.
 */
package com.lorlator.holder.tpl50x;

import android.content.Context;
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

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;
import com.base.util.DateUtil;
import com.base.util.DensityUtil;
import com.bumptech.glide.Glide;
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
import java.util.Locale;
import java.util.Map;

/**
 * The holder serves three template tags, but reportMta compares the bean's mAHolderTag against the
 * first of them and reports only for that one.
 */
@AHolder(tag = {"sssdk_tpl_503", "sssdk_tpl_505", "sssdk_tpl_506"})
public class NewsFeedVideoHolder extends AHolderView<NewsFeedVideoHolderBean> {
    // Bean from the latest show call and read by reportMta, so an exposure before any show reports
    // nothing.
    private NewsFeedVideoHolderBean mData;
    private TextView tvTitle;
    private FrameLayout flVideo;
    private ImageView ivFirstFrame;
    private TextView tvVideoLength;
    private LinearLayout bottomView;
    private TagTextView tvTag;
    private TextView tvMedia;
    private TextView commentCount;
    private LinearLayout hotCommentView;
    private TextView tvTime;
    private RelativeLayout checkboxLayout;
    private CheckBox checkbox;
    private ExposeHotCommentView exposeHotCommentView;
    // Pixel sizes computed once in onViewCreated; DP_88 caps the media name width while the
    // publish time is shown.
    private int DP_8;
    private int DP_88;
    // Taken from the root view in onViewCreated; reportMta sends nothing while it is null.
    private Context context;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_holder_tpl50x, parent, false);
    }


    @Override
    public void onExposure(){
        super.onExposure();
        reportMta("R1");
    }

    @Override
    public void show(final Context context, View holderView, final NewsFeedVideoHolderBean data, int position, Bundle payload) throws Exception {
        if (data == null) {
            return;
        }
        mData = data;
        // The listener captures this call's data for routing, while reportMta reads mData; the two
        // are the same bean until show runs again, which replaces the listener.
        holderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(data.link)) {
                    LorlaTor.routeAPP(data.link);
                }
                reportMta("A2");
            }
        });
        int themeType = data.themeType;

        // themeType 1 gives a gray selector, 2 gives a transparent background (color 0), and any
        // other value gives the default press selector.
        if (1 == themeType) {
            holderView.setBackgroundResource(R.drawable.sssdk_bg_holder_item_gray_selector);
        } else if (2 == themeType) {
            holderView.setBackgroundColor(0);
        } else {
            holderView.setBackgroundResource(R.drawable.sssdk_item_press_selector);
        }
        // Edit-mode visibility and checked state are set on every bind, so a view bound again does
        // not keep the previous item's state; call changes the same two on their own.
        if (data.isToShowCheckStyle) {
            checkboxLayout.setVisibility(View.VISIBLE);
        } else {
            checkboxLayout.setVisibility(View.GONE);
        }
        checkbox.setChecked(data.isChecked);

        // Items whose url StaticVariable reports as read get a title dimmed to 40% opacity, and
        // the else branch restores full opacity for a view bound again.
        if (StaticVariable.isReaded(data.url)) {
            tvTitle.setAlpha(0.4f);
        } else {
            tvTitle.setAlpha(1f);
        }
        tvTitle.setMaxLines(2);
        // The title is parsed as HTML, so markup in it is rendered and entities are decoded.
        tvTitle.setText(Html.fromHtml(data.title));
        setIcon(data.image, ivFirstFrame);
        tvVideoLength.setText(generatePlayTime(data.video_length));

        showBottomInfo(data);
        exposeHotCommentView.setCommentText(holderView,data);
    }

    // Turns a count of milliseconds into mm:ss, or hh:mm:ss from one hour up. For example,
    // "125000" is 125 s, giving "02:05", and "3725000" is 3725 s, or 62 min, giving "01:02:05".
    // Sub-second remainders are dropped, and null or non-numeric input fails parsing and yields
    // "00:00".
    private String generatePlayTime(String time) {
        try {
            int second = (int) (Long.parseLong(time) / 1000);
            int secondSubHour = second % 60;
            int minute = second / 60;
            int hourCount = minute / 60;
            int minuteSubHour = minute % 60;
            String hourCountStr = hourCount > 0 ? String.format(Locale.CHINA, "%02d", hourCount) : "";
            String minuteSubHourStr = String.format(Locale.CHINA, "%02d", minuteSubHour);
            String secondStr = String.format(Locale.CHINA, "%02d", secondSubHour);
            if (hourCount > 0) {
                return hourCountStr + ":" + minuteSubHourStr + ":" + secondStr;
            } else {
                return minuteSubHourStr + ":" + secondStr;
            }
        } catch (Exception e) {
            return "00:00";
        }
    }

    // Loads url into iv as a bitmap through Glide, showing the short-video default image while
    // loading and on failure. Loading is skipped when the view's tag already equals url; a null
    // url passes that check and is handed to Glide.
    public static void setIcon(String url, ImageView iv) {
        if (iv == null || iv.getContext() == null) {
            return;
        }

        final Object oldUrl = iv.getTag();
        if (url != null && url.equals(oldUrl)) {
            return;
        }

        Glide.with(iv.getContext())
                .asBitmap()
                .load(url)
                .placeholder(R.drawable.sssdk_bg_short_video_default)
                .error(R.drawable.sssdk_bg_short_video_default)
                .into(iv);

    }

    // Fills the tag, media, comment count and publish time row. The row and the media text are
    // first made visible and only then hidden in special cases, so a view bound again regains
    // them. content_tag "no" hides the whole row, and empty media hides only the media text.
    private void showBottomInfo(NewsFeedVideoHolderBean data) {
        ViewUtils.VISIBLE(bottomView);
        if ("no".equals(data.content_tag)) {
            ViewUtils.GONE(bottomView);
        }

        TagConstant.fillContentTag(tvTag, data.content_tag);
        tvMedia.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(data.media)) {
            tvMedia.setText(data.media);
        } else {
            tvMedia.setVisibility(View.GONE);
        }

        HolderUtils.fillCommentCount(commentCount, hotCommentView, data.comment_show, data
                .themeCommentType);

        // When the publish time is shown, the media name is capped at 88dp so both fit on the row.
        if (data.isShowPublishTime) {
            tvTime.setText(DateUtil.getScanTime(data.publish_time));
            tvMedia.setMaxWidth(DP_88);
            ViewUtils.VISIBLE(tvTime);
        } else {
            ViewUtils.GONE(tvTime);

        }
    }

    @Override
    public void call(AHolderBean newBean, Bundle payload) {
        if (newBean instanceof NewsFeedVideoHolderBean) {
            NewsFeedVideoHolderBean bean = (NewsFeedVideoHolderBean) newBean;
            if (payload != null) {
                if (payload.containsKey("COMMENT_COUNT")) {
                    int count = payload.getInt("COMMENT_COUNT", -1);
                    // A missing or non-positive count, e.g. 0, leaves both the stored comment_show
                    // and the displayed count unchanged.
                    if (count > 0) {
                        bean.comment_show = String.valueOf(count);
                        HolderUtils.fillCommentCount(commentCount, hotCommentView, bean.comment_show,
                                bean.themeCommentType);
                    }
                }
                if (payload.containsKey("IS_SHOW_EDIT")) {
                    boolean editable = payload.getBoolean("IS_SHOW_EDIT", false);
                    // Writing the flag back to the bean keeps a later show of the same bean
                    // consistent with what the view now displays.
                    bean.isToShowCheckStyle = editable;
                    if (editable) {
                        checkboxLayout.setVisibility(View.VISIBLE);
                    } else {
                        checkboxLayout.setVisibility(View.GONE);
                    }
                }
                if (payload.containsKey("IS_CHECKED")) {
                    boolean isChecked = payload.getBoolean("IS_CHECKED", false);
                    bean.isChecked = isChecked;
                    checkbox.setChecked(isChecked);
                }

            }


        }
    }

    @Override
    protected void onViewCreated(View container) {
        tvTitle = (TextView) container.findViewById(R.id.tv_title);
        flVideo = (FrameLayout) container.findViewById(R.id.video_layout);
        ivFirstFrame = (ImageView) container.findViewById(R.id.video_first_frame);
        tvVideoLength = (TextView) container.findViewById(R.id.tv_video_length);
        bottomView = (LinearLayout) container.findViewById(R.id.bottom);
        exposeHotCommentView = (ExposeHotCommentView) container.findViewById(R.id.expose_hot_comment);
        tvTag = bottomView.findViewById(R.id.tv_tag);
        tvMedia = bottomView.findViewById(R.id.tv_media);
        commentCount = bottomView.findViewById(R.id.tv_count);
        hotCommentView = bottomView.findViewById(R.id.ll_hot_comment);
        tvTime = bottomView.findViewById(R.id.tv_time);
        checkboxLayout = (RelativeLayout) container.findViewById(R.id.rl_checkbox);
        checkbox = (CheckBox) container.findViewById(R.id.cb_check);
        DP_8 = DensityUtil.dp2px(container.getContext(), 8);
        DP_88 = DensityUtil.dp2px(container.getContext(), 88);
        context = container.getContext();
    }

    // Sends statistics event adcode under O4380, only for beans tagged exactly "sssdk_tpl_503" and
    // only after show and onViewCreated have set mData and context. itemName is the last "/"
    // segment of uiNameSpace, e.g. "a/b/item" gives "item"; a null uiNameSpace throws inside the
    // try and leaves itemName empty.
    private void reportMta(String adcode) {
        if (mData != null && context != null && "sssdk_tpl_503".equals(mData.mAHolderTag)) {
            String uiNameSpace = mData.uiNameSpace;
            String itemName = "";
            try {
                String[] uiNameSpaces = uiNameSpace.split("/");
                itemName = uiNameSpaces[uiNameSpaces.length - 1];
            } catch (Exception e) {
                e.printStackTrace();
            }
            Map<String, Object> map = new HashMap<>();
            map.put("dataid", mData.content_id);
            map.put("targeturi", mData.link);
            String styleId;
            // Strips the six-character "sssdk_" prefix, so "sssdk_tpl_503" is reported as styleid
            // "tpl_503".
            if (mData.mAHolderTag.startsWith("sssdk_")) {
                styleId = mData.mAHolderTag.substring(6);
            } else {
                styleId = mData.mAHolderTag;
            }
            map.put("styleid", styleId);
            map.put("itemname", itemName);

            Map<String, Object> extmap = new HashMap<>();
            extmap.put("contentid", mData.content_id);
            extmap.put("form", "");
            SimaUtil.reportSima(context, adcode, "O4380", map, extmap);
        }

    }
}
