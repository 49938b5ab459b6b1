/*
 * Renders the forward, comment and like row under a feed item for one Status, and turns taps on it
 * into composer launches, detail-page navigation or like requests. setData picks a mode. MANUAL is
 * used when the Status carries its own button list, laid out over one to three slots. DEFAULT is
 * the fixed forward/comment/like trio. update then paints the chosen mode and applies enabled
 * states. One ActionListener shared by the three button views routes clicks to doForward,
 * doComment and doLike and repaints icons and counts from the current mBlog. Likes go through
 * HomeLikeOperation, which runs a background task and, on success, updates the Status and, if the
 * row still shows it, the tapped slot. Measurement and layout are done by hand so visible buttons
 * split the width equally, with dividers between them.
 */
package com.sina.wbsupergroup.feed.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.feed.newfeed.task.LikeCommentTask;
import com.sina.wbsupergroup.feed.utils.DetailSchemeUtil;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.WeiboContextAttacher;
import com.sina.wbsupergroup.foundation.business.base.BaseBusinessTask;
import com.sina.wbsupergroup.foundation.business.interfaces.CallBack;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.sdk.composer.ComposerLauncherUtil;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.sdk.models.JsonButton;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.LikeAttitudeOperation;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.sdk.view.PageLikeAnimation;
import com.sina.weibo.router.ContextDelegate;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcfc.common.exttask.AsyncUtils;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.WeiboContextUtils;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;
import com.sina.weibo.wcff.utils.StaticInfo;

import java.net.URISyntaxException;
import java.util.List;

/**
 * attach must supply a WeiboContext before a logged-out like tap or a detail navigation happens,
 * because both read mContext.
 */
public class MBlogListItemButtonsView extends RelativeLayout implements WeiboContextAttacher {

    private ImageView mLeftLine;
    private ImageView mRightLine;

    protected MBlogListItemOperationButtonView buttonViewLeft;

    protected MBlogListItemOperationButtonView buttonViewMid;

    protected MBlogListItemOperationButtonView buttonViewRight;

    /**
     * Built once in initManualViews and given to all three button views, so every click and
     * repaint of any slot goes through the same type dispatch.
     */
    protected MBlogListItemOperationButtonView.ActionListener mActionListener;

    /**
     * Count kinds for getCountText and setNumbers; they pick which server-provided count text of
     * the Status is shown. They are separate from the integer format type passed on to
     * Utils.formatCount.
     */
    protected final byte TYPE_COMMENT = 1;
    protected final byte TYPE_REPOST = 2;
    protected final byte TYPE_ATTITUDE = 3;
    protected final byte TYPE_SHARE = 4;

    /**
     * Fixed button descriptors for DEFAULT mode. Only their type strings are set, and those
     * strings are what the action listener matches on.
     */
    protected JsonButton mJBForward;
    protected JsonButton mJBComment;
    protected JsonButton mJBLike;

    /**
     * Colors and drawables are reloaded from Theme by initTheme on every setData, so each bind
     * reads the theme's current resources.
     */
    protected int mTextColor;
    protected int mTextDisabledColor;
    protected int mTextHighlightColor;
    protected Drawable mBackGroundDrawable;
    protected Drawable mLeftDrawable;
    protected Drawable mMiddleDrawable;
    protected Drawable mRightDrawable;
    protected Drawable mLikeDrawable;
    protected Drawable mUnLikeDrawable;
    protected Drawable mLikeDisableDrawable;
    protected Drawable mRedirectDrawable;
    protected Drawable mRedirectDisableDrawable;
    protected Drawable mCommentDrawable;
    protected Drawable mCommentDisableDrawable;

    /**
     * The button last clicked. doLike hands its text and image views to HomeLikeOperation so the
     * animation and the result land on the tapped slot.
     */
    private MBlogListItemOperationButtonView mOnClickView;
    protected Status mBlog;

    private View mManualRoot;

    private WeiboContext mContext;

    /**
     * 状态定义
     */
    private enum STATE {
        NONE,
        DEFAULT,
        MANUAL
    }

    /**
     * Current mode chosen by setData. It is compared against mPreState so the full-refresh parts
     * of each update run only when the mode changes.
     */
    private STATE mState = STATE.DEFAULT;

    /**
     * When true, liked icons go through setIconLiked and unliked icons through setIconUnliked
     * instead of fixed drawables. This class has no other assignment to it.
     */
    private boolean mLottieLikeAnimEnable = true;
    public interface DOLikeOperationCallback {
        void onsuccess(Object obj);
    }
    private boolean isFromHomeFeed = true;

    public MBlogListItemButtonsView(Context context) {
        this(context, null);
    }

    /**
     * Set from a share button's shared_type in onAction: true only when that value is 1.
     */
    boolean isShowDialog = Utils.IS_SHOW_DIALOG_SHARE_ITEM_BLOG;

    public MBlogListItemButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void attach(WeiboContext context) {
        mContext = context;
    }

    private void init() {
        mJBForward = new JsonButton();
        mJBForward.setType("mblog_buttons_forward");

        mJBComment = new JsonButton();
        mJBComment.setType("mblog_buttons_comment");

        mJBLike = new JsonButton();
        mJBLike.setType("mblog_buttons_like");

        initTheme();

        initManual();
    }

    /**
     * Button count the MANUAL backgrounds were last applied for; the -1 start forces the first
     * updateManual to apply them.
     */
    private int mPreBtnSize = -1;

