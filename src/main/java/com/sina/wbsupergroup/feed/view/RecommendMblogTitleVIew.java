/*
 * Builds a title row for a recommended post in code rather than from XML. It places a rounded
 * avatar on the left, a bold single-line name to its right and a follow button on the far right.
 * update binds a Status: it loads the avatar, makes the whole row open the post's scheme and shows
 * or hides the follow button. When a follow action finishes, the returned button model is written
 * back into the Status, so a later bind shows the new state.
 */
package com.sina.wbsupergroup.feed.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButton;
import com.sina.wbsupergroup.foundation.widget.commonbutton.action.CommonAction;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonActionModel;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.widget.rounded.RoundedImageView;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContextUtils;
import com.sina.weibo.wcff.utils.DeviceInfo;
import com.sina.weibo.wcff.utils.SchemeUtils;

public class RecommendMblogTitleVIew extends RelativeLayout {

    private TextView spName;
    private RoundedImageView spAvatarView;
    private CommonButton followBtn;
    private Status mStatus;

    public RecommendMblogTitleVIew(Context context) {
        this(context, null);
    }

    public RecommendMblogTitleVIew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendMblogTitleVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The avatar gets a fixed id because the name's RIGHT_OF rule points at that id; without it
     * the name would overlap the avatar. The avatar is 40dp square with 4dp corners, and the name
     * sits 9dp to its right.
     */
    private void init() {
        spAvatarView = new RoundedImageView(getContext());
        spAvatarView.setId(R.id.hot_feed_title_sp_avatar);
        spAvatarView.setBorderColor(Color.parseColor("#efefef"));
        spAvatarView.setCornerRadius(SizeUtils.dp2px(4.0F));
        LayoutParams lp1 = new LayoutParams(DeviceInfo.convertDpToPx(40), DeviceInfo.convertDpToPx(40));
        lp1.addRule(CENTER_VERTICAL);
        addView(spAvatarView, lp1);

        spName = new TextView(getContext());
        spName.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_title_color, getContext()));
        spName.setTextSize(16);
        spName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        spName.setSingleLine();
        LayoutParams lp2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.addRule(CENTER_VERTICAL);
        lp2.addRule(RIGHT_OF, R.id.hot_feed_title_sp_avatar);
        lp2.leftMargin = DeviceInfo.convertDpToPx(9);
        addView(spName, lp2);

        followBtn = new CommonButton(getContext());
        LayoutParams lp3 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp3.addRule(ALIGN_PARENT_RIGHT);
        lp3.addRule(CENTER_VERTICAL);
        addView(followBtn, lp3);
    }

    /**
     * Assumes status is non-null, since its fields are read before any check. The avatar and click
     * target are only set when their strings are non-empty, so a previous binding's image or
     * listener can remain.
     */
    public void update(final Status status) {
        mStatus = status;
        if (!TextUtils.isEmpty(mStatus.spAvatar)) {
            ImageLoaderHelper.getInstance().getImageLoader().with(getContext())
                    .url(mStatus.spAvatar)
                    .into(spAvatarView);
        }

        if (!TextUtils.isEmpty(mStatus.spScheme)) {
            RecommendMblogTitleVIew.this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the stored scheme through the WeiboContext of this view's context and
                    // logs an event.
                    SchemeUtils.openScheme(WeiboContextUtils.getWeiboContext(getContext()), mStatus.spScheme);
                    LogHelper.log(Utils.getContext(), "3888");
                }
            });
        }

        spName.setText(status.getSpName());

        // The statistic context is set on every bind, whether or not the button ends up shown.
        followBtn.setStatisticContext(WeiboContextUtils.getWeiboContext(getContext()));
        if (mStatus == null || mStatus.getFollowButton() == null) {
            followBtn.setVisibility(GONE);
        } else {
            followBtn.setVisibility(VISIBLE);

            followBtn.setOperationListener(new CommonAction.SimpleOperationListener() {
                @Override
                public void onActionDone(ButtonActionModel action, boolean isOk, Object data, Throwable e) {
                    if (data instanceof CommonButtonJson && status != null) {
                        status.setFollowButton((CommonButtonJson) data);
                    }
                }
            });

            followBtn.update(status.getFollowButton());
        }
    }
}
