/*
 * A plain holder with public fields filled by the caller; nothing here checks them or gives them
 * defaults.
 */
package com.sina.wbsupergroup.card.model;

import com.sina.weibo.wcff.account.model.JsonUserInfo;

/**
 * What the airborne card's header shows: the user's avatar, a title and a description.
 */
public class AirBorneHeader {
    public JsonUserInfo user;
    public String title;
    public String desc;
}