    protected void initTheme() {
        mTheme = Theme.getInstance(getContext());
        mBackGroundDrawable = mTheme.getDrawableFromIdentifier(R.drawable.feed_bottom_buttons_bg_selector);
        mLeftDrawable = mTheme.getDrawableFromIdentifier(R.drawable.feed_leftbutton_bg);
        mMiddleDrawable = mTheme.getDrawableFromIdentifier(R.drawable.feed_middlebutton_bg);
        mRightDrawable = mTheme.getDrawableFromIdentifier(R.drawable.feed_rightbutton_bg);
        mTextColor = mTheme.getColorFromIdentifier(R.color.sg_res_common_gray_99);
        mTextDisabledColor = mTheme.getColorFromIdentifier(R.color.main_content_button_disabled_text_color);
        mTextHighlightColor = mTheme.getColorFromIdentifier(R.color.main_highlight_text_color);
        mLikeDrawable = mTheme.getDrawableFromIdentifier(R.drawable.timeline_icon_like);
        mUnLikeDrawable = mTheme.getDrawableFromIdentifier(R.drawable.timeline_icon_unlike);
        mLikeDisableDrawable = mTheme.getDrawableFromIdentifier(R.drawable.timeline_icon_like_disable);
        mRedirectDrawable = mTheme.getDrawableFromIdentifier(R.drawable.timeline_icon_retweet);
        mRedirectDisableDrawable = mTheme.getDrawableFromIdentifier(R.drawable.timeline_icon_retweet_disable);
        mCommentDrawable = mTheme.getDrawableFromIdentifier(R.drawable.timeline_icon_comment);
        mCommentDisableDrawable = mTheme.getDrawableFromIdentifier(R.drawable.timeline_icon_comment_disable);
    }

    private Theme mTheme;

    protected void initActionListener() {
        mActionListener = new MBlogListItemOperationButtonView.ActionListener() {
            // A null descriptor is ignored. Otherwise the clicked view is remembered for doLike,
            // and the type string selects the handler and its log event. A share click only
            // records whether a dialog is wanted.
            @Override
            public void onAction(JsonButton jb, MBlogListItemOperationButtonView view) {
                if (jb == null) {
                    return;
                }

                final String type = jb.getType();
                mOnClickView = view;

                if ("mblog_buttons_forward".equals(type)) {
                    doForward();
                    LogHelper.log(getContext(), "2880");
                } else if ("mblog_buttons_comment".equals(type)) {
                    doComment();
                    LogHelper.log(getContext(), "2881");
                } else if ("mblog_buttons_like".equals(type)) {
                    doLike(jb.getLikeAttitudeType());
                    LogHelper.log(getContext(), "2882");
                } else if ("mblog_buttons_share".equals(type) && view != null && view.getJsonButton() != null) {
                    isShowDialog = view.getJsonButton().getShared_type() == 1;
                }
            }

            // Repaints one slot from its descriptor and the current mBlog, which must be non-null
            // because counts are read without a check. Enabled state picks the normal or disabled
            // icon and color. An empty descriptor name falls back to the localized label; for
            // example, a nameless forward button on a Status with zero reposts shows the forward
            // string.
            @Override
            public void onUpdateButton(JsonButton jb, MBlogListItemOperationButtonView view) {
                if (jb == null) {
                    return;
                }

                final String type = jb.getType();
                final String name = jb.getName();
                Theme theme=Theme.getInstance(getContext());

                if ("mblog_buttons_forward".equals(type)) {
                    if (view.isEnabled()) {
                        view.getTextView().setTextColor(mTextColor);
                        view.getImageView().setImageDrawable(mRedirectDrawable);
                    } else {
                        view.getTextView().setTextColor(mTextDisabledColor);
                        view.getImageView().setImageDrawable(mRedirectDisableDrawable);
                    }

                    setNumbers(mBlog.getReposts_count(), view.getTextView(), TextUtils.isEmpty(name) ? getResources()
                            .getString(R.string.forward) : name, TYPE_REPOST, 1);
                } else if ("mblog_buttons_comment".equals(type)) {
                    if (view.isEnabled()) {
                        view.getTextView().setTextColor(mTextColor);
                        view.getImageView().setImageDrawable(mCommentDrawable);
                    } else {
                        view.getTextView().setTextColor(mTextDisabledColor);
                        view.getImageView().setImageDrawable(mCommentDisableDrawable);
                    }

                    setNumbers(mBlog.getComments_count(), view.getTextView(), TextUtils.isEmpty(name) ? getResources()
                            .getString(R.string.comment) : name, TYPE_COMMENT, 2);
                } else if ("mblog_buttons_like".equals(type)) {
                    // An attitudes_status of 1 counts as liked and gets the highlight color; any
                    // other value renders as not liked.
                    if (mBlog.getAttitudes_status() == 1) {
                        if (view.isEnabled()) {
                            if (mLottieLikeAnimEnable) {
                                setIconLiked(view.getImageView(), mBlog.getLikeAttitudeType());
                            } else {
                                view.getImageView().setImageDrawable(mLikeDrawable);
                            }
                            view.getTextView().setTextColor(mTextHighlightColor);
                        } else {
                            view.getImageView().setImageDrawable(mLikeDisableDrawable);
                            view.getTextView().setTextColor(mTextDisabledColor);
                        }
                    } else {
                        if (view.isEnabled()) {
                            if (mLottieLikeAnimEnable) {
                                setIconUnliked(view.getImageView(), mBlog);
                            } else {
                                view.getImageView().setImageDrawable(mUnLikeDrawable);
                            }
                            view.getTextView().setTextColor(mTextColor);
                        } else {
                            view.getImageView().setImageDrawable(mLikeDisableDrawable);
                            view.getTextView().setTextColor(mTextDisabledColor);
                        }
                    }
                    int count = mBlog.getAttitudes_count();
                    setNumbers(count, view.getTextView(), TextUtils.isEmpty(name) ? getResources().getString(
                            R.string.praise) : name, TYPE_ATTITUDE, 4);

                } else if ("mblog_buttons_share".equals(type)) {
                    view.getTextView().setTextColor(mTextColor);
                    view.getImageView().setImageDrawable(theme.getDrawableFromIdentifier(R.drawable.timeline_icon_share));
                    setNumbers(mBlog.getShared_count(), view.getTextView(), TextUtils.isEmpty(name) ? getResources()
                            .getString(R.string.share) : name, TYPE_SHARE, 1);
                }
            }
        };
    }

