/*
 * Parses a grouped card from JSON: an optional header card, a list of child cards, a "more" button
 * text, a title position, a unite flag and an async flag. It flattens these into indexed view
 * items. getViewCount and getViewItem must agree on the layout: index 0 is a title row if a title
 * exists, or else the header if there is one. The children follow, then one trailing slot for the
 * more hint, for which getViewItem returns null. While async, the whole group is a single item,
 * itself, until finishAsync is called.
 */
package com.sina.wbsupergroup.card.sdk.model;

import android.text.TextUtils;

import com.sina.wbsupergroup.card.model.CardTitle;
import com.sina.weibo.wcff.exception.WeiboParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 多图卡，三合一卡片
 */

public class CardGroup extends PageCardInfo implements Cloneable {

    private static final long serialVersionUID = -2170721190851984156L;

    private List<PageCardInfo> mCards;
    private String mMoreHint;
    private PageCardInfo mHeaderCard;//卡片头部

    private int titlePos;
    //融合样式标识
    private int isUnite;
    // 确定是否为异步更新的卡片，如果为 true，作为组时，渲染时只显示头部，作为分组时，仅当做一个普通卡片即可。
    private transient boolean isCurrentAsync;

    public CardGroup() {
    }
    
    public CardGroup(JSONObject obj) throws WeiboParseException {
        super(obj);
    }

    public CardGroup(String source) throws WeiboParseException {
        super(source);
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        // Reset first so that, after a successful parse, the list is never null, even when
        // "card_group" is absent.
        mCards = new ArrayList<>();
        if (jsonObject != null) {
            JSONObject headerObject = jsonObject.optJSONObject("card_header");
            if (headerObject != null) {
                mHeaderCard = PageCardInfo.getPageCardInfo(headerObject);
            }
            JSONArray cardList = jsonObject.optJSONArray("card_group");
            if (cardList != null && cardList.length() > 0) {
                JSONObject obj;
                int k = cardList.length();
                for (int i = 0; i < k; i++) {
                    obj = cardList.optJSONObject(i);
                    if (obj != null) {
                        PageCardInfo cardInfo = PageCardInfo.getPageCardInfo(obj);
                        if (cardInfo != null) {
                            // Each child is tagged with this group's itemid so it can be traced
                            // back to the group.
                            cardInfo.setGroupId(this.itemid);
                            mCards.add(cardInfo);
                        }
                    }
                }
            }
            mMoreHint = jsonObject.optString("buttontitle");
            titlePos = jsonObject.optInt("title_pos");
            isUnite = jsonObject.optInt("is_unite");
            // Only the exact value 1 turns on async mode; a missing key or any other number leaves
            // it off.
            isCurrentAsync = jsonObject.optInt("is_asyn") == 1;
            // Base PageCardInfo fields are parsed after the group-specific ones, and the base
            // result becomes this method's return value.
            return super.initFromJsonObject(jsonObject);
        }
        // A null object yields null, leaving mCards as an empty list.
        return null;
    }

    /**
     * 获取更多按钮文案
     */
    public String getMoreHint() {
        return mMoreHint;
    }

    /**
     * 获取卡片
     */
    public List<PageCardInfo> getCardsList() {
        // Callers never get null; when mCards is null a fresh, unstored list is returned, so
        // adding to it does not change the group.
        return mCards == null ? new ArrayList<PageCardInfo>() : mCards;
    }

    /**
     * 获取卡片在轮播中的总个数
     * @return 卡片总个数
     */
    @Override
    protected int getViewCount() {
        // Example: a title, 3 children and moreHint "更多" give 3+1+1=5. An empty child list gives 0
        // even with a title or header, and async mode gives 1 regardless.
        if (isCurrentAsync) {
            return 1;
        }
        int s = mCards.size();
        if (s <= 0) {
            return 0;
        } else {
            // Title and header share one slot because getViewItem shows only the title when both
            // exist.
            if (!TextUtils.isEmpty(title) || mHeaderCard != null) {
                s = s + 1;
            }
            if (!TextUtils.isEmpty(mMoreHint)) {
                s = s + 1;
            }
        }
        return s;
    }

