/*
 * Hosts the content area of a feed card inside a vertical LinearLayout. The view starts with a
 * placeholder image. update stores the new card info and removes the placeholder. For card type 5
 * it then builds a group of sub-page views with divider ImageViews between them; otherwise it
 * reuses or replaces one BaseSmallPageView from SmallPageFactory. The previous card info is kept
 * to decide whether an existing group can be rebound in place, and views taken out are released.
 * Video activation and clickable, focus and click-listener calls are passed on to the current
 * sub-page.
 */
package com.sina.wbsupergroup.card.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sina.wbsupergroup.card.SmallPageFactory;
import com.sina.wbsupergroup.feed.view.MBlogListItemView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.pagecard.MblogCardInfo;
import com.sina.wbsupergroup.sdk.memory.RecyclerInterface;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.CardImageType;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.wbsupergroup.video.player.DetectableItem;

import java.util.ArrayList;
import java.util.List;

public class MainCardView extends LinearLayout implements RecyclerInterface, DetectableItem {

    /**
     * Bit flags, each a distinct power of two from 1 to 32. The chosen value is stored in mType
     * and passed to every sub-page update.
     */
    public static final int TYPE_ORI = 1;                   // 原创
    public static final int TYPE_REPOST = TYPE_ORI << 1;    // 转发
    public static final int TYPE_LIST_ITEM = TYPE_ORI << 2;
    public static final int TYPE_VIDEO_DETAIL = TYPE_ORI << 3;
    public static final int TYPE_NO_BACKGROUND = TYPE_ORI << 4;
    public static final int TYPE_TEMPLATE_BACKGROUND = TYPE_ORI << 5;

    protected Status mStatus;
    protected MblogCardInfo mCardInfo;
    /**
     * Card info from the previous update. isPageGroupDiff compares against it, and it is set to
     * null to force a full rebuild of the group.
     */
    protected MblogCardInfo mOldCardInfo;
    /**
     * The single page and mPageViewGroup are not shown together: showing a group removes the
     * single page, and initSmallPageView clears the group first.
     */
    private BaseSmallPageView mSmallPageView;
    /**
     * Created lazily in showPageGroup. Holds the group's sub-pages and divider ImageViews in the
     * order they were added.
     */
    private List<View> mPageViewGroup;

    private String mSourceType;
    private String mContainerId;

    private int mType = TYPE_ORI;                          // 不同场景下使用
    /**
     * Last clip setting applied by setupClipChildren. It lets calls on this view with an unchanged
     * setting return at once.
     */
    private boolean mClipChildren = true;
    private SmallPageFactory mSmallPageFactory = SmallPageFactory.getInstance();
    private boolean mIsNeedRoundPic = false; //圆角
    private boolean mIsInMsgBox = false; //是否在消息箱中显示
    private LinearLayout mEmptyCardView;
    private ImageView mEmptyPic;

