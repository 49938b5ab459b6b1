/*
 * Data holder extending AHolderBean that carries a single PersonalEntranceItemBean.
 */
package cn.com.galvevio.sports.adapter.holder;

import cn.com.galvevio.sports.parser.PersonalPageInfoParser;

import com.base.aholder.AHolderBean;

public class PersonalPageMyTeamHolderBean extends AHolderBean {

    /**
     * Stays null until a caller assigns it.
     */
    public PersonalPageInfoParser.PersonalEntranceItemBean entranceItemBean;
}
