/*
 * Holds one team's profile, vote totals, experience progress and topic id as a mutable bean that
 * the presenter fills from parsers and reads for display, sharing and attention. Only the team
 * name, short name and nickname getters replace null or empty values with a dash; every other
 * getter returns the field as stored, which may be null or zero.
 */
package cn.com.galvevio.sports.teamplayer.team;

import android.text.TextUtils;

public class TeamInfo {
    /* 基本信息 */
    private String teamId;// 球队ID
    private String teamLogo;// 球队logo
    private String logoUrl;
    private String teamName;// 球队名字
    private String coachName;// 主教练
    private String shortName;
    /**
     * Level and the three experience fields are overwritten together by the presenter whenever a
     * host experience reply with code 0 arrives.
     */
    private int level;//等级
    private int expNum;//经验值
    private int nowLevelExp;//   当前这一等级的经验值
    private int nextLevelExp;//  下一等级经验值
    /**
     * Holds only the server count; the presenter adds its own local taps on top when displaying.
     */
    private int standing;//  点赞数
    private int dissCount;//   踩数
    private String teamNickname;
    private int expRank;    //  经验排行
    /**
     * Filled from the topic reply and split on ":" by the presenter, which needs at least two
     * parts to open anything.
     */
    private String chaohuaTopicId;    //   超话专题id
    private String coverUrl;


    public String getShortName() {
        return orDash(shortName);
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getExpNum() {
        return expNum;
    }

    public void setExpNum(int expNum) {
        this.expNum = expNum;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getNextLevelExp() {
        return nextLevelExp;
    }

    public void setNextLevelExp(int nextLevelExp) {
        this.nextLevelExp = nextLevelExp;
    }

    public int getNowLevelExp() {
        return nowLevelExp;
    }

    public void setNowLevelExp(int nowLevelExp) {
        this.nowLevelExp = nowLevelExp;
    }

    public void setExpRank(int expRank) {
        this.expRank = expRank;
    }

    public int getExpRank() {
        return expRank;
    }

    public void setChaohuaTopicId(String chaohuaTopicId) {
        this.chaohuaTopicId = chaohuaTopicId;
    }

    public String getChaohuaTopicId() {
        return chaohuaTopicId;
    }

    public int getStanding() {
        return standing;
    }

    public void setStanding(int standing) {
        this.standing = standing;
    }

    public int getDissCount() {
        return dissCount;
    }

    public void setDissCount(int dissCount) {
        this.dissCount = dissCount;
    }

    public String getTeamNickname() {
        return orDash(teamNickname);
    }

    public void setTeamNickname(String teamNickname) {
        this.teamNickname = teamNickname;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getTeamName() {
        return orDash(teamName);
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * TextUtils.isEmpty counts both null and "" as empty, so either comes back as "-"; for
     * example, a team with no name set shows "-" in the share text.
     */
    private String orDash(String string) {
        return TextUtils.isEmpty(string) ? "-" : string;
    }
}
