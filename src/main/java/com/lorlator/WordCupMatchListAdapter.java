/*
 * Chooses the row layout tag for the World Cup match list: date header rows, finished matches and
 * all other matches each get their own tag.
 */
package com.lorlator;

import android.content.Context;

import com.lorlator.bean.MatchItem;
import com.lorlator.bean.MatchItemHolderBean;

public class WordCupMatchListAdapter extends MatchListAdapter {

    public WordCupMatchListAdapter(Context pContext,String mNamsspace) {
        super(pContext,mNamsspace);
    }


    @Override
    public String getItemViewHolderTag(MatchItemHolderBean bean) {
        // View-holder type 0 marks a date separator; it is checked first, so its match item is
        // never read.
        if(bean.mViewHolderType == 0){
            return "match_date";
        }
        if(MatchItem.Status.FINISH == bean.getMatchItem().getStatus()) {
            return "match_horizontal_finished";
        }else{
            return "match_horizontal_against";
        }
    }
}
