/*
 * Mutable holder for a team page header, filled through setters and read by the presenter and
 * fragment. requestHostExp and requestTeamChaohuaInfo later overwrite the experience values and
 * topic id on the same instance. The coach, team name and venue getters return "-" for null or
 * empty values; the other getters return fields as stored.
 */
package com.lorlator.teamplayer.team;

import android.text.TextUtils;

import com.lorlator.bean.ShareInfo;
import com.lorlator.bean.TeamItem;

import java.util.List;

public class TeamHeaderData {
    private int status;
    /**
     * The four experience fields are written together by requestHostExp, only on a code 0
     * response.
     */
    private int expLevel;//经验值等级
    private int expNum;//经验值
    private int nowLevelExp;//当前等级经验值
    private int nextLevelExp;//下一等级经验值
    private String assistant_cn;//助理教练
    private String coach;//教练
    private String teamId;//队ID
    private String teamNameCn;//队名
    private String teamLogo;//队logo
    /**
     * Key for the host lookup and the sign-in and experience requests in every league, and for
     * follow actions in the nba league.
     */
    private String oldTeamId;
    private String leagueTypeLid;
    /**
     * Null until the topic request succeeds; expected as ':'-separated parts, of which the
     * presenter uses the second.
     */
    private String teamChaohuaTopicId;
    /**
     * Server vote totals; the presenter adds its local tap counts to them for display and leaves
     * these unchanged.
     */
    private int like;
    private int unlike;
    private String venue;
    private ShareInfo shareInfo;
    private List<TeamItem> hostTeamList;


    /**
     * Maps null or empty to "-": an empty coach becomes "-", while a value such as "Arena" is
     * returned as is.
     */
    private String setDefault(String value){
        return TextUtils.isEmpty(value)? "-": value;
    }

    /**
     * Unlike coach and venue, returned raw, so it may be null or empty.
     */
    public String getAssistant_cn() {
        return assistant_cn;
    }

    public String getCoach() {
        return setDefault(coach);
    }

    public int getExpLevel() {
        return expLevel;
    }

    public int getExpNum() {
        return expNum;
    }

    public List<TeamItem> getHostTeamList() {
        return hostTeamList;
    }

    public String getLeagueTypeLid() {
        return leagueTypeLid;
    }

    public int getLike() {
        return like;
    }

    public int getNextLevelExp() {
        return nextLevelExp;
    }

    public int getNowLevelExp() {
        return nowLevelExp;
    }

    public String getOldTeamId() {
        return oldTeamId;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Never null or empty, so the share text and a followed TeamItem get "-" when the name is
     * missing.
     */
    public String getTeamNameCn() {
        return setDefault(teamNameCn);
    }

    /**
     * The fragment checks this for emptiness before showing the entrance.
     */
    public String getTeamChaohuaTopicId() {
        return teamChaohuaTopicId;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamLogo() {
        return teamLogo;
    }
    public int getUnlike() {
        return unlike;
    }

    public String getVenue() {
        return setDefault(venue);
    }

    public void setAssistant_cn(String assistant_cn) {
        this.assistant_cn = assistant_cn;
    }

    public void setCoach(String coach) {
        this.coach = coach;
    }

    public void setExpLevel(int expLevel) {
        this.expLevel = expLevel;
    }

    public void setExpNum(int expNum) {
        this.expNum = expNum;
    }

    public void setHostTeamList(List<TeamItem> hostTeamList) {
        this.hostTeamList = hostTeamList;
    }

    public void setLeagueTypeLid(String leagueTypeLid) {
        this.leagueTypeLid = leagueTypeLid;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setNextLevelExp(int nextLevelExp) {
        this.nextLevelExp = nextLevelExp;
    }

    public void setNowLevelExp(int nowLevelExp) {
        this.nowLevelExp = nowLevelExp;
    }

    public void setOldTeamId(String oldTeamId) {
        this.oldTeamId = oldTeamId;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeamNameCn(String teamNameCn) {
        this.teamNameCn = teamNameCn;
    }

    public void setTeamChaohuaTopicId(String teamChaohuaTopicId) {
        this.teamChaohuaTopicId = teamChaohuaTopicId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public void setUnlike(int unlike) {
        this.unlike = unlike;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }
}
