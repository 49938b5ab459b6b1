/*
 * Declares six fixed item kinds as enum constants; their ordinals follow declaration order.
 */
package cn.com.galvevio.sports.personal;

public enum PersonalPageItemType {
    HEADER,AD_SINGLE,AD_TWO,
    MY_TEAM,QUICK_ENTRANCE_GROUP,NBA_HERO
}
