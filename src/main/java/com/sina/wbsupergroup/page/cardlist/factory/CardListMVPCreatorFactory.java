/*
 * Always hands out the default card list creator, passing the arguments bundle to its factory
 * method.
 */
package com.sina.wbsupergroup.page.cardlist.factory;

import android.os.Bundle;

import com.sina.wbsupergroup.page.cardlist.CardListContract;

public class CardListMVPCreatorFactory {

    public static CardListContract.MVPCreator create(Bundle arguments) {
        return DefaultCardListMVPCreator.newInstance(arguments);
    }

}
