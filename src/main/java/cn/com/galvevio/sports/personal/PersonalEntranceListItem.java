/*
 * Page item carrying a list of entrance beans; the list is null until something assigns it.
 */
package cn.com.galvevio.sports.personal;

import cn.com.galvevio.sports.parser.PersonalPageInfoParser;

import java.util.List;

public class PersonalEntranceListItem extends PersonalPageItem {
    public List<PersonalPageInfoParser.PersonalEntranceItemBean> items;
}
