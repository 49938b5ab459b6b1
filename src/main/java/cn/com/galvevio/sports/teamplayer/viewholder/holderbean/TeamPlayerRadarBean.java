/*
 * Plain holder for radar chart data: axis names, rank values, and an efficiency rank and score.
 */
package cn.com.galvevio.sports.teamplayer.viewholder.holderbean;

import com.base.aholder.AHolderBean;

import java.util.List;

public class TeamPlayerRadarBean extends AHolderBean {
    public List<String[]> nameList;
    public List<Float> rankList;
    public String efficiencyRank;
    public String efficiencyScore;

}
