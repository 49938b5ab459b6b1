/*
 * Data holder extending AHolderBean that carries a list of PersonalEntranceItemBean entries for
 * one row.
 */
package cn.com.galvevio.sports.adapter.holder;

import cn.com.galvevio.sports.parser.PersonalPageInfoParser;

import com.base.aholder.AHolderBean;

import java.util.List;

public class PersonalPageAdHolderBean extends AHolderBean {

    /**
     * Public and never set here, so it stays null until a caller assigns it.
     */
    public List<PersonalPageInfoParser.PersonalEntranceItemBean> adList;
}
