/*
 * Shared names for community setup: the file name the matched club list is saved under, and status
 * strings for the communityInit_status preference.
 */
package com.sina.sports.community.utlis;

public class CommunityConstant {
    public static final String INITCLUBLIST_FILENAME = "initClubList";
    public static final String COMMUNITYINIT_LOADING="loading";
    public static final String COMMUNITYINIT_FINISH="finish";
    public static final String COMMUNITYINIT_FAIL="fail";
    public static final String COMMUNITYINIT_SERVICE_FINISH="service_finish";
}
