/*
 * Holds one matchup's display fields and vote counts, filled through setters and read by the
 * presenter and the views. Nine string getters pass through emptyToDash, so null or empty values
 * come back as "-". The title, subtitle, tip, rule URL and share getters return the raw value,
 * which can be null. The status and both counts are 0 until set.
 */
package cn.com.galvevio.sports.teamplayer.vote;

import android.text.TextUtils;

public class PkData {
    private String title, subtitle, homeAvatar, awayAvatar, pkTitle, pkDesc, tip, pkTag, voteUrl, shareUrl, ruleUrl,
            homeName, awayName, shareTitle, shareContent, homeLogo;
    /**
     * likeCount and unlikeCount are server totals. The shown presenter only reads them and adds
     * its own taps on top.
     */
    private int pkStatus, likeCount, unlikeCount;

    /**
     * Treats null and the empty string alike, through TextUtils.isEmpty.
     */
    private String emptyToDash(String string) {
        return TextUtils.isEmpty(string) ? "-" : string;
    }

    public String getHomeName() {
        return emptyToDash(homeName);
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getAwayName() {
        return emptyToDash(awayName);
    }

    public String getHomeLogo() {
        return emptyToDash(homeLogo);
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returned raw, so unlike the dashed getters it may be null.
     */
    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getHomeAvatar() {
        return emptyToDash(homeAvatar);
    }

    public String getAwayAvatar() {
        return emptyToDash(awayAvatar);
    }

    public String getPkTitle() {
        return emptyToDash(pkTitle);
    }

    public String getPkDesc() {
        return emptyToDash(pkDesc);
    }

    public int getPkStatus() {
        return pkStatus;
    }

    /**
     * Returned raw and may be null, as may the share URL, tip, share title and share content.
     */
    public String getRuleUrl() {
        return ruleUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTip() {
        return tip;
    }

    public int getUnlikeCount() {
        return unlikeCount;
    }

    public String getPkTag() {
        return emptyToDash(pkTag);
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setPkStatus(int pkStatus) {
        this.pkStatus = pkStatus;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public void setUnlikeCount(int unlikeCount) {
        this.unlikeCount = unlikeCount;
    }

    public void setHomeLogo(String homeLogo) {
        this.homeLogo = homeLogo;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Returns "-" rather than null when no URL was set.
     */
    public String getVoteUrl(){
        return emptyToDash(voteUrl);
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setHomeAvatar(String homeAvatar) {
        this.homeAvatar = homeAvatar;
    }

    public void setAwayAvatar(String awayAvatar) {
        this.awayAvatar = awayAvatar;
    }

    public void setPkTitle(String pkTitle) {
        this.pkTitle = pkTitle;
    }

    public void setPkDesc(String pkDesc) {
        this.pkDesc = pkDesc;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setPkTag(String pkTag) {
        this.pkTag = pkTag;
    }

    public void setVoteUrl(String voteUrl) {
        this.voteUrl = voteUrl;
    }
}
