/*
 * Page item holding a list of entrance beans, created empty so callers can add to it directly.
 */
package cn.com.galvevio.sports.personal;

import cn.com.galvevio.sports.parser.PersonalPageInfoParser;

import java.util.ArrayList;
import java.util.List;

public class PersonalEntranceGroup extends PersonalPageItem {
    public List<PersonalPageInfoParser.PersonalEntranceItemBean> items = new ArrayList<>();
}