    /**
     *
     * 返回包装为GroupCardInfo的卡片
     *
     * 标题和头部卡片都不为null的时候，优先渲染标题
     * 内容卡片列表前的view index=0的卡片需要isFirst标志
     */

    @Override
    public PageCardInfo getViewItem(int position) {
        if (isCurrentAsync) {
            return this;
        }
        boolean hasTitle = false;
        if (!TextUtils.isEmpty(title)) {
            // Trace with a title, 3 children and a more hint: position 0 is the title, 1 is child
            // 0 (TOP), 2 is child 1 (MIDDLE), 3 is child 2 (MIDDLE, since the hint follows), and 4
            // maps to 3, which is out of range, so it returns null.
            if (position == 0) {
                return getTitleCard();
            }
            hasTitle = true;
            position = position - 1;
        } else if (mHeaderCard != null) {
            if (position == 0) {
                // The header leads the group, so it is TOP and carries the isFirst flag.
                return new GroupCardInfo(this, mHeaderCard, GroupCardInfo.GroupPostion.TOP, true);
            }
            position = position - 1;
            hasTitle = true;
        }
        int cardListSize = mCards.size();
        if (position < cardListSize) {
            if (position == 0) {
                PageCardInfo info = null;
                // The first child is TOP when more rows follow it. When it stands alone, it is
                // MIDDLE if a header card exists and NORMAL otherwise. It gets isFirst only when
                // no title or header row precedes it.
                if (cardListSize > 1 || !TextUtils.isEmpty(mMoreHint)) {
                    info = new GroupCardInfo(this, mCards.get(position), GroupCardInfo.GroupPostion.TOP, !hasTitle);
                } else {
                    info = new GroupCardInfo(this, mCards.get(position), mHeaderCard != null ? GroupCardInfo.GroupPostion.MIDDLE : GroupCardInfo.GroupPostion.NORMAL, !hasTitle);
                }
                return info;
            } else if ((position == cardListSize - 1) && TextUtils.isEmpty(mMoreHint)) {
                PageCardInfo info = new GroupCardInfo(this, mCards.get(position), GroupCardInfo.GroupPostion.BOTTOM, false);
                return info;
            }
            PageCardInfo info = new GroupCardInfo(this, mCards.get(position), GroupCardInfo.GroupPostion.MIDDLE, false);
            return info;
        }
        // Positions beyond the children, including the more-hint slot, return null.
        return null;
    }

    public PageCardInfo getHeaderCard() {
        return mHeaderCard;
    }

    /**
     * Builds a synthetic CardTitle row of card type 1 with no arrow, carrying this group's title
     * text and titlePos.
     */
    private PageCardInfo getTitleCard() {
        CardTitle title = new CardTitle();
        title.setCardType(1);
        title.setDisplayArrow(false);
        title.setTitle(this.title);
        title.setTitlePos(titlePos);
        return new GroupCardInfo(this, title, GroupCardInfo.GroupPostion.TITLE, true);
    }

    public CardGroup clone() {
        CardGroup obj = null;
        try {
            // Returns null if cloning is refused.
            obj = (CardGroup)super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return obj;
    }

    public boolean isNeedFadingAnim() {
        return needFadingAnim;
    }

    public boolean isCurrentAsync() {
        return isCurrentAsync;
    }

    /**
     * After this call, getViewCount and getViewItem switch from the single async item to the full
     * expanded layout.
     */
    public void finishAsync() {
        isCurrentAsync = false;
    }

    /**
     * When mCards is null, the caller's list is adopted as-is; otherwise its contents are copied
     * into the existing list, so earlier holders of getCardsList see the update.
     */
    public void updateCards(List<PageCardInfo> cardList) {
        if (mCards == null) {
            mCards = cardList;
            return;
        }
        mCards.clear();
        mCards.addAll(cardList);
    }

    public int getIsUnite() {
        return this.isUnite;
    }
}
