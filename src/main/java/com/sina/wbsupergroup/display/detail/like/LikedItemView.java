/*
 * Shows one user row in a likes list: an avatar and a nickname that opens that user's profile when
 * tapped. The constructor inflates the row layout and calls init, which finds the child views and
 * passes to update. update fills in the name and member crown, shows a default portrait, then
 * starts an async bitmap load whose callback applies only if the row still shows the same user.
 * The item-changer methods let a list change the row's background, read the bound user and ask
 * whether the divider is showing.
 */
package com.sina.wbsupergroup.display.detail.like;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.detail.comment.interfaces.IItemChanger;
import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.sdk.base_component.commonavartar.WBAvatarView;
import com.sina.wbsupergroup.sdk.utils.LaunchUtils;
import com.sina.wbsupergroup.sdk.utils.MemberUtils;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.sdk.view.MemberTextView;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.weibo.wcff.account.model.JsonUserInfo;

public class LikedItemView extends LinearLayout implements View.OnClickListener, IItemChanger {

    private boolean mIsMember = false;
    private String skinName;
    private MemberTextView mNickName;
    private WBAvatarView mProfile;
    private View mDivider;
    private View mRoot;
    private JsonUserInfo mUserInfo;
    private Context context;
    private int mMemberUrlSuffixCode;

    public LikedItemView(Context context, JsonUserInfo jsonUserInfo, boolean useRemark) {
        super(context);
        this.context=context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the row layout to this LinearLayout, so the
        // findViewById calls in init can find its children; init must run after this.
        inflater.inflate(R.layout.liked_row_layout_item, this);
        this.mMemberUrlSuffixCode=15;
        init(jsonUserInfo, useRemark);


    }

    /**
     * Picks the avatar URL: the large avatar on high-density screens, otherwise the regular
     * profile image URL. When the user is null it returns an empty string, so the loader gets ""
     * rather than null.
     */
    private String getPortraitPathByUser(JsonUserInfo jsonUserInfo) {
        String url="";
        if (jsonUserInfo != null) {
            url = jsonUserInfo.getProfileImageUrl();
        }

        if (Utils.isHighDpi(context)) {
            if (jsonUserInfo != null) {
                url = jsonUserInfo.getAvatarLarge();
            } else {
                url = "";
            }
        } else {
            if (jsonUserInfo != null) {
                url = jsonUserInfo.getProfileImageUrl();
            } else {
                url = "";
            }
        }
        return url;
    }

    private void init(JsonUserInfo jsonUserInfo, boolean useRemark) {
        mRoot = this.findViewById(R.id.liked_row_layout_item_root);
        mDivider = this.findViewById(R.id.cmtlist_custom_divider);
        mProfile = (WBAvatarView) findViewById(R.id.cmtitem_portrait);
        mNickName = (MemberTextView) findViewById(R.id.tvItemNickname);
        mNickName.setOnClickListener(this);
        this.update(jsonUserInfo, useRemark);
    }

    private void initSkin() {
        mRoot.setBackground(ThemeTool.commonLightBackGround(getContext()));
    }

    @Override
    public void showDivider(boolean enabled) {

    }

    @Override
    public void highlight(Drawable bg) {

    }

    @Override
    public void changeBackground(Drawable bg) {
        // mRoot is assigned in init, so this guard only matters for calls made before init has
        // run.
        if (mRoot != null) {
            mRoot.setBackground(bg);
        }
    }

    @Override
    public Object getData() {
        return mUserInfo;
    }

    /**
     * Returns true only when the divider view exists and is exactly VISIBLE; INVISIBLE and GONE
     * both count as not showing.
     */
    @Override
    public boolean isDividerShowing() {
        if (mDivider == null) {
            return false;
        } else if (mDivider.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        viewUserInfo();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Halving the measured width gives the corner radius, for example 80 px becomes 40, which
        // draws a square avatar as a circle. It runs on every measure, so it follows size changes.
        mProfile.setCornerRadius(mProfile.getMeasuredWidth()>>1);
    }

    public void setDivederState(boolean show){
        showDivider(show);
    }


    /**
     * A null user returns at once and leaves the previously bound user and views unchanged. A
     * non-empty remark replaces the name only when useRemark is set.
     */
    public void update(JsonUserInfo jsonUserInfo, boolean useRemark) {
        if (jsonUserInfo == null) {
            return;
        }
        mUserInfo = jsonUserInfo;
        if (useRemark && !TextUtils.isEmpty(mUserInfo.getRemark())) {
            mNickName.setText(mUserInfo.getRemark());
        } else {
            mNickName.setText(mUserInfo.getName());
        }

        // Resets to the default portrait before loading, so a reused row never shows the previous
        // user's avatar while the new one loads.
        mProfile.setImageBitmap(Utils.getDefaultPortrait(context));
        mProfile.setAvatarVVisibility(false);
        mIsMember = MemberUtils.isMember(mUserInfo.getMember_type());
        mNickName.setMember(mUserInfo.getMember_type(), mUserInfo.getMember_rank(), true, MemberTextView.MemberCrownType.CROWN_ICON);
        int nicknameColor = Color.parseColor("#666666");

        mNickName.setTextColor(nicknameColor);
        mProfile.setVisibility(View.VISIBLE);
        mProfile.setAvatarVVisibility(true);
        String profileImageUrl = getPortraitPathByUser(mUserInfo);
        // Captures the user this load belongs to, so the callback below can compare by reference.
        final JsonUserInfo loadingUser = mUserInfo;
        ImageLoaderHelper.getInstance().getImageLoader().
                with(getContext()).
                url(profileImageUrl).loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {
            @Override
            public void onStart(String url) {

            }

            @Override
            public void onProgress(float ratio) {

            }

            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                // If update bound a different user before this load finished, mUserInfo no longer
                // equals loadingUser and the stale bitmap is dropped. Null or recycled bitmaps are
                // skipped as well.
                if (bitmap != null && !bitmap.isRecycled() && mUserInfo == loadingUser) {
                    mProfile.setImageBitmap(bitmap);
                    mProfile.showAvatarV(mUserInfo);
                }
            }

            @Override
            public void onFail() {

            }
        });
        // Runs on every update and resets the root to the theme's light background, replacing any
        // background set earlier through changeBackground.
        initSkin();
    }

    public void viewUserInfo() {
        // With no user bound, a tap does nothing.
        if(mUserInfo!=null){
            LaunchUtils.goProfileWithId(context,mUserInfo.getId());
        }

    }
}
