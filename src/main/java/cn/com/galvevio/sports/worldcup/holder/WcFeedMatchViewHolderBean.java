/*
 * View-holder bean holding the match list that WcFeedMatchHolder pages through; it starts empty.
 */
package cn.com.galvevio.sports.worldcup.holder;

import cn.com.galvevio.sports.parser.MatchItem;

import com.base.bean.BaseViewHolderBean;

import java.util.ArrayList;

public class WcFeedMatchViewHolderBean extends BaseViewHolderBean {
    public ArrayList<MatchItem> matchItemList = new ArrayList<MatchItem>();
}