    /**
     * mState only ever holds DEFAULT or MANUAL, so starting from NONE makes the first update of
     * either mode take its full-refresh path.
     */
    private STATE mPreState = STATE.NONE;
    private final int PLACE_HOLDER_BLOG = 1;
    private final int VISIBLE_TYPE_VALIDE = 2;
    private final int PRIVATE_GROUP_MBLOG = 3;
    private final int OHTER_STATE = 4;
    /**
     * The -1 values mean nothing has been painted yet. These fields cache what the like icon and
     * the forward-visibility layout last showed, so updateDefaultManual can skip unchanged work.
     */
    protected int mPreAttitudesStatus = -1;
    private int mPreLikeAttitudeType = -1;
    private int mPreShowState = -1;

    /**
     * Created on the first update of either mode. It is then resynced with the Status's like flag
     * and attitude type on every later update, so it reflects the bound blog before any click.
     */
    protected HomeLikeOperation mOperation;

    protected void initManual() {
        initManualViews();
        initManualSkin();
    }

    /**
     * Inflates the row into this view and wires the three buttons. The layout must contain the
     * leftButton, midButton and rightButton ids and both divider ids. Each button's padding is
     * zeroed, and the left one also gets a 35dp minimum text width.
     */
    private void initManualViews() {
        mManualRoot = LayoutInflater.from(getContext()).inflate(R.layout.mblog_item_operation_buttons, this, true);
        mLeftLine = (ImageView) findViewById(R.id.leftLine);
        mRightLine = (ImageView) findViewById(R.id.rightLine);

        buttonViewLeft = (MBlogListItemOperationButtonView) findViewById(R.id.leftButton);
        buttonViewLeft.setMinTextWidth(SizeUtils.dp2px(35));
        buttonViewMid = (MBlogListItemOperationButtonView) findViewById(R.id.midButton);
        buttonViewRight = (MBlogListItemOperationButtonView) findViewById(R.id.rightButton);
        buttonViewLeft.setPadding(0, 0, 0, 0);
        buttonViewMid.setPadding(0, 0, 0, 0);
        buttonViewRight.setPadding(0, 0, 0, 0);
        initActionListener();
        buttonViewLeft.setActionListener(mActionListener);
        buttonViewMid.setActionListener(mActionListener);
        buttonViewRight.setActionListener(mActionListener);
    }

    /**
     * During construction mBlog is still null, so this clears the background. Both dividers lose
     * their images and keep only their measured width between slots.
     */
    private void initManualSkin() {
        setBackgroundVisiable(mBlog != null && !mBlog.isRetweetedBlog());
        mRightLine.setImageDrawable(null);
        mLeftLine.setImageDrawable(null);
    }

    /**
     * The selector background is applied only when asked; false removes any background.
     */
    public void setBackgroundVisiable(boolean isShow) {
        if (isShow) {
            setBackgroundDrawable(mBackGroundDrawable);
        } else {
            setBackgroundDrawable(null);
        }
    }

    /**
     * Passed to the detail page as the ignore_config_mblogbuttons extra; this class always answers
     * false.
     */
    protected boolean ignoreConfigMblogbuttonsInDetailWeibo() {
        return false;
    }

