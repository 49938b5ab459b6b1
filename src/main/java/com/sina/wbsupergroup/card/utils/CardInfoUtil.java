/*
 * Removes a microblog card whose status id matches a given Status, searching a card list and the
 * nested lists inside group cards.
 */
package com.sina.wbsupergroup.card.utils;

import com.sina.wbsupergroup.card.model.CardMblog;
import com.sina.wbsupergroup.card.sdk.model.CardGroup;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.sdk.models.Status;

import java.util.List;

public class CardInfoUtil {

    /**
     * The search is depth-first in list order and stops at the first match. For a list holding a
     * group that contains the match and then a top-level match, only the one inside the group is
     * removed. Returns true only when a card was removed.
     */
    public static boolean removeCardMBlog(List<PageCardInfo> cardInfos, Status status) {
        if (cardInfos == null || cardInfos.isEmpty() || status == null) {
            return false;
        }
        int removePos = -1;
        for (int i = 0; i < cardInfos.size(); i++) {
            PageCardInfo info = cardInfos.get(i);
            if (info instanceof CardMblog) {
                CardMblog cardMblog = (CardMblog) info;
                if (cardMblog.status != null && status.getId().equals(cardMblog.status.getId())) {
                    removePos = i;
                    break;
                }
            } else if (info instanceof CardGroup) {
                CardGroup cardGroup = (CardGroup) info;
                if (removeCardMBlog(cardGroup.getCardsList(), status)) {
                    return true;
                }
            }
        }
        if (removePos >= 0) {
            cardInfos.remove(removePos);
            return true;
        }
        return false;
    }

}
