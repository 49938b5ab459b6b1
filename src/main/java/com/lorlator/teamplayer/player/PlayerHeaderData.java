/*
 * Holds a player's header data: identity, team, body and contract text, a status, share info, and
 * like and unlike totals. The getters for age, draft info, height, jersey number, both names,
 * position, salary and weight go through setDefault, so they return "-" instead of null or empty
 * text. The other getters (ids, logos, team name, league fields, status, share info and totals)
 * return the stored value as is, which may be null. The setters store their values without any
 * checks.
 */
package com.lorlator.teamplayer.player;

import android.text.TextUtils;

import com.lorlator.bean.ShareInfo;

public class PlayerHeaderData {
    private String playerId;
    private String playerNameCn;
    private String playerNameEn;
    private String playerLogo;
    private String age;
    private String position;
    private String teamNameCn;
    private String teamLogo;
    private String jerseyNumber;
    private String tid;
    private String height;
    private String weight;
    private String salary;
    private String draftInfo;
    private int status;
    private ShareInfo shareInfo;
    /**
     * Server totals. BasePlayerPresenter displays these plus its local tap counts.
     */
    private int like;
    private int unlike;

    private String leagueTypeLid;//联赛Id
    private String leagueTypeName;//联赛名称

    /**
     * Despite its name, this only returns a value and changes no field. For example, null gives
     * "-", "" gives "-", and "23" gives "23".
     */
    private String setDefault(String str) {
        return TextUtils.isEmpty(str) ? "-" : str;
    }

    public String getAge() {
        return setDefault(age);
    }

    public String getDraftInfo() {
        return setDefault(draftInfo);
    }

    public String getHeight() {
        return setDefault(height);
    }

    public String getJerseyNumber() {
        return setDefault(jerseyNumber);
    }

    public String getLeagueTypeLid() {
        return leagueTypeLid;
    }

    public String getLeagueTypeName() {
        return leagueTypeName;
    }

    public int getLike() {
        return like;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getPlayerLogo() {
        return playerLogo;
    }

    /**
     * Because this never returns null, the presenter's share text shows "-" when the name is
     * missing.
     */
    public String getPlayerNameCn() {
        return setDefault(playerNameCn);
    }

    public String getPlayerNameEn() {
        return setDefault(playerNameEn);
    }

    public String getPosition() {
        return setDefault(position);
    }

    public String getSalary() {
        return setDefault(salary);
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public int getStatus() {
        return status;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    /**
     * This getter is not defaulted, so it can return null, unlike getPlayerNameCn.
     */
    public String getTeamNameCn() {
        return teamNameCn;
    }

    public String getTid() {
        return tid;
    }

    public int getUnlike() {
        return unlike;
    }

    public String getWeight() {
        return setDefault(weight);
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setDraftInfo(String draftInfo) {
        this.draftInfo = draftInfo;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setJerseyNumber(String jerseyNumber) {
        this.jerseyNumber = jerseyNumber;
    }

    public void setLeagueTypeLid(String leagueTypeLid) {
        this.leagueTypeLid = leagueTypeLid;
    }

    public void setLeagueTypeName(String leagueTypeName) {
        this.leagueTypeName = leagueTypeName;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setPlayerLogo(String playerLogo) {
        this.playerLogo = playerLogo;
    }

    public void setPlayerNameCn(String playerNameCn) {
        this.playerNameCn = playerNameCn;
    }

    public void setPlayerNameEn(String playerNameEn) {
        this.playerNameEn = playerNameEn;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public void setTeamNameCn(String teamNameCn) {
        this.teamNameCn = teamNameCn;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setUnlike(int unlike) {
        this.unlike = unlike;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