    /**
     * A non-empty comment_scheme on the Status wins and is parsed as an intent URI. Its component
     * and selector are cleared so the Router resolves the target. A malformed scheme is printed
     * and leaves intent null, which ends the method without navigating. Otherwise DetailSchemeUtil
     * builds the route from the given arguments.
     */
    private void openDetailWeibo(int i,boolean isBlog) {
        Intent intent = null;
        if(!TextUtils.isEmpty(mBlog.getComment_scheme())) {
            try {
                intent = Intent.parseUri(mBlog.getComment_scheme(), Intent.URI_INTENT_SCHEME);
                intent.setComponent(null);
                intent.setSelector(null);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }else {
            intent = DetailSchemeUtil.getDetailRoute(getContext(), mBlog, i, isBlog, false).getIntent(getContext());
        }
        if (intent == null) {
            return;
        }
        intent.putExtra("is_home_feed", isFromHomeFeed);
        intent.putExtra("ignore_config_mblogbuttons", ignoreConfigMblogbuttonsInDetailWeibo());
        Router.getInstance().build(intent).navigation(mContext);
    }

    /**
     * The server list fills slots in order (left, mid, right), and entries past the third are not
     * shown. For example, a list of two shows left and mid plus the left divider, hides the right
     * slot and its divider, and gives left and mid the left-edge and right-edge backgrounds. An
     * empty list returns before anything is touched, including mOperation.
     */
    private void updateManual() {
        List<JsonButton> btns = mBlog.getMblogButtons();
        if (btns == null || btns.size() == 0) {
            return;
        }

        if (mOperation == null) {
            mOperation = new HomeLikeOperation(getContext(), mBlog.getAttitudes_status() == 1,
                    mBlog.getLikeAttitudeType());
        } else {
            mOperation.setLike(mBlog.getAttitudes_status() == 1);
            mOperation.setOldLikeAttitudeType(mBlog.getLikeAttitudeType());
        }

        buttonViewLeft.setVisibility(View.VISIBLE);
        buttonViewLeft.update(btns.get(0));

        if (btns.size() > 1) {
            mLeftLine.setVisibility(View.VISIBLE);
            buttonViewMid.setVisibility(View.VISIBLE);
            buttonViewMid.update(btns.get(1));
        } else {
            mLeftLine.setVisibility(View.GONE);
            buttonViewMid.setVisibility(View.GONE);
        }

        if (btns.size() > 2) {
            mRightLine.setVisibility(View.VISIBLE);
            buttonViewRight.setVisibility(View.VISIBLE);
            buttonViewRight.update(btns.get(2));
        } else {
            mRightLine.setVisibility(View.GONE);
            buttonViewRight.setVisibility(View.GONE);
        }

        // Backgrounds are reapplied only when the count or the mode differs from the last applied
        // pair. Both branches record the count; the mode is recorded only when it differed. A size
        // above three matches no branch and leaves the slots' existing backgrounds.
        if (mPreBtnSize != btns.size() || mPreState != mState) {
            if (mPreState != mState) {
                mPreState = mState;
                mPreBtnSize = btns.size();
            } else {
                mPreBtnSize = btns.size();
            }

            Theme theme = Theme.getInstance(getContext().getApplicationContext());
            if (btns.size() == 1) {
                buttonViewLeft.setBackgroundDrawable(theme.getDrawableFromIdentifier(R.drawable.feed_button_bg));
                buttonViewMid.setBackgroundDrawable(null);
                buttonViewRight.setBackgroundDrawable(null);
            } else if (btns.size() == 2) {
                buttonViewLeft.setBackgroundDrawable(mLeftDrawable);
                buttonViewMid.setBackgroundDrawable(mRightDrawable);
                buttonViewRight.setBackgroundDrawable(null);
            } else if (btns.size() == 3) {
                buttonViewLeft.setBackgroundDrawable(mLeftDrawable);
                buttonViewMid.setBackgroundDrawable(mMiddleDrawable);
                buttonViewRight.setBackgroundDrawable(mRightDrawable);
            }
        }

    }

    /**
     * DEFAULT rendering with the fixed trio. Counts are written on every call. Descriptors,
     * visibility and dividers are reset only on a mode change, which also clears the three caches
     * so the like-icon and show-state blocks below repaint.
     */
    private void updateDefaultManual() {
        if (mOperation == null) {
            mOperation = new HomeLikeOperation(getContext(), mBlog.getAttitudes_status() == 1, mBlog
                    .getLikeAttitudeType());
        } else {
            mOperation.setLike(mBlog.getAttitudes_status() == 1);
            mOperation.setOldLikeAttitudeType(mBlog.getLikeAttitudeType());
        }

        // Forward and comment use the button overload, which also sets content descriptions. Like
        // uses the text overload, so its slot gets no description here.
        setNumbers(mBlog.getReposts_count(), buttonViewLeft, R.string.forward, TYPE_REPOST, 1);
        setNumbers(mBlog.getComments_count(), buttonViewMid, R.string.comment, TYPE_COMMENT, 2);
        setNumbers(mBlog.getAttitudes_count(), buttonViewRight.getTextView(), getResources().getString(
                R.string.praise), TYPE_ATTITUDE, 4);

        if (mPreState != mState) {
            mPreState = mState;
            mPreAttitudesStatus = -1;
            mPreLikeAttitudeType = -1;
            mPreShowState = -1;
            buttonViewLeft.setVisibility(View.VISIBLE);
            buttonViewLeft.update(mJBForward);
            mLeftLine.setVisibility(View.VISIBLE);
            buttonViewMid.setVisibility(View.VISIBLE);
            buttonViewMid.update(mJBComment);
            mRightLine.setVisibility(View.VISIBLE);
            buttonViewRight.setVisibility(View.VISIBLE);
            buttonViewRight.update(mJBLike);
        }

        // 点赞状态或表态类型有变化时才刷新点赞按钮
        if (mPreAttitudesStatus != mBlog.getAttitudes_status()
                || mPreLikeAttitudeType != mBlog.getLikeAttitudeType()) {
            if (mBlog.getAttitudes_status() == 1) {
                if (mLottieLikeAnimEnable) {
                    setIconLiked(buttonViewRight.getImageView(), mBlog.getLikeAttitudeType());
                } else {
                    buttonViewRight.getImageView().setImageDrawable(mUnLikeDrawable);
                }
                buttonViewRight.getTextView().setTextColor(mTextHighlightColor);
            } else {
                setIconUnliked(buttonViewRight.getImageView(), mBlog);
                buttonViewRight.getTextView().setTextColor(mTextColor);
            }
        }

        // Only two show states are produced; Utils.isVisibleTypeValide decides between them. The
        // block below reruns only when that result changed since the last call.
        int curShowState;
        if (Utils.isVisibleTypeValide(mBlog)) {
            curShowState = VISIBLE_TYPE_VALIDE;
        } else {
            curShowState = OHTER_STATE;
        }

        if (mPreShowState == curShowState) {
            return;
        }

        mPreShowState = curShowState;

        TextView textTempLeft = buttonViewLeft.getTextView();
        TextView textTempMid = buttonViewMid.getTextView();
        buttonViewRight.getTextView();
        buttonViewRight.getImageView();

        // When the check passes, the forward slot is disabled and hidden, and the comment slot
        // takes the left-edge background, so the row becomes two buttons. Otherwise forward is
        // restored and the three slots get left, middle and right backgrounds.
        if (Utils.isVisibleTypeValide(mBlog)) {
            buttonViewLeft.setEnabled(false);
            if (buttonViewLeft.getVisibility() == View.VISIBLE) {
                buttonViewLeft.setVisibility(View.GONE);
            }
            buttonViewMid.setBackgroundDrawable(mLeftDrawable);
            buttonViewRight.setBackgroundDrawable(mRightDrawable);
            buttonViewMid.setEnabled(true);
            buttonViewRight.setEnabled(true);
            textTempLeft.setTextColor(mTextDisabledColor);
            textTempMid.setTextColor(mTextColor);
        } else {
            buttonViewLeft.setEnabled(true);
            if (buttonViewLeft.getVisibility() == View.GONE) {
                buttonViewLeft.setVisibility(View.VISIBLE);
            }
            buttonViewLeft.setBackgroundDrawable(mLeftDrawable);
            buttonViewMid.setBackgroundDrawable(mMiddleDrawable);
            buttonViewRight.setBackgroundDrawable(mRightDrawable);
            buttonViewMid.setEnabled(true);
            buttonViewRight.setEnabled(true);
            textTempLeft.setTextColor(mTextColor);
            textTempMid.setTextColor(mTextColor);
        }
    }

    /**
     * Runs after the mode renderer, so its enabled states are the final ones. In MANUAL a button
     * stays enabled when it is not forbidden or when the Status carries a disable prompt. A
     * forbidden-with-prompt tap therefore still reaches doForward, doComment or doLike, which show
     * that prompt as a toast.
     */
    private void updateBottomButtonsView() {
        if (STATE.MANUAL == mState) {
            enableManualButton("mblog_buttons_forward", !mBlog.isForwardForbidden() || !TextUtils.isEmpty(mBlog.getRetweetDisablePrompt()));
            enableManualButton("mblog_buttons_comment", !mBlog.isCommentForbidden() || !TextUtils.isEmpty(mBlog.getCommentDisablePrompt()));
            enableManualButton("mblog_buttons_like", !mBlog.isLikeForbidden() || !TextUtils.isEmpty(mBlog.getLikeDisablePrompt()));
        } else {
            updateDefaultManualViews();
        }
    }

    /**
     * Matches by descriptor type. A type absent from the manual list changes nothing, and a type
     * present in several slots sets all of them.
     */
    private void enableManualButton(String type, boolean enable) {
        if (buttonViewLeft.getJsonButton() != null && type.equals(buttonViewLeft.getJsonButton().getType())) {
            buttonViewLeft.setEnabled(enable);
        }

        if (buttonViewMid.getJsonButton() != null && type.equals(buttonViewMid.getJsonButton().getType())) {
            buttonViewMid.setEnabled(enable);
        }

        if (buttonViewRight.getJsonButton() != null && type.equals(buttonViewRight.getJsonButton().getType())) {
            buttonViewRight.setEnabled(enable);
        }
    }

    /**
     * DEFAULT enabled states: a slot is disabled and greyed only when forbidden with no prompt.
     * For like, the enabled branch also syncs both caches to the Status and repaints the icon,
     * overriding whatever updateDefaultManual just set.
     */
    private void updateDefaultManualViews() {
        if (mBlog.isForwardForbidden() && TextUtils.isEmpty(mBlog.getRetweetDisablePrompt())) {
            buttonViewLeft.getImageView().setImageDrawable(mRedirectDisableDrawable);
            buttonViewLeft.setEnabled(false);
            buttonViewLeft.getTextView().setTextColor(mTextDisabledColor);
        } else {
            buttonViewLeft.getImageView().setImageDrawable(mRedirectDrawable);
            buttonViewLeft.setEnabled(true);
            buttonViewLeft.getTextView().setTextColor(mTextColor);
        }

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
            if (mPreAttitudesStatus != mBlog.getAttitudes_status()) {
                mPreAttitudesStatus = mBlog.getAttitudes_status();
            }
            if (mPreLikeAttitudeType != mBlog.getLikeAttitudeType()) {
                mPreLikeAttitudeType = mBlog.getLikeAttitudeType();
            }
            if (mBlog.getAttitudes_status() == 1) {
                if (mLottieLikeAnimEnable) {
                    setIconLiked(buttonViewRight.getImageView(), mBlog.getLikeAttitudeType());
                } else {
                    buttonViewRight.getImageView().setImageDrawable(mLikeDrawable);
                }
                buttonViewRight.getTextView().setTextColor(mTextHighlightColor);
            } else {
                if (mLottieLikeAnimEnable) {
                    setIconUnliked(buttonViewRight.getImageView(), mBlog);
                } else {
                    buttonViewRight.getImageView().setImageDrawable(mUnLikeDrawable);
                }
                buttonViewRight.getTextView().setTextColor(mTextColor);
            }
        }
    }

