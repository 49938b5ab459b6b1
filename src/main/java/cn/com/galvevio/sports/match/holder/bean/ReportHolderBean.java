/*
 * Plain data holder, built on AHolderBean, for one match report: title, description, both teams'
 * names, flags and scores, image, article link and live-cast id.
 */
package cn.com.galvevio.sports.match.holder.bean;

import com.base.aholder.AHolderBean;

public class ReportHolderBean extends AHolderBean {
    public String title;
    public String des;
    public String team1;
    public String team2;
    public String flag1;
    public String flag2;
    public String score1;
    public String score2;
    public String imageUrl;
    public String articleUrl;
    public String liveCastId;
}
