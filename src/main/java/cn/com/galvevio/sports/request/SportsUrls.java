/*
 * Holds endpoint strings. Each one is a domain prefix taken from the developer options, followed
 * by a host and a path. The values are fixed once this class is initialized, so a later change to
 * the prefix does not reach them.
 */
package cn.com.galvevio.sports.request;

import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;

/**
 * Base of the URL builders (format, formatWithDpc, getBaseParms, getUpdate come from RequestUrl)
 * with the attention and super-topic endpoints that the attention managers post to. The host
 * prefix follows the developer options' test-domain switch.
 */
public class SportsUrls extends RequestUrl {

    /**
     * Shared base for the match, team and home-team endpoints below, which add get, set or del
     * paths to it.
     */
    private static final String CREDITS = DevelopOptionsFragment.httpDomainPrefix + "credits.sports.galvevio.com.cn/sub/";

    public static final String MATCH_ATTENTION_LIST_URL = CREDITS + "get/matchs";
    public static final String ATTENTION_MATCH_URL = CREDITS + "set/match";
    public static final String DELETE_ATTENTION_MATCH_URL = CREDITS + "del/match";

    public static final String TEAM_ALL_ATTENTION_LIST_URL = CREDITS + "get/allteam";
    public static final String RESET_ATTENTION_TEAMS_URL = CREDITS + "set/fullteams";
    public static final String SET_ATTENTION_TEAMS_URL = CREDITS + "set/teams";
    public static final String ATTENTION_TEAM_URL = CREDITS + "set/team";
    public static final String DELETE_ATTENTION_TEAM_URL = CREDITS + "del/team";

    public static final String USER_HOST_TEAM_URL = CREDITS + "get/home";
    public static final String UPDATE_HOST_TEAM_URL = CREDITS + "set/home";
    public static final String DELETE_HOST_TEAM_URL = CREDITS + "del/home";

    /**
     * The super-topic endpoints use a different host and are not built on CREDITS.
     */
    public static final String SUPER_TOPIC_URL = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/chaohua/myfollow";
    public static final String SUPER_TOPIC_ATTENTION_URL = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/chaohua/follow";
    public static final String SUPER_TOPIC_RECOMMEND_URL = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/chaohua/recommend";
}
