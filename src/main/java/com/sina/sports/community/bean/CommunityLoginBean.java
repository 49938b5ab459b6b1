/*
 * Login response carrying the user id, last login time and the nested user profile, with status
 * from the inherited msg and err.
 */
package com.sina.sports.community.bean;

import com.rentarex.jsonreader.JsonReaderField;

/**
 * Desc: 用户登录bean
 */

public class CommunityLoginBean extends CommunityBaseBean {
    private static final long serialVersionUID = 1L;
    @JsonReaderField
    public CommunityUserBean user_info;
    @JsonReaderField
    public String user_id;
    @JsonReaderField
    public String last_login_time;
}
