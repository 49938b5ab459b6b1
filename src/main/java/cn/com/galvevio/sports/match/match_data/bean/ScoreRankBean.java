/*
 * Row model shared by the ranking, group, knockout and footer holders. Each holder reads only its
 * own subset of the public fields, and an empty groupName selects the light row background.
 */
package cn.com.galvevio.sports.match.match_data.bean;

import com.base.bean.BaseViewHolderBean;

import java.util.List;

public class ScoreRankBean extends BaseViewHolderBean {
    public enum Sign {
        NONE, FIRST, SECOND
    }

    public String groupName;
    public boolean isShowTitle = true;
    //第一列
    public String order;
    public String logo;
    public String name;
    public String teamId;
    public String number;
    public String winLoseFlat;
    public String getLose;
    public String winLose;
    public String score;

    //第二列
    public String mTvWinPercent;
    public String status;

    //其他
    public String bottomTitle;
    public List<String> bottomText;

    //淘汰赛用
    public String firstScore;
    public String secondScore;
    //显示标记 无 、第一、第二
    public Sign sign;

    public String titleLeft;
    public String titleGroup;
}
