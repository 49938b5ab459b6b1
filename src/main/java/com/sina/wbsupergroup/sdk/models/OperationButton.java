/*
 * Base class for a clickable operation button backed by a JsonButton: it keeps the Android
 * context, the parsed button data and two caller-set tags (mark and source type), and declares the
 * integer action codes a button can carry. Subclasses supply the click behaviour by overriding
 * action() and decide how an icon is applied by implementing setButtonIcon, which showButtonIcon
 * calls after resolving the icon URL.
 */
package com.sina.wbsupergroup.sdk.models;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.theme.Theme;

public abstract class OperationButton {
    public static final int ACTION_CHECKBOX = 8; // 显示checkbox,选中一定范围可以使用sendGift

    public static final int ACTION_FOLLOW = 0; // ACTION_FOLLOW是0

    public static final int ACTION_FOLLOW_INTIVE = 7;

    public static final int ACTION_LIKE = 1; // ACTION_LIKE是1

    public static final int ACTION_MEMBERS_DESTROY = 4; // 当群可以被解散的时候，这个按钮出现

    public static final int ACTION_MEMBER_ADD_FOLLOW = 3; // 增加关注

    public static final int ACTION_USERS_FILTER_CREATE = 6; // 点击+出分组列表

    public static final int ACTION_USERS_FILTER_DESTROY = 5; // 点击大图出对应的分组列表

    public static final int ACTION_USERS_FILTER_REMOVE = 9; // 'x'分组的数量减一

    public static final int ACTION_MESSAGE_BOX_AT_SHIELD = 10; // 消息中心@微博话题，屏蔽按钮

    public static final int ACTION_GROUP_UPGRADE = 11; // 群邀请对立按钮，此处为升级按钮

    public static final int ACTION_GROUP_JOIN = 12; //群邀请对立按钮，此处为加入按钮

    public static final int ACTION_GROUP_AIRBORN = 13; //群邀请对立按钮，此处为刷新按钮(类似空投)

    public static final int ACTION_CAL_EVENTS = 14; //日历活动

    public static final int ACTION_INFO_COMPLETE = 15; //完善个人资料

    public static final int ACTION_USER_INTEREST = 16; //完善个人资料

    public static final int ACTION_NOTIFY_PUSH = 17; //unpush ：打开推送消息；退出登录 ：关闭推送消息

    public static final int ACTION_GROUP_DIALOG_DISMISS = 18; //这个type只是closeModal

    public static final int ACTION_DEFAULT = 2; //自己手动创建的时候使用

    protected Pair<Integer, Integer> mButtonIconWidthHeight;
    protected JsonButton mJsonButton;

    public final Context mContext;

    private String sourceType;

    private String mark;

    private String scheme;

    /**
     * Stores the context and button data as given, with no null check; mContext is final, so a
     * button stays tied to the context it was built with.
     */
    public OperationButton(Context context, JsonButton button) {
        this.mContext = context;
        this.mJsonButton = button;
    }
    public JsonButton getButton() {
        return mJsonButton;
    }

    /**
     * Returns null for a null or empty URL, so callers can test the result with TextUtils.isEmpty
     * alone; otherwise returns the URL after the .png replacement.
     */
    protected String getCardTypePicUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url.replace(".png",".png");
    }

    public String getMark() {
        return mark;
    }

    public String getSourceType() {
        return sourceType;
    }

    /**
     * 执行按钮点击的动作，用于需要继承实现的OperationButton子类
     */
    public void action() {

    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Resolves the URL through getCardTypePicUrl. A non-empty result hands the theme's transparent
     * drawable to setButtonIcon, while a null or empty URL passes null, leaving the subclass to
     * clear its icon.
     */
    public void showButtonIcon(String url) {
        final String picUrl = getCardTypePicUrl(url);
        if (!TextUtils.isEmpty(picUrl)) {
            setButtonIcon(Theme.getInstance(mContext).getDrawableFromIdentifier(R.drawable.sg_foundation_transparent));
        } else {
            setButtonIcon(null);
        }
    }

    /**
     * Implemented by each subclass to apply the drawable to its view; it must accept null, which
     * showButtonIcon passes when there is no icon URL.
     */
    protected abstract void setButtonIcon(Drawable drawable);
}
