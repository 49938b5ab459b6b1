/*
 * GroupCardInfo places one PageCardInfo inside a CardGroup and records its position there and
 * whether it is pinned to the top. It delegates adapter type, card type, scheme and tag to the
 * wrapped card, and answers the parent group and the top flag itself. All four fields are
 * transient, so they are not part of the serialized form.
 */
package com.sina.wbsupergroup.card.sdk.model;

/**
 * 分组卡片容器类
 */
public class GroupCardInfo extends PageCardInfo {

    private static final long serialVersionUID = -2307419642349777418L;

    public enum GroupPostion {NORMAL, TOP, MIDDLE, BOTTOM, TITLE}

    /**
     * 在卡片组中的位置
     */
    private transient GroupPostion mGroupPostion;

    /**
     * 是否是顶置
     */
    private transient boolean mTop;

    /**
     * 卡片
     */
    private transient PageCardInfo mCard;

    /**
     * 卡片组
     */
    private transient CardGroup mCardGroup;

    /**
     * Links the wrapped card to the group through setParentCard; a null card is accepted here, but
     * the delegating getters then have no card to call.
     */
    public GroupCardInfo(CardGroup cardGroup, PageCardInfo card, GroupPostion groupPostion, boolean top) {
        super();
        this.mCardGroup = cardGroup;
        this.mCard = card;
        this.mGroupPostion = groupPostion;
        this.mTop = top;
        if (mCard != null) {
            this.mCard.setParentCard(this.mCardGroup);
        }
    }

    @Override
    public int getAdapterType() {
        return mCard.getAdapterType();
    }

    public PageCardInfo getCard() {
        return mCard;
    }

    @Override
    public int getCardType() {
        return mCard.getCardType();
    }

    @Override
    public CardGroup getParentCard() {
        return mCardGroup;
    }

    @Override
    public String getScheme() {
        return mCard.getScheme();
    }

    @Override
    public Object getTag() {
        return mCard.getTag();
    }

    /**
     * The card to update is the wrapped one, not this wrapper.
     */
    @Override
    public PageCardInfo getUpdateCard() {
        return mCard;
    }

    @Override
    public boolean isTop() {
        return mTop;
    }

    /**
     * Unlike the constructor, this does not link the new card to mCardGroup.
     */
    public void setCard(PageCardInfo card) {
        this.mCard = card;
    }


}
