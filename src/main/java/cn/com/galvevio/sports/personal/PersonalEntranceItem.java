/*
 * Page item that wraps a single entrance bean for one entry of the page.
 */
package cn.com.galvevio.sports.personal;

import cn.com.galvevio.sports.parser.PersonalPageInfoParser;

public class PersonalEntranceItem extends PersonalPageItem{
    public PersonalPageInfoParser.PersonalEntranceItemBean entranceItem;
}
