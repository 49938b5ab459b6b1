package com.sina.wbsupergroup.sdk.base_component.commonavartar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.base_component.VipDrawableManager;
import com.sina.weibo.wcff.account.model.IVipInterface;

/**
 * The verification / VIP badge shown at the bottom right of an avatar.
 */
public class AvatarVImageView extends AppCompatImageView {
    private int[] mResIds;

    public AvatarVImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public AvatarVImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * The badge is a third of the avatar_size given in the attributes.
     */
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WBAvatarView, defStyleAttr, 0);
        int avatarSize = typedArray.getDimensionPixelSize(R.styleable.WBAvatarView_avatar_size, -1);
        typedArray.recycle();
        if (avatarSize > 0) {
            setAvatarVSize(avatarSize / 3);
        }
    }

    public void setAvatarVSize(int avatarVSize) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(avatarVSize, avatarVSize, Gravity.BOTTOM | Gravity.END);
        }
        params.width = avatarVSize;
        params.height = avatarVSize;
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.BOTTOM | Gravity.END;
        }
        setLayoutParams(params);
    }

    /**
     * Shows the badge of the user's verification type, or hides the view when there is none.
     */
    public void showAvatarV(IVipInterface vipInterface) {
        int[] ids = UserVipUtils.getAvatarVDrawableId(vipInterface);
        if (ids == null) {
            mResIds = null;
            setImageDrawable(null);
            setVisibility(GONE);
            return;
        }
        if (VipDrawableManager.INSTANCE.isDiff(ids, mResIds)) {
            mResIds = ids;
            Drawable drawable = VipDrawableManager.INSTANCE.createDrawable(ids);
            setImageDrawable(drawable);
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }
        setVisibility(VISIBLE);
    }
}
