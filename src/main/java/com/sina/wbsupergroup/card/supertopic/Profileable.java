/*
 * Contract for a page that refreshes, accepts preset cards, and exposes its delegate and container
 * id.
 */
package com.sina.wbsupergroup.card.supertopic;

import com.sina.wbsupergroup.card.model.CardList;

public interface Profileable {

    void refresh(boolean initInput);

    void setInitData(CardList cardList);

    ImmersiveSubFragmentDelegate getProfileFragmentDelegate();

    String getCurrentContainerId();
}