    /**
     * A non-null button list, even an empty one, selects MANUAL; a null Status or a null list
     * selects DEFAULT. With a null Status the theme is still reloaded, but update returns before
     * painting.
     */
    public void setData(Status blog) {
        mBlog = blog;
        if (mBlog != null && mBlog.getMblogButtons() != null) {
            mState = STATE.MANUAL;
        } else {
            mState = STATE.DEFAULT;
        }
        initTheme();
        update();
    }

    /**
     * Hides only the like slot's icon and text. The slot keeps its own visibility, so it still
     * takes its share of width in onMeasureManual.
     */
    public void setShowLike(boolean isShow) {
        ImageView iv = buttonViewRight.getImageView();
        TextView tv = buttonViewRight.getTextView();
        if (iv != null && tv != null) {
            if (!isShow) {
                iv.setVisibility(GONE);
                tv.setVisibility(GONE);
            } else {
                iv.setVisibility(VISIBLE);
                tv.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Rebuilds the inflated row if it is missing, then stops for a null Status. The mode renderer
     * runs before updateBottomButtonsView, whose enabled states and colors override the
     * renderer's.
     */
    private void update() {
        if (mManualRoot == null) {
            removeAllViews();
            initManual();
        }

        if (mBlog == null) {
            return;
        }

        switch (mState) {
            case DEFAULT:
                updateDefaultManual();
                break;
            case MANUAL:
                updateManual();
                break;
            default:
                break;
        }
        updateBottomButtonsView();
    }

    /**
     * Chooses between the hand-written measure and layout below and RelativeLayout's own; false
     * here selects the hand-written path.
     */
    protected boolean originMeasureLayout() {
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!originMeasureLayout()) {
            onLayoutManual(changed, l, t, r, b);
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    /**
     * Mirrors the standard ViewGroup computation: the child spec is the parent spec minus padding,
     * margins and widthUsed. Because onMeasureManual sets each button's layout width to a fixed
     * value, getChildMeasureSpec measures the button at exactly that width. The dividers use their
     * own layout params.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        if (!originMeasureLayout()) {
            int topHeight = 0;
            int leftWidth = 0;
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) lp;
                leftWidth = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
                topHeight = marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            }

            final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + leftWidth
                            + widthUsed, lp.width);
            final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + topHeight
                            + heightUsed, lp.height);

            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

        } else {
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!originMeasureLayout()) {
            onMeasureManual(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Places visible children left to right from the padding corner at their measured sizes. The
     * left slot comes first, then each later slot preceded by its divider. If the left slot is
     * hidden, the row starts at the left divider; a hidden slot's divider is not placed.
     */
    private void onLayoutManual(boolean changed, int l, int t, int r, int b) {

        int left = getPaddingLeft();
        int top = getPaddingTop();

        if (this.buttonViewLeft.getVisibility() == VISIBLE) {
            this.buttonViewLeft.layout(left, top, left + this.buttonViewLeft.getMeasuredWidth(), top + this.buttonViewLeft.getMeasuredHeight());
            left = left + this.buttonViewLeft.getMeasuredWidth();
        }

        if (this.buttonViewMid.getVisibility() == VISIBLE) {
            this.mLeftLine.layout(left, top, left + this.mLeftLine.getMeasuredWidth(), top + this.mLeftLine.getMeasuredHeight());
            left = left + this.mLeftLine.getMeasuredWidth();

            this.buttonViewMid.layout(left, top, left + this.buttonViewMid.getMeasuredWidth(), top + this.buttonViewMid.getMeasuredHeight());
            left = left + this.buttonViewMid.getMeasuredWidth();
        }

        if (this.buttonViewRight.getVisibility() == VISIBLE) {
            this.mRightLine.layout(left, top, left + this.mRightLine.getMeasuredWidth(), top + this.mRightLine.getMeasuredHeight());
            left = left + this.mRightLine.getMeasuredWidth();

            this.buttonViewRight.layout(left, top, left + this.buttonViewRight.getMeasuredWidth(), top + this.buttonViewRight.getMeasuredHeight());
        }
    }

    /**
     * Splits the spec width among visible slots after reserving one divider width per gap; every
     * gap uses mLeftLine's last measured width. Example: 1080px wide, three slots and 2px dividers
     * give (1080 - 2*2) / 3 = 358px each, with integer division dropping the remainder. The view
     * takes the spec's width and height as its own size.
     */
    private void onMeasureManual(int widthMeasureSpec, int heightMeasureSpec) {

        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        int w = 0;

        int left = 0;

        int count = 0;
        if (buttonViewLeft.getVisibility() == VISIBLE) {
            count++;
        }
        if (buttonViewMid.getVisibility() == VISIBLE) {
            count++;
        }
        if (buttonViewRight.getVisibility() == VISIBLE) {
            count++;
        }

        if (count == 0) {
            return;
        }

        w = (specWidthSize - (count - 1) * mLeftLine.getMeasuredWidth()) / count;

        if (buttonViewLeft.getVisibility() == VISIBLE) {
            buttonViewLeft.getLayoutParams().width = w;
            this.measureChildWithMargins(buttonViewLeft, widthMeasureSpec, left, heightMeasureSpec, 0);
            left = left + w;
        }

        if (buttonViewMid.getVisibility() == VISIBLE) {
            buttonViewMid.getLayoutParams().width = w;
            this.measureChildWithMargins(mLeftLine, widthMeasureSpec, left, heightMeasureSpec, 0);
            left = left + mLeftLine.getMeasuredWidth();

            this.measureChildWithMargins(buttonViewMid, widthMeasureSpec, left, heightMeasureSpec, 0);
            left = left + w;
        }

        if (buttonViewRight.getVisibility() == VISIBLE) {
            buttonViewRight.getLayoutParams().width = w;
            this.measureChildWithMargins(mRightLine, widthMeasureSpec, left, heightMeasureSpec, 0);
            left = left + mRightLine.getMeasuredWidth();

            this.measureChildWithMargins(buttonViewRight, widthMeasureSpec, left, heightMeasureSpec, 0);
        }

        setMeasuredDimension(specWidthSize, specHeightSize);
    }

    /**
     * With no comments yet, a logged-in tap composes one directly: a reply composer when the
     * Status is itself a comment, otherwise a comment composer. Users not logged in go to login. A
     * forbidden comment shows its prompt, if any, and stops. With at least one comment, the tap
     * opens the detail page instead.
     */
    private void doComment() {
        if (mBlog == null) {
            return;
        }

        if (mBlog.getComments_count() <= 0) {
            if (StaticInfo.isLoginUser()) {
                if (mBlog.isCommentForbidden()) {
                    if (!TextUtils.isEmpty(mBlog.getCommentDisablePrompt())) {
                        ToastUtils.showLongToast(mBlog.getCommentDisablePrompt());
                    }
                    return;
                }
                ContextDelegate contextDelegate = new ContextDelegate() {
                    @Override
                    public Context getSourceContext() {
                        return MBlogListItemButtonsView.this.getContext();
                    }

                    @Override
                    public void onPreNavigation(final Bundle data) {
                    }
                };

                if (mBlog.isComment()) {
                    ComposerLauncherUtil.startComposerForCommentReply(contextDelegate, mBlog);
                } else {
                    ComposerLauncherUtil.startComposerForComment(contextDelegate, mBlog, null);
                }
            } else {
                StaticInfo.gotoLoginActivity(getContext());
            }
        } else {
            openDetailWeibo(1, true);
        }

    }

    /**
     * The composer call casts the view's Context to ContextDelegate, so this view must sit in a
     * context that implements it. Users not logged in are sent to login only when they are
     * visitors and the Status has no reposts; other cases do nothing.
     */
    private void doForward() {
        if (mBlog == null) {
            return;
        }
        if (StaticInfo.isLoginUser()) {
            if (mBlog.isForwardForbidden()) {
                if (!TextUtils.isEmpty(mBlog.getRetweetDisablePrompt())) {
                    ToastUtils.showLongToast(mBlog.getRetweetDisablePrompt());
                }
                return;
            }

            if (mBlog.isComment()) {
                ComposerLauncherUtil.startComposerForForwardReply((ContextDelegate) getContext(), mBlog);
            } else {
                ComposerLauncherUtil.startComposerForForward((ContextDelegate) getContext(), mBlog);
            }
        } else if (StaticInfo.isVisitor() && mBlog.getReposts_count() <= 0) {
            StaticInfo.gotoLoginActivity(getContext());
        }
    }

    /**
     * The login redirect needs an attached WeiboContext. Nothing happens until an update has
     * created mOperation. The attitude type is set first, and then the operation's like flag, not
     * the Status, decides between like and unlike.
     */
    private void doLike(int likeAttitudeType) {
        if (mBlog == null) {
            return;
        }

        if (!StaticInfo.isLoginUser()) {
            StaticInfo.gotoLoginActivity(mContext.getActivity());
            return;
        }

        if (mBlog.isLikeForbidden()) {
            if (!TextUtils.isEmpty(mBlog.getLikeDisablePrompt())) {
                ToastUtils.showLongToast(mBlog.getLikeDisablePrompt());
            }
            return;
        }

        if (mOperation != null) {
            if (mOnClickView != null) {
                mOperation.setView(mOnClickView.getTextView(), mOnClickView.getImageView());
            }

            mOperation.updateLikeAttitudeType(likeAttitudeType);

            // If these callbacks run, they write the new state into the caches. A later
            // updateDefaultManual then sees no change and does not repaint an icon the success
            // handler already set.
            if (!mOperation.isLike()) {
                mOperation.like(new DOLikeOperationCallback() {
                    @Override
                    public void onsuccess(Object obj) {
                        mPreAttitudesStatus = 1;
                        mPreLikeAttitudeType = likeAttitudeType;
                    }
                });
            } else {
                mOperation.unLike(new DOLikeOperationCallback() {
                    @Override
                    public void onsuccess(Object obj) {
                        mPreAttitudesStatus = 0;
                        mPreLikeAttitudeType = 0;
                    }
                });
            }
        }
    }

    /**
     * 设置操作类按钮的文字
     *
     * @param count   显示的数字
     * @param textVew 文字对象
     * @param noText  无显示数字时的文字
     */
    protected void setNumbers(int count, TextView textVew, String noText, boolean noTextUseCommentStr, int type) {
        // 计数大于0或 noTextUseCommentStr 为 true 时显示数字
        if (count > 0 || noTextUseCommentStr) {
            // A positive count or a true flag formats the number; otherwise the label is shown.
            // DoLikeCallback passes false, so a count that drops to 0 after an unlike shows the
            // praise label.
            textVew.setText(Utils.formatCount(getContext(), count, mBlog, type));
        } else {
            // 否则显示字符串
            textVew.setText(noText);
        }
    }

    /**
     * 设置图标的选中状态
     */
    private void setIconLiked(ImageView iv, int likeAttitudeType) {
        // Types 2 through 5 leave the image as it is. Type 1 and every other value, including 0
        // and negatives, show the like drawable.
        switch (likeAttitudeType) {
            case 1:
                iv.setImageDrawable(mLikeDrawable);
                return;
            case 2:
            case 3:
            case 4:
            case 5:
                // 表态类型 2~5 保持当前图标
                break;
            default:
                iv.setImageDrawable(mLikeDrawable);
                break;
        }
    }

    /**
     * Protected so a subclass can choose an icon from the Status; here it shows the unliked
     * drawable.
     */
    protected void setIconUnliked(ImageView iv, Status status) {
        iv.setImageDrawable(mUnLikeDrawable);
    }

    /**
     * 设置操作类按钮的文字
     *
     * @param count   显示的数字
     * @param textVew 文字对象
     * @param noText  无显示数字时的文字
     */
    protected void setNumbers(int count, TextView textVew, String noText, byte type, int formatType) {
        // Server text from getCountText wins when the count is positive and the text is non-empty.
        // A count of 0 or below shows noText. A positive count without server text is formatted by
        // Utils.formatCount with formatType. Example: 12 comments with empty comments text gives
        // the formatted 12, while 0 gives the label. Nothing is written when mBlog is null.
        if (mBlog == null) {
            return;
        }

        String text = getCountText(type);

        if (count > 0 && !TextUtils.isEmpty(text)) {
            textVew.setText(text);
        } else if (count <= 0) {
            textVew.setText(noText);
        } else {
            textVew.setText(Utils.formatCount(getContext(), count, mBlog, formatType));
        }
    }

    /**
     * Same three cases for a whole button. It also sets the content description to the label
     * followed by the shown count, or to the label alone when the count is 0 or below.
     */
    protected void setNumbers(int count, MBlogListItemOperationButtonView textVew, int noText, byte type, int formatType) {
        if (mBlog == null) {
            return;
        }

        String text = getCountText(type);

        if (count > 0 && !TextUtils.isEmpty(text)) {
            textVew.getTextView().setText(text);
            textVew.setContentDescription(getResources().getString(noText) + text);
        } else if (count <= 0) {
            textVew.getTextView().setText(getResources().getString(noText));
            textVew.setContentDescription(getResources().getString(noText));
        } else {
            String formatText = Utils.formatCount(getContext(), count, mBlog, formatType);
            textVew.getTextView().setText(formatText);
            textVew.setContentDescription(getResources().getString(noText) + formatText);
        }
    }

    /**
     * Maps a count kind to the Status's matching text. An unknown kind or a null Status yields an
     * empty string, so callers format a positive count or show the label.
     */
    private String getCountText(byte type) {
        if (mBlog == null) {
            return "";
        }
        switch (type) {
            case TYPE_COMMENT:
                return mBlog.getCommentsText();
            case TYPE_REPOST:
                return mBlog.getRepostsText();
            case TYPE_ATTITUDE:
                return mBlog.getAttitudesText();
            case TYPE_SHARE:
                return mBlog.getShareText();
        }
        return "";
    }

    /**
     * setView must give it an image view before doLike runs, since the animation starts on that
     * view unconditionally. The text and image views it holds are the ones updated on success.
     */
    protected class HomeLikeOperation extends LikeAttitudeOperation {

        private TextView tv = null;
        private ImageView iv = null;

        public HomeLikeOperation(Context context, boolean isLike, int likeAttitudeType) {
            super(context, isLike, likeAttitudeType);
        }

        /**
         * Starts a PageLikeAnimation on the bound icon, then queues the request on the LOW_IO
         * pool: LikeCommentTask for a comment Status, ExpressLikeTask otherwise. Both report to a
         * DoLikeCallback carrying the requested flag and type.
         */
        @Override
        public void doLike(final boolean like, final int oldLikeAttitudeType, final int likeAttitudeType, final DOLikeOperationCallback callback) {
            iv.startAnimation(new PageLikeAnimation(1.5f, 0.8f, 1.0f));

            if (mBlog.isComment()) {
                LikeCommentTask task = new LikeCommentTask(WeiboContextUtils.getWeiboContext(MBlogListItemButtonsView.this.getContext()), mBlog.id, like, new DoLikeCallback(like, likeAttitudeType, callback));
                ConcurrentManager.getInsance().execute(task, AsyncUtils.Business.LOW_IO);
            } else {
                ConcurrentManager.getInsance().execute(
                        new ExpressLikeTask(WeiboContextUtils.getWeiboContext(MBlogListItemButtonsView.this.getContext()), like, new DoLikeCallback(like, likeAttitudeType, callback)),
                        AsyncUtils.Business.LOW_IO);
            }
        }

        public void setView(TextView tv, ImageView iv) {
            this.tv = tv;
            this.iv = iv;
        }

        /**
         * Captures mBlog when the request starts, so a reply arriving after the row was rebound
         * still updates the original Status.
         */
        private class DoLikeCallback implements CallBack<Object> {

            boolean isLike;
            int likeAttitudeType;
            DOLikeOperationCallback outerLikeCallback;
            Status blog = mBlog;

            public DoLikeCallback(boolean isLike, int likeAttitudeType, DOLikeOperationCallback outerLikeCallback) {
                this.isLike = isLike;
                this.likeAttitudeType = likeAttitudeType;
                this.outerLikeCallback = outerLikeCallback;
            }

            /**
             * Falls back to the right slot when no views were bound. A like adds an attitude and
             * sets status 1 and the new type; an unlike removes one and resets both to 0. If the
             * row now shows another Status, only the model changes and the outer callback is
             * skipped. Otherwise the icon, color and count are repainted, the count being the
             * value the add or remove call returned.
             */
            @Override
            public void onSuccess(Object arg0) {
                if (tv == null || iv == null) {
                    tv = buttonViewRight.getTextView();
                    iv = buttonViewRight.getImageView();
                }
                int previous = blog.getAttitudes_count();
                if (isLike) {
                    previous = blog.addAnAttitude();
                    blog.setAttitudes_status(1);

                    blog.setLikeAttitudeType(likeAttitudeType);
                    if (blog != mBlog) {
                        return;
                    }
                    if (mLottieLikeAnimEnable) {
                        setIconLiked(iv, likeAttitudeType);
                    } else {
                        iv.setImageDrawable(mLikeDrawable);
                    }
                    tv.setTextColor(mTextHighlightColor);
                } else {
                    previous = blog.removeAnAttitude();
                    blog.setAttitudes_status(0);

                    blog.setLikeAttitudeType(0);
                    if (blog != mBlog) {
                        return;
                    }
                    if (mLottieLikeAnimEnable) {
                        setIconUnliked(iv, mBlog);
                    } else {
                        iv.setImageDrawable(mUnLikeDrawable);
                    }
                    tv.setTextColor(mTextColor);
                }
                setNumbers(previous, tv, getResources().getString(R.string.praise), false, 4);

                if (outerLikeCallback != null) {
                    outerLikeCallback.onsuccess(arg0);
                }
            }

            /**
             * Errors, cancellation and start leave both the Status and the row untouched.
             */
            @Override
            public void onError(Throwable arg0) {
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onStart() {
            }

        }

    }

    /**
     * Posts a like or cancel-like request in the background for the Status captured at
     * construction.
     */
    private class ExpressLikeTask extends BaseBusinessTask<Object, Void, Object> {

        private boolean likeOrCancel;
        /**
         * Captured at construction, so the id sent is the one bound when the like started, even if
         * the row rebinds meanwhile.
         */
        private com.sina.wbsupergroup.sdk.models.Status blog = mBlog;

        public ExpressLikeTask(@NonNull WeiboContext context, boolean likeOrCancel, CallBack<Object> callback) {
            super(context, callback);
            this.likeOrCancel = likeOrCancel;
        }

        /**
         * The path depends on likeOrCancel; the body carries the source type and the Status id.
         * Any failure, including while building the request, is stored in mThrowable instead of
         * thrown, and the result is always null.
         */
        @Override
        protected Object doInBackground(Object... params) {
            try {
                String urlStr = likeOrCancel ? "/operation/statuses/like" : "/operation/statuses/destroylike";
                RequestParam.Builder builder = new RequestParam.Builder(getWeiboContext())
                        .enableCommonHttpClient()
                        .setHostCode(1007)
                        .setUrl("https://api.community.example" + urlStr);
                builder.addBodyParam("sourcetype", "feed")
                        .addBodyParam("id", blog.id);
                AppCore.getInstance().getAppManager(NetWorkManager.class).post(builder.build());
            } catch (Throwable throwable) {
                this.mThrowable = throwable;
            }

            return null;
        }

    }
}
