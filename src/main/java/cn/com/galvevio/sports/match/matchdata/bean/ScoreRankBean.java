/*
 * Row model for a team score-rank list, built on AHolderBean, with public fields filled in by
 * whoever builds the rows. The one-argument constructor makes a row that carries a top title, and
 * isShowTitle starts true for every row.
 */
package cn.com.galvevio.sports.match.matchdata.bean;

import com.base.aholder.AHolderBean;

import java.util.List;

//球队积分排名
public class ScoreRankBean extends AHolderBean{
    public String topTitle;
    public boolean isShowTitle = true;

    public String logo, winLose, winLoseFlat, mTvWinPercent;
    public String status, direNum, direType, name, teamId;
    public String getLose;
    public String matchName;
    public String groupName;
    public String order;
    public String score;

    public String titleLeft, number, titleGroup;
    public String firstScore;
    public String secondScore;

    public List<String> bottomText;
    public String bottomTitle;

    public Sign sign;//标识
    public BgType bgType;//背景

    public ScoreRankBean(String topTitle){
        this.topTitle = topTitle;
    }

    public ScoreRankBean(){
    }

    /**
     * Neither sign nor bgType has a default, so a row left unset holds null rather than NONE.
     */
    public enum Sign{
        NONE, FIRST, SECOND
    }

    public enum BgType{
        NONE, KnockoutFinal, KnockoutIndexOdd, KnockoutIndexEven, GroupFrontTwo, GroupBehind
    }
}
