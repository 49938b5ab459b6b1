/*
 * List wrapper the reader fills from a data array of clubs, with msg and err status inherited from
 * CommunityBaseBean.
 */
package com.sina.sports.community.bean;

import com.rentarex.jsonreader.JsonReaderField;

import java.util.List;

/**
 * Desc: 俱乐部列表bean
 * <p>
 */

public class CommunityClubListBean extends CommunityBaseBean {
    private static final long serialVersionUID = 1L;
    @JsonReaderField
    public List<CommunityClubBean> data;
}
