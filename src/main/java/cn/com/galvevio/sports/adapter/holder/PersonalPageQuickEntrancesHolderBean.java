/*
 * Wraps a list of parsed personal-page entrance items in an AHolderBean, so one holder carries
 * several entries.
 */
package cn.com.galvevio.sports.adapter.holder;

import cn.com.galvevio.sports.parser.PersonalPageInfoParser;

import com.base.aholder.AHolderBean;

import java.util.List;

public class PersonalPageQuickEntrancesHolderBean extends AHolderBean {
    public List<PersonalPageInfoParser.PersonalEntranceItemBean> entranceItemBeanList;
}
