/*
 * Shared constants for the World Cup screens: page and image URLs, subscription type codes,
 * shared-preference keys, event keys and local broadcast actions. Each *_FORMAT string holds one
 * %s that callers fill with an id through String.format, as WcTeamParser does for team logos.
 */
package cn.com.galvevio.sports.worldcup.common;

public class WorldCupConstants {
    public static final String HOT_PAGE = "http://2018.portal.example/sports/app/hot.shtml";
    public static final String BANG_DAN_PAGE = "https://2018.portal.example/ranking.d.html";
    public static final String SHE_SHOU_BANG = "https://2018.portal.example/ranking.d.html?tab=team&subtab" +
            "=goalranking";
    public static final String HUA_BANG = "https://2018.portal.example/ranking.d.html?tab=gossip";
    public static final String ZU_CAI_PAGE = "http://lotto.portal.example/2018?from=app";
    /**
     * With team id "10", the %s makes the URL end in "team/10.png".
     */
    public static final String TEAM_LOGO_FORMAT = "http://www.portalimg.example/lf/sports/wc_2018/team/%s.png";
    public static final String PLAYER_PAGE = "http://super.portal.example/sports/football/star/detail_";
    public static final String TEAM_PAGE = "http://super.portal.example/sports/football/country/detail_";
    public static final String PLAYER_PIC_FORMAT = "http://www.portalimg.example/ty/opta/players/%s.jpg";
    /**
     * Values for the "type" request parameter: the player follow methods send "2" with teamId "0",
     * and the team follow methods send "1" with playerId "0".
     */
    public static final String PLAYER_TYPE = "2";
    public static final String TEAM_TYPE = "1";

    /**
     * Shared-preference keys. CHANGE_HOST_STATUS holds "unselect", "loading", "finish" or "error"
     * as written by WorldCupRequestHelper. WcTeamModel and WorldCupRequestHelper both read and
     * write the host team through HOST_TEAM_ID and HOST_TEAM_NAME.
     */
    public static final String FOCUS_TEAM_IDS = "focus_team_ids";
    public static final String CHANGE_HOST_STATUS = "change_host_status";
    public static final String HOST_TEAM_ID = "host_team_id";
    public static final String HOST_TEAM_NAME = "host_team_name";

    public static final String SIMA_REPORT_MAIN_ENTER_CLICK = "main_enter_click";

    public static final String WORLD_CUP_VIDEO_ITEM_CLICK = "world_cup_video_item_click";


    /**
     * The two pieces join into one string with a single %s for the player id; TEAM_URL_FORMAT
     * below does the same for a team id.
     */
    public static final String PLAYER_URL_FORMAT = "http://comos.tytest.portal.example/?__url=http://super." +
            "portal.example/sports/football/star/detail_%s.html";

    public static final String TEAM_URL_FORMAT = "http://comos.tytest.portal.example/?__url=http://super." +
            "portal.example/sports/football/country/detail_%s.html";

    /**
     * Action strings for local broadcasts; WorldCupRequestHelper.setHostTeam sends
     * REFRESH_HOST_FILTER after the server accepts a host team.
     */
    public static final class WORLD_CUP_FILTER{
        /**关注*/
        public static final String SUBSCRIBE_FILTER = "SUBSCRIBE_FILTER";
        /**刷新推荐*/
        public static final String REFRESH_RECOMMENDED = "REFRESH_RECOMMENDED";
        /**刷新主队过滤*/
        public static final String REFRESH_HOST_FILTER = "REFRESH_HOST_FILTER";
        /**显示主队过滤*/
        public static final String SHOW_HOST = "SHOW_HOST";
        /**隐藏主队过滤*/
        public static final String HIDE_HOST = "HIDE_HOST";
    }

    /**
     * Tab click keys, each value the lowercase form of its field name.
     */
    public static final class WORLD_CUP_TAB{
        /**世界杯首页*/
        public static final String CLICK_CHECKED_MAIN = "click_checked_main";
        /**世界杯直播*/
        public static final String CLICK_CHECKED_SCHEDULE = "click_checked_schedule";
        /**世界杯视频*/
        public static final String CLICK_CHECKED_VIDEO = "click_checked_video";
        /**世界杯竞猜*/
        public static final String CLICK_CHECKED_GUESS = "click_checked_guess";
        /**世界杯榜单*/
        public static final String CLICK_CHECKED_RANKLIST = "click_checked_ranklist";
    }
}