    public MainCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEmptyView();
    }

    public MainCardView(Context context) {
        super(context);
        initEmptyView();
    }

    /**
     * Finds the view that handles video activation. For a type 5 card it is the first
     * DetectableItem in the group; otherwise, or if none is found, it is the single page when that
     * implements DetectableItem. With no card info it returns null.
     */
    private DetectableItem findDetectedItem() {
        if (mCardInfo == null) {
            return null;
        }
        if (mCardInfo.getType() == 5) {
            List<View> views = mPageViewGroup;
            if (views != null) {
                for (View v : views) {
                    if (v instanceof DetectableItem) {
                        return (DetectableItem) v;
                    }
                }
            }
        }
        if (mSmallPageView != null && mSmallPageView instanceof DetectableItem) {
            return (DetectableItem) mSmallPageView;
        }
        return null;
    }

    /**
     * Full rebuild of the group. It clears the old views, then for each non-null card asks the
     * factory for a view, switches it to group mode, binds it and adds it. Null cards, and cards
     * for which the factory returns no view, are skipped without a divider.
     */
    private void initPageGroup(MblogCardInfo cardInfo) {
        List<MblogCardInfo> cardList = cardInfo.getCards();
        if (cardList == null || cardList.size() == 0) {
            removeAndCachePageGroup();
            return;
        }
        removeAndCachePageGroup();
        for (int i = 0; i < cardList.size(); i++) {
            MblogCardInfo info = cardList.get(i);
            if (info == null) {
                continue;
            }
            BaseSmallPageView subView = mSmallPageFactory.getSmallPageView(getContext(), info.getType());
            if (subView == null) {
                continue;
            }
            subView.setIsGroupMode(true);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            subView.setLayoutParams(params);
            updatePageGroupView(subView, info);
            addView(subView);
            mPageViewGroup.add(subView);
            // Example: 3 cards give page, divider, page, divider, page, which is five children and
            // five list entries.
            if (i < cardList.size() - 1) {
                ImageView view = new ImageView(getContext());
                view.setBackgroundDrawable(
                        Theme.getInstance(getContext()).
                                getDrawableFromIdentifier(R.drawable.divider_horizontal_timeline));
                params =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                addView(view, params);
                mPageViewGroup.add(view);
            }
        }
    }

    /**
     * Clears any group first. If the factory maps the new type to the current page's view type,
     * that page is only rebound. Otherwise the old page is released and a fresh one is created and
     * added. If the factory returns null, no page is shown.
     */
    private void initSmallPageView(int type, CardImageType imageType) {
        removeAndCachePageGroup();
        int viewType = mSmallPageFactory.getPageViewType(type);
        if (mSmallPageView == null || viewType != mSmallPageView.getViewType()) {
            removeAndCacheSinglePage();
            mSmallPageView = mSmallPageFactory.getSmallPageView(getContext(), type);
            if (mSmallPageView == null) {
                return;
            }
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            mSmallPageView.setLayoutParams(params);
            // Type 31 is laid out with wrap-content width instead of matching the parent.
            if (type == 31) {
                mSmallPageView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            mSmallPageView.setSourceType(mSourceType);
            mSmallPageView.setContainerId(mContainerId);
            mSmallPageView.setStatus(mStatus);
            mSmallPageView.setIsInMsgBox(mIsInMsgBox);
            mSmallPageView.setNeedRoundPic(mIsNeedRoundPic);
            mSmallPageView.update(mCardInfo, mType, imageType);
            addView(mSmallPageView);
        } else {
            mSmallPageView.setIsGroupMode(false);
            mSmallPageView.setSourceType(mSourceType);
            mSmallPageView.setContainerId(mContainerId);
            mSmallPageView.setStatus(mStatus);
            mSmallPageView.setIsInMsgBox(mIsInMsgBox);
            mSmallPageView.setNeedRoundPic(mIsNeedRoundPic);
            mSmallPageView.update(mCardInfo, mType, imageType);
        }
    }

    /**
     * Returns true, which forces a full rebuild, when either info or either list is missing or
     * empty, the sizes differ, or any pair of sub-cards is null or differs in type. False means
     * the same types in the same order, so refreshPageGroup can rebind in place.
     */
    private boolean isPageGroupDiff(MblogCardInfo oldCardInfo, MblogCardInfo newCardInfo) {
        if (oldCardInfo == null || newCardInfo == null) {
            return true;
        }
        List<MblogCardInfo> oldCardList = oldCardInfo.getCards();
        List<MblogCardInfo> newCardList = newCardInfo.getCards();
        if (CollectionUtil.isEmpty(oldCardList) || CollectionUtil.isEmpty(newCardList)) {
            return true;
        }
        if (oldCardList.size() != newCardList.size()) {
            return true;
        }
        for (int i = 0; i < oldCardList.size(); i++) {
            MblogCardInfo oldSubCardInfo = oldCardList.get(i);
            MblogCardInfo newSubCardInfo = newCardList.get(i);
            if (oldSubCardInfo == null || newSubCardInfo == null) {
                return true;
            }
            if (oldSubCardInfo.getType() != newSubCardInfo.getType()) {
                return true;
            }
        }
        return false;
    }

    private void loadInfoPageCache() {
        if (!mCardInfo.isPerload()) {
            return;
        }
        String pageId = mCardInfo.getPageId();
        if (TextUtils.isEmpty(pageId)) {
            return;
        }
    }

    /**
     * Rebinds existing group views in place, walking mPageViewGroup with its own index. Each
     * non-null card must line up with a BaseSmallPageView of the matching view type, followed by
     * an ImageView divider unless it is the last card. On any mismatch it clears mOldCardInfo and
     * calls showPageGroup, which then sees a difference and rebuilds the group fully.
     */
    private void refreshPageGroup(MblogCardInfo cardInfo) {
        List<MblogCardInfo> cardList = cardInfo.getCards();
        if (cardList == null || cardList.size() == 0) {
            removeAndCachePageGroup();
            return;
        }
        int index = 0;
        for (int i = 0; i < cardList.size(); i++) {
            MblogCardInfo info = cardList.get(i);
            if (info == null) {
                continue;
            }
            if (mPageViewGroup.size() <= index) {
                mOldCardInfo = null;
                showPageGroup();
                return;
            }
            View view = mPageViewGroup.get(index);
            if (!(view instanceof BaseSmallPageView)) {
                mOldCardInfo = null;
                showPageGroup();
                return;
            }
            BaseSmallPageView subView = (BaseSmallPageView) view;
            if (subView.getViewType() != mSmallPageFactory.getPageViewType(info.getType())) {
                mOldCardInfo = null;
                showPageGroup();
                return;
            }
            updatePageGroupView(subView, info);
            if (i < cardList.size() - 1) {
                ++index;
                if (mPageViewGroup.size() <= index) {
                    mOldCardInfo = null;
                    showPageGroup();
                    return;
                }
                view = mPageViewGroup.get(index);
                if (!(view instanceof ImageView)) {
                    mOldCardInfo = null;
                    showPageGroup();
                    return;
                }
            }
            ++index;
        }
    }

    /**
     * Detaches every group view, calls release on the sub-pages and empties the list. It does
     * nothing while the list is still null or empty.
     */
    private void removeAndCachePageGroup() {
        if (mPageViewGroup != null && mPageViewGroup.size() > 0) {
            for (int i = 0; i < mPageViewGroup.size(); i++) {
                if (mPageViewGroup.get(i) != null) {
                    removeView(mPageViewGroup.get(i));
                    //有种view没有release方法,暂通过instanceof的方式处理
                    if (mPageViewGroup.get(i) instanceof BaseSmallPageView) {
                        ((BaseSmallPageView) mPageViewGroup.get(i)).release();
                    }
                }
            }
            mPageViewGroup.clear();
        }
    }

    /**
     * Dropping the reference makes the next initSmallPageView create a new page instead of reusing
     * a released one.
     */
    private void removeAndCacheSinglePage() {
        if (mSmallPageView != null) {
            try {
                removeView(mSmallPageView);
                mSmallPageView.release();
                mSmallPageView = null;
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * Handles type 5 cards. With no info or no cards it only clears the group and leaves any
     * single page in place. Otherwise it removes the single page and either rebuilds or refreshes
     * the group, as isPageGroupDiff decides.
     */
    private void showPageGroup() {
        if (mCardInfo == null) {
            removeAndCachePageGroup();
            return;
        }
        List<MblogCardInfo> cardList = mCardInfo.getCards();
        if (cardList == null || cardList.size() == 0) {
            removeAndCachePageGroup();
            return;
        }
        removeAndCacheSinglePage();
        if (mPageViewGroup == null) {
            mPageViewGroup = new ArrayList<View>();
        }
        if (isPageGroupDiff(mOldCardInfo, mCardInfo)) {
            initPageGroup(mCardInfo);
        } else {
            refreshPageGroup(mCardInfo);
        }
    }

    /**
     * Binds one sub-page with this view's source type, container id and status. A hide_padding of
     * 1 on the parent card is written onto the sub-card object itself. Unlike single pages, the
     * image type is not passed on.
     */
    private void updatePageGroupView(BaseSmallPageView view, MblogCardInfo cardInfo) {
        view.setSourceType(mSourceType);
        view.setContainerId(mContainerId);
        view.setStatus(mStatus);
        if (mCardInfo.getHide_padding() == 1) {
            cardInfo.setHide_padding(1);
        }
        view.update(cardInfo, mType);
    }

    @Override
    public void activate() {
        // Looked up on every call, so it follows whichever page is currently shown.
        DetectableItem item = findDetectedItem();
        if (item != null) {
            item.activate();
        }
    }

    @Override
    public void deactivate() {
        DetectableItem item = findDetectedItem();
        if (item != null) {
            item.deactivate();
        }
    }


    public MblogCardInfo getCardInfo() {
        return mCardInfo;
    }

    @Override
    public View getDetectedView() {
        DetectableItem item = findDetectedItem();
        return item != null ? item.getDetectedView() : null;
    }

    /**
     * Builds the placeholder: a fixed-size loading image inside a full-width row with the card
     * background, added as a child of this view. update removes it once non-null card info
     * arrives, and nothing adds it back.
     */
    protected void initEmptyView() {
        setOrientation(VERTICAL);
        setBackgroundDrawable(null);
        mEmptyPic = new ImageView(getContext());
        int width = getResources().getDimensionPixelSize(R.dimen.timeline_big_card_normal_pic_width);
        int height = getResources().getDimensionPixelSize(R.dimen.timeline_big_card_normal_pic_height);
        int margin = getResources().getDimensionPixelSize(R.dimen.timeline_big_card_normal_pic_margin_left_top_bottom);
        LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.setMargins(margin, margin, 0, margin);
        mEmptyPic.setLayoutParams(layoutParams);

        mEmptyCardView = new LinearLayout(getContext());
        mEmptyCardView.addView(mEmptyPic);

        layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mEmptyCardView.setLayoutParams(layoutParams);
        addView(mEmptyCardView);

        mEmptyPic.setImageDrawable(Theme.getInstance(getContext()).
                getDrawableFromIdentifier(R.drawable.timeline_image_loading));
        mEmptyCardView.setBackgroundDrawable(Theme.getInstance(getContext()).
                getDrawableFromIdentifier(R.drawable.main_card_ori_bg));
    }

    @Override
    public void release() {
        removeAndCacheSinglePage();
        removeAndCachePageGroup();
    }

    public void removeAndCacheAllPage(){
        removeAndCacheSinglePage();
        removeAndCachePageGroup();
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        if (mSmallPageView != null) {
            mSmallPageView.setClickable(clickable);
        }
    }

    public void setContainerId(String containerId) {
        mContainerId = containerId;
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        if (mSmallPageView != null) {
            mSmallPageView.setFocusable(focusable);
        }
    }

    /**
     * With a single page present, the listener goes to that page and this view gets none.
     * Otherwise it is set on this view. A page created later does not receive a listener set
     * earlier.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        if (mSmallPageView != null) {
            mSmallPageView.setOnClickListener(listener);
        } else {
            super.setOnClickListener(listener);
        }
    }

    /**
     * Only clearing is handled; passing true leaves the current listener unchanged.
     */
    public void setSmallPageClickable(boolean clickable) {
        if (!clickable && mSmallPageView != null) {
            mSmallPageView.setOnClickListener(null);
        }
    }

    public void setSourceType(String sourceType) {
        mSourceType = sourceType;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }

    /**
     * Sets clipChildren and clipToPadding on the given view, then on each ancestor ViewGroup in
     * turn, stopping at a ListView or at the top of the tree. When clipping is turned off,
     * MBlogListItemView ancestors receive clickListener; turning it on clears it. The early return
     * applies only to this view with an unchanged setting.
     */
    public void setupClipChildren(ViewGroup view, boolean clipChildren,
                                  MBlogListItemView.OnClickInterceptedListener clickListener) {
        if (mClipChildren == clipChildren && view == this) {
            return;
        }
        mClipChildren = clipChildren;
        if (view != null && !(view instanceof ListView)) {
            if (view instanceof MBlogListItemView) {
                ((MBlogListItemView) view).setClickInterceptedListener(clipChildren ? null : clickListener);
            }
            view.setClipChildren(clipChildren);
            view.setClipToPadding(clipChildren);
            if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                setupClipChildren((ViewGroup) view.getParent(), clipChildren, clickListener);
            }
        }
    }

    /**
     * Uses CardImageType.Picture as the image type, which only single pages receive.
     */
    public void update(MblogCardInfo cardInfo, int type) {
        update(cardInfo, type, CardImageType.Picture);
    }

    public void updateVideoCard(MblogCardInfo cardInfo) {
        if (cardInfo == null) {
            return;
        }
        if (cardInfo != null && cardInfo.getType() == 5) {
            List<MblogCardInfo> list = cardInfo.getCards();
            if (list == null) {
                return;
            }
            for (MblogCardInfo subCard : list) {
                if (subCard != null && subCard.getType() == 11) {
                    break;
                }
            }
        }
    }

    private void update(MblogCardInfo cardInfo, int type, CardImageType imageType) {
        // Turns clipping back on up the parent chain. It returns at once when this view already
        // has clipping on.
        setupClipChildren(this, true, null);
        // The previous info is saved before being overwritten so that showPageGroup can compare
        // the old and new groups.
        mOldCardInfo = mCardInfo;
        mCardInfo = cardInfo;
        if (mType != type) {
            mType = type;
        }
        // Null info leaves the current views and the placeholder as they are, but mCardInfo is
        // already null, so findDetectedItem now returns null.
        if (mCardInfo == null) {
            return;
        }
        removeView(mEmptyCardView);
        int cardType = mCardInfo.getType();
        if (cardType == 5) {
            showPageGroup();
            // Group cards clear this view's padding; the single-page path leaves the padding
            // unchanged.
            setPadding(0, 0, 0, 0);
        } else {
            initSmallPageView(cardType, imageType);
        }
        loadInfoPageCache();
    }
}
