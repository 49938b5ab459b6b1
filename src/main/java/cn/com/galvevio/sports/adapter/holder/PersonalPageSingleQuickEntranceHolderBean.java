/*
 * Wraps one parsed personal-page entrance item in an AHolderBean, giving each entry its own
 * holder.
 */
package cn.com.galvevio.sports.adapter.holder;

import cn.com.galvevio.sports.parser.PersonalPageInfoParser;

import com.base.aholder.AHolderBean;

public class PersonalPageSingleQuickEntranceHolderBean extends AHolderBean {
    public PersonalPageInfoParser.PersonalEntranceItemBean entranceItemBean;
}
