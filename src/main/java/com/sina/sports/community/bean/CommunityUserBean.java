/*
 * User profile read from JSON and nested in the login, club, message and post beans. Every field,
 * including level, exp, sex and praise, is kept as a string, so callers must parse any numbers
 * themselves.
 */
package com.sina.sports.community.bean;

import com.rentarex.jsonreader.JsonReaderField;

/**
 * Desc: 用户bean
 * <p>
 */

public class CommunityUserBean extends CommunityBaseBean {
    private static final long serialVersionUID = 1L;
    @JsonReaderField
    public String id;
    @JsonReaderField
    public String icon;
    @JsonReaderField
    public String from;
    @JsonReaderField
    public String signature;
    @JsonReaderField
    public String level;
    @JsonReaderField
    public String app;
    @JsonReaderField
    public String time;
    @JsonReaderField
    public String exp;
    @JsonReaderField
    public String sex;
    @JsonReaderField
    public String praise;
    @JsonReaderField
    public String nickname;
    @JsonReaderField
    public String device_token;
}
