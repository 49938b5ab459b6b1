/*
 * String keys and values for reading an airborne card's data: style names, element names,
 * alignment values and the vertical direction value. Only the two style values are used in this
 * document, by CardAirborneItemView.
 */
package com.sina.wbsupergroup.card.sdk.utils;

public class AirborneContacts {
    /////////////////不同的airborne样式
    public static final String AIRBORNE_SYTLE_HIGHLIGHT = "highlight";
    /**
     * CardAirborneItemView matches getStyle() against these two values. Any value other than
     * highlight gets the same colors as normal.
     */
    public static final String AIRBORNE_SYTLE_NORMAL = "normal";

    //////////////Airborne元素
    public static final String AIRBORNE_TITLE = "title";
    public static final String AIRBORNE_STYLE = "style";
    public static final String AIRBORNE_TEXT = "text";
    public static final String AIRBORNE_DESC = "desc";
    public static final String AIRBORNE_ITEM_CARDS = "item_cards";
    public static final String AIRBORNE_USER = "user";
    public static final String AIRBORNE_ROW = "row_count";//行数
    public static final String AIRBORNE_ALIGNMENT = "alignment";
    /**
     * These are the allowed values for the AIRBORNE_ALIGNMENT key.
     */
    public static final String AIRBORNE_ALIGNMENT_RIGHT = "right";
    public static final String AIRBORNE_ALIGNMENT_CENTER = "center";
    public static final String AIRBORNE_ALIGNMENT_LEFT = "left";
    public static final String AIRBORNE_LINE_SPACE = "line_spacing";
    public static final String AIRBORNE_DIRECTION = "direction";//方向
    public static final String AIRBORNE_DIRECTION_VERTICAL = "vertical_flatten";
}
