/*
 * Binds a post's comment and like buttons plus a footer area to a Status model. The footer shows
 * either a source text line or the author's avatar and name. initManual inflates the layout and
 * wires both buttons to the shared action listener. setData then stores the post and calls update.
 * update refreshes the like operation, the counts and the enabled state, icon and colour of each
 * button. switchButtonStyle chooses which footer variant is visible and can be called
 * independently of setData.
 */
package com.sina.wbsupergroup.feed.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.base_component.commonavartar.WBAvatarView;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.sdk.utils.LaunchUtils;
import com.sina.wbsupergroup.sdk.utils.LikeAttitudeOperation;
import com.sina.weibo.wcfc.utils.Utils;

/**
 * 评价 赞
 */
public class NewMblogButtonsView extends MBlogListItemButtonsView {
    private TextView tvFrom;
    private TextView profileName;
    private WBAvatarView profileAvatar;
    private RelativeLayout touchLayout;

    public NewMblogButtonsView(Context context) {
        super(context);
    }

    public NewMblogButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean originMeasureLayout() {
        return true;
    }

    /**
     * Order matters: updateDefaultManual runs first and may set the like icon, and
     * updateDefaultManualViews then sets the final icon and colour for both buttons.
     */
    private void update() {
        updateDefaultManual();
        updateDefaultManualViews();
    }

    /**
     * Keeps one like operation per view and reuses it across rebinds, syncing only its liked flag
     * and old attitude type with the current post. A post counts as liked only when
     * getAttitudes_status() is 1.
     */
    private void updateDefaultManual() {
        if (mBlog == null) {
            return;
        }

        LikeAttitudeOperation operation = mOperation;
        if (operation == null) {
            // First bind only: builds the operation from the post's current like state, with the
            // attitude picker disabled.
            mOperation = new HomeLikeOperation(getContext(), mBlog.getAttitudes_status() == 1, mBlog.getLikeAttitudeType());
            mOperation.setLikeAttitudeEnable(false);
        } else {
            operation.setLike(mBlog.getAttitudes_status() == 1);
            mOperation.setOldLikeAttitudeType(mBlog.getLikeAttitudeType());
        }

        setNumbers(mBlog.getComments_count(), buttonViewMid, R.string.comment, (byte) 1, 2);
        setNumbers(mBlog.getAttitudes_count(), buttonViewRight.getTextView(), getResources().getString(R.string.praise), (byte) 3, 4);

        // Resetting to -1 means the check below passes for every real status value, so the icon is
        // always re-applied on rebind.
        mPreAttitudesStatus = -1;

        buttonViewMid.setVisibility(VISIBLE);
        buttonViewMid.update(mJBComment);

        buttonViewRight.setVisibility(VISIBLE);
        buttonViewRight.update(mJBLike);

        if (mPreAttitudesStatus != mBlog.getAttitudes_status()) {
            if (mBlog.getAttitudes_status() == 1) {
                buttonViewRight.getImageView().setImageDrawable(mUnLikeDrawable);
                buttonViewRight.getTextView().setTextColor(mTextHighlightColor);
            } else {
                setIconUnliked(buttonViewRight.getImageView(), mBlog);
                buttonViewRight.getTextView().setTextColor(mTextColor);
            }
        }
    }

    @Override
    protected void initManual() {
        // Inflating into this view makes the layout's children direct descendants, so the
        // findViewById calls below resolve against it.
        LayoutInflater.from(getContext()).inflate(R.layout.new_blog_buttons_view_layout, this);

        tvFrom = (TextView) findViewById(R.id.tvFrom);

        buttonViewMid = (MBlogListItemOperationButtonView) findViewById(R.id.leftButton);
        buttonViewRight = (MBlogListItemOperationButtonView) findViewById(R.id.rightButton);

        // This is called before mActionListener is handed to both buttons.
        initActionListener();

        buttonViewMid.setActionListener(mActionListener);
        buttonViewRight.setActionListener(mActionListener);

        profileName = (TextView) findViewById(R.id.profile_name);
        profileAvatar = (WBAvatarView) findViewById(R.id.profile_avatar);
        touchLayout = (RelativeLayout) findViewById(R.id.ly_wrap_to_touch);

    }

    /**
     * Relies on mBlog being non-null, which holds because it is only reached through setData,
     * which returns early on null. A forbidden action with a non-empty disable prompt keeps its
     * button enabled and styled normally; only forbidden with no prompt greys it out.
     */
    private void updateDefaultManualViews() {
        if (mBlog.isCommentForbidden() && TextUtils.isEmpty(mBlog.getCommentDisablePrompt())) {
            buttonViewMid.getImageView().setImageDrawable(mCommentDisableDrawable);
            buttonViewMid.setEnabled(false);
            buttonViewMid.getTextView().setTextColor(mTextDisabledColor);
        } else {
            buttonViewMid.getImageView().setImageDrawable(mCommentDrawable);
            buttonViewMid.setEnabled(true);
            buttonViewMid.getTextView().setTextColor(mTextColor);
        }

        if (mBlog.isLikeForbidden() && TextUtils.isEmpty(mBlog.getLikeDisablePrompt())) {
            buttonViewRight.setEnabled(false);
            buttonViewRight.getTextView().setTextColor(mTextDisabledColor);
            buttonViewRight.getImageView().setImageDrawable(mLikeDisableDrawable);
        } else {
            // Records the status that was last drawn, so the value set to -1 earlier is replaced
            // here whenever liking is allowed.
            if (mPreAttitudesStatus != mBlog.getAttitudes_status()) {
                mPreAttitudesStatus = mBlog.getAttitudes_status();
            }

            if (mBlog.getAttitudes_status() == 1) {
                buttonViewRight.getImageView().setImageDrawable(mLikeDrawable);
                buttonViewRight.getTextView().setTextColor(mTextHighlightColor);
            } else {
                buttonViewRight.getImageView().setImageDrawable(mUnLikeDrawable);
                buttonViewRight.getTextView().setTextColor(mTextColor);
            }
        }
    }

    @Override
    public void setData(final com.sina.wbsupergroup.sdk.models.Status data) {
        // A null post is ignored, so the view keeps showing whatever it was bound to before.
        if (data == null) return;
        mBlog = data;
        tvFrom.setText(data.bottom_bar_text);
        if (data.getUser() != null) {
            // Empty avatar URLs or names skip the update, leaving the previous image, text and
            // click listener in place.
            if (!TextUtils.isEmpty(data.getUser().getProfileImageUrl())) {
                profileAvatar.displayAvatarImage(data.getUser().getProfileImageUrl());
            }
            if (!TextUtils.isEmpty(data.getUser().getName())) {
                profileName.setText(data.getUser().getName());
                touchLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the user from the captured post at click time, opens that user's
                        // profile by name and logs an event.
                        LaunchUtils.goProfile(getContext(), data.getUser().getName());
                        LogHelper.log(Utils.getContext(), "3889");
                    }
                });
            }
        }
        update();
    }

    /**
     * true shows the avatar and name area and hides the source text; false does the reverse.
     */
    public void switchButtonStyle(boolean isProfile) {
        if (isProfile) {
            tvFrom.setVisibility(GONE);
            touchLayout.setVisibility(VISIBLE);
        } else {
            tvFrom.setVisibility(VISIBLE);
            touchLayout.setVisibility(GONE);

        }
    }
}
