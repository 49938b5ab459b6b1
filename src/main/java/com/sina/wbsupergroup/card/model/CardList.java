/*
 * Turns a page response into a flat list of cards plus its header info. initFromJsonObject reads
 * the "info" object into a CardListInfo and each "cards" entry through
 * PageCardInfo.getPageCardInfo. It drops type 37 cards, copies the container and object ids from
 * info onto kept cards, and unwraps a bare one-card group into its child. The id, title and other
 * info getters read through getInfo, which creates an empty CardListInfo on first use, so they
 * never see a null info. Equality and hash codes depend only on the container id.
 */
package com.sina.wbsupergroup.card.model;

import android.text.TextUtils;

import com.sina.wbsupergroup.card.sdk.model.CardGroup;
import com.sina.wbsupergroup.card.sdk.model.CardListInfo;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parsed from a JSON object with a "cards" array and an "info" object.
 */
public class CardList extends JsonDataObject implements Serializable, Cloneable {

    private static final long serialVersionUID = 2472539413700232909L;

    public static final int DATA_TYPE_BOTH = 0;

    public static final int DATA_TYPE_HEAD = 1;

    //数据类型取值为CardList.DATA_TYPE_BOTH或者CardList.DATA_TYPE_HEAD
    private transient int dataType = DATA_TYPE_BOTH;

    private List<PageCardInfo> cardList;

    private CardListInfo info;

    public CardList() {

    }

    public CardList(JSONObject object) throws WeiboParseException {
        super(object);
    }

    public CardList(String str) throws WeiboParseException {
        super(str);
    }

    /**
     * Null-safe check that reads the field rather than getCardList, so a null list counts as empty
     * without being replaced by a new one.
     */
    public static boolean isEmpty(CardList cardList) {
        return cardList == null || cardList.cardList == null || cardList.cardList.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        // Lists are equal when their container ids match, whatever cards they hold; two lists with
        // no id compare equal, and since getId goes through getInfo, comparing creates an empty
        // info on a side that lacks one.
        if (!(o instanceof CardList)) {
            return false;
        }

        CardList other = (CardList) o;

        return TextUtils.equals(other.getId(), getId());
    }

    /**
     * Lazily creates the list so callers never get null; the stored list itself is returned, so
     * adding to it changes this object.
     */
    public List<PageCardInfo> getCardList() {
        if (cardList == null) {
            cardList = new ArrayList<>();
        }
        return cardList;
    }

    /**
     * The field is transient, so after Java deserialization it reads 0, which is DATA_TYPE_BOTH.
     */
    public int getDataType() {
        return dataType;
    }

    public String getDesc() {
        return getInfo().getDesc();
    }

    public String getId() {
        return getInfo().getContainerid();
    }

    public CardListInfo getInfo() {
        if (info == null) {
            info = new CardListInfo();
        }
        return info;
    }

    public String getPortrait() {
        return getInfo().getPortrait();
    }

    public String getSinceId() {
        return getInfo().getSinceId();
    }

    public String getTitle() {
        return getInfo().getTitleTop();
    }

    public int getTotal() {
        return getInfo().getTotal();
    }

    @Override
    public int hashCode() {
        // Only the id feeds in, matching equals: a null id gives 31, and the id "a" gives 31 + 97
        // = 128.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getId() == null) ? 0 : getId().hashCode());
        return result;
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {

        // A present "info" replaces any earlier info; when it is missing, info keeps its previous
        // value (null on a fresh object) and the cards below get no container or object id.
        JSONObject infoObj = jsonObject.optJSONObject("info");
        if (infoObj != null) {
            info = new CardListInfo(infoObj);
        }
        // Rebuilt on every parse, so earlier cards are discarded; a missing or non-array "cards"
        // leaves it empty.
        cardList = new ArrayList<>();
        JSONArray cards = jsonObject.optJSONArray("cards");
        if (cards != null) {
            int len = cards.length();
            for (int i = 0; i < len; i++) {
                JSONObject singleCard = cards.optJSONObject(i);
                // Non-object entries and entries the factory returns null for are skipped.
                if (singleCard != null) {
                    PageCardInfo pageCardInfo = PageCardInfo.getPageCardInfo(singleCard);
                    if (pageCardInfo != null) {

                        if (info != null) {
                            pageCardInfo.setContainerId(info.getContainerid());
                            pageCardInfo.setObjId(info.getObjectId());
                        }

                        // Type 1000 is handled as a group; the cast relies on the factory
                        // returning a CardGroup for it and throws ClassCastException otherwise.
                        if (pageCardInfo.getCardType() == 1000) {
                            CardGroup cardGroup = (CardGroup) pageCardInfo;
                            List<PageCardInfo> subCardList = cardGroup.getCardsList();
                            if (subCardList != null) {
                                // csize is the sub card count before any removal, and the
                                // flattening test below uses this original count.
                                int csize = subCardList.size();
                                int count = 0;
                                Iterator<PageCardInfo> iter = subCardList.iterator();
                                // only the first sub card is checked
                                if (iter.hasNext()) {
                                    // Only this first sub card gets the ids copied from info; a
                                    // type 37 one is removed through the iterator from the list
                                    // getCardsList returned, so a group added below no longer
                                    // holds it.
                                    PageCardInfo subCard = iter.next();
                                    if (subCard.getCardType() == 37) {
                                        // 把不可见的card去掉
                                        iter.remove();
                                        count = 1;
                                    }
                                    if (info != null) {
                                        subCard.setContainerId(info.getContainerid());
                                        subCard.setObjId(info.getObjectId());
                                    }
                                }

                                if (count == 0 || count <= csize) {
                                    // A group with no title, no more hint and no header that
                                    // originally had exactly one sub card, still present, is
                                    // replaced by that sub card. For example, a lone child of any
                                    // type but 37 is added on its own. A lone type 37 child was
                                    // removed above, leaving the list empty, so the group is added
                                    // instead.
                                    if (TextUtils.isEmpty(cardGroup.getCardTitle())
                                            && TextUtils.isEmpty(cardGroup.getMoreHint())
                                            && csize == 1 && !subCardList.isEmpty()
                                            && cardGroup.getHeaderCard() == null) {
                                        cardList.add(subCardList.get(0));
                                    } else {
                                        cardList.add(cardGroup);
                                    }
                                }
                            }
                        } else if (pageCardInfo.getCardType() != 37) {
                            // 把不可见的card去掉
                            cardList.add(pageCardInfo);
                        }
                    }
                }
            }
        }

        return this;
    }

    /**
     * Null is accepted; getInfo then supplies an empty info on next use.
     */
    public void setCardInfo(CardListInfo info) {
        this.info = info;
    }

    /**
     * Stores the given list itself; null is allowed and getCardList will later replace it with an
     * empty list.
     */
    public void setCardList(List<PageCardInfo> cardList) {
        this.cardList = cardList;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
