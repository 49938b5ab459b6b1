/*
 * Base for page items, carrying the itemType field that every subclass inherits.
 */
package cn.com.galvevio.sports.personal;

public class PersonalPageItem {
    public PersonalPageItemType itemType;
}
